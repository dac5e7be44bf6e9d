/*
 * Serializable bundle for passing collection-model page data between screens: classifications,
 * field definitions, a data map, field attributes and a page type, plus a free-form param map.
 * Every field except params starts null. params is created up front so putParam needs no setup.
 * The getters return the stored lists and maps themselves, so a change made through one reference
 * shows through the others.
 */
package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 采集模型 Intent 传递使用
 */

public class CollectionIntent implements Serializable{

    private int pageType;
    private List<BModelClassifyBean> classifyBeens;
    private List<ModelFieldBean> fieldBeans;
    private Map<String,Object> dataMap;
    private List<CollectDataBean> fieldAttr;

    /**
     * Values are arbitrary objects, and Java serialization of the bundle succeeds only if each
     * stored value is itself serializable.
     */
    private Map<String,Object> params = new HashMap<>();

    public List<BModelClassifyBean> getClassifyBeens() {
        return classifyBeens;
    }

    public void setClassifyBeens(List<BModelClassifyBean> classifyBeens) {
        this.classifyBeens = classifyBeens;
    }

    public List<ModelFieldBean> getFieldBeans() {
        return fieldBeans;
    }

    public void setFieldBeans(List<ModelFieldBean> fieldBeans) {
        this.fieldBeans = fieldBeans;
    }

    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, Object> dataMap) {
        this.dataMap = dataMap;
    }

    public List<CollectDataBean> getFieldAttr() {
        return fieldAttr;
    }

    public void setFieldAttr(List<CollectDataBean> fieldAttr) {
        this.fieldAttr = fieldAttr;
    }

    public boolean isHasTeamplate(){
        // Either list being non-null is enough, even when it is empty.
        return classifyBeens != null || fieldBeans != null;
    }

    public boolean isHasFieldBeans(){
        return fieldBeans != null;
    }

    public void putParam(String key,Object value){
        params.put(key,value);
    }

    public Object getParamValue(String key){
        // A missing or null key yields "" rather than null. A key stored with a null value returns
        // that null, because containsKey is tested rather than the value.
        return key != null && params.containsKey(key)?params.get(key):"";
    }
    public Object getParamValue(String key, Object defalut){
        // Same lookup, with the caller's fallback in place of "".
        return key != null && params.containsKey(key)?params.get(key):defalut;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
