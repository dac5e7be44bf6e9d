/*
 * Holds one company invested in, as listed in an annual report: its name, the report year and its
 * credit code, all as strings. It is passed between components as a Parcelable that writes and
 * reads the three fields in the same order.
 */
package com.sylarel.enplus.ui.other.tianyancha.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A company invested in, as listed in an annual report.
 */
public class OutboundInvestment implements Parcelable {
    private String outcompanyName;
    private String reportYear;
    private String creditCode;

    public OutboundInvestment() {
    }

    /**
     * Reads the name, the year and the code in the order writeToParcel writes them. All three are
     * strings, so a mismatch would swap values silently instead of failing.
     */
    protected OutboundInvestment(Parcel in) {
        this.outcompanyName = in.readString();
        this.reportYear = in.readString();
        this.creditCode = in.readString();
    }

    /**
     * The platform uses CREATOR to rebuild an entry from a Parcel and to allocate arrays of
     * entries.
     */
    public static final Creator<OutboundInvestment> CREATOR = new Creator<OutboundInvestment>() {
        @Override
        public OutboundInvestment createFromParcel(Parcel source) {
            return new OutboundInvestment(source);
        }

        @Override
        public OutboundInvestment[] newArray(int size) {
            return new OutboundInvestment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel layout and must stay identical to the constructor's read
        // order.
        dest.writeString(this.outcompanyName);
        dest.writeString(this.reportYear);
        dest.writeString(this.creditCode);
    }

    public String getOutcompanyName() {
        return outcompanyName;
    }

    public void setOutcompanyName(String outcompanyName) {
        this.outcompanyName = outcompanyName;
    }

    public String getReportYear() {
        return reportYear;
    }

    public void setReportYear(String reportYear) {
        this.reportYear = reportYear;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }
}
