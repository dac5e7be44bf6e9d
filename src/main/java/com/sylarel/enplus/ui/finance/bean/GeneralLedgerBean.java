/*
 * Holds a general-ledger result as a list of periods and derives its opening and closing figures
 * from them. The opening balance and direction come from the first period's first line, and the
 * closing ones from the last period's last line. Balances are formatted by
 * DecimalUtils.formatMoneyString. These derived values do not read the startBalance, endBalance,
 * startType or endType fields, which are only stored and returned.
 */
package com.sylarel.enplus.ui.finance.bean;

import com.sylarel.enplus.tools.DecimalUtils;

import java.util.List;
import java.util.Map;

public class GeneralLedgerBean {
    private Map<String, Object> dataMap;
    private String startBalance; //期初余额
    private String endBalance; //期末余额
    private String startType; //期初余额方向 借或者贷 0 借 1贷
    private String endType; //期末余额方向 借或者贷
    private List<GeneralLedgerDataBean> dataList;

    //期初
    public String getStartBalanceStr() {
        if (dataList != null && !dataList.isEmpty()) {
            // For example, periods P1, P2 and P3 give P1's opening balance here and P3's closing
            // balance below. An empty or null period list gives an empty string.
            return DecimalUtils.formatMoneyString(dataList.get(0).getStartBalanceStr());
        }
        return "";
    }

    public String getStartDirection() {
        if (dataList != null && !dataList.isEmpty()) {
            // The direction comes back as "0", "1" or an empty string, following
            // GeneralLedgerDataBean's mapping.
            return dataList.get(0).getStartDirection();
        }
        return "";
    }

    //期末
    public String getEndBalanceStr() {
        if (dataList != null && !dataList.isEmpty()) {
            return DecimalUtils.formatMoneyString(dataList.get(dataList.size() - 1).getEndBalanceStr());
        }
        return "";
    }

    public String getEndDirection() {
        if (dataList != null && !dataList.isEmpty()) {
            return dataList.get(dataList.size() - 1).getEndDirection();
        }
        return "";
    }
    public boolean isEmpty() {
        // Empty means the period list is null or has no entries.
        if (dataList == null || dataList.isEmpty()) {
            return true;
        }
        return false;
    }

    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, Object> dataMap) {
        this.dataMap = dataMap;
    }

    public String getStartBalance() {
        if (startBalance == null) {
            return "";
        }
        return startBalance;
    }

    public void setStartBalance(String startBalance) {
        this.startBalance = startBalance;
    }

    public String getEndBalance() {
        if (endBalance == null) {
            return "";
        }
        return endBalance;
    }

    public void setEndBalance(String endBalance) {
        this.endBalance = endBalance;
    }

    public String getStartType() {
        return startType;
    }

    public void setStartType(String startType) {
        this.startType = startType;
    }

    public String getEndType() {
        return endType;
    }

    public void setEndType(String endType) {
        this.endType = endType;
    }

    public List<GeneralLedgerDataBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<GeneralLedgerDataBean> dataList) {
        this.dataList = dataList;
    }
}
