/*
 * Holds a bank's id and name, is parcelable so it can travel in an Intent, and turns itself into
 * the id/name list that a select field takes.
 */
package com.sylarel.enplus.ui.more.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A bank (head office) of the bank list ({@code getBanks}).
 */
public class SelectBankBean implements Parcelable {

    private String id;
    private String name;

    public SelectBankBean() {
    }

    /**
     * Reads id then name, the order writeToParcel writes them; the two methods must change
     * together.
     */
    protected SelectBankBean(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    /**
     * Used by Parcel to rebuild single instances and arrays of them.
     */
    public static final Creator<SelectBankBean> CREATOR = new Creator<SelectBankBean>() {
        @Override
        public SelectBankBean createFromParcel(Parcel in) {
            return new SelectBankBean(in);
        }

        @Override
        public SelectBankBean[] newArray(int size) {
            return new SelectBankBean[size];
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

    /** The bank as the selected value of a select field: one entry with its id and name. */
    public List<Map<String, String>> getSelectValue() {
        List<Map<String, String>> values = new ArrayList<>();
        Map<String, String> value = new HashMap<>();
        value.put("id", id);
        value.put("name", name);
        values.add(value);
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
