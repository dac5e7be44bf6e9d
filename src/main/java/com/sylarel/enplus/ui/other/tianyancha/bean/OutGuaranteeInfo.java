/*
 * Holds one guarantee given to others, as listed in an annual report, with all values as strings.
 * It records the creditor, the obligor, the credit amount, type and term, and the guarantee's
 * term, way and range. As a Parcelable it writes and reads its eight fields in one fixed order,
 * and CREATOR rebuilds it from a Parcel.
 */
package com.sylarel.enplus.ui.other.tianyancha.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A guarantee given to others, as listed in an annual report.
 */
public class OutGuaranteeInfo implements Parcelable {
    /**
     * All eight values are text. Amounts and terms are not parsed, so their units and formats are
     * whatever the source supplied.
     */
    private String creditor;
    private String obligor;
    private String creditoAmount;
    private String creditoTerm;
    private String guaranteeTerm;
    private String guaranteeWay;
    private String creditoType;
    private String guaranteeRange;

    public OutGuaranteeInfo() {
    }

    /**
     * This constructor must mirror writeToParcel line for line. creditoTerm and guaranteeTerm are
     * both strings, so swapping their reads raises no error but shows the credit term as the
     * guarantee term.
     */
    protected OutGuaranteeInfo(Parcel in) {
        this.creditor = in.readString();
        this.obligor = in.readString();
        this.creditoAmount = in.readString();
        this.creditoTerm = in.readString();
        this.guaranteeTerm = in.readString();
        this.guaranteeWay = in.readString();
        this.creditoType = in.readString();
        this.guaranteeRange = in.readString();
    }

    /**
     * The platform calls createFromParcel to rebuild an entry and newArray to allocate a typed
     * array.
     */
    public static final Creator<OutGuaranteeInfo> CREATOR = new Creator<OutGuaranteeInfo>() {
        @Override
        public OutGuaranteeInfo createFromParcel(Parcel source) {
            return new OutGuaranteeInfo(source);
        }

        @Override
        public OutGuaranteeInfo[] newArray(int size) {
            return new OutGuaranteeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order, from creditor to guaranteeRange, is the Parcel layout. A new field has to go
        // at the same place here and in the Parcel constructor.
        dest.writeString(this.creditor);
        dest.writeString(this.obligor);
        dest.writeString(this.creditoAmount);
        dest.writeString(this.creditoTerm);
        dest.writeString(this.guaranteeTerm);
        dest.writeString(this.guaranteeWay);
        dest.writeString(this.creditoType);
        dest.writeString(this.guaranteeRange);
    }

    public String getCreditor() {
        return creditor;
    }

    public void setCreditor(String creditor) {
        this.creditor = creditor;
    }

    public String getObligor() {
        return obligor;
    }

    public void setObligor(String obligor) {
        this.obligor = obligor;
    }

    public String getCreditoAmount() {
        return creditoAmount;
    }

    public void setCreditoAmount(String creditoAmount) {
        this.creditoAmount = creditoAmount;
    }

    public String getCreditoTerm() {
        return creditoTerm;
    }

    public void setCreditoTerm(String creditoTerm) {
        this.creditoTerm = creditoTerm;
    }

    public String getGuaranteeTerm() {
        return guaranteeTerm;
    }

    public void setGuaranteeTerm(String guaranteeTerm) {
        this.guaranteeTerm = guaranteeTerm;
    }

    public String getGuaranteeWay() {
        return guaranteeWay;
    }

    public void setGuaranteeWay(String guaranteeWay) {
        this.guaranteeWay = guaranteeWay;
    }

    public String getCreditoType() {
        return creditoType;
    }

    public void setCreditoType(String creditoType) {
        this.creditoType = creditoType;
    }

    public String getGuaranteeRange() {
        return guaranteeRange;
    }

    public void setGuaranteeRange(String guaranteeRange) {
        this.guaranteeRange = guaranteeRange;
    }
}
