/*
 * Shows one company's 股东信息. start puts the company id and name into the Intent, onCreate sets the
 * SHAREHOLDER_INFO category, and the overrides give the title, the single row holder, how rows are
 * bound and the JSON request body for the current page.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.category.InfoCategory;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;
import com.sylarel.enplus.ui.other.tianyancha.holder.ShareholderViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 股东信息 of a company, a page at a time from the company server.
 */
public class TycShareholderInfoActivity extends TycBaseActivity {

    /**
     * The company's id and name are passed as extras for the base activity to read.
     */
    public static void start(BaseActivity activity, String id, String name) {
        Intent intent = new Intent(activity, TycShareholderInfoActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_name", name);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which uses the tab type during creation.
        setTabType(InfoCategory.SHAREHOLDER_INFO);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView, so this is the last title written here.
        titlebar.setMainTitle("股东信息");
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemHolderClass(int position) {
        // Position is ignored, and every row is a ShareholderViewHolder.
        return ShareholderViewHolder.class;
    }

    @Override
    protected void bindItem(SweepViewHolder curHolder, int position) {
        // A null dataList leaves the row unbound.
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
        param.put("id", ValueFormatter.valueOrDash(extraId));
        param.put("name", entityName);
        param.put("pageNum", pageNum);
        // With pageNum 3 the JSON object carries "pageNum":3 beside "id" and "name"; key order
        // follows the HashMap and is not fixed.
        return JsonUtils.toJson(param);
    }

    @Override
    protected String getSampleJson() {
        // A reply with total 0 and an empty items array.
        return "{\"total\":0,\"items\":[]}";
    }
}
