/*
 * Holds one ledger line with debit, credit, direction and balance text. A data type of "2" marks
 * it as the total line, which GeneralLedgerDataBean.getTotalBean looks for.
 */
package com.sylarel.enplus.ui.finance.bean;

public class GeneralLedgerAccBean {
    private String remark; //科目名称
    private String bor;//借
    private String loan; //贷
    //方向 借或贷
    private String direction;
    private String balance; //金额
    private String dataType; //数据类型 2合计

    public boolean isTotal () {
        // True only for the exact text "2"; null gives false.
        if (dataType != null && "2".equals(dataType)) {
            return true;
        }

        return false;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBor() {
        // Null amounts read as empty strings. Remark and direction are returned as stored,
        // including null.
        if (bor == null) {
            return "";
        }
        return bor;
    }

    public void setBor(String bor) {
        this.bor = bor;
    }

    public String getLoan() {
        if (loan == null) {
            return "";
        }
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
        if (balance == null) {
            return "";
        }
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
