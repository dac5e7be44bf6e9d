/*
 * Describes one remark entry under a refund reason: its id, type, name, input type, word size and
 * check flag, all held as strings. Only the id and name getters return "" for null; the other
 * getters return whatever was stored, including null.
 */
package com.sylarel.enplus.ui.trip.route.bean;

public class RefundRemariksBean {
    private String ReasonRemarkID;
    private String RemarkType;
    private String RemarkName;
    private String InputType;
    private String WordSize;
    private String RemarkCheck;

    /**
     * Returns "" instead of null so the id can be compared or shown without a null test.
     */
    public String getReasonRemarkID() {
        if (ReasonRemarkID == null) return "";
        return ReasonRemarkID;
    }

    public void setReasonRemarkID(String reasonRemarkID) {
        ReasonRemarkID = reasonRemarkID;
    }

    public String getRemarkType() {
        return RemarkType;
    }

    public void setRemarkType(String remarkType) {
        RemarkType = remarkType;
    }

    public String getRemarkName() {
        if (RemarkName == null) return "";
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public String getInputType() {
        return InputType;
    }

    public void setInputType(String inputType) {
        InputType = inputType;
    }

    /**
     * The word size is kept as a string, so any numeric use needs parsing by the caller.
     */
    public String getWordSize() {
        return WordSize;
    }

    public void setWordSize(String wordSize) {
        WordSize = wordSize;
    }

    public String getRemarkCheck() {
        return RemarkCheck;
    }

    public void setRemarkCheck(String remarkCheck) {
        RemarkCheck = remarkCheck;
    }
}
