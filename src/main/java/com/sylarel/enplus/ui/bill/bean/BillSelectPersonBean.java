/*
 * Describes one node of a person-selection tree, with string codes that the predicates turn into
 * booleans, and can be passed in an Android Parcel. It extends BaseBean, whose getEnable feeds
 * isApproval.
 */
package com.sylarel.enplus.ui.bill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylarel.enplus.ui.common.bean.BaseBean;

public class BillSelectPersonBean extends BaseBean implements Parcelable {

    private String id;
    private String isParent;//000 有children
    private String selectable;// 是否可选
    private String text;
    private String billStatus;

    /**
     * True when the inherited enable value is "003" or the bill status is "002"; a null billStatus
     * reads as "" and does not match.
     */
    public boolean isApproval(){
        return "003".equals(getEnable()) || "002".equals(getBillStatus());
    }

    /**
     * Only the exact lowercase string "true" counts; null, "TRUE" or "1" give false.
     */
    public boolean isSelectAble(){
        return "true".equals(selectable);
    }

    /**
     * Children are signalled by the code "000", not by a boolean.
     */
    public boolean isHasChildren(){
        return "000".equals(isParent);
    }

    public String getBillStatus() {
        if(billStatus == null){
            return "";
        }
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsParent() {
        return isParent;
    }

    public void setIsParent(String isParent) {
        this.isParent = isParent;
    }

    public String getSelectable() {
        return selectable;
    }

    public void setSelectable(String selectable) {
        this.selectable = selectable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as id, isParent, selectable, text. The Parcel constructor must read them back in
        // exactly this order, or values shift into the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.isParent);
        dest.writeString(this.selectable);
        dest.writeString(this.text);
    }

    public BillSelectPersonBean() {
    }

    protected BillSelectPersonBean(Parcel in) {
        this.id = in.readString();
        this.isParent = in.readString();
        this.selectable = in.readString();
        this.text = in.readString();
    }

    public static final Creator<BillSelectPersonBean> CREATOR = new Creator<BillSelectPersonBean>() {
        @Override
        public BillSelectPersonBean createFromParcel(Parcel source) {
            return new BillSelectPersonBean(source);
        }

        @Override
        public BillSelectPersonBean[] newArray(int size) {
            return new BillSelectPersonBean[size];
        }
    };
}
