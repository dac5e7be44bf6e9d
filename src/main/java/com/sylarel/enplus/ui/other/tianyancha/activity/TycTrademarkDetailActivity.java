/*
 * Shows the details of one trademark record. start packs a MapTransBean into the launching intent
 * under the key "data", and initView reads it back from there. bindData then copies seven map
 * values into the text views and loads the "tmPic" value into the image view. When the bean is
 * missing or reports no map value, nothing is bound and the views keep their layout defaults.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.other.tianyancha.bean.MapTransBean;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * 天眼查 - 商标详情
 */
public class TycTrademarkDetailActivity extends BaseActivity {

    /**
     * These fields are package-visible, not private, because the binding class in this package
     * assigns them and clears them directly.
     */
    @BindView(R.id.trademark_detail_logo_iv)
    ImageView logoIv;
    @BindView(R.id.trademark_detail_info_tv1)
    TextView infoTv1;
    @BindView(R.id.trademark_detail_info_tv2)
    TextView infoTv2;
    @BindView(R.id.trademark_detail_info_tv3)
    TextView infoTv3;
    @BindView(R.id.trademark_detail_info_tv4)
    TextView infoTv4;
    @BindView(R.id.trademark_detail_info_tv5)
    TextView infoTv5;
    @BindView(R.id.trademark_detail_info_tv6)
    TextView infoTv6;
    @BindView(R.id.trademark_detail_info_tv7)
    TextView infoTv7;

    private MapTransBean transBean;

    /**
     * The extra key "data" must stay identical to the one initView reads.
     */
    public static void start(BaseActivity context, MapTransBean data) {
        Intent intent = new Intent(context, TycTrademarkDetailActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_tyc_trademark_detail);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("商标详情");
        // The cast needs the extra to be a MapTransBean. If it is absent, transBean becomes null
        // and the check below skips binding.
        transBean = (MapTransBean) getIntent().getSerializableExtra("data");
        if(transBean != null && transBean.isHasMapValue()) {
            bindData();
        }
    }

    private void bindData() {
        Map<String, Object> data = transBean.getMap();
        // The image address is converted with toStringValue, while each text field goes through
        // ValueFormatter.
        ImageLoader.loadImage(this, StrUtils.toStringValue(data.get("tmPic")), logoIv);
        infoTv1.setText(ValueFormatter.valueOrDash(data.get("tmName")));
        infoTv2.setText(ValueFormatter.valueOrDash(data.get("regNo")));
        // appDate is the only value that goes through formatDate instead of valueOrDash.
        infoTv3.setText(ValueFormatter.formatDate(data.get("appDate")));
        infoTv4.setText(ValueFormatter.valueOrDash(data.get("intCls")));
        infoTv5.setText(ValueFormatter.valueOrDash(data.get("status")));
        infoTv6.setText(ValueFormatter.valueOrDash(data.get("category")));
        infoTv7.setText(ValueFormatter.valueOrDash(data.get("applicantCn")));
    }
}
