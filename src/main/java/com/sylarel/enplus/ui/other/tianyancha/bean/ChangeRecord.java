/*
 * Holds one change entry of an annual report as strings: the item changed, when it changed, and
 * the content before and after. It passes between components as a Parcelable, writing and reading
 * its four fields in the same order, and CREATOR rebuilds it on the receiving side.
 */
package com.sylarel.enplus.ui.other.tianyancha.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A change of an annual report: what changed, when, before and after.
 */
public class ChangeRecord implements Parcelable {
    private String changeItem;
    private String changeTime;
    private String contentBefore;
    private String contentAfter;

    public ChangeRecord() {
    }

    /**
     * The read order matches writeToParcel: item, time, before, after. Reversing the last two
     * reads would show the old content as the new one without any error.
     */
    protected ChangeRecord(Parcel in) {
        this.changeItem = in.readString();
        this.changeTime = in.readString();
        this.contentBefore = in.readString();
        this.contentAfter = in.readString();
    }

    /**
     * The platform uses CREATOR to rebuild records from a Parcel and to allocate arrays of them.
     */
    public static final Creator<ChangeRecord> CREATOR = new Creator<ChangeRecord>() {
        @Override
        public ChangeRecord createFromParcel(Parcel source) {
            return new ChangeRecord(source);
        }

        @Override
        public ChangeRecord[] newArray(int size) {
            return new ChangeRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.changeItem);
        dest.writeString(this.changeTime);
        dest.writeString(this.contentBefore);
        dest.writeString(this.contentAfter);
    }

    /**
     * changeTime is kept as the received text; no date parsing happens in this class.
     */
    public String getChangeItem() {
        return changeItem;
    }

    public void setChangeItem(String changeItem) {
        this.changeItem = changeItem;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public String getContentBefore() {
        return contentBefore;
    }

    public void setContentBefore(String contentBefore) {
        this.contentBefore = contentBefore;
    }

    public String getContentAfter() {
        return contentAfter;
    }

    public void setContentAfter(String contentAfter) {
        this.contentAfter = contentAfter;
    }
}
