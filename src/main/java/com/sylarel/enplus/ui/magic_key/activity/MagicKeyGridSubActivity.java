/*
 * Shows the goods held in one MagicGoodsListBean in a vertical RecyclerView, titled with the
 * bean's door name. The bean arrives through the Intent extra written by start and is read in
 * onCreate before setContentViewId is called. If the bean is missing, initView sets nothing up.
 * When the bean's enable value is null or "000", an operation button bar is loaded, and choosing
 * its "add" button opens a new data-model form.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.media.OperaBtnProvider;
import com.sylarel.enplus.ui.magic_key.adapter.MagicDataGridSubAdapter;
import com.sylarel.enplus.ui.magic_key.bean.MagicGoodsListBean;
import com.sylarel.enplus.ui.magic_key.fragment.MagicManageFragment;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;

/**
 * 感应柜物品列表-宫格模式-子页面
 */
public class MagicKeyGridSubActivity extends BaseActivity implements OnOperaBtnSelectDelegate {

    @BindView(R.id.magic_list_content_lv)
    RecyclerView magicRecyclerView;
    @BindView(R.id.operation_view)
    OperaBtnView operaView;

    private MagicGoodsListBean goodsListBean;
    private MagicDataGridSubAdapter adapter;

    private MagicManageFragment manageFragment;       // 子页容纳的

    public static void start(Context context , MagicGoodsListBean bean) {
        Intent intent = new Intent(context , MagicKeyGridSubActivity.class);
        // The bean is stored under "extra_data" and read back in onCreate with
        // getSerializableExtra.
        intent.putExtra("extra_data",bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodsListBean = (MagicGoodsListBean) getIntent().getSerializableExtra("extra_data");
        setContentViewId(R.layout.activity_magic_grid_sub);
    }

    @Override
    public void initView() {
        // Without a bean, the title, operation buttons and list all stay unset.
        if ( goodsListBean == null) {
            return;
        }
        titlebar.setMainTitle(goodsListBean.getDoorName());
        // Buttons load only when enable is null or exactly "000"; any other value, such as "001",
        // leaves the operation view empty.
        if ( goodsListBean.getEnable() == null || "000".equals(goodsListBean.getEnable()) ) {
            operaView.loadView(OperaBtnProvider.getInstance().getButtons(),this);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this , LinearLayoutManager.VERTICAL, false);
        magicRecyclerView.setLayoutManager(layoutManager);
        // An existing adapter is reused if initView runs again, and setGoodsList then replaces its
        // contents.
        if (adapter == null) {
            adapter = new MagicDataGridSubAdapter(this);
        }
        magicRecyclerView.setAdapter(adapter);
        adapter.setGoodsList(goodsListBean.getGoodsList());
    }

    @Override
    public void onSelectOpera(OperaBtnBean operaBtnBean) {
        // Only the "add" key acts, opening the model screen with a fixed template id in NEW mode;
        // all other keys are ignored.
        if ( "add".equals(operaBtnBean.getBtnKey())) {
            BaseDataModelActivity.start(this, new ModelActIntent.Builder().setTemplateId("142354345348863344").setModelType(ModelType.NEW).build());
        }
    }

}
