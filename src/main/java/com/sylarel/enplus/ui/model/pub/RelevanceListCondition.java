/*
 * Shows a related-document list's active filter conditions as a horizontal row of chips inside a
 * host layout, and turns them into a JSON query string. initParam loads the full field set.
 * onActivityResult replaces the active conditions with a filter screen's result, and each chip's
 * cancel removes one condition. Both paths rebuild filterFieldJson and sync selected values into
 * filterList before calling IDelegate.refreshData, so the delegate can read getFilterFieldJson and
 * getFilterList directly. initParam must run first, since it sets the delegate and the field
 * whitelist.
 */
package com.sylarel.enplus.ui.model.pub;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.model.adapter.FilterObjectListItemAdapter;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 关联单据过滤条件模块
 **/
public class RelevanceListCondition {
    //过滤条件列表
    private RecyclerView tfFilterConditionRy;

    private LinearLayout parentView;

    /**
     * Active conditions. The adapter is built on this same list instance, so the list is only
     * changed in place (clear, addAll, remove) and then followed by notifyDataSetChanged; it is
     * never reassigned.
     */
    private List<ObjectFieldBean> headerFilters = new ArrayList<>();

    /**
     * Every filterable field from initParam, carrying the selected values that changeFilterData
     * and singleDelete keep in step with headerFilters.
     */
    private List<ObjectFieldBean> filterList = new ArrayList<>();

    /**
     * Field names of filterList, used by refreshFilterFieldJson as a whitelist: a condition whose
     * field is not here is left out of the JSON.
     */
    private List<String> colListStrs = new ArrayList<>();

    private FilterObjectListItemAdapter filterListAdapter;

    private IDelegate delegate;

    /**
     * Null until refreshFilterFieldJson first runs after a result or a cancel.
     */
    private String filterFieldJson;

    private String templateId;

    public RelevanceListCondition(LinearLayout parentView) {
        this.parentView = parentView;
        initView();
    }

    /**
     * Builds the chip row in code and adds it as a child of parentView, full width, with its
     * height wrapping the content.
     */
    private void initView() {
        tfFilterConditionRy = new RecyclerView(parentView.getContext());
        LinearLayout.LayoutParams matchWP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tfFilterConditionRy.setLayoutParams(matchWP);
        parentView.addView(tfFilterConditionRy);

        filterListAdapter = new FilterObjectListItemAdapter(parentView.getContext(), headerFilters);
        tfFilterConditionRy.setLayoutManager(new LinearLayoutManager(parentView.getContext(), RecyclerView.HORIZONTAL, false));
        tfFilterConditionRy.setAdapter(filterListAdapter);
        filterListAdapter.setOnCancelClickListener(new FilterObjectListItemAdapter.OnCancelClickListener() {
            @Override
            public void onClick(int i) {
                // Reads the bean at i before removing it, because singleDelete needs it for the
                // lookup. The JSON is rebuilt ahead of refreshData so the reload sees the reduced
                // conditions.
                singleDelete(headerFilters.get(i));
                headerFilters.remove(i);
                refreshFilterFieldJson();

                delegate.refreshData();
                filterListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Each call appends to filterList and colListStrs rather than replacing them, so calling it
     * twice duplicates entries.
     */
    public void initParam(String templateId, List<Map<String, Object>> filters, IDelegate delegate) {
        this.templateId = templateId;
        this.delegate = delegate;
        filterList.addAll(JsonUtils.parseList(filters, ObjectFieldBean.class));

        for (ObjectFieldBean objectFieldBean : filterList) {
            // Status-select fields are forced to field type "5" before any later code reads the
            // type.
            if (objectFieldBean.isSatusSelect()) {
                objectFieldBean.setFieldType("5");
            }
            objectFieldBean.setTemplateId(templateId);
            //过滤字段
            colListStrs.add(objectFieldBean.getField());
        }
    }

    /**
     * Builds one map per whitelisted active condition. nameVariable, fieldType, timeFormat, value,
     * valueText and valueType are always put; opType, areaObjType and areaObjTypeId are put only
     * when non-null, so absent ones are missing from the map rather than present as null.
     */
    private void refreshFilterFieldJson() {
        //组合粗略查询条件
        List<Map<String, Object>> params = new ArrayList<>();
        for (ObjectFieldBean conditionBean : headerFilters) {
            if (colListStrs.contains(conditionBean.getField())) {
                Map<String, Object> paramsEntity = new HashMap<>();
                paramsEntity.put("nameVariable", conditionBean.getField());
                paramsEntity.put("fieldType", conditionBean.getFieldType());
                paramsEntity.put("timeFormat", conditionBean.getTimeFormat());
                paramsEntity.put("value", conditionBean.getValue());
                paramsEntity.put("valueText", conditionBean.getValueText());
                paramsEntity.put("valueType", conditionBean.getValueType());
                if (null != conditionBean.getOpType()) {
                    paramsEntity.put("opType", conditionBean.getOpType());
                }
                if (null != conditionBean.getAreaObjType()) {
                    paramsEntity.put("areaObjType", conditionBean.getAreaObjType());
                }

                if (null != conditionBean.getAreaObjTypeId()) {
                    paramsEntity.put("areaObjTypeId", conditionBean.getAreaObjTypeId());
                }
                params.add(paramsEntity);
            }
        }
        filterFieldJson = JsonUtils.toJson(params);
    }

    public void onActivityResult(int requestCode, int resultcode, Intent data) {
        // Only request code 6027 with a non-null Intent is handled. The "model_filter" extra
        // replaces all active conditions, so any condition missing from the returned list is
        // dropped.
        if (requestCode == 6027 && data != null) {
            headerFilters.clear();
            List<ObjectFieldBean> returnFilters = (List<ObjectFieldBean>) data.getSerializableExtra("model_filter");
            headerFilters.addAll(returnFilters);
            // The JSON and filterList are updated before refreshData so the delegate's reload
            // reads the new state.
            refreshFilterFieldJson();
            changeFilterData();
            delegate.refreshData();

            if (filterListAdapter != null) {
                filterListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Copies the chosen values back onto filterList on the calling thread, so filterList is
     * complete before refreshData runs.
     */
    private void changeFilterData() {
        //处理赋值
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (ObjectFieldBean fieldBean : filterList) {
                    fieldBean.setSelectedValue(null);
                    fieldBean.setSelectedId(null);
                    fieldBean.setDefaultValue(null);
                    for (ObjectFieldBean conditionBean : headerFilters) {
                        if (conditionBean.getField().equals(fieldBean.getField())) {
                            fieldBean.setSelectedValue(conditionBean.getSelectedValue());
                            fieldBean.setSelectedId(conditionBean.getSelectedId());
                            break;
                        }
                    }
                }
            }
        }).run();

    }

    /**
     * Resets every filterList bean sharing the field, not just the first, including its operator
     * and value type.
     */
    private void singleDelete(ObjectFieldBean fieldBean) {
        for (ObjectFieldBean bean : filterList) {
            if (fieldBean.getField().equals(bean.getField())) {
                bean.setSelectedValue(null);
                bean.setSelectedId(null);
                bean.setDefaultValue(null);
                bean.setOpType(null);
                bean.setValueType(null);
            }
        }
    }

    /**
     * Returns the live list, so callers see later changes and their own changes affect this
     * object.
     */
    public List<ObjectFieldBean> getFilterList() {
        return filterList;
    }

    public String getFilterFieldJson() {
        return filterFieldJson;
    }

    public interface IDelegate {
        void refreshData();
    }
}
