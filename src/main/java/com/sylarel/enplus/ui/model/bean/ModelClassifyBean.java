/*
 * Describes a model category for list display: id, name, icon key, several flag codes, a sort
 * weight and its templates as ModelClassifyObjectBean items. It travels through Parcel, writing
 * and reading its fields in one fixed order. It sorts by commonSorts against either another
 * category or a ModelClassifyObjectBean, so both kinds can be ordered in one list.
 */
package com.sylarel.enplus.ui.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.List;

public class ModelClassifyBean implements Parcelable, Comparable{

    private String id;
    private String name;
    private String icon;
    private String hasBoard;
    private String isCommon;
    private String enableFlag;  //停用标志 （0 正常）
    /**
     * Sort weight used by compareTo; lower values sort first.
     */
    private int commonSorts;
    private List<ModelClassifyObjectBean> templateList;


    /**
     * 分类是否启用（0 正常）
     * @return
     */
    public boolean isEnableShow(){
        return "0".equals(getEnableFlag());
    }


    public String getEnableFlag() {
        return enableFlag==null ? "" : enableFlag;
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
     * Appends the icon key to a fixed prefix, so icon "3" gives zicon_model_classify_3; the edit
     * variant uses its own prefix.
     */
    public String getIconStr() {
        return "zicon_model_classify_" + icon;
    }
    public String getIconEditStr() {
        return "zicon_model_classify_edit_" + icon;
    }


    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getHasBoard() {
        return hasBoard==null ? "" : hasBoard;
    }

    public void setHasBoard(String hasBoard) {
        this.hasBoard = hasBoard;
    }

    public String getIsCommon() {
        return isCommon==null ? "" : isCommon;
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

    public List<ModelClassifyObjectBean> getTemplateList() {
        return templateList;
    }

    public void setTemplateList(List<ModelClassifyObjectBean> templateList) {
        this.templateList = templateList;
    }

    /**
     * False for both a null and an empty template list.
     */
    public boolean isHasList(){
        return templateList != null && templateList.size() > 0;
    }

    /**
     * True only for "000"; null reads as "" and gives false.
     */
    public boolean isCommonType(){
        return "000".equals(getIsCommon());
    }

    /**
     * This flag is checked against "0", not "000" as in isCommonType.
     */
    public boolean isHasBoard(){
        return "0".equals(getHasBoard());
    }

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
        dest.writeString(this.enableFlag);
        dest.writeInt(this.commonSorts);
        dest.writeTypedList(this.templateList);
    }

    public ModelClassifyBean() {
    }

    protected ModelClassifyBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.hasBoard = in.readString();
        this.isCommon = in.readString();
        this.enableFlag = in.readString();
        this.commonSorts = in.readInt();
        // Rebuilds the list through ModelClassifyObjectBean.CREATOR, matching writeTypedList in
        // writeToParcel.
        this.templateList =  in.createTypedArrayList(ModelClassifyObjectBean.CREATOR);
    }

    public static final Parcelable.Creator<ModelClassifyBean> CREATOR = new Parcelable.Creator<ModelClassifyBean>() {

        @Override
        public ModelClassifyBean createFromParcel(Parcel source) {
            return createModelClassifyBean(source);
        }
        @Override
        public ModelClassifyBean[] newArray(int size) {
            return createModelClassifyBeanArray(size);
        }

        public ModelClassifyBean createModelClassifyBean(Parcel source) {
            return new ModelClassifyBean(source);
        }

        public ModelClassifyBean[] createModelClassifyBeanArray(int size) {
            return new ModelClassifyBean[size];
        }
    };

    @Override
    public int compareTo(@NonNull Object o) {      //比较排序
        if(o instanceof ModelClassifyBean){
            ModelClassifyBean bean = (ModelClassifyBean) o;
            return getCommonSorts() - bean.getCommonSorts();
        }else if(o instanceof ModelClassifyObjectBean){
            ModelClassifyObjectBean bean = (ModelClassifyObjectBean) o;
            return getCommonSorts() - bean.getCommonSorts();
        }

        return 0;
    }
}
