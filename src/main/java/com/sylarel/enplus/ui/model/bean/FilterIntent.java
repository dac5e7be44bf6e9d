/*
 * Serializable bundle of filter settings: a model id, a request code, two lists of search
 * conditions, a string map, a board-view flag with its chart data, and a template id.
 * getFieldTemplate returns a filtered copy rather than the stored list. getData, getDataByKey and
 * getTempId replace missing values with empty defaults, so callers can read them without null
 * checks.
 */
package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterIntent  implements Serializable{

    private String modelId;//过滤条件id
    private String classOrObject;
    /**
     * A primitive, so it reads 0 until set.
     */
    private int requestCode;
    private List<ModelSearchConditionBean> fieldTemplate;//过滤条件列表
    private List<ModelSearchConditionBean> searchConditionBeen; //model模版过滤条件列表
    private Map<String,String> data;

    private boolean isBoardView;//是否为模版型看板
    private ModelBoardBean.PicDataBean picDataBean; //模版型看板数据对象

    private String tempId;//模版id

    public String getTempId() {
        return tempId==null?"":tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public boolean isBoardView(){
        return isBoardView;
    }
    /**
     * Writes the isBoardView field; the getter is named isBoardView.
     */
    public void setBoardView(boolean boardView){
        isBoardView = boardView;
    }

    public ModelBoardBean.PicDataBean getPicDataBean() {
        return picDataBean;
    }

    public void setPicDataBean(ModelBoardBean.PicDataBean picDataBean) {
        this.picDataBean = picDataBean;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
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

    /**
     * Returns null, not an empty list, when the stored list is null or empty. Otherwise it builds
     * a new list that skips every condition whose isShow equals "1". For example, isShow values
     * "1", "0" and null keep the last two. If every entry is "1", the result is an empty list.
     */
    public List<ModelSearchConditionBean> getFieldTemplate() {
        List<ModelSearchConditionBean> fieldList=null;
        if(fieldTemplate != null && fieldTemplate.size()>0){
            fieldList = new ArrayList<>();
            for(ModelSearchConditionBean cond : fieldTemplate){
                if(!"1".equals(cond.getIsShow())){
                    fieldList.add(cond);
                }
            }
        }
        return fieldList;
    }

    public void setFieldTemplate(List<ModelSearchConditionBean> fieldTemplate) {
        this.fieldTemplate = fieldTemplate;
    }

    public List<ModelSearchConditionBean> getSearchConditionBeen() {
        return searchConditionBeen;
    }

    public void setSearchConditionBeen(List<ModelSearchConditionBean> searchConditionBeen) {
        this.searchConditionBeen = searchConditionBeen;
    }

    public Map<String, String> getData() {
        // When no map is stored, each call hands out a fresh HashMap that is never saved, so
        // entries put into it are lost.
        return data==null?new HashMap<>():data;
    }

    /**
     * A null key or an absent key gives "". A key present with a null value returns null, because
     * containsKey is true in that case.
     */
    public String getDataByKey(String key){
        String value = "";
        if(key!=null){
            if(data!=null&&data.containsKey(key)){
                value = data.get(key);
            }
        }

        return value;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

}
