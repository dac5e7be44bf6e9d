/*
 * Holds one shareholder contribution record as strings: subscribed and paid amount, time and
 * method, plus type, click id and report year. It moves through an Android Parcel. No accessors
 * are defined, so the Parcel pair is the only code that touches the fields.
 */
package com.sylarel.enplus.ui.other.tianyancha.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareholderBean implements Parcelable {

    private String investorName;
    private String subscribeAmount;
    private String subscribeTime;
    private String subscribeType;
    private String paidAmount;
    private String paidTime;
    private String paidType;
    private String type;
    private String clickId;
    private String reportYear;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten strings are written in a fixed order that the Parcel constructor reads back by
        // position; a new field must go in at the same spot in both.
        dest.writeString(this.investorName);
        dest.writeString(this.subscribeAmount);
        dest.writeString(this.subscribeTime);
        dest.writeString(this.subscribeType);
        dest.writeString(this.paidAmount);
        dest.writeString(this.paidTime);
        dest.writeString(this.paidType);
        dest.writeString(this.type);
        dest.writeString(this.clickId);
        dest.writeString(this.reportYear);
    }

    public ShareholderBean() {
    }

    protected ShareholderBean(Parcel in) {
        this.investorName = in.readString();
        this.subscribeAmount = in.readString();
        this.subscribeTime = in.readString();
        this.subscribeType = in.readString();
        this.paidAmount = in.readString();
        this.paidTime = in.readString();
        this.paidType = in.readString();
        this.type = in.readString();
        this.clickId = in.readString();
        this.reportYear = in.readString();
    }

    /**
     * Lets Parcel and typed-list reads create instances and arrays of this class.
     */
    public static final Parcelable.Creator<ShareholderBean> CREATOR = new Parcelable.Creator<ShareholderBean>() {
        @Override
        public ShareholderBean createFromParcel(Parcel source) {
            return new ShareholderBean(source);
        }

        @Override
        public ShareholderBean[] newArray(int size) {
            return new ShareholderBean[size];
        }
    };
}
