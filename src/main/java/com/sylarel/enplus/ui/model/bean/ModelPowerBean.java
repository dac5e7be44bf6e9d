/*
 * Holds one field's permission flags as strings and turns them into yes/no answers, where "0"
 * means granted in each check. Most getters convert null to "" so the helper methods can compare
 * safely, and the show check picks which flag to read from the ModelType of the current screen.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.ui.model.pub.ModelType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModelPowerBean implements Serializable{

    private String field; //系统字段

    private String isShow; //是否显示

    private String isEdit; //可编辑; 是否显示可编辑

    private String isAddShow;  //添加时是否显示  0 是

    private String isAdd;

    private String isDownload;  //下载权限  0 可下载

    private String requrein; //是否必填  0 是

    private String isShowStandard;  //是否显示标准值功能

    private boolean isActEdit;

    private boolean isActShow;

    /**
     * Starts as an empty list, but the setter can replace it with null.
     */
    private List<Map<String,Object>> showContent = new ArrayList<>();



    public List<Map<String, Object>> getShowContent() {
        return showContent;
    }

    public void setShowContent(List<Map<String, Object>> showContent) {
        this.showContent = showContent;
    }

    public String getIsAdd() {
        // TextUtils.isEmpty treats null and "" alike, so both come back as "".
        if(TextUtils.isEmpty(isAdd))return "";
        return isAdd;
    }

    public void setIsAdd(String isAdd) {
        this.isAdd = isAdd;
    }

    public String getIsDownload() {
        if(TextUtils.isEmpty(isDownload))return "";
        return isDownload;
    }

    public void setIsDownload(String isDownload) {
        this.isDownload = isDownload;
    }



    public String getField() {
        if(field == null)return "";
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getIsShow() {
        if(isShow == null)return "";
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getIsAddShow() {
        // No null-to-empty conversion here, so an unset add-show flag returns null.
        return isAddShow;
    }

    public void setIsAddShow(String isAddShow) {
        this.isAddShow = isAddShow;
    }

    public String getIsEdit() {
        if(isEdit == null)return "";
        return isEdit;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }

    public String getRequrein() {
        if(requrein == null)return "";
        return requrein;
    }

    public void setRequrein(String requrein) {
        this.requrein = requrein;
    }

    public String getIsShowStandard() {
        if(isShowStandard == null)return "";
        return isShowStandard;
    }

    public void setIsShowStandard(String isShowStandard) {
        this.isShowStandard = isShowStandard;
    }

    public boolean isActEdit() {
        return isActEdit;
    }

    public void setActEdit(boolean actEdit) {
        isActEdit = actEdit;
    }

    public boolean isActShow() {
        return isActShow;
    }

    public void setActShow(boolean actShow) {
        isActShow = actShow;
    }

    //是否可以下载
    public boolean isDownLoad(){
        // Only the exact string "0" grants download; null, "" or any other value denies it.
        return "0".equals(getIsDownload());
    }
    //是否具有编辑权限
    public boolean isEdit(){
        return "0".equals(getIsEdit());
    }
    //是否显示
    public boolean isShow(ModelType type){
        //添加类型时读取是否显示
        if(type == ModelType.NEW || type == ModelType.NEW_SUB||type == ModelType.DRAFT){
            // In the new, new-sub and draft modes the add-show flag decides: "0" or "" shows the
            // field, while null matches neither, so an unset add-show flag hides it.
            return "0".equals(getIsAddShow()) || "".equals(getIsAddShow());
        }
        // Other modes read isShow, whose getter turns null into "", so an unset flag shows the
        // field.
        return "0".equals(getIsShow()) || "".equals(getIsShow());
    }
    //是否必填
    public boolean isNotNull(){
        return "0".equals(getRequrein());
    }
    //是否设置了必填项
    public boolean isHasRequrein(){
        // Any non-empty value counts as set, so "1" makes this true while isNotNull stays false.
        return !"".equals(getRequrein());
    }
    //是否显示标准
    public boolean isDisplayStandard(){
        return "0".equals(getIsShowStandard());
    }
}
