/*
 * Holds the detail result of a business handling step: an accounting period, the bor and loan
 * values as raw strings, and the DetailAccountItemBean rows that belong to it.
 * getAccountingPeriodNoYear returns only the part of the period after its first dash.
 */
package com.sylarel.enplus.ui.finance.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 业务处理-处理结果账务明细
 */
public class DetailAccountHandleBean {

    private String accountingPeriod;
    private String bor;
    private String loan;
    private List<DetailAccountItemBean> dataList;

    public String getBor() {
        return bor;
    }

    public void setBor(String bor) {
        this.bor = bor;
    }

    public String getLoan() {
        return loan;
    }

    public void setLoan(String loan) {
        this.loan = loan;
    }

    public String getAccountingPeriod() {
        return accountingPeriod;
    }

    /**
     * "A-B" gives "B" and "A-B-C" also gives "B", because only the second piece is taken. A period
     * with no dash is returned whole, and an empty one gives "".
     */
    public String getAccountingPeriodNoYear() {
        if (!TextUtils.isEmpty(accountingPeriod)) {
            if (accountingPeriod.contains("-")) {
                String[] s = accountingPeriod.split("-");
                if (s.length>1) {
                    return s[1];
                } else {
                    // String.split drops trailing empty pieces, so "A-" yields only ["A"] and this
                    // branch returns "A".
                    return s[0];
                }
            } else {
                return accountingPeriod;
            }
        }
        return "";
    }

    public void setAccountingPeriod(String accountingPeriod) {
        this.accountingPeriod = accountingPeriod;
    }

    public List<DetailAccountItemBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DetailAccountItemBean> dataList) {
        this.dataList = dataList;
    }


}
