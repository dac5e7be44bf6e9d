/*
 * Lists one entity's chattel mortgage records on top of TycBaseActivity and opens a detail screen
 * for a tapped row.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.bean.MapTransBean;
import com.sylarel.enplus.ui.other.tianyancha.category.InfoCategory;
import com.sylarel.enplus.ui.other.tianyancha.holder.ChattelMortgageHolder;

import java.util.HashMap;
import java.util.Map;

public class TycChattelMortgageActivity extends TycBaseActivity{
    public static void start(BaseActivity activity, String extraId, String extraName){
        Intent intent = new Intent(activity,TycChattelMortgageActivity.class);
        intent.putExtra("extra_id",extraId);
        intent.putExtra("extra_name",extraName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The category must be set before super.onCreate, because the base initView reads its
        // description for the title.
        setTabType(InfoCategory.CHATTEL_MORTGAGE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // Replaces the category title set by the base class until the first successful load.
        titlebar.setMainTitle("动产抵押");
    }

    @Override
    protected void onItemOpen(int position) {
        // The tapped row's map is wrapped in a MapTransBean so the detail screen gets the whole
        // record, its nested lists included, without a second request.
        MapTransBean transBean = new MapTransBean();
        transBean.setMap(dataList.get(position));
        TycChattelMortgageDetailActivity.start(this,transBean);
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemHolderClass(int position) {
        return ChattelMortgageHolder.class;
    }

    @Override
    protected void bindItem(SweepViewHolder holder, int position) {
        if(null!=dataList){
            holder.refreshView(dataList.get(position));
        }
    }

    @Override
    protected String buildRequestParams() {
        // Only the entity name and the current page are sent, so the id extra goes unused here.
        Map<String,Object> requestMap = new HashMap<>();
        requestMap.put("name",entityName);
        requestMap.put("pageNum",pageNum);
        return JsonUtils.toJson(requestMap);
    }

    @Override
    protected String getSampleJson() {
        return "{\"total\":2,\"items\":[{\"baseInfo\":{\"overviewAmount\":\"350万元人民币元\",\"scope\":\"抵押担保\",\"status\":\"有效\",\"remark\":\"\",\"regDate\":\"2017-04-27\",\"overviewType\":\"借款合同\",\"type\":\"借款合同\",\"cancelReason\":\"\",\"overviewScope\":\"抵押担保\",\"id\":9896676,\"amount\":\"350万元人民币元\",\"overviewRemark\":\"\",\"overviewTerm\":\"2017年04月27日至2018年04月26日\",\"regDepartment\":\"融水苗族自治县市场监督管理局\",\"regNum\":\"融工商抵登字[2017]31号\",\"term\":\"2017年04月27日至2018年04月26日\",\"base\":\"gx\",\"cancelDate\":1498752000000,\"publishDate\":1498752000000},\"changeInfoList\":[{\"changeDate\":1461600000000,\"changeContent\":\"原借款合同e22306681变更为：5322.\"},{\"changeDate\":1461600000000,\"changeContent\":\"原借款合同编号234803150906681变更为：234803160529541.\"}],\"pawnInfoList\":[{\"detail\":\"28台套、良好、老莱镇丰盛村\",\"ownership\":\"讷河市丰盛现代农业农机专业合作社\",\"pawnName\":\"农机具\",\"remark\":\"\"},{\"detail\":\"128台套、良好\",\"ownership\":\"讷河市丰盛现代农业农机专业合作社\",\"pawnName\":\"喷药具\",\"remark\":\"\"}],\"peopleInfo\":[{\"licenseNum\":\"非公示项\",\"peopleName\":\"讷河市农村信用合作联社\",\"liceseType\":\"其他\"}]}]}";
    }
}
