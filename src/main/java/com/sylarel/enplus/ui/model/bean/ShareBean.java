/*
 * Describes one field's show, edit and required settings, plus flags that place it in a two-level
 * tree of sub-description fields with an open state for each level. Only members marked @Expose
 * take part when Gson is set to use just annotated fields. Under that setting, name, fileRequrein,
 * fieldIsEdit and the tree flags are left out.
 */
package com.sylarel.enplus.ui.model.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ShareBean implements Serializable{

    /**
     * field : _3
     * isShow : 1
     */
    @Expose private String field;
    /**
     * Stored as an int flag with default 1, while the other flags here are strings.
     */
    @Expose private int isShow = 1;
    private String name;

    /**
     * isEdit : 0
     * name : xxxx
     */
    @Expose private String isEdit;



    /**
     * Gson maps this under the field name requrein unless a naming policy changes it. It defaults
     * to "1".
     */
    @Expose private String requrein = "1";
    /**
     * These two are not exposed, so with expose-only Gson settings they keep their "1" default
     * after parsing.
     */
    private String fileRequrein = "1";
    private String fieldIsEdit = "1";


    //子描述
    @Expose private String parentField; //父字段值
    private boolean isSub;   //是否是子描述字段
    private boolean isSubParent;  //子描述字段的父字段

    //子描述的子描述字段
    private boolean isSubSub;
    private boolean isSubSubParent;
    /**
     * Both open flags start true.
     */
    private boolean isSubSubOpen = true;
    public boolean isSubSub() {
        return isSubSub;
    }

    public void setSubSub(boolean subSub) {
        isSubSub = subSub;
    }

    public boolean isSubSubParent() {
        return isSubSubParent;
    }

    public void setSubSubParent(boolean subSubParent) {
        isSubSubParent = subSubParent;
    }

    public boolean isSubSubOpen() {
        return isSubSubOpen;
    }

    public void setSubSubOpen(boolean subSubOpen) {
        isSubSubOpen = subSubOpen;
    }

    //作为子字段的属性
    private boolean isSubOpen = true;

    public boolean isSubOpen() {
        return isSubOpen;
    }

    public void setSubOpen(boolean subOpen) {
        isSubOpen = subOpen;
    }

    public boolean isSub() {
        return isSub;
    }

    public void setSub(boolean sub) {
        isSub = sub;
    }

    public boolean isSubParent() {
        return isSubParent;
    }

    public void setSubParent(boolean subParent) {
        isSubParent = subParent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileRequrein() {
        return fileRequrein;
    }

    public void setFileRequrein(String fileRequrein) {
        this.fileRequrein = fileRequrein;
    }

    public String getFieldIsEdit() {
        return fieldIsEdit;
    }

    public void setFieldIsEdit(String fieldIsEdit) {
        this.fieldIsEdit = fieldIsEdit;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }

    public String getParentField() {
        return parentField;
    }

    public void setParentField(String parentField) {
        this.parentField = parentField;
    }

    public String getRequrein() {
        return requrein;
    }

    public void setRequrein(String requrein) {
        this.requrein = requrein;
    }

}
