/*
 * Lists the abnormal-operation records of one company on top of TycBaseActivity's paged list.
 * start passes the company id and name as intent extras, and onCreate sets the info category
 * before the base setup runs. The overridden hooks supply the row holder class, the row binding,
 * the JSON request body and a sample response. Opening a row does nothing here.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.category.InfoCategory;
import com.sylarel.enplus.ui.other.tianyancha.holder.AbnormalOperationViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 经营异常
 */
public class TycAbnormalOperationActivity extends TycBaseActivity {
    /**
     * Puts the company id and name under "extra_id" and "extra_name", the same keys
     * TycAdministrativeSanctionActivity.start uses.
     */
    public static void start(BaseActivity activity, String extraId, String extraName) {
        Intent intent = new Intent(activity, TycAbnormalOperationActivity.class);
        intent.putExtra("extra_id", extraId);
        intent.putExtra("extra_name", extraName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The category is set before super.onCreate, so it is already in place while the base
        // class runs its own creation steps.
        setTabType(InfoCategory.ABNORMAL_OPERATION);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("经营异常");
    }

    @Override
    protected void onItemOpen(int position) {

    }

    /**
     * Every view type gets the same holder class, so the list has one row layout.
     */
    @Override
    protected Class<? extends SweepViewHolder> getItemHolderClass(int viewType) {
        return AbnormalOperationViewHolder.class;
    }

    @Override
    protected void bindItem(SweepViewHolder holder, int position) {
        // Rows are bound only while dataList exists; each holder gets the record at its own
        // position.
        if (dataList != null) {
            holder.refreshView(dataList.get(position));
        }
    }

    @Override
    protected String getSampleJson() {
        // Fixed JSON with a total of 2 and an items array of two records, each with a create time,
        // put and remove dates, reasons and departments.
        return "{\"total\":2,\"items\":[{\"createTime\":\"2017-04-09\",\"putDate\":\"2015-07-14\",\"removeDate\":\"2016-04-15\",\"removeDepartment\":\"长沙市工商行政管理局天心分局\",\"removeReason\":\"依法补报了未报年份的年度报告并公示\",\"putReason\":\"未按照规定报送2014年度年度报告\",\"putDepartment\":\"长沙市工商行政管理局天心分局\"},{\"createTime\":\"2017-04-09\",\"putDate\":\"2015-07-13\",\"removeDate\":\"2016-04-15\",\"removeDepartment\":\"长沙市工商行政管理局天心分局\",\"removeReason\":\"依法补报了未报年份的年度报告并公示\",\"putReason\":\"未按照规定报送2013年度年度报告\",\"putDepartment\":\"长沙市工商行政管理局天心分局\"}]}";
    }

    @Override
    protected String buildRequestParams() {
        // The body holds only the company id and the base class's current pageNum, serialized to
        // JSON by JsonUtils.
        Map<String, Object> params = new HashMap<>();
        params.put("id", extraId);
        params.put("pageNum", pageNum);
        return JsonUtils.toJson(params);
    }


}
