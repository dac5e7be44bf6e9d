/*
 * Lists spot-check records for one entity on TycBaseActivity. start passes an id and a name, and
 * onCreate sets the category before the base creation runs. Every row is bound to a
 * SpotExaminationViewHolder from dataList.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.category.InfoCategory;
import com.sylarel.enplus.ui.other.tianyancha.holder.SpotExaminationViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 抽查检查
 */
public class TycSpotExaminationActivity extends TycBaseActivity {


    public static void start(BaseActivity activity, String id, String name) {
        Intent intent = new Intent(activity, TycSpotExaminationActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_name", name);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, the same order every sibling screen here uses.
        setTabType(InfoCategory.SPOT_EXAMINATION);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("抽查检查");
    }


    @Override
    protected Class<? extends SweepViewHolder> getItemHolderClass(int position) {
        return SpotExaminationViewHolder.class;
    }


    @Override
    protected void bindItem(SweepViewHolder curHolder, int position) {
        // Rows are skipped silently while dataList is null.
        if (dataList != null) {
            curHolder.refreshView(dataList.get(position));
        }
    }

    @Override
    protected void onItemOpen(int position) {

    }

    @Override
    protected String buildRequestParams() {
        Map<String, Object> param = new HashMap<>();
        // As in the serious-illegality screen, the id extra is not sent, only entityName and the
        // base class's current pageNum.
        param.put("name", entityName);
        param.put("pageNum", pageNum);
        return JsonUtils.toJson(param);
    }

    @Override
    protected String getSampleJson() {
        // A fixed response of one item, where checkDate is a plain date string and remark is null.
        return "{\"total\":1,\"items\":[{\"checkDate\":\"2015-02-03\",\"checkOrg\":\"浦东新区市场监管局\",\"checkType\":\"抽查\",\"remark\":null,\"checkResult\":\"正常\"}]}";
    }


}
