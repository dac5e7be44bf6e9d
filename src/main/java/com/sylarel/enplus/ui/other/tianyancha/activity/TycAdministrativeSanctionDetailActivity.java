/*
 * Shows one administrative sanction record that arrives as a MapTransBean map together with an int
 * type. initView fills four labels the same way for every record. It then picks keys for the rest
 * by type: type 1 reads six keys of its own, and any other type reads name, description, evidence
 * and content. Each value is passed through ValueFormatter.valueOrDash before it is shown.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.other.tianyancha.bean.MapTransBean;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

public class TycAdministrativeSanctionDetailActivity extends BaseActivity {

    /**
     * Ten labels bound by ButterKnife. Which map key fills each one depends on the type extra.
     */
    @BindView(R.id.administative_sanction_detail_info_tv1)
    TextView infoTv1;
    @BindView(R.id.administative_sanction_detail_info_tv2)
    TextView infoTv2;
    @BindView(R.id.administative_sanction_detail_info_tv3)
    TextView infoTv3;
    @BindView(R.id.administative_sanction_detail_info_tv4)
    TextView infoTv4;
    @BindView(R.id.administative_sanction_detail_info_tv5)
    TextView infoTv5;
    @BindView(R.id.administative_sanction_detail_info_tv6)
    TextView infoTv6;
    @BindView(R.id.administative_sanction_detail_info_tv7)
    TextView infoTv7;
    @BindView(R.id.administative_sanction_detail_info_tv8)
    TextView infoTv8;
    @BindView(R.id.administative_sanction_detail_info_tv9)
    TextView infoTv9;
    @BindView(R.id.administative_sanction_detail_info_tv10)
    TextView infoTv10;

    /**
     * The type is read back with a default of 0, so a start without it takes the non-1 branch.
     */
    public static void start(BaseActivity activity, MapTransBean data, int type) {
        Intent intent = new Intent(activity, TycAdministrativeSanctionDetailActivity.class);
        intent.putExtra("tyc_trans_map", data);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Record fields keyed by name, taken from the bean and read only in initView.
     */
    private Map<String, Object> detailMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_tyc_administrative_sanction_detail);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("行政处罚详情");

        // The caller must put a MapTransBean under "tyc_trans_map"; without it data is null and
        // getMap() throws a NullPointerException.
        MapTransBean data = (MapTransBean) getIntent().getSerializableExtra("tyc_trans_map");
        int type = getIntent().getIntExtra("type", 0);
        detailMap = data.getMap();
        // Number, decision date, type and department are shown whatever the type value is.
        infoTv2.setText(ValueFormatter.valueOrDash(detailMap.get("punishNumber")));
        infoTv5.setText(ValueFormatter.valueOrDash(detailMap.get("decisionDate")));
        infoTv6.setText(ValueFormatter.valueOrDash(detailMap.get("type")));
        infoTv10.setText(ValueFormatter.valueOrDash(detailMap.get("departmentName")));

        // Type 1 reads the punish-specific keys; for example, the first label shows punishName for
        // type 1 and name otherwise.
        if (type == 1) {
            infoTv1.setText(ValueFormatter.valueOrDash(detailMap.get("punishName")));
            infoTv3.setText(ValueFormatter.valueOrDash(detailMap.get("reason")));
            infoTv4.setText(ValueFormatter.valueOrDash(detailMap.get("punishStatus")));
            infoTv7.setText(ValueFormatter.valueOrDash(detailMap.get("typeSecond")));
            infoTv8.setText(ValueFormatter.valueOrDash(detailMap.get("evidence")));
            infoTv9.setText(ValueFormatter.valueOrDash(detailMap.get("result")));
        } else {
            // This branch does not set infoTv4 or infoTv7.
            infoTv1.setText(ValueFormatter.valueOrDash(detailMap.get("name")));
            infoTv3.setText(ValueFormatter.valueOrDash(detailMap.get("description")));
            infoTv8.setText(ValueFormatter.valueOrDash(detailMap.get("evidence")));
            infoTv9.setText(ValueFormatter.valueOrDash(detailMap.get("content")));
        }
    }
}
