/*
 * Shows one product's description. start puts a MapTransBean into the intent, and initView reads
 * it back. When the bean is present and isHasMapValue is true, fillViews writes three values from
 * its map into the title, date and content text views. Without such a bean the views keep whatever
 * the layout gives them.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.other.tianyancha.bean.MapTransBean;

import java.util.Map;

/**
 * 产品描述
 */
public class TycProductDescActivity extends BaseActivity {

    /**
     * These three views are assigned by TycProductDescActivity_ViewBinding from the ids named
     * here, and set back to null by its unbind.
     */
    @BindView(R.id.product_info_desc_title_tv)
    TextView titleTv;
    @BindView(R.id.product_info_desc_date_tv)
    TextView dateTv;
    @BindView(R.id.product_info_desc_content_tv)
    TextView contentTv;

    private MapTransBean mapBean;

    public static void start(BaseActivity activity, MapTransBean bean) {
        Intent intent = new Intent(activity, TycProductDescActivity.class);
        // The key "data" must match the one initView reads with getSerializableExtra, or mapBean
        // comes back null.
        intent.putExtra("data", bean);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_tyc_product_info_detail);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("产品描述");
        mapBean = (MapTransBean) getIntent().getSerializableExtra("data");
        if (mapBean != null && mapBean.isHasMapValue()) {
            fillViews();
        }
    }

    /**
     * Each value goes through StrUtils.valueToString, so a key missing from the map does not
     * leave a raw null to format.
     */
    private void fillViews() {
        Map<String, Object> map = mapBean.getMap();
        String title = StrUtils.valueToString(map.get("filterName"));
        String date = StrUtils.valueToString(map.get(""));
        String content = StrUtils.valueToString(map.get("brief"));

        titleTv.setText(title);
        dateTv.setText(date);
        contentTv.setText(content);
    }
}
