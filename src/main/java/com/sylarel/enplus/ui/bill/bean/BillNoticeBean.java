/*
 * Describes one notice recipient by id, name, avatar and type, and can be carried in an Android
 * Parcel. Equality and hashing both key on id plus name, so two beans with the same pair collapse
 * into one entry in a hash-based collection even when their logo or type differ.
 */
package com.sylarel.enplus.ui.bill.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BillNoticeBean implements Parcelable {

    private String id;
    private String name;
    private String userLogo;
    private String type;

    public BillNoticeBean(String type) {
        this.type = type;
    }

    public String getId() {
        if(id != null){
            return id;
        }
        return "";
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

    public String getUserLogo() {
        if(userLogo == null){
            return "";
        }
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    /**
     * A null type reads as "file"; the constructor stores whatever it is given, null included.
     */
    public String getType() {
        if(type == null){
            return "file";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Two beans are equal when both id and name match; getId treats null as "", and two null names
     * match each other.
     */
    @Override
    public boolean equals(Object obj) {

        if(obj instanceof BillNoticeBean){
            String id = this.getId();
            BillNoticeBean theBean = (BillNoticeBean) obj;
            //用id+名称区分
            if(id.equals(theBean.getId()) && TextUtils.equals(this.getName(), theBean.getName())){
                return true;
            }
        }

        // Otherwise falls back to identity; hashCode follows the same id+name rule.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // 31 times the hash of id (null read as "") plus the hash of name, or 0 for a null name,
        // so two beans equal by id and name produce the same value.
        return 31 * getId().hashCode() + (name == null ? 0 : name.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Raw fields are written instead of getter results, so nulls survive the round trip. The
        // Parcel constructor must read them in this same order: id, name, userLogo, type.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.userLogo);
        dest.writeString(this.type);
    }

    protected BillNoticeBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.userLogo = in.readString();
        this.type = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild beans from a Parcel.
     */
    public static final Creator<BillNoticeBean> CREATOR = new Creator<BillNoticeBean>() {
        @Override
        public BillNoticeBean createFromParcel(Parcel source) {
            return new BillNoticeBean(source);
        }

        @Override
        public BillNoticeBean[] newArray(int size) {
            return new BillNoticeBean[size];
        }
    };

}
