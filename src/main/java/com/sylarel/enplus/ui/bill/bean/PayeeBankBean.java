package com.sylarel.enplus.ui.bill.bean;

import java.io.Serializable;

/**
 * One bank card of a payee: account number, bank and branch, and whether it is the payee's
 * default card ("000").
 */
public class PayeeBankBean implements Serializable {

    private String id;
    /** 开户名 **/
    private String accountName;
    /** 银行账号 **/
    private String bankAccountNo;
    /** 银行名称 **/
    private String bankName;
    /** 银行编号 **/
    private String bankId;
    /** 开户行 **/
    private String bankAddr;
    /** 000 默认卡 **/
    private String isDefault;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName == null ? "" : accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBankAccountNo() {
        return bankAccountNo == null ? "" : bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankName() {
        return bankName == null ? "" : bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankAddr() {
        return bankAddr == null ? "" : bankAddr;
    }

    public void setBankAddr(String bankAddr) {
        this.bankAddr = bankAddr;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * The name of the card's head image, by bank: red, blue or green like the bank cards of the
     * wallet.
     */
    public String getIconStr() {
        if (bankId == null) {
            return "shape_bank_green_bg";
        }
        switch (bankId) {
            case "101":
            case "103":
            case "302":
            case "304":
            case "306":
            case "307":
            case "308":
                return "shape_bank_red_bg";
            case "104":
            case "301":
            case "309":
            case "310":
                return "shape_bank_blue_bg";
            default:
                return "shape_bank_green_bg";
        }
    }

    /** Whether this card has the given account number. */
    public boolean equalsValue(String accountNo) {
        return accountNo != null && accountNo.equals(bankAccountNo);
    }
}
