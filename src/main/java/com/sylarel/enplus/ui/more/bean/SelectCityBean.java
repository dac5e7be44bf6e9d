/*
 * Holds a city's code, name, pinyin and first letter, is parcelable for passing between screens,
 * and turns itself into the id/name list that a select field takes.
 */
package com.sylarel.enplus.ui.more.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A city of the city list ({@code getCityList}): its code, name, pinyin and first letter.
 */
public class SelectCityBean implements Parcelable {

    private String code;
    private String name;
    private String piny;
    private String fletter;

    public SelectCityBean() {
    }

    /**
     * Reads four strings in write order: code, name, pinyin, first letter; changing the order in
     * only one of the two methods shifts every field.
     */
    protected SelectCityBean(Parcel in) {
        code = in.readString();
        name = in.readString();
        piny = in.readString();
        fletter = in.readString();
    }

    /**
     * Used by Parcel to rebuild single instances and arrays of them.
     */
    public static final Creator<SelectCityBean> CREATOR = new Creator<SelectCityBean>() {
        @Override
        public SelectCityBean createFromParcel(Parcel in) {
            return new SelectCityBean(in);
        }

        @Override
        public SelectCityBean[] newArray(int size) {
            return new SelectCityBean[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPiny() {
        return piny;
    }

    public void setPiny(String piny) {
        this.piny = piny;
    }

    public String getFletter() {
        return fletter;
    }

    public void setFletter(String fletter) {
        this.fletter = fletter;
    }

    /** The city as the selected value of a select field: one entry with its code and name. */
    public List<Map<String, String>> getSelectValue() {
        List<Map<String, String>> values = new ArrayList<>();
        Map<String, String> value = new HashMap<>();
        value.put("id", code);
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
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(piny);
        dest.writeString(fletter);
    }
}
