/*
 * Holds the basic data of one annual report as plain strings: the company's identity, its contacts
 * and its financial totals. The bean is carried between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel move all seventeen fields in the same fixed order, and
 * CREATOR lets the platform rebuild the bean or size an array of it. The getters and setters do no
 * conversion or checks.
 */
package com.sylarel.enplus.ui.other.tianyancha.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The basic data of a company's annual report, with its financial totals (texts as reported, e.g. "企业选择不公示").
 */
public class BaseInfoBean implements Parcelable {
    /**
     * Every field is a String, so values such as the head count or the postcode stay exactly as
     * received, and any of them may be null.
     */
    private String companyName;
    private String reportYear;
    private String creditCode;
    private String manageState;
    private String employeeNum;
    private String phoneNumber;
    private String email;
    private String postcode;
    private String postalAddress;
    /**
     * The financial totals are text, not numbers, so a non-numeric entry like the one quoted in
     * the class comment fits without parsing. Code that turns these values into numbers has to
     * handle such text.
     */
    private String totalAssets;
    private String totalEquity;
    private String totalSales;
    private String totalProfit;
    private String primeBusProfit;
    private String retainedProfit;
    private String totalTax;
    private String totalLiability;

    /**
     * This constructor leaves every field null, for building the bean through its setters.
     */
    public BaseInfoBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, because a Parcel carries no
     * field names. If the first two reads were swapped, the report year would land in companyName
     * and the name in reportYear, with no error raised.
     */
    protected BaseInfoBean(Parcel in) {
        this.companyName = in.readString();
        this.reportYear = in.readString();
        this.creditCode = in.readString();
        this.manageState = in.readString();
        this.employeeNum = in.readString();
        this.phoneNumber = in.readString();
        this.email = in.readString();
        this.postcode = in.readString();
        this.postalAddress = in.readString();
        this.totalAssets = in.readString();
        this.totalEquity = in.readString();
        this.totalSales = in.readString();
        this.totalProfit = in.readString();
        this.primeBusProfit = in.readString();
        this.retainedProfit = in.readString();
        this.totalTax = in.readString();
        this.totalLiability = in.readString();
    }

    /**
     * Parcelable requires this field: the platform calls createFromParcel to rebuild a bean and
     * newArray to allocate a typed array of the given size.
     */
    public static final Creator<BaseInfoBean> CREATOR = new Creator<BaseInfoBean>() {
        @Override
        public BaseInfoBean createFromParcel(Parcel source) {
            return new BaseInfoBean(source);
        }

        @Override
        public BaseInfoBean[] newArray(int size) {
            return new BaseInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout. A new field has to go at the same position here and in
        // the Parcel constructor. writeString accepts null, and readString gives it back as null.
        dest.writeString(this.companyName);
        dest.writeString(this.reportYear);
        dest.writeString(this.creditCode);
        dest.writeString(this.manageState);
        dest.writeString(this.employeeNum);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.email);
        dest.writeString(this.postcode);
        dest.writeString(this.postalAddress);
        dest.writeString(this.totalAssets);
        dest.writeString(this.totalEquity);
        dest.writeString(this.totalSales);
        dest.writeString(this.totalProfit);
        dest.writeString(this.primeBusProfit);
        dest.writeString(this.retainedProfit);
        dest.writeString(this.totalTax);
        dest.writeString(this.totalLiability);
    }

    /**
     * These accessors pass values straight through: null in means null out, and nothing is trimmed
     * or validated.
     */
    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getReportYear() {
        return reportYear;
    }

    public void setReportYear(String reportYear) {
        this.reportYear = reportYear;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getManageState() {
        return manageState;
    }

    public void setManageState(String manageState) {
        this.manageState = manageState;
    }

    public String getEmployeeNum() {
        return employeeNum;
    }

    public void setEmployeeNum(String employeeNum) {
        this.employeeNum = employeeNum;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    public String getTotalEquity() {
        return totalEquity;
    }

    public void setTotalEquity(String totalEquity) {
        this.totalEquity = totalEquity;
    }

    public String getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(String totalSales) {
        this.totalSales = totalSales;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getPrimeBusProfit() {
        return primeBusProfit;
    }

    public void setPrimeBusProfit(String primeBusProfit) {
        this.primeBusProfit = primeBusProfit;
    }

    public String getRetainedProfit() {
        return retainedProfit;
    }

    public void setRetainedProfit(String retainedProfit) {
        this.retainedProfit = retainedProfit;
    }

    public String getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(String totalTax) {
        this.totalTax = totalTax;
    }

    public String getTotalLiability() {
        return totalLiability;
    }

    public void setTotalLiability(String totalLiability) {
        this.totalLiability = totalLiability;
    }
}
