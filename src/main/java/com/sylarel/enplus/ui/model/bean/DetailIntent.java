/*
 * Carries everything a detail page needs when it is opened: the model type, the detail type, the
 * field definition, the loaded data and extra parameters. params is created lazily by
 * putParamsValue. getParamsValue returns an empty string rather than null for a missing key.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.ui.model.pub.DetailModelType;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面内解析跳转的数据格式
 *  exp:
 *  {
 *      modelType = process;//业务模型类型，[process(流程)/module(独立模块)/code(其他多层级)];
 *      detailType = listDetail;//详情页类型[oneDetail,listDetail];
 *      detailFieldBean = ModelFieldBean;//字段
 *      data = Map;//详情接口返回的数据,fragment和activity公共对象，用于保存fragment或activity在生命周期内需要重复使用的数据
 *      params = Map;//跳转参数数据，仅在相对应的Activity内使用
 *  }
 */
public class DetailIntent implements Serializable {

    private ModelType modelType;
    private DetailModelType detailType;
    private ModelFieldBean detailFieldBean;

    private Map<String, Object> data; //模型详情数据
    private Map<String, Object> params; //自定义跳转数据

    public ModelType getModelType() {
        return modelType;
    }

    public void setModelType(ModelType modelType) {
        this.modelType = modelType;
    }

    public DetailModelType getDetailType() {
        return detailType;
    }

    public void setDetailType(DetailModelType detailType) {
        this.detailType = detailType;
    }

    public ModelFieldBean getDetailFieldBean() {
        return detailFieldBean;
    }

    public void setDetailFieldBean(ModelFieldBean detailFieldBean) {
        this.detailFieldBean = detailFieldBean;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    /**
     * 插入详情页跳转数据
     * @param key 中间类的key值不能重复
     * @param value 中间类的数据
     */
    public void putParamsValue(String key, Object value) {
        // params is created even when the key or value is rejected, so it is non-null after any
        // call to this method.
        if(params == null){
            params = new HashMap<>();
        }
        // A null key or value is ignored without error. Reusing a key overwrites the earlier
        // value.
        if(key != null && value != null){
            params.put(key, value);
        }
    }

    /**
     * 获取中间值
     * @param key
     * @return
     */
    public Object getParamsValue(String key){
        // A missing key, a null key or a null params all give an empty string. A null stored
        // through setParams is still returned as null.
        if(key != null && params != null && params.containsKey(key)){
            return params.get(key);
        }

        return "";
    }

}
