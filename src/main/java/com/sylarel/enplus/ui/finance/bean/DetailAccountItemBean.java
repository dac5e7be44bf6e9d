/*
 * Holds one entry in an account detail list. Most string getters give "" in place of null. bor is
 * kept as an Object so it can hold a number: getBor renders it as text through
 * StrUtils.toStringValue, and isBor reports whether it is a non-zero Integer, Float or Double.
 * toString prints the main fields for logging.
 */
package com.sylarel.enplus.ui.finance.bean;

import com.sylarel.enplus.tools.StrUtils;

public class DetailAccountItemBean {

    private String id;
    private String produceDate;
    private String accountingPeriod;
    private String voucherNo;
    private String remark;
    /**
     * The field is declared Object. The only setter stores a boxed Integer, while isBor also
     * accepts a Float or Double held here.
     */
    private Object bor;
    private String loan;
    private String direction;
    private String balance;
    /**
     * As a primitive this defaults to 0 when never set.
     */
    private int dataType;
    private String voucherDataType ;
    private String  voucherDataTypeName;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getId() {
        return id != null ? id : "";
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProduceDate() {
        return produceDate != null ? produceDate : "";
    }

    public void setProduceDate(String produceDate) {
        this.produceDate = produceDate;
    }

    public String getAccountingPeriod() {
        return accountingPeriod != null ? accountingPeriod : "";
    }

    public void setAccountingPeriod(String accountingPeriod) {
        this.accountingPeriod = accountingPeriod;
    }

    public String getVoucherNo() {
        return voucherNo != null ? voucherNo : "";
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public String getRemark() {
        return remark != null ? remark : "";
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBor() {
        return StrUtils.toStringValue(bor);
    }

    /**
     * Any type other than Integer, Float or Double, e.g. a String "5" or a Long, returns false, as
     * does null.
     */
    public boolean isBor() {
        if (bor != null) {
            if (bor instanceof Integer) {
                // Casting the Object to int unboxes the Integer, which is safe because the
                // instanceof check has already passed.
                return (int) bor != 0;
            } else if (bor instanceof Float) {
                float b = (float) bor;
                return b != 0;
            } else if (bor instanceof Double) {
                double b = (double) bor;
                return b != 0;
            }
        }
        return false;
    }

    public void setBor(int bor) {
        this.bor = bor;
    }

    /**
     * loan, direction, balance and voucherDataTypeName are returned raw and may be null, unlike
     * the "" defaults above.
     */
    public String getLoan() {
        return loan;
    }

    public void setLoan(String loan) {
        this.loan = loan;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getVoucherDataType() {
        return voucherDataType != null ?voucherDataType : "";
    }

    public void setVoucherDataType(String voucherDataType) {
        this.voucherDataType = voucherDataType;
    }

    public String getVoucherDataTypeName() {
        return voucherDataTypeName;
    }

    public void setVoucherDataTypeName(String voucherDataTypeName) {
        this.voucherDataTypeName = voucherDataTypeName;
    }

    @Override
    public String toString() {
        // dataType, voucherDataType and voucherDataTypeName are left out, and fields that are null
        // print as the text null.
        return "DetailAccountItemBean{" +
                "id='" + id + '\'' +
                ", produceDate='" + produceDate + '\'' +
                ", accountingPeriod='" + accountingPeriod + '\'' +
                ", voucherNo='" + voucherNo + '\'' +
                ", remark='" + remark + '\'' +
                ", bor='" + bor + '\'' +
                ", loan='" + loan + '\'' +
                ", direction='" + direction + '\'' +
                ", balance='" + balance + '\'' +
                '}';
    }
}
