/*
 * Carries the state passed when opening a sub-list detail page: the sub-list field, template,
 * template type, the row's data map, pending edit values, permissions and position. Reads through
 * data are null-checked, so a missing row map behaves as an empty row. Edits accumulate in
 * editMap, which the put methods create on first use. Permission lookups go through powerMap, and
 * createPowerBean builds a default entry for a field that is not in it.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 子明细模板页面跳转传值对象封装
 */
public class SublistIntent implements Serializable{

    private ModelFieldBean subFieldBean;        //子列表字段对象
    private BModelBean modelBean;               //模板对象
    private ModelType modelType;                //模板类型
    private Map<String, Object> data;           //子表中某数据对象值
    private Map<String, Object> editMap;        //子表单据编辑提交值
    /**
     * -1 means no row position has been set.
     */
    private int position = -1;                  //子类列表位置角标
    private boolean editRight = true;           //编辑权限标记
    private boolean isActShow = false;          //是否展示经办
    private String templateId;                  //模板id
    private Map<String, ModelPowerBean> powerMap;   //权限对象
    private String version;
    private String subIndex;

    /**
     * True when the row data holds the key, even if its value is null; false when data is unset.
     */
    public boolean isUserField(String name) {
        if(data != null && data.containsKey(name)) {
            return true;
        }
        return false;
    }

    public ModelType getModelType() {
        return modelType;
    }

    public void setModelType(ModelType modelType) {
        this.modelType = modelType;
    }

    public ModelFieldBean getSubFieldBean() {
        return subFieldBean;
    }

    public void setSubFieldBean(ModelFieldBean subFieldBean) {
        this.subFieldBean = subFieldBean;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getEditMap() {
        return editMap;
    }

    public void setEditMap(Map<String, Object> editMap) {
        this.editMap = editMap;
    }

    /**
     * Creates editMap lazily, so callers need not set it first; a repeated key overwrites the
     * earlier value.
     */
    public void putEditMap(String key, String value) {
        if(editMap == null) {
            editMap = new HashMap<>();
        }
        editMap.put(key, value);
    }

    /**
     * Merges all entries of vals, with its values replacing existing keys; vals must not be null,
     * because Map.putAll throws on null.
     */
    public void putEditMapAll(Map<String, Object> vals) {
        if(editMap == null) {
            editMap = new HashMap<>();
        }
        editMap.putAll(vals);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isEditRight() {
        return editRight;
    }

    public void setEditRight(boolean editRight) {
        this.editRight = editRight;
    }

    public boolean isActShow() {
        return isActShow;
    }

    public void setActShow(boolean actShow) {
        isActShow = actShow;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Map<String, ModelPowerBean> getPowerMap() {
        return powerMap;
    }

    public void setPowerMap(Map<String, ModelPowerBean> powerMap) {
        this.powerMap = powerMap;
    }

    public BModelBean getModelBean() {
        return modelBean;
    }

    public void setModelBean(BModelBean modelBean) {
        this.modelBean = modelBean;
    }

    /**
     * Returns the row's dataId converted to a String by StrUtils, or null when data is unset or
     * has no dataId key.
     */
    public String getDataId() {
        if(data != null && data.containsKey("dataId")) {
            return StrUtils.objectToString(data.get("dataId"));
        }
        return null;
    }

    public boolean hasDataId() {
        if(data != null && data.containsKey("dataId")) {
            return true;
        }
        return false;
    }

    /**
     * Falls back to an empty string rather than null when data, the key or the entry is missing.
     */
    public Object getFieldData(String key) {
        if(data != null && key != null && data.containsKey(key)) {
            return data.get(key);
        }
        return "";
    }

    /**
     * True only for a non-null, non-empty row map.
     */
    public boolean isHasData() {
        if(data != null && !data.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for a null or unknown key; powerMap must be set before this is called, since
     * isEmpty is called on it directly.
     */
    public ModelPowerBean getPowerByKey(String key) {
        if(key != null && !powerMap.isEmpty() && powerMap.containsKey(key)) {
            return powerMap.get(key);
        }
        return null;
    }

    /**
     * Builds a fresh entry for the given field with actShow true and isShow "0"; it is not stored
     * in powerMap.
     */
    public ModelPowerBean createPowerBean(String key) {
        ModelPowerBean powerBean = new ModelPowerBean();
        powerBean.setField(key);
        powerBean.setActShow(true);
        powerBean.setIsShow("0");
        return powerBean;
    }

    public String getSubIndex() {
        return subIndex;
    }

    public void setSubIndex(String subIndex) {
        this.subIndex = subIndex;
    }
}
