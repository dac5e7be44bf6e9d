/*
 * Shows one discredit record that arrives as a MapTransBean. start packs the bean into the Intent;
 * initView reads it back and, when it carries a map, bindData copies selected map entries into the
 * name view and eleven info rows. The bean is the only state and is held in a field between those
 * two steps. The view fields must already be bound when bindData runs, because it writes to them
 * directly.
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
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

public class TycDiscreditDetailActivity extends BaseActivity {

    /**
     * Stores the bean under the key "data", the same key initView reads back with
     * getSerializableExtra, so the two must change together.
     */
    public static void start(BaseActivity activity, MapTransBean bean){
        Intent intent = new Intent(activity,TycDiscreditDetailActivity.class);
        intent.putExtra("data",bean);
        activity.startActivity(intent);
    }

    @BindView(R.id.discredit_detail_name_tv)
    TextView nameTv;

    @BindView(R.id.discredit_detail_info_tv1) TextView infoTv1;
    @BindView(R.id.discredit_detail_info_tv2) TextView infoTv2;
    @BindView(R.id.discredit_detail_info_tv3) TextView infoTv3;
    @BindView(R.id.discredit_detail_info_tv4) TextView infoTv4;
    @BindView(R.id.discredit_detail_info_tv5) TextView infoTv5;
    @BindView(R.id.discredit_detail_info_tv6) TextView infoTv6;
    @BindView(R.id.discredit_detail_info_tv7) TextView infoTv7;
    @BindView(R.id.discredit_detail_info_tv8) TextView infoTv8;
    @BindView(R.id.discredit_detail_info_tv9) TextView infoTv9;
    @BindView(R.id.discredit_detail_info_tv10) TextView infoTv10;
    @BindView(R.id.discredit_detail_info_tv11) TextView infoTv11;

    private MapTransBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_tyc_discredit_detail);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("失信信息");
        // If the extra is missing or the bean has no map value, bindData is skipped and every text
        // view keeps its layout default.
        bean = (MapTransBean) getIntent().getSerializableExtra("data");
        if(bean != null && bean.isHasMapValue()){
            bindData();
        }
    }

    private void bindData(){
        Map<String,Object> map = bean.getMap();
        // The keys match the item objects in the list response, such as iname, cardnum and
        // regdate. Only regdate and publishdate go through formatDate; the other info rows use
        // valueOrDash, so a null entry such as performance is handed straight to that formatter.
        nameTv.setText(StrUtils.toText(map.get("iname")));
        infoTv1.setText(ValueFormatter.valueOrDash(map.get("cardnum")));
        infoTv2.setText(ValueFormatter.valueOrDash(map.get("areaname")));
        infoTv3.setText(ValueFormatter.formatDate(map.get("regdate")));
        infoTv4.setText(ValueFormatter.formatDate(map.get("publishdate")));
        infoTv5.setText(ValueFormatter.valueOrDash(map.get("gistunit")));
        infoTv6.setText(ValueFormatter.valueOrDash(map.get("courtname")));
        infoTv7.setText(ValueFormatter.valueOrDash(map.get("gistid")));
        infoTv8.setText(ValueFormatter.valueOrDash(map.get("casecode")));
        infoTv9.setText(ValueFormatter.valueOrDash(map.get("duty")));
        infoTv10.setText(ValueFormatter.valueOrDash(map.get("performance")));
        infoTv11.setText(ValueFormatter.valueOrDash(map.get("disruptTypeName")));
    }
}
