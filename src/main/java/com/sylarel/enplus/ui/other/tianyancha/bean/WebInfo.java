/*
 * Describes one website entry of a report year (type, name, address) and carries it through an
 * Android Parcel. The display getters turn null or empty values into "-", while the Parcel pair
 * reads and writes the raw fields. A missing value therefore survives parceling as null rather
 * than as "-".
 */
package com.sylarel.enplus.ui.other.tianyancha.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WebInfo implements Parcelable{


    private String reportYear;
    private String webType;
    private String name;
    private String website;

    public String getReportYear() {
        // Unlike the other getters, this returns the raw value, null included.
        return reportYear;
    }

    public void setReportYear(String reportYear) {
        this.reportYear = reportYear;
    }

    public String getWebType() {
        // Example: null or "" gives "-"; a value of " " is kept as it is, since only the exact
        // empty string is replaced.
        return webType == null || "".equals(webType) ? "-" : webType;
    }

    public void setWebType(String webType) {
        this.webType = webType;
    }

    public String getName() {
        return name == null || "".equals(name) ? "-" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWebsite() {
        return website == null || "".equals(website) ? "-" : website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor, which reads the same four strings back by
        // position.
        dest.writeString(this.reportYear);
        dest.writeString(this.webType);
        dest.writeString(this.name);
        dest.writeString(this.website);
    }

    public WebInfo() {
    }

    protected WebInfo(Parcel in) {
        this.reportYear = in.readString();
        this.webType = in.readString();
        this.name = in.readString();
        this.website = in.readString();
    }

    public static final Parcelable.Creator<WebInfo> CREATOR = new Parcelable.Creator<WebInfo>() {
        @Override
        public WebInfo createFromParcel(Parcel source) {
            return new WebInfo(source);
        }

        @Override
        public WebInfo[] newArray(int size) {
            return new WebInfo[size];
        }
    };
}
