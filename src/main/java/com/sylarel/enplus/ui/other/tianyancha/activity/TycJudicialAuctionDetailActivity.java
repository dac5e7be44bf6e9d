/*
 * Shows one judicial auction notice. launch stores a MapTransBean under the key data, and initView
 * reads it back. If the bean holds a map, fillViews writes its title, court, publish time and
 * introduction into the four TextViews bound by the matching ViewBinding class.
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
 * description: 司法拍卖详情
 */
public class TycJudicialAuctionDetailActivity extends BaseActivity {
    @BindView(R.id.judicial_auction_detail_title_tv)
    TextView titleTv;

    @BindView(R.id.judicial_auction_detail_company_tv)
    TextView companyTv;

    @BindView(R.id.judicial_auction_detail_date_tv)
    TextView dateTv;

    @BindView(R.id.judicial_auction_detail_content_tv)
    TextView contentTv;

    private MapTransBean bean;

    public static void launch(BaseActivity activity, MapTransBean bean){
        Intent intent = new Intent(activity, TycJudicialAuctionDetailActivity.class);
        intent.putExtra("data", bean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_tyc_judicial_auction_detail);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("拍卖详情");
        // The cast expects a MapTransBean under data, as launch puts it; a missing extra gives
        // null and leaves the views empty.
        bean = (MapTransBean)getIntent().getSerializableExtra("data");
        if(bean != null && bean.isHasMapValue()){
            fillViews();
        }
    }

    private void fillViews() {
        Map<String, Object> map = bean.getMap();
        // The keys match those in the list response items, toDisplayString turns each raw Object
        // into text, and the court and date lines get fixed prefixes.
        titleTv.setText(StrUtils.toDisplayString(map.get("title")));
        companyTv.setText("处置单位：" + StrUtils.toDisplayString(map.get("court")));
        dateTv.setText("公告时间：" + StrUtils.toDisplayString(map.get("pubTime")));
        contentTv.setText(StrUtils.toDisplayString(map.get("introduction")));
    }

}
