/*
 * One option of a multiple-choice list: it holds its position, its label and whether it is ticked.
 * It is parcelable, so options can be passed between screens.
 */
package com.sylarel.enplus.ui.more.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One option of a multiple choice (resource types, week days of a reminder): its index in the
 * list, its name and whether it is chosen.
 */
public class MultiSelectBean implements Parcelable {

    private int index;
    private String name;
    private boolean selected;

    /**
     * There is no no-argument constructor; instances come from this constructor or from a Parcel.
     */
    public MultiSelectBean(int index, String name, boolean selected) {
        this.index = index;
        this.name = name;
        this.selected = selected;
    }

    /**
     * Reads an int, a string and a byte, in the same order writeToParcel writes them.
     */
    protected MultiSelectBean(Parcel in) {
        index = in.readInt();
        name = in.readString();
        selected = in.readByte() != 0;
    }

    public static final Creator<MultiSelectBean> CREATOR = new Creator<MultiSelectBean>() {
        @Override
        public MultiSelectBean createFromParcel(Parcel in) {
            return new MultiSelectBean(in);
        }

        @Override
        public MultiSelectBean[] newArray(int size) {
            return new MultiSelectBean[size];
        }
    };

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(name);
        // The flag is written as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
