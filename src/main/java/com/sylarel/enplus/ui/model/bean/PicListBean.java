/*
 * Holds one chart of a board list together with its search conditions. setConditionData records
 * each condition's position by fieldNameVariable in conditionMap. updateConditionData uses those
 * positions to swap in updated conditions addressed to this chart's id, so it needs an earlier
 * setConditionData call. getFilterRepeatData drops duplicate conditions in place, and
 * getSearchConditions turns the conditions into a JSON string of maps.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description 看板列表图表
 */
public class PicListBean implements Serializable {
    private String id;//图表id
    private String templateId;//模板id
    private String dataType;
    private String name;//图表名称
    private String type;//图表类型
    private String modelId;//模块id
    private String classOrObject;//模块类型
    private ModelBoardBean.PicDataBean picDataBean;//图表数据bean
    private String hasPower;//是否有权限 0:有权限
    private String commonSorts;//常用排序
    private List<ModelSearchConditionBean> conditionData;

    public String getId() {
        return id;
    }

    /**
     * Permission holds only for "0". A hasPower that was never set reads as "0" and so grants it,
     * while setHasPower(null) stores "" and denies it.
     */
    public boolean isPower() {
        return "0".equals(getHasPower());
    }

    public String getCommonSorts() {
        return commonSorts == null ? "" : commonSorts;
    }

    public void setCommonSorts(String commonSorts) {
        this.commonSorts = commonSorts;
    }

    public String getHasPower() {
        return hasPower == null ? "0" : hasPower;
    }

    public void setHasPower(String hasPower) {
        this.hasPower = hasPower == null ? "" : hasPower;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        // TextUtils.isEmpty covers both null and "", so either one reads as type "0".
        if(TextUtils.isEmpty(type)){
            return "0";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getClassOrObject() {
        return classOrObject;
    }

    public void setClassOrObject(String classOrObject) {
        this.classOrObject = classOrObject;
    }

    public ModelBoardBean.PicDataBean getPicDataBean() {
        return picDataBean;
    }

    public void setPicDataBean(ModelBoardBean.PicDataBean picDataBean) {
        this.picDataBean = picDataBean;
    }

    /**
     * Starts true for each new instance; only setCanRefresh changes it.
     */
    private boolean isCanRefresh = true;//当前图表是否可以刷新
    public boolean isCanRefresh(){
        return isCanRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        isCanRefresh = canRefresh;
    }

    public List<ModelSearchConditionBean> getFilterRepeatData() {
        // A null or empty list is returned unchanged, so callers still have to handle null.
        if(conditionData == null || conditionData.size() <= 0){
            return conditionData;
        }
        // Removes in place later conditions whose fieldNameVariable repeats an earlier one,
        // keeping the first; walking j downward keeps indexes valid after each remove. This
        // changes the stored list and rebuilds conditionMap to match it.
        for (int i = 0; i < conditionData.size()-1; i++) {
            for (int j = conditionData.size()-1; j > i; j--) {
                if (conditionData.get(j).getFieldNameVariable().equals(conditionData.get(i).getFieldNameVariable())) {
                    conditionData.remove(j);
                }
            }
        }
        setConditionData(conditionData);
        return conditionData;
    }

    public List<ModelSearchConditionBean> getConditionData() {
        return conditionData;
    }

    /**
     * Maps fieldNameVariable to its index in conditionData. When two conditions share a name, the
     * later index wins, because put overwrites the earlier entry.
     */
    private HashMap<String, Integer> conditionMap = new HashMap<>();
    public void setConditionData(List<ModelSearchConditionBean> conditionData) {
        // A null list leaves the previous map entries in place while conditionData becomes null.
        if(conditionData != null){
            conditionMap.clear();
            for (int i = 0; i < conditionData.size(); i++) {
                ModelSearchConditionBean conditionBean = conditionData.get(i);
                conditionMap.put(conditionBean.getFieldNameVariable(), i);
            }
        }
        this.conditionData = conditionData;
    }

    public List<String> getTempIdList(){
        // Template ids are comma-separated, so "a,b" gives [a, b]. Arrays.asList returns a
        // fixed-size list, so callers cannot add to or remove from a non-empty result.
        if(templateId == null || "".equals(templateId)){
            return new ArrayList<>();
        }else {
            return Arrays.asList(templateId.split(","));
        }
    }

    public void updateConditionData(List<ModelSearchConditionBean> dataList) {
        for (ModelSearchConditionBean conditionBean : dataList) {
            // totalPicId lists the charts a condition belongs to, separated by commas, and only
            // conditions naming this chart's id are applied. Example: totalPicId "7,9" updates the
            // chart with id "9" but not the one with id "8".
            List<String> picIdList = Arrays.asList(conditionBean.getTotalPicId().split(","));
            if(picIdList != null && !picIdList.isEmpty() && picIdList.contains(this.id)){
                // Names never indexed by setConditionData are skipped.
                Integer index = conditionMap.get(conditionBean.getFieldNameVariable());
                // The bounds check covers indexes recorded before conditionData shrank. A
                // replacement keeps the list's length and order.
                if(index != null && index >= 0 && index < conditionData.size()){
                    conditionData.set(index, conditionBean);
                }
            }
        }
    }

    public String getSearchConditions(){
        // With no conditions the result is null, not an empty JSON array.
        if(conditionData == null || conditionData.size() <= 0){
            return null;
        }
        return JsonUtils.toJson(getFilterConditionData());
    }

    /**
     * Iterates conditionData directly, so it needs a non-null list; getSearchConditions checks
     * that first. Each condition becomes a new map of twelve keys, and other bean properties are
     * left out.
     */
    public List<Map<String, Object>> getFilterConditionData(){
        List<Map<String, Object>> dataList = new ArrayList<>();
        for (ModelSearchConditionBean bean : conditionData) {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("fieldName", bean.getFieldName());
            dataMap.put("fieldNameVariable", bean.getFieldNameVariable());
            dataMap.put("fieldType", bean.getFieldType());
            dataMap.put("value", bean.getValue());
            dataMap.put("valueText", bean.getValueText());
            dataMap.put("dateMonthType", bean.getDateMonthType());
            dataMap.put("dateAccuracy", bean.getDateAccuracy());
            dataMap.put("timeFormat", bean.getTimeFormat());
            dataMap.put("area", bean.getArea());
            dataMap.put("baseDataType", bean.getBaseDataType());
            dataMap.put("baseDataTableType", bean.getBaseDataTableType());
            dataMap.put("valueType", bean.getValueType());
            dataList.add(dataMap);
        }
        return dataList;
    }

    public boolean isConditionEmpty(){
        // Counts as empty when there are no conditions or when every condition's isShow is "1".
        return conditionData == null || conditionData.isEmpty() || isConditionEmptyList();
    }

    /**
     * 判断是否所有条件的isShow都为"1"
     */
    private boolean isConditionEmptyList(){
        boolean isConditionEmptyList = true;
        for (ModelSearchConditionBean conditionBean : conditionData) {
            if(!"1".equals(conditionBean.getIsShow())){
                isConditionEmptyList = false;
            }
        }
        return isConditionEmptyList;
    }
}
