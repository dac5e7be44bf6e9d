/*
 * Describes one operation button (key, label, subtype, icon, function type and whether its text
 * shows) and moves it between Android components as a Parcelable. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so both must change together.
 */
package com.sylarel.enplus.ui.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelOperaBtnBean implements Parcelable {

    private String btnKey; //按钮key

    private String btnName; //按钮名称

    private String btnType; //按钮子类型

    private String icon; //图标

    private String btnFuncType; //按钮功能类型

    /**
     * Defaults to true, so a button built with the no-arg constructor shows its text until told
     * otherwise.
     */
    private boolean isDisplayTxt = true;

    public String getBtnKey() {
        if(btnKey == null)return "";
        return btnKey;
    }

    public void setBtnKey(String btnKey) {
        this.btnKey = btnKey;
    }

    public String getBtnName() {
        if(btnName == null)return "";
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public String getBtnType() {
        return btnType;
    }
    public void setBtnType(String btnType) {
        this.btnType = btnType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBtnFuncType() {
        return btnFuncType;
    }

    public void setBtnFuncType(String btnFuncType) {
        this.btnFuncType = btnFuncType;
    }

    public boolean isDisplayTxt() {
        return isDisplayTxt;
    }

    public void setDisplayTxt(boolean displayTxt) {
        isDisplayTxt = displayTxt;
    }

    public boolean isAddBtn(){
        // Goes through getBtnKey so a null key compares as "" and yields false instead of
        // throwing.
        return "add".equals(getBtnKey());
    }

    public ModelOperaBtnBean() {
    }

    protected ModelOperaBtnBean(Parcel in) {
        btnKey = in.readString();
        btnName = in.readString();
        btnType = in.readString();
        icon = in.readString();
        btnFuncType = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false, and any non-zero byte reads
        // back as true.
        isDisplayTxt = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(btnKey);
        dest.writeString(btnName);
        dest.writeString(btnType);
        dest.writeString(icon);
        dest.writeString(btnFuncType);
        // Written last to match the read order; inserting a field above without updating the
        // constructor shifts every following read.
        dest.writeByte((byte) (isDisplayTxt ? 1 : 0));
    }

    public static final Parcelable.Creator<ModelOperaBtnBean> CREATOR = new Parcelable.Creator<ModelOperaBtnBean>() {
        @Override
        public ModelOperaBtnBean createFromParcel(Parcel in) {
            return new ModelOperaBtnBean(in);
        }

        @Override
        public ModelOperaBtnBean[] newArray(int size) {
            return new ModelOperaBtnBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
