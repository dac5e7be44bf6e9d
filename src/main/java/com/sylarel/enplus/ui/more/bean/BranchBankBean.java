/*
 * Holds a bank branch's code and name, is parcelable so it can travel in an Intent, and turns
 * itself into the id/name list that a select field takes.
 */
package com.sylarel.enplus.ui.more.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A bank branch ({@code getBranchBanks}): its bank code (联行号) and full name.
 */
public class BranchBankBean implements Parcelable {

    private String bankCode;
    private String bankName;

    public BranchBankBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, code then name; changing one order
     * without the other swaps the two values.
     */
    protected BranchBankBean(Parcel in) {
        bankCode = in.readString();
        bankName = in.readString();
    }

    /**
     * Used by Parcel to rebuild single instances and arrays of them.
     */
    public static final Creator<BranchBankBean> CREATOR = new Creator<BranchBankBean>() {
        @Override
        public BranchBankBean createFromParcel(Parcel in) {
            return new BranchBankBean(in);
        }

        @Override
        public BranchBankBean[] newArray(int size) {
            return new BranchBankBean[size];
        }
    };

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /** The branch as the selected value of a select field: one entry with its code and name. */
    public List<Map<String, String>> getSelectValue() {
        List<Map<String, String>> values = new ArrayList<>();
        Map<String, String> value = new HashMap<>();
        value.put("id", bankCode);
        value.put("name", bankName);
        values.add(value);
        return values;
    }

    @Override
    public int describeContents() {
        // 0, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankCode);
        dest.writeString(bankName);
    }
}
