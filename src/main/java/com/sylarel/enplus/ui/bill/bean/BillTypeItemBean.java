/*
 * Describes one bill type entry: id, names, icon key, enable and common flags, sort values and
 * first-level menu settings. It is Parcelable, with fifteen fields written in writeToParcel and
 * read in the same order by the Parcel constructor; BillTypeBean rebuilds its list through
 * CREATOR. It sorts ascending by commonSorts through compareTo. The icon strings come from
 * imgAddress with a fixed prefix.
 */
package com.sylarel.enplus.ui.bill.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.sylarel.enplus.ui.common.bean.BaseBean;

public class BillTypeItemBean extends BaseBean implements Parcelable, Comparable {
    private String appIsShow;
    private String classifyRefId;
    private String domainId;
    private String enableFlag;
    private String imgAddress;
    private String name;
    private String sortCode;
    private String type;
    private String typeName;
    private String isCommon;
    private int commonSorts;
    private String domainName;
    private boolean isDisplay;  //是否显示到一级菜单
    private int pid;            //当前要打开的一级菜单的id

    private String id;
    public BillTypeItemBean() {
    }

    /**
     * Null becomes "", so callers can compare ids without a null check.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppIsShow() {
        return appIsShow;
    }

    public void setAppIsShow(String appIsShow) {
        this.appIsShow = appIsShow;
    }

    public String getClassifyRefId() {
        return classifyRefId;
    }

    public void setClassifyRefId(String classifyRefId) {
        this.classifyRefId = classifyRefId;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(String enableFlag) {
        this.enableFlag = enableFlag;
    }

    public String getImgAddress() {
        return imgAddress == null ? "" : imgAddress;
    }

    /**
     * For example, imgAddress "travel" gives "zicon_bill_travel"; a null imgAddress gives just
     * "zicon_bill_".
     */
    public String getIconStr() {
        return "zicon_bill_" + getImgAddress();
    }

    /**
     * Same as getIconStr with the "zicon_bill_edit_" prefix, e.g. "travel" gives
     * "zicon_bill_edit_travel".
     */
    public String getIconEditStr() {
        return "zicon_bill_edit_" + getImgAddress();
    }

    public void setImgAddress(String imgAddress) {
        this.imgAddress = imgAddress;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A null flag reads as "001", which isCommonType also treats as not common.
     */
    public String getIsCommon() {
        return isCommon == null ? "001" : isCommon;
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

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    /**
     * 判断是否是常用的单据
     * */
    public boolean isCommonType(){
        // True only for the exact string "000"; the null check is not needed for the equals call
        // but keeps null plainly false.
        return isCommon != null && "000".equals(isCommon);
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // The raw Comparable lets any object in, so a non-BillTypeItemBean argument fails here
        // with ClassCastException.
        BillTypeItemBean typeBean = (BillTypeItemBean) o;
        // Ascending by commonSorts: 3 against 5 gives -2, so the entry with 3 sorts first.
        return this.getCommonSorts() - typeBean.getCommonSorts();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written first although it is declared last; the constructor reads it first too,
        // and this order must not drift.
        dest.writeString(this.id);
        dest.writeString(this.appIsShow);
        dest.writeString(this.classifyRefId);
        dest.writeString(this.domainId);
        dest.writeString(this.enableFlag);
        dest.writeString(this.imgAddress);
        dest.writeString(this.name);
        dest.writeString(this.sortCode);
        dest.writeString(this.type);
        dest.writeString(this.typeName);
        dest.writeString(this.isCommon);
        dest.writeInt(this.commonSorts);
        dest.writeString(this.domainName);
        // The boolean travels as one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.isDisplay ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pid);
    }

    /**
     * Reads each field in writeToParcel's order: ten strings, an int, a string, a byte and an int.
     */
    protected BillTypeItemBean(Parcel in) {
        this.id = in.readString();
        this.appIsShow = in.readString();
        this.classifyRefId = in.readString();
        this.domainId = in.readString();
        this.enableFlag = in.readString();
        this.imgAddress = in.readString();
        this.name = in.readString();
        this.sortCode = in.readString();
        this.type = in.readString();
        this.typeName = in.readString();
        this.isCommon = in.readString();
        this.commonSorts = in.readInt();
        this.domainName = in.readString();
        this.isDisplay = in.readByte() != 0;
        this.pid = in.readInt();
    }

    /**
     * Used by BillTypeBean to rebuild its formList from a Parcel.
     */
    public static final Parcelable.Creator<BillTypeItemBean> CREATOR = new Parcelable.Creator<BillTypeItemBean>() {
        @Override
        public BillTypeItemBean createFromParcel(Parcel source) {
            return new BillTypeItemBean(source);
        }

        @Override
        public BillTypeItemBean[] newArray(int size) {
            return new BillTypeItemBean[size];
        }
    };
}
