/*
 * Lists serious-illegality records for one entity on TycBaseActivity. It follows the same start,
 * category and binding steps as the other screens in this package, with
 * SeriousIllegalityViewHolder for every row.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.category.InfoCategory;
import com.sylarel.enplus.ui.other.tianyancha.holder.SeriousIllegalityViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 严重违法
 */
public class TycSeriousIllegalityActivity extends TycBaseActivity {


    public static void start(BaseActivity activity, String id, String name) {
        Intent intent = new Intent(activity, TycSeriousIllegalityActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_name", name);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the category is in place for the base class's creation
        // code.
        setTabType(InfoCategory.SERIOUSLL_LEGALITY);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("严重违法");
    }


    @Override
    protected Class<? extends SweepViewHolder> getItemHolderClass(int position) {
        return SeriousIllegalityViewHolder.class;
    }


    @Override
    protected void bindItem(SweepViewHolder curHolder, int position) {
        // A null dataList leaves the holder untouched.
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
        // Unlike the qualification and tax rating screens, no id is sent: the request carries only
        // entityName and pageNum.
        param.put("name", entityName);
        param.put("pageNum", pageNum);
        return JsonUtils.toJson(param);
    }

    @Override
    protected String getSampleJson() {
        // A fixed response with one item. putDate is a number, removeDate is null and the remove
        // fields are empty strings, so the item mixes a numeric date, a null date and empty
        // strings.
        return "{\"total\":1,\"items\":[{\"removeReason\":\"\",\"removeDepartment\":\"\",\"putDate\":1472745600000,\"putReason\":\"提交虚假材料或者采取其他欺诈手段隐瞒重要事实，取得公司变更或者注销登记，被撤销登记的\",\"putDepartment\":\"陕西省工商行政管理局\",\"removeDate\":null}]}";
    }


}
