/*
 * Lists court hearing notices for a company and opens a detail screen for a tapped row. Like the
 * other list screens, it sets its tab type before base creation and binds every row with one
 * holder from the inherited dataList. It builds the request body as JSON from the id, name and
 * current page. A tap wraps that row's map in a MapTransBean and hands it to
 * TycHoldCourtNoticeDetailActivity, which renders the fields.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.bean.MapTransBean;
import com.sylarel.enplus.ui.other.tianyancha.category.InfoCategory;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;
import com.sylarel.enplus.ui.other.tianyancha.holder.HoldCourtNoticeViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 天眼查-开庭公告
 */
public class TycHoldCourtNoticeActivity extends TycBaseActivity {

    /**
     * Uses the same launch contract as the other list screens: the id goes under "extra_id" and
     * the name under "extra_name".
     */
    public static void open(BaseActivity context, String extraId, String entityName) {
        Intent intent = new Intent(context, TycHoldCourtNoticeActivity.class);
        intent.putExtra("extra_id", extraId);
        intent.putExtra("extra_name", entityName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the category is already in place while base creation runs.
        setTabType(InfoCategory.HOLD_COURT_NOTICE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // Set after super.initView, so this title is the last one written.
        titlebar.setMainTitle("开庭公告");
    }

    @Override
    protected void onItemOpen(int position) {
        MapTransBean mapTransBean = new MapTransBean();
        mapTransBean.setMap(dataList.get(position));
        TycHoldCourtNoticeDetailActivity.open(this, mapTransBean);
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemHolderClass(int viewType) {
        // One holder serves every view type.
        return HoldCourtNoticeViewHolder.class;
    }

    @Override
    protected void bindItem(SweepViewHolder holder, int position) {
        // When dataList is null the holder keeps its old content instead of being refreshed.
        if (dataList != null) {
            holder.refreshView(dataList.get(position));
        }
    }

    @Override
    protected String buildRequestParams() {
        Map<String, Object> param = new HashMap<>();
        // Unlike the financing request, this one also sends id. extraId goes through
        // ValueFormatter.valueOrDash first, while name is sent as is.
        param.put("id", ValueFormatter.valueOrDash(extraId));
        param.put("name", entityName);
        param.put("pageNum", pageNum);
        return JsonUtils.toJson(param);
    }

    @Override
    protected String getSampleJson() {
        // In this sample total is 12 while items holds three entries, so total need not equal the
        // array length. Each item has startDate as a string of epoch milliseconds, and plaintiff
        // and defendant as arrays of objects with type, id and name.
        return "{\"total\":12,\"items\":[{\"startDate\":\"1536025800000\",\"plaintiff\":[{\"type\":1,\"id\":1629564924,\"name\":\"青岛薇薇新娘婚纱摄影有限公司\"}],\"plaintiffId\":\"1629564924\",\"courtroom\":\"知识产权第四法庭\",\"caseReason\":\"\",\"court\":\"成都市中级人民法院\",\"uni\":\"403fd55cbf0e966e8604e8991ba196a7\",\"searchType\":\"null\",\"litigant\":\"\",\"id\":\"11823315\",\"_type\":\"35\",\"judge\":\"\",\"connList\":[\"<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\",\"<a href='https://www.tianyancha.com/company/1629564924' target='_blank'>青岛薇薇新娘婚纱摄影有限公司</a>\"],\"defendantId\":\"3037736824,22822\",\"contractors\":\"\",\"caseNo\":\"(2018)川01民初1825号\",\"eventTime\":\"1536025800000\",\"defendant\":[{\"type\":1,\"id\":22822,\"name\":\"北京百度网讯科技有限公司\"},{\"id\":0,\"name\":\"双流区薇薇新娘婚纱摄影店\"}]},{\"startDate\":\"1536025800000\",\"plaintiff\":[{\"type\":1,\"id\":1629564924,\"name\":\"青岛薇薇新娘婚纱摄影有限公司\"}],\"plaintiffId\":\"1629564924\",\"courtroom\":\"知识产权第四法庭\",\"court\":\"成都市中级人民法院\",\"searchType\":\"null\",\"uni\":\"3e497269ef147eadce4fb9a1e1e84464\",\"litigant\":\"\",\"id\":\"12021181\",\"_type\":\"35\",\"connList\":[\"<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\",\"<a href='https://www.tianyancha.com/company/1629564924' target='_blank'>青岛薇薇新娘婚纱摄影有限公司</a>\"],\"defendantId\":\"3037736824,22822\",\"contractors\":\"\",\"caseNo\":\"(2018)川01民初1825号\",\"eventTime\":\"1536025800000\",\"defendant\":[{\"id\":0,\"name\":\"双流区薇薇新娘婚纱摄影店\"},{\"type\":1,\"id\":22822,\"name\":\"北京百度网讯科技有限公司\"}]},{\"startDate\":\"1531963800000\",\"plaintiff\":[{\"type\":1,\"id\":729371275,\"name\":\"上海江浪流体机械制造有限公司\"}],\"plaintiffId\":\"729371275\",\"courtroom\":\"第十一法庭\",\"caseReason\":\"商标权权属、侵权纠纷\",\"court\":\"徐汇\",\"uni\":\"eae75dbebf4b14424513d8bc18846527\",\"searchType\":\"null\",\"litigant\":\"\",\"id\":\"4712511\",\"_type\":\"35\",\"judge\":\"李华\",\"connList\":[\"<a href='https://www.tianyancha.com/company/729371275' target='_blank'>上海江浪流体机械制造有限公司</a>\",\"<a href='https://www.tianyancha.com/company/308083333' target='_blank'>上海边锋泵业制造有限公司</a>\",\"<a href='https://www.tianyancha.com/company/2989488864' target='_blank'>边锋机械（集团）有限公司</a>\",\"<a href='https://www.tianyancha.com/company/22822' target='_blank'>北京百度网讯科技有限公司</a>\"],\"defendantId\":\"308083333,2989488864,22822\",\"contractors\":\"民三庭\",\"caseNo\":\"（2018）沪0104民初10143号\",\"eventTime\":\"1531963800000\",\"defendant\":[{\"type\":1,\"id\":2989488864,\"name\":\"边锋机械（集团）有限公司\"},{\"type\":1,\"id\":22822,\"name\":\"北京百度网讯科技有限公司\"},{\"type\":1,\"id\":308083333,\"name\":\"上海边锋泵业制造有限公司\"}]}]}";
    }

}
