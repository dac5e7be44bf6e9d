/*
 * Shows one court hearing notice that arrives as a MapTransBean in the intent. After base
 * creation, initView reads the bean, and fillInfo runs when the bean holds a map. fillInfo writes
 * ten values into the bound TextViews: plain values go through ValueFormatter, the start date is
 * formatted as a date, and the plaintiff and defendant lists become comma-joined names. The
 * generated _ViewBinding class assigns the TextViews.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.other.tianyancha.bean.MapTransBean;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * 天眼查-开庭公告-详情
 */
public class TycHoldCourtNoticeDetailActivity extends BaseActivity {

    /**
     * TycHoldCourtNoticeDetailActivity_ViewBinding assigns each of these fields from the view with
     * the matching id and sets it back to null on unbind.
     */
    @BindView(R.id.hold_court_notice_detail_info_tv1)
    TextView infoTv1;
    @BindView(R.id.hold_court_notice_detail_info_tv2)
    TextView infoTv2;
    @BindView(R.id.hold_court_notice_detail_info_tv3)
    TextView infoTv3;
    @BindView(R.id.hold_court_notice_detail_info_tv6)
    TextView infoTv6;
    @BindView(R.id.hold_court_notice_detail_info_tv7)
    TextView infoTv7;
    @BindView(R.id.hold_court_notice_detail_info_tv8)
    TextView infoTv8;
    @BindView(R.id.hold_court_notice_detail_info_tv9)
    TextView infoTv9;
    @BindView(R.id.hold_court_notice_detail_info_tv10)
    TextView infoTv10;
    @BindView(R.id.hold_court_notice_detail_info_tv11)
    TextView infoTv11;
    @BindView(R.id.hold_court_notice_detail_info_tv12)
    TextView infoTv12;

    private MapTransBean bean;

    /**
     * Holds the party list from the latest joinNames call. After fillInfo it holds the defendant
     * list, because that call comes second.
     */
    private List<Map<String, Object>> parties;

    /**
     * The bean travels as a Serializable extra under "data", and initView reads it back with the
     * same key.
     */
    public static void open(BaseActivity context, MapTransBean bean) {
        Intent intent = new Intent(context, TycHoldCourtNoticeDetailActivity.class);
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is supplied only after super.onCreate has returned.
        setContentViewId(R.layout.activity_tyc_hold_court_notice_detail);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("公告详情");
        bean = (MapTransBean) getIntent().getSerializableExtra("data");
        // Nothing is filled when the extra is absent or the bean reports no map value, so the
        // TextViews keep whatever the layout gave them.
        if (bean != null && bean.isHasMapValue()) {
            fillInfo();
        }
    }

    /**
     * 填充信息
     */
    private void fillInfo() {
        Map<String, Object> map = bean.getMap();
        infoTv1.setText(ValueFormatter.valueOrDash(map.get("caseReason")));
        infoTv2.setText(ValueFormatter.valueOrDash(map.get("caseNo")));
        // startDate uses formatDate instead of valueOrDash; in the list data it is a string of
        // epoch milliseconds.
        infoTv3.setText(ValueFormatter.formatDate(map.get("startDate")));
        // plaintiff and defendant hold lists of party objects, so they are reduced to joined names
        // instead of shown raw.
        infoTv6.setText(joinNames(map, "plaintiff"));
        infoTv7.setText(joinNames(map, "defendant"));
        infoTv8.setText(ValueFormatter.valueOrDash(map.get("litigant")));
        infoTv9.setText(ValueFormatter.valueOrDash(map.get("contractors")));
        infoTv10.setText(ValueFormatter.valueOrDash(map.get("court")));
        infoTv11.setText(ValueFormatter.valueOrDash(map.get("judge")));
        infoTv12.setText(ValueFormatter.valueOrDash(map.get("courtroom")));

    }

    /**
     * 拼接名称
     */
    @NonNull
    private StringBuilder joinNames(Map<String, Object> map, String key) {
        Object raw = map.get(key);
        // A missing key returns the formatter's output for null and skips the JSON parse.
        if (raw == null) {
            return new StringBuilder(ValueFormatter.valueOrDash(raw));
        }
        String value = ValueFormatter.valueOrDash(raw);
        Gson gson = new Gson();
        // The value is turned into text and then parsed back with Gson as a list of maps, one map
        // per party.
        parties = (List) gson.fromJson(value, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        StringBuilder builder = new StringBuilder();
        int size = parties.size();
        for (int i = 0; i < size; i++) {
            // A comma goes before every name except the first. Parties A and B give "A,B", and an
            // empty list gives an empty string. A party with no name key adds the text null
            // through string concatenation.
            builder.append((i == 0 ? "" : ",") + parties.get(i).get("name"));
        }
        return builder;
    }

}
