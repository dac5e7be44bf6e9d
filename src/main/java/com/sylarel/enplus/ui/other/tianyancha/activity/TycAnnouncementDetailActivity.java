/*
 * Shows one announcement record passed in as a MapTransBean map. The header lists the company
 * names built from the record's companyList entry. Five info labels and the content body are
 * filled from fixed keys, each passed through ValueFormatter.valueOrDash.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.model.tools.StringUtils;
import com.sylarel.enplus.ui.other.tianyancha.bean.MapTransBean;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.List;
import java.util.Map;

public class TycAnnouncementDetailActivity extends BaseActivity {

    /**
     * Header with the related company names; it is written only when the map has a companyList
     * key.
     */
    @BindView(R.id.announcement_detail_name_tv)
    TextView nameTv;
    @BindView(R.id.announcement_detail_info_tv1)
    TextView infoTv1;
    @BindView(R.id.announcement_detail_info_tv2)
    TextView infoTv2;
    @BindView(R.id.announcement_detail_info_tv3)
    TextView infoTv3;
    @BindView(R.id.announcement_detail_info_tv4)
    TextView infoTv4;
    @BindView(R.id.announcement_detail_info_tv5)
    TextView infoTv5;
    @BindView(R.id.announcement_detail_content_tv)
    TextView contentTv;

    public static void start(BaseActivity activity, MapTransBean data) {
        Intent intent = new Intent(activity, TycAnnouncementDetailActivity.class);
        intent.putExtra("tyc_trans_map", data);
        activity.startActivity(intent);
    }

    private Map<String, Object> detailMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_tyc_announcement_detail);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("公告详情");

        // The caller must put a MapTransBean under "tyc_trans_map"; otherwise data is null and
        // getMap() throws.
        MapTransBean data = (MapTransBean) getIntent().getSerializableExtra("tyc_trans_map");
        detailMap = data.getMap();
        // Without the key the header keeps its layout text. With it, any exception from the List
        // cast or from building the names leaves the header empty instead of stopping the screen.
        if (detailMap.containsKey("companyList")) {
            try {
                List companyList = (List) detailMap.get("companyList");
                nameTv.setText(StringUtils.getNameStrByListMap(companyList));
            } catch (Exception e) {
                nameTv.setText("");
            }
        }
        // Keys such as bltntypename and courtcode are read exactly as spelled; the raw values go
        // to valueOrDash for display.
        infoTv1.setText(ValueFormatter.valueOrDash(detailMap.get("party2")));
        infoTv2.setText(ValueFormatter.valueOrDash(detailMap.get("bltntypename")));
        infoTv3.setText(ValueFormatter.valueOrDash(detailMap.get("publishdate")));
        infoTv4.setText(ValueFormatter.valueOrDash(detailMap.get("party1")));
        infoTv5.setText(ValueFormatter.valueOrDash(detailMap.get("courtcode")));
        contentTv.setText(ValueFormatter.valueOrDash(detailMap.get("content")));
    }


}
