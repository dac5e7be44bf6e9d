package com.sylarel.enplus.ui.trip.route.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 安全护航: one safety link of a car ride (getSafetyConvoy.app); type "safety_center" is the
 * safety centre page, "emergency_help" the emergency call page.
 */
public class SafetyConvoyBean implements Parcelable {

    public static final Creator<SafetyConvoyBean> CREATOR = new Creator<SafetyConvoyBean>() {
        @Override
        public SafetyConvoyBean createFromParcel(Parcel in) {
            return new SafetyConvoyBean(in);
        }

        @Override
        public SafetyConvoyBean[] newArray(int size) {
            return new SafetyConvoyBean[size];
        }
    };

    private String type;
    private String url;

    public SafetyConvoyBean() {
    }

    protected SafetyConvoyBean(Parcel in) {
        type = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
