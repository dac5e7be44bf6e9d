/*
 * Carries one bank account record (holder, account number, bank, branch address, city and default
 * flag) as strings, and passes it between Android components through Parcelable. Most getters turn
 * null into "", but city code, city name and bank id come back unchanged. getbg and getIconStr
 * derive display resources from bankId. The Parcel constructor and writeToParcel must keep the
 * same field order, because the CREATOR rebuilds an instance by reading the strings back in
 * sequence.
 */
package com.sylarel.enplus.ui.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylarel.enplus.R;

public class BankBean implements Parcelable {
    String id;
    String accountName;
    String bankAccountNo;
    String bankName;
    String bankCode;
    String bankAddr;
    String cityCode;
    String cityName;
    String bankId;
    String isDefault;

    public BankBean() {
    }

    /**
     * Reads the ten strings in exactly the order writeToParcel writes them. Adding or moving a
     * field means changing both methods; otherwise every later value shifts into the wrong field.
     */
    protected BankBean(Parcel in) {
        id = in.readString();
        accountName = in.readString();
        bankAccountNo = in.readString();
        bankName = in.readString();
        bankCode = in.readString();
        bankAddr = in.readString();
        cityCode = in.readString();
        cityName = in.readString();
        bankId = in.readString();
        isDefault = in.readString();
    }

    /**
     * Picks a card background drawable from bankId: the listed ids map to red or blue, and
     * everything else, including the explicitly listed "204" and "305", falls to green. bankId
     * must be non-null before calling, since switching on a null String throws
     * NullPointerException.
     */
    public int getbg(){
        switch (bankId){
            case "101":
            case "103":
            case "302":
            case "304":
            case "306":
            case "307":
            case "308":
                return R.drawable.shape_bank_red_bg;
            case "104":
            case "301":
            case "309":
            case "310":
                return R.drawable.shape_bank_blue_bg;
            case "204":
            case "305":
            default:
                return R.drawable.shape_bank_green_bg;
        }
    }

    public String getId() {
        if(id == null)
            return "";
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountName() {
        if(accountName == null)
            return "";
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBankAccountNo() {
        if(bankAccountNo == null)
            return "";
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankName() {
        if(bankName == null)
            return "";
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        if(bankCode == null)
            return "";
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankAddr() {
        if(bankAddr == null)
            return "";
        return bankAddr;
    }

    public void setBankAddr(String bankAddr) {
        this.bankAddr = bankAddr;
    }

    /**
     * This getter, getCityName and getBankId return null unchanged, unlike the other getters here,
     * so callers must check the result.
     */
    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getIsDefault() {
        if(isDefault == null)
            return "";
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Builds a resource name by appending bankId to a fixed prefix. For example, bankId "103"
     * gives "zicon_bank_103", and a null bankId yields "zicon_bank_null".
     */
    public String getIconStr(){
        return "zicon_bank_" + getBankId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(accountName);
        dest.writeString(bankAccountNo);
        dest.writeString(bankName);
        dest.writeString(bankCode);
        dest.writeString(bankAddr);
        dest.writeString(cityCode);
        dest.writeString(cityName);
        dest.writeString(bankId);
        dest.writeString(isDefault);
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; the two extra helper methods
     * only wrap that constructor and the array allocation.
     */
    public static final Creator<BankBean> CREATOR = new Creator<BankBean>() {
        @Override
        public BankBean createFromParcel(Parcel in) {
            return parseBankBean(in);
        }

        @Override
        public BankBean[] newArray(int size) {
            return newBankArray(size);
        }

        public BankBean parseBankBean(Parcel in) {
            return new BankBean(in);
        }

        public BankBean[] newBankArray(int size) {
            return new BankBean[size];
        }
    };

}
