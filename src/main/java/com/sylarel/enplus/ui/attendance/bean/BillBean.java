/*
 * Holds one bill's id, form id, form type and status code, and turns the three-digit status code
 * into a Chinese label for display.
 */
package com.sylarel.enplus.ui.attendance.bean;

import java.io.Serializable;

public class BillBean implements Serializable{

    private String id;
    private String formId;
    private String formType;
    private String billStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getBillStatus() {
        return billStatus;
    }

    /**
     * Maps codes "000" to "008" to their labels. Null is switched as "", which falls to default
     * and yields "", as does an unknown code such as "009"; switching on a null String would throw
     * NullPointerException.
     */
    public String getStatusCh() {
        switch (getBillStatus() == null ? "" : getBillStatus()) {
            case "000" :
                return "未提交";
            case "001" :
                return "待处理";
            case "002" :
                return "审批中";
            case "003" :
                return "已结束";
            case "004" :
                return "终止";
            case "005" :
                return "暂缓";
            case "006" :
                return "已审批";
            case "007" :
                return "已作废";
            case "008" :
                return "已提交";
            default :
                return "";
        }
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }
}
