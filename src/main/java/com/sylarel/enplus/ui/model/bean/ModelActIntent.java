/*
 * Holds, as one Serializable object, a model type, template and data ids, several boolean flags,
 * an optional ModelIntent and an open-ended params map. Values are set through the plain setters
 * or through the nested Builder, which writes the fields directly. The params helpers create the
 * map lazily and treat a null key or null map as absent. isModelEditType and isSubModel group
 * ModelType values into edit cases and sub-table cases.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ModelActIntent implements Serializable {
    public static String PARAM_TASK_NAME = "param_task_name";
    public static String PARAM_TASK_DESC = "param_task_desc";

    private String dataId;
    private String templateId;
    private ModelType type;
    private boolean isBusinessType = true;// 判断是否是业务单据
    private boolean isFromShare = false;// 判断是否由分享页过来
    private boolean isTheme = false;// 专题分享
    private boolean isSkipLook = false;// ture 为掉过权限点获得数据
    private ModelIntent mIntent;
    private Map<String, Object> params;
    private int currPosition;

    public int getCurrPosition() {
        return currPosition;
    }

    public void setCurrPosition(int currPosition) {
        this.currPosition = currPosition;
    }

    public boolean isTheme() {
        return isTheme;
    }

    public void setTheme(boolean theme) {
        isTheme = theme;
    }

    public boolean isFromShare() {
        return isFromShare;
    }

    public void setFromShare(boolean isFromShare) {
        this.isFromShare = isFromShare;
    }

    public boolean isSkipLook() {
        return isSkipLook;
    }

    public void setSkipLook(boolean skipLook) {
        isSkipLook = skipLook;
    }

    public boolean isBusinessType() {
        return isBusinessType;
    }

    public void setBusinessType(boolean businessType) {
        isBusinessType = businessType;
    }

    public ModelType getType() {
        return type;
    }

    public void setType(ModelType type) {
        this.type = type;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    /**
     * When no ModelIntent is set, each call returns a new empty one without storing it, so changes
     * to that returned object are lost and the next call yields another fresh instance.
     */
    public ModelIntent getmIntent() {
        if (mIntent == null) {
            return new ModelIntent();
        }
        return mIntent;
    }

    public void setmIntent(ModelIntent mIntent) {
        this.mIntent = mIntent;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    /**
     * True only for a non-null map with at least one entry.
     */
    public boolean isHasParams(){
         return params != null && !params.isEmpty();
    }

    public boolean isHasParamsKey(String key){
        return key != null && params != null && params.containsKey(key);
    }

    /**
     * Creates the HashMap on first use even when the key is null; a null key is then skipped
     * rather than stored.
     */
    public void putParamsValue(String key,Object value){
        if (params == null){
            params = new HashMap<>();
        }

        if (key != null){
            params.put(key,value);
        }
    }

    /**
     * Returns null both when the key is absent and when it maps to null, so the result alone
     * cannot tell the two apart; isHasParamsKey distinguishes them.
     */
    public Object getParamsKey(String key){
        if (key != null && params != null && params.containsKey(key)){
            return params.get(key);
        }
        return null;
    }

    /**
     * Same lookup as getParamsKey, with the found value converted by StrUtils.objToString.
     */
    public String getParamsKeyStr(String key){
        if (key != null && params != null && params.containsKey(key)){
            return StrUtils.objToString(params.get(key));
        }
        return null;
    }

    /**
     * 是否是新建或编辑或草稿状态
     */
    public boolean isModelEditType(){
        return type == ModelType.NEW || type == ModelType.EDIT || type == ModelType.DRAFT;
    }

    /**
     * 是否是子表
     */
    public boolean isSubModel(){
        return type == ModelType.NEW_SUB || type == ModelType.DREFT_SUB || type == ModelType.EDIT_SUB;
    }

    /**
     * Falls back to false when the map or the "isMagicNewing" key is missing; a present value is
     * unboxed, so a null or non-Boolean value throws instead of returning false.
     */
    public boolean isMagicNewing(){
        return params != null && params.containsKey("isMagicNewing") ? (boolean)params.get("isMagicNewing") : false;
    }

    /**
     * Same pattern as isMagicNewing, keyed by ModelKey.TYPE_ADMIN_BASEDATA.
     */
    public boolean isAdminBaseData(){
        return params != null && params.containsKey(ModelKey.TYPE_ADMIN_BASEDATA) ? (boolean)params.get(ModelKey.TYPE_ADMIN_BASEDATA) : false;
    }

    //***    静态内部类    ***//

    public static class Builder{
        protected ModelActIntent intent;

        public Builder(){
            newIntent();
        }

        protected void newIntent(){
            intent = new ModelActIntent();
        }

        /**
         * Returns the same instance on every call rather than a copy, so setters called after
         * build still change the intent already handed out.
         */
        public ModelActIntent build(){
            return intent;
        }

        public Builder setModelType(ModelType type){
            intent.type = type;
            return this;
        }

        public Builder setTemplateId(String templateId){
            intent.templateId = templateId;
            return this;
        }

        public Builder setFromShare(boolean isFromShare){
            intent.isFromShare = isFromShare;
            return this;
        }

        public Builder setSkipLook(boolean isSkipLook){
            intent.isSkipLook = isSkipLook;
            return this;
        }

        public Builder setDataId(String id){
            intent.dataId = id;
            return this;
        }

        public Builder setModelIntent(ModelIntent mIntent){
            intent.mIntent = mIntent;
            return this;
        }

        /**
         * Keeps a reference to the caller's map, so later putParamsValue calls on the intent write
         * into that same map.
         */
        public Builder setParams(Map<String, Object> params){
            intent.params = params;
            return this;
        }

    }
}
