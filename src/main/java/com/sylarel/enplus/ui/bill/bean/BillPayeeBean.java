/*
 * Describes one payee by identity fields, amounts, and a payment method given either as a display
 * string or as codes. Derived getters fill the gaps: money falls back to payAmount, the display
 * way falls back to the codes, and getPriceDbl turns money into a number.
 */
package com.sylarel.enplus.ui.bill.bean;

import com.sylarel.enplus.tools.NumberUtils;

import java.io.Serializable;

public class BillPayeeBean implements Serializable {

    private String id;
    private String addType;
    private String name;
    private String userLogo;
    private String nameId;

    private String money;
    private String isOnlinePay;// 000 网银
    private String payId;// 001 现金  002 发票 003 票据
    private String baddr;
    private String no;
    private String payAmount;
    private String objTypeId;// 收款对象类型
    private String way;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddType() {
        return addType;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    public String getName() {
        return name;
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

    public String getNameId() {
        return nameId;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    /**
     * Falls back to payAmount, which reads as "" when it is also null, so this getter never
     * returns null.
     */
    public String getMoney() {
        if(money == null){
            return getPayAmount();
        }
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIsOnlinePay() {
        if(isOnlinePay == null){
            return "";
        }
        return isOnlinePay;
    }

    public void setIsOnlinePay(String isOnlinePay) {
        this.isOnlinePay = isOnlinePay;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getBaddr() {
        return baddr;
    }

    public void setBaddr(String baddr) {
        this.baddr = baddr;
    }

    public String getNo() {
        if(no == null){
            return "";
        }
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPayAmount() {
        if(payAmount == null){
            return "";
        }
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getObjTypeId() {
        return objTypeId;
    }

    public void setObjTypeId(String objTypeId) {
        this.objTypeId = objTypeId;
    }

    /**
     * A non-empty explicit way wins. Otherwise the online-pay code is checked before payId, so
     * isOnlinePay "000" with payId "001" yields 网银, and unknown codes yield "".
     */
    public String getWay() {
        if(way != null && !"".equals(way)){
            return way;
        }

        if("000".equals(getIsOnlinePay())){
            return  "网银";
        }else if("001".equals(getPayId())){
            return  "现金";
        }else if("002".equals(getPayId())){
            return  "发票";
        }else if("003".equals(getPayId())){
            return  "票据";
        }
        return "";
    }

    public void setWay(String way) {
        this.way = way;
    }

    public boolean isOnlinePay(){
        return "000".equals(this.getIsOnlinePay());
    }

    /**
     * Checks the raw payId and money fields, so a payee with only payAmount set returns false here
     * even though getMoney would show that amount.
     */
    public boolean isConfirmData(){
        return payId != null && !"".equals(payId) &&
                money != null && !"".equals(money);
    }

    /**
     * Reads raw money rather than getMoney, so the payAmount fallback is never used. A null or ""
     * money gives 0.00, and a NumberFormatException leaves the result at 0.00 after printing the
     * trace.
     */
    public Double getPriceDbl(){
        if(money != null && !"".equals(money)){
            Double doubleValue = 0.00;
            try {
                doubleValue = NumberUtils.toDouble(money);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            return doubleValue;
        }

        return 0.00D;
    }

    /**
     * Blanks the bank number and address with "" rather than null; getNo would return "" either
     * way.
     */
    public void clearBankInfo(){
        setNo("");
        setBaddr("");
    }
}
