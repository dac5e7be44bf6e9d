/*
 * Carries one shareholder row of an annual report as seven text fields and can be passed between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * same fields in the same order. CREATOR rebuilds an instance from a Parcel through that
 * constructor. Amounts, times and types are stored as strings and never converted.
 */
package com.sylarel.enplus.ui.other.tianyancha.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shareholder in a company's annual report: subscribed and paid capital, when and how.
 */
public class ShareholderListBean implements Parcelable {
    /**
     * All seven values are plain strings, so an amount such as a paid capital figure keeps
     * whatever units and formatting the source gave it.
     */
    private String investorName;
    private String subscribeAmount;
    private String subscribeTime;
    private String subscribeType;
    private String paidAmount;
    private String paidTime;
    private String paidType;

    public ShareholderListBean() {
    }

    /**
     * A Parcel holds no field names, only a sequence of values, so the order here must match
     * writeToParcel exactly. If one field were swapped on one side only, for example paidTime
     * before paidAmount, each later field would receive its neighbour's value.
     */
    protected ShareholderListBean(Parcel in) {
        this.investorName = in.readString();
        this.subscribeAmount = in.readString();
        this.subscribeTime = in.readString();
        this.subscribeType = in.readString();
        this.paidAmount = in.readString();
        this.paidTime = in.readString();
        this.paidType = in.readString();
    }

    /**
     * Android finds this object through the public static field named CREATOR when it turns a
     * Parcel back into a ShareholderListBean or an array of them.
     */
    public static final Creator<ShareholderListBean> CREATOR = new Creator<ShareholderListBean>() {
        @Override
        public ShareholderListBean createFromParcel(Parcel source) {
            return new ShareholderListBean(source);
        }

        @Override
        public ShareholderListBean[] newArray(int size) {
            return new ShareholderListBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order the Parcel constructor expects.
        dest.writeString(this.investorName);
        dest.writeString(this.subscribeAmount);
        dest.writeString(this.subscribeTime);
        dest.writeString(this.subscribeType);
        dest.writeString(this.paidAmount);
        dest.writeString(this.paidTime);
        dest.writeString(this.paidType);
    }

    public String getInvestorName() {
        return investorName;
    }

    public void setInvestorName(String investorName) {
        this.investorName = investorName;
    }

    public String getSubscribeAmount() {
        return subscribeAmount;
    }

    public void setSubscribeAmount(String subscribeAmount) {
        this.subscribeAmount = subscribeAmount;
    }

    public String getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(String subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public String getSubscribeType() {
        return subscribeType;
    }

    public void setSubscribeType(String subscribeType) {
        this.subscribeType = subscribeType;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getPaidTime() {
        return paidTime;
    }

    public void setPaidTime(String paidTime) {
        this.paidTime = paidTime;
    }

    public String getPaidType() {
        return paidType;
    }

    public void setPaidType(String paidType) {
        this.paidType = paidType;
    }
}
