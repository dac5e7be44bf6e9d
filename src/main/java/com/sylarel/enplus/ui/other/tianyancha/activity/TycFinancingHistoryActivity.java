/*
 * Shows a company's financing history as a list screen built on TycBaseActivity. open starts it
 * with an id and a name in the intent, and onCreate sets the financing-history tab type before
 * base creation runs. The other overrides supply one row holder class, bind each row from the
 * inherited dataList, build the JSON request body from the name and current page, and return
 * canned sample data. Tapping a row leads nowhere.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.category.InfoCategory;
import com.sylarel.enplus.ui.other.tianyancha.holder.FinancingHistoryViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 天眼查-融资历史
 */
public class TycFinancingHistoryActivity extends TycBaseActivity {

    /**
     * Starts the screen from any BaseActivity with the id under "extra_id" and the name under
     * "extra_name"; the receiving side must read the same key strings.
     */
    public static void open(BaseActivity context, String extraId, String entityName) {
        Intent intent = new Intent(context, TycFinancingHistoryActivity.class);
        intent.putExtra("extra_id", extraId);
        intent.putExtra("extra_name", entityName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab type is set before super.onCreate, so it is already in place while the
        // superclass's creation runs.
        setTabType(InfoCategory.FINANCING_HISTORY);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // Set after super.initView, so this title is the last one written in the initView chain.
        titlebar.setMainTitle("融资历史");
    }

    /**
     * The body is empty, so a tap on a financing row opens nothing and the list stays on screen.
     */
    @Override
    protected void onItemOpen(int position) {
        // no detail page
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemHolderClass(int viewType) {
        // Every view type maps to the same holder, so all rows share one layout.
        return FinancingHistoryViewHolder.class;
    }

    @Override
    protected void bindItem(SweepViewHolder holder, int position) {
        // When dataList is null the holder is left untouched; otherwise the row's whole map at
        // position is handed to the holder.
        if (dataList != null) {
            holder.refreshView(dataList.get(position));
        }
    }

    @Override
    protected String buildRequestParams() {
        // The body is a JSON object with only the keys name and pageNum, so page 2 sends pageNum
        // 2; this category sends no id.
        Map<String, Object> param = new HashMap<>();
        param.put("name", entityName);
        param.put("pageNum", pageNum);
        return JsonUtils.toJson(param);
    }

    @Override
    protected String getSampleJson() {
        // The canned response has the shape the list reads: total is 6 and items has six entries.
        // Each entry carries date in epoch milliseconds, round, money and investor names.
        return "{\"total\":6,\"items\":[{\"companyId\":431,\"companyName\":\"北京百度网讯科技有限公司\",\"date\":1262275200000,\"investorName\":\"KPCB凯鹏华盈中国\",\"isDeleted\":0,\"money\":\"未披露\",\"newsTitle\":\"\",\"newsUrl\":\"\",\"organizationName\":\"KPCB凯鹏华盈中国\",\"rongziMap\":\"{KPCB凯鹏华盈中国:,高瓴资本:7870866}\",\"round\":\"待披露\",\"share\":\"\",\"sourceWeb\":1,\"tzrIds\":\"KPCB凯鹏华盈中国\",\"value\":\"\"},{\"companyId\":431,\"companyName\":\"北京百度网讯科技有限公司\",\"date\":1136044800000,\"investorName\":\"高瓴资本\",\"isDeleted\":0,\"money\":\"未披露\",\"newsTitle\":\"\",\"newsUrl\":\"\",\"organizationName\":\"高瓴资本\",\"rongziMap\":\"{KPCB凯鹏华盈中国:,高瓴资本:7870866}\",\"round\":\"待披露\",\"share\":\"\",\"sourceWeb\":1,\"tzrIds\":\"高瓴资本\",\"value\":\"\"},{\"companyId\":431,\"companyName\":\"北京百度网讯科技有限公司\",\"date\":1123171200000,\"investorName\":\"公开发行\",\"isDeleted\":0,\"money\":\"19亿美元\",\"newsTitle\":\"\",\"newsUrl\":\"\",\"organizationName\":\"公开发行\",\"round\":\"IPO上市\",\"share\":\"\",\"sourceWeb\":1,\"tzrIds\":\"{}\",\"value\":\"\"},{\"companyId\":431,\"companyName\":\"北京百度网讯科技有限公司\",\"date\":1086019200000,\"investorName\":\"IDG资本，Google\",\"isDeleted\":0,\"money\":\"1亿美元\",\"newsTitle\":\"\",\"newsUrl\":\"\",\"organizationName\":\"IDG资本，Google\",\"rongziMap\":\"{IDG资本:}\",\"round\":\"B轮\",\"share\":\"\",\"sourceWeb\":1,\"tzrIds\":\"IDG资本\",\"value\":\"\"},{\"companyId\":431,\"companyName\":\"北京百度网讯科技有限公司\",\"date\":1007136000000,\"investorName\":\"DFJ德丰杰中国基金，IDG资本，Peninsula Ventures\",\"isDeleted\":0,\"money\":\"1000万美元\",\"newsTitle\":\"\",\"newsUrl\":\"\",\"organizationName\":\"DFJ德丰杰中国基金，IDG资本，Peninsula Ventures\",\"rongziMap\":\"{DFJ德丰杰中国基金:,IDG资本:}\",\"round\":\"A轮\",\"share\":\"\",\"sourceWeb\":1,\"tzrIds\":\"DFJ德丰杰中国基金\",\"value\":\"\"},{\"companyId\":431,\"companyName\":\"北京百度网讯科技有限公司\",\"date\":991324800000,\"investorName\":\"未披露\",\"isDeleted\":0,\"money\":\"120万美元\",\"newsTitle\":\"\",\"newsUrl\":\"\",\"organizationName\":\"未披露\",\"round\":\"天使轮\",\"share\":\"\",\"sourceWeb\":1,\"tzrIds\":\"{}\",\"value\":\"\"}]}";
    }

}
