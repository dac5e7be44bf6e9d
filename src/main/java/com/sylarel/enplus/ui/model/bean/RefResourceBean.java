/*
 * Moves a resource's id and name across parcels. writeToParcel writes id and then name, and the
 * Parcel constructor reads them back in that order. Any new field must be added at the same
 * position in both, or the values come back shifted.
 */
package com.sylarel.enplus.ui.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A resource a booking refers to (the room or car booked).
 */
public class RefResourceBean implements Parcelable {

    private String id;
    private String name;

    public RefResourceBean() {
    }

    protected RefResourceBean(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<RefResourceBean> CREATOR = new Creator<RefResourceBean>() {
        @Override
        public RefResourceBean createFromParcel(Parcel in) {
            return new RefResourceBean(in);
        }

        @Override
        public RefResourceBean[] newArray(int size) {
            return new RefResourceBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
