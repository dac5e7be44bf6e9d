/*
 * Lists tax rating records for one entity on TycBaseActivity. start passes an id and a name, and
 * onCreate sets the category ahead of the base creation. The base class asks for a request body
 * built from id, name and page. Every row is bound to a TaxRatingViewHolder from dataList.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.category.InfoCategory;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;
import com.sylarel.enplus.ui.other.tianyancha.holder.TaxRatingViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 税务评级
 */
public class TycTaxRatingActivity extends TycBaseActivity {


    public static void start(BaseActivity activity, String id, String name) {
        Intent intent = new Intent(activity, TycTaxRatingActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_name", name);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Placed before super.onCreate, like the other screens in this package.
        setTabType(InfoCategory.TAX_RATING);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("税务评级");
    }


    @Override
    protected Class<? extends SweepViewHolder> getItemHolderClass(int position) {
        return TaxRatingViewHolder.class;
    }


    @Override
    protected void bindItem(SweepViewHolder curHolder, int position) {
        if (dataList != null) {
            // Nothing is bound while dataList is null, and position comes from the base class
            // without a range check.
            curHolder.refreshView(dataList.get(position));
        }
    }

    @Override
    protected void onItemOpen(int position) {

    }

    @Override
    protected String buildRequestParams() {
        Map<String, Object> param = new HashMap<>();
        // As in the qualification screen, the id goes through ValueFormatter.valueOrDash while
        // entityName and pageNum are sent unchanged, all serialized into one JSON object.
        param.put("id", ValueFormatter.valueOrDash(extraId));
        param.put("name", entityName);
        param.put("pageNum", pageNum);
        return JsonUtils.toJson(param);
    }

    @Override
    protected String getSampleJson() {
        // A fixed response: total is 3 and items holds three ratings with grade, year,
        // evalDepartment, type, idNumber and name, differing only in year.
        return "{\"total\":3,\"items\":[{\"grade\":\"A\",\"year\":\"2016\",\"evalDepartment\":\"国家税务总局\",\"type\":\"国税\",\"idNumber\":\"110108802100433\",\"name\":\"北京百度网讯科技有限公司\"},{\"grade\":\"A\",\"year\":\"2015\",\"evalDepartment\":\"国家税务总局\",\"type\":\"国税\",\"idNumber\":\"110108802100433\",\"name\":\"北京百度网讯科技有限公司\"},{\"grade\":\"A\",\"year\":\"2014\",\"evalDepartment\":\"国家税务总局\",\"type\":\"国税\",\"idNumber\":\"110108802100433\",\"name\":\"北京百度网讯科技有限公司\"}]}";
    }


}
