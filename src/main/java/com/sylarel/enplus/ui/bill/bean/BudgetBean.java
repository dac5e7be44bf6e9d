/*
 * Carries a bill's budget figures as strings, keyed by a main id and a first-detail id. Every
 * getter except getMainId replaces null: getPerent with "0" and the rest with "", so only the main
 * id needs a null check.
 */
package com.sylarel.enplus.ui.bill.bean;

public class BudgetBean {

    private String mainId;
    private String firstDetailId;
    private String result;
    private String perent;
    private String avaliableAmount; //确认到当前的可用余额

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getFirstDetailId() {
        return firstDetailId == null ? "" : firstDetailId;
    }

    public void setFirstDetailId(String firstDetailId) {
        this.firstDetailId = firstDetailId;
    }

    public String getResult() {
        return result == null ? "" : result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Falls back to "0" instead of "", unlike the other getters here.
     */
    public String getPerent() {
        return perent == null ? "0" : perent;
    }

    public void setPerent(String perent) {
        this.perent = perent;
    }

    public String getAvaliableAmount() {
        return avaliableAmount == null ? "" : avaliableAmount;
    }

    public void setAvaliableAmount(String avaliableAmount) {
        this.avaliableAmount = avaliableAmount;
    }
}
