/*
 * Holds the plain data for one template category and exposes string flags as booleans. Android
 * Parcelable lets it travel between components, and compareTo orders categories by commonSorts.
 * Getters for templateId, enableFlag, hasBoard, type and isCommon turn null into "", so the flag
 * checks compare against a non-null value.
 */
package com.sylarel.enplus.ui.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * 模板分类对象
 */

public class ModelClassifyObjectBean implements Parcelable, Comparable{
    private String id;
    private String name;
    private String icon;
    private String hasBoard;
    /**
     * Only "1" makes isBaseDataType true; any other value, including an unset one, counts as not
     * base data.
     */
    private String type;         //1-系统预设（基础资料）
    /**
     * isCommonType is true only for the exact string "000".
     */
    private String isCommon;     //000-常用模板  !000-未在常用分类
    /**
     * Smaller values sort first in compareTo.
     */
    private int commonSorts;     //排列顺序
    private boolean isSelect;   //是否已选择
    private String templateId;  //模板ID
    private String enableFlag;   //启用标志：0-正常

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getTemplateId() {
        if(templateId == null){
            return "";
        }
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * Only an enableFlag of exactly "0" shows the category; null reads as "" and so is hidden.
     */
    public boolean isEnableShow(){
        return TextUtils.equals("0", getEnableFlag());
    }

    public String getEnableFlag() {
        if(enableFlag == null){
            return "";
        }
        return enableFlag;
    }

    public void setEnableFlag(String enableFlag) {
        this.enableFlag = enableFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Builds a drawable name by plain concatenation; for icon "5" this gives
     * "zicon_model_template_5".
     */
    public String getIconStr(){
        return "zicon_model_template_"+icon;
    }

    public String getIconEditStr(){
        return "zicon_model_template_edit_"+icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getHasBoard() {
        if(hasBoard == null){
            return "";
        }
        return hasBoard;
    }

    public void setHasBoard(String hasBoard) {
        this.hasBoard = hasBoard;
    }

    public String getType() {
        if(type == null){
            return "";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsCommon() {
        if(isCommon == null){
            return "";
        }
        return isCommon;
    }

    public void setIsCommon(String isCommon) {
        this.isCommon = isCommon;
    }

    public int getCommonSorts() {
        return commonSorts;
    }

    public void setCommonSorts(int commonSorts) {
        this.commonSorts = commonSorts;
    }

    public boolean isCommonType(){
        return TextUtils.equals("000", getIsCommon());
    }
    /**
     * True only when hasBoard is "0"; a null hasBoard reads as "" and gives false.
     */
    public boolean isHasBoard(){
        return TextUtils.equals("0", getHasBoard());
    }
    public boolean isBaseDataType(){
        return TextUtils.equals("1", getType());
    }

    public ModelClassifyObjectBean() {
    }

    /**
     * Reads values in the same order writeToParcel writes them: five strings, then one int. A
     * change to either method must change both. Fields that are not written, such as type and
     * templateId, come back as their defaults.
     */
    protected ModelClassifyObjectBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.hasBoard = in.readString();
        this.isCommon = in.readString();
        this.commonSorts = in.readInt();
    }

    public static final Creator<ModelClassifyObjectBean> CREATOR = new Creator<ModelClassifyObjectBean>() {
        @Override
        public ModelClassifyObjectBean createFromParcel(Parcel source) {
            return new ModelClassifyObjectBean(source);
        }

        @Override
        public ModelClassifyObjectBean[] newArray(int size) {
            return new ModelClassifyObjectBean[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.hasBoard);
        dest.writeString(this.isCommon);
        dest.writeInt(this.commonSorts);
    }

    @Override
    public int compareTo(@NonNull Object o) {
        if (o instanceof ModelClassifyBean) {
            return this.getCommonSorts() - ((ModelClassifyBean) o).getCommonSorts();
        }else if (o instanceof ModelClassifyObjectBean) {
            return this.getCommonSorts() - ((ModelClassifyObjectBean) o).getCommonSorts();
        }
        return 0;
    }
}
