/*
 * Describes one payee candidate with its bank cards, plus the state the picker fills in: the
 * chosen card, the payee kind, the amount and whether the card list is open. The text getters
 * default to empty strings. The card list is created on first read, and positional lookups are
 * range checked, so neither needs a null check by callers.
 */
package com.sylarel.enplus.ui.bill.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A payee found by search or history: a staff member (objType "002") or a trader ("006") with
 * their bank cards. The picker adds the chosen card, the payee kind and the amount before handing
 * it on.
 */
public class PayeeItemBean implements Serializable {

    private String id;
    private String name;
    private String userLogo;
    /** 岗位 **/
    private String postName;
    /** 类型名称 **/
    private String typeText;
    /** 收付对象类型 002 员工 006 供应商 **/
    private String objType;
    private String objTypeId;
    private String tenantId;
    /** 银行卡 **/
    private List<PayeeBankBean> bankInfo;

    /** 选中的银行卡 **/
    private PayeeBankBean bank;
    /** staff / trader / 自定义收付对象类型 **/
    private String payeeType;
    /** 金额 **/
    private String price;
    /** 银行卡列表是否展开 **/
    private boolean curr;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getPostName() {
        return postName == null ? "" : postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getTypeText() {
        return typeText == null ? "" : typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    /**
     * Unlike the text getters above, objType, objTypeId and tenantId return null when unset.
     */
    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getObjTypeId() {
        return objTypeId;
    }

    public void setObjTypeId(String objTypeId) {
        this.objTypeId = objTypeId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /** Never null. */
    public List<PayeeBankBean> getBankInfo() {
        // The new list is stored before it is returned, so cards added to the returned list stay
        // with this payee.
        if (bankInfo == null) {
            bankInfo = new ArrayList<>();
        }
        return bankInfo;
    }

    public void setBankInfo(List<PayeeBankBean> bankInfo) {
        this.bankInfo = bankInfo;
    }

    public PayeeBankBean getBankByPosition(int position) {
        // Returns null instead of throwing for a negative or too large index, or when there are no
        // cards; for example, position 2 with two cards gives null.
        if (bankInfo == null || position < 0 || position >= bankInfo.size()) {
            return null;
        }
        return bankInfo.get(position);
    }

    public boolean isMoreBankCard() {
        // True only with two or more cards; a single card leaves nothing to choose between.
        return bankInfo != null && bankInfo.size() > 1;
    }

    /**
     * Null until the picker sets a chosen card.
     */
    public PayeeBankBean getBank() {
        return bank;
    }

    public void setBank(PayeeBankBean bank) {
        this.bank = bank;
    }

    public String getPayeeType() {
        return payeeType;
    }

    public void setPayeeType(String payeeType) {
        this.payeeType = payeeType;
    }

    public String getPrice() {
        // Kept as text exactly as it was set; nothing here parses or checks the amount.
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Whether the card list is expanded; false until set.
     */
    public boolean isCurr() {
        return curr;
    }

    public void setCurr(boolean curr) {
        this.curr = curr;
    }
}
