/*
 * Carries one equity change record (report year, investor, ratio before and after, change time) as
 * strings that can travel through an Android Parcel. No accessors are defined, so only the Parcel
 * code touches the fields.
 */
package com.sylarel.enplus.ui.other.tianyancha.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EquityChangeInfo implements Parcelable{


    private String reportYear;
    private String investorName;
    private String ratioBefore;
    private String ratioAfter;
    private String changeTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, since Parcel strings carry
        // no names; reordering either side shifts every value.
        dest.writeString(this.reportYear);
        dest.writeString(this.investorName);
        dest.writeString(this.ratioBefore);
        dest.writeString(this.ratioAfter);
        dest.writeString(this.changeTime);
    }

    public EquityChangeInfo() {
    }

    protected EquityChangeInfo(Parcel in) {
        this.reportYear = in.readString();
        this.investorName = in.readString();
        this.ratioBefore = in.readString();
        this.ratioAfter = in.readString();
        this.changeTime = in.readString();
    }

    /**
     * ItemsBean uses this to rebuild its equityChangeInfoList.
     */
    public static final Parcelable.Creator<EquityChangeInfo> CREATOR = new Parcelable.Creator<EquityChangeInfo>() {
        @Override
        public EquityChangeInfo createFromParcel(Parcel source) {
            return new EquityChangeInfo(source);
        }

        @Override
        public EquityChangeInfo[] newArray(int size) {
            return new EquityChangeInfo[size];
        }
    };
}
