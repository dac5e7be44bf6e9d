/*
 * Keeps one invoice line's seven values as strings, exactly as received and never parsed as
 * numbers, and implements Parcelable so it can travel inside an Intent or Bundle. A Parcel is read
 * back by position, so writeToParcel and the Parcel constructor must handle the fields in the same
 * order.
 */
package com.sylarel.enplus.ui.invoice.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line item of a verified invoice ({@code InvoiceCheckResultBean.getDetailList}): goods name,
 * quantity, unit price, amount without tax, tax rate and tax amount, as the server sends them.
 */
public class ReceiptBean implements Parcelable {

    private String goodsName;
    private String num;
    private String unitPrice;
    private String taxUnitPrice;
    private String detailAmount;
    private String taxRate;
    private String taxAmount;

    /**
     * Declared explicitly because the Parcel constructor below would otherwise leave the class
     * without a no-argument constructor.
     */
    public ReceiptBean() {
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getTaxUnitPrice() {
        return taxUnitPrice;
    }

    public void setTaxUnitPrice(String taxUnitPrice) {
        this.taxUnitPrice = taxUnitPrice;
    }

    public String getDetailAmount() {
        return detailAmount;
    }

    public void setDetailAmount(String detailAmount) {
        this.detailAmount = detailAmount;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout, from goodsName first to taxAmount last. A new
        // field must be added at the same position here and in the Parcel constructor.
        dest.writeString(this.goodsName);
        dest.writeString(this.num);
        dest.writeString(this.unitPrice);
        dest.writeString(this.taxUnitPrice);
        dest.writeString(this.detailAmount);
        dest.writeString(this.taxRate);
        dest.writeString(this.taxAmount);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; a field written as null reads back
     * as null.
     */
    protected ReceiptBean(Parcel in) {
        this.goodsName = in.readString();
        this.num = in.readString();
        this.unitPrice = in.readString();
        this.taxUnitPrice = in.readString();
        this.detailAmount = in.readString();
        this.taxRate = in.readString();
        this.taxAmount = in.readString();
    }

    /**
     * Android looks up this public static field by its name when it unparcels, so the name and
     * modifiers must stay as they are.
     */
    public static final Parcelable.Creator<ReceiptBean> CREATOR = new Parcelable.Creator<ReceiptBean>() {
        @Override
        public ReceiptBean createFromParcel(Parcel source) {
            return new ReceiptBean(source);
        }

        @Override
        public ReceiptBean[] newArray(int size) {
            return new ReceiptBean[size];
        }
    };
}
