/*
 * Parcels a single option name. writeToParcel writes name, the Parcel constructor reads it back,
 * and CREATOR rebuilds beans and sizes arrays for the platform.
 */
package com.sylarel.enplus.ui.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A self-defined option (such as an invoice charge type) picked from a flat list.
 */
public class SelfSelectBean implements Parcelable {

    private String name;

    /**
     * Leaves name null until setName is called.
     */
    public SelfSelectBean() {
    }

    protected SelfSelectBean(Parcel in) {
        name = in.readString();
    }

    public static final Creator<SelfSelectBean> CREATOR = new Creator<SelfSelectBean>() {
        @Override
        public SelfSelectBean createFromParcel(Parcel in) {
            return new SelfSelectBean(in);
        }

        @Override
        public SelfSelectBean[] newArray(int size) {
            return new SelfSelectBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null name is written as null and read back as null.
        dest.writeString(name);
    }
}
