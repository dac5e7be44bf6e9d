/*
 * Holds one accounting period with its list of ledger lines. The first line gives the period's
 * opening balance and direction, and the last line gives the closing ones. The direction text 借
 * maps to "0", 贷 to "1" and anything else to an empty string. The class also finds the total line
 * and formats the period name for display.
 */
package com.sylarel.enplus.ui.finance.bean;

import android.text.TextUtils;

import java.util.List;

public class GeneralLedgerDataBean {
    private String accountingPeriodName; //会计期间名称
    private String num;
    private String accountingPeriod; //会计期间
    private List<GeneralLedgerAccBean> accList;

    //月份数据
    public String getStartBalanceStr() {
        if (accList != null && !accList.isEmpty()) {
            return accList.get(0).getBalance();
        }
        return "";
    }

    public String getStartDirection() {
        if (accList != null && !accList.isEmpty()) {
            String direction = accList.get(0).getDirection();
            if ("借".equals(direction)) {
                return "0";
            } else if ("贷".equals(direction)) {
                return "1";
            }
        }
        return "";
    }

    public String getEndBalanceStr() {
        if (accList != null && !accList.isEmpty()) {
            return accList.get(accList.size() - 1).getBalance();
        }
        return "";
    }

    public String getEndDirection() {
        if (accList != null && !accList.isEmpty()) {
            String direction = accList.get(accList.size() - 1).getDirection();
            if ("借".equals(direction)) {
                return "0";
            } else if ("贷".equals(direction)) {
                return "1";
            }
        }
        return "";
    }

    /**
     * 获取合计Bean
     * @return
     */
    public GeneralLedgerAccBean getTotalBean() {
        // Returns the first line whose data type is "2". It returns null when there is no such
        // line or no lines at all, so callers must check for null.
        if (accList != null && !accList.isEmpty()) {
            for (GeneralLedgerAccBean bean : accList) {
                if (bean.isTotal()) {
                    return bean;
                }
            }
        }

        return null;
    }

    public String getNum(){
        // Without a num the period name is used instead, and that name reads as empty when it is
        // null.
        if( num == null){
            return getAccountingPeriodName();
        }
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAccountingPeriodName() {
        if (accountingPeriodName == null) {
            return "";
        }
        return accountingPeriodName;
    }

    public void setAccountingPeriodName(String accountingPeriodName) {
        this.accountingPeriodName = accountingPeriodName;
    }

    public String getAccountingPeriod() {
        if (accountingPeriod == null) {
            return "";
        }
        return accountingPeriod;
    }

    public void setAccountingPeriod(String accountingPeriod) {
        this.accountingPeriod = accountingPeriod;
    }

    public List<GeneralLedgerAccBean> getAccList() {
        return accList;
    }

    public void setAccList(List<GeneralLedgerAccBean> accList) {
        this.accList = accList;
    }

    /**
     * 获取显示的时间 如2017-06
     * @return
     */
    public String getAccountingPeriodNameStr () {
        // Names of at least six characters become their first four characters, a dash and the next
        // two, and the rest is dropped: "201706" gives "2017-06". Shorter non-empty names are
        // returned unchanged, and a null or empty name gives an empty string.
        if (!TextUtils.isEmpty(accountingPeriodName) && accountingPeriodName.length() >= 6) {
            return accountingPeriodName.substring(0, 4) + "-" + accountingPeriodName.substring(4, 6);
        } else if (TextUtils.isEmpty(accountingPeriodName)) {
            return "";
        }
        return accountingPeriodName;
    }

}
