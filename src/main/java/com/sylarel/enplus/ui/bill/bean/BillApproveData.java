/*
 * Holds one approval step for display. The name, message and dates getters turn a missing value
 * into an empty string, so views can show them directly, while the status code is handed back as
 * it is.
 */
package com.sylarel.enplus.ui.bill.bean;

import java.io.Serializable;

/**
 * One approval step shown in a bill's approval list: who, their message, when and the status code.
 */
public class BillApproveData implements Serializable {

    private String name;
    private String message;
    private String dates;
    /**
     * This is the only field with no empty default, so a missing status code stays null for
     * callers.
     */
    private String billStatus;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDates() {
        return dates == null ? "" : dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }
}
