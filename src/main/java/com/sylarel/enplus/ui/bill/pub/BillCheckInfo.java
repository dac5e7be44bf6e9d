package com.sylarel.enplus.ui.bill.pub;

/**
 * The result of checking a form's input before it is saved: an empty instance means the check
 * passed, one made with a message is an error to show the user.
 */
public class BillCheckInfo {

    /** 错误信息 **/
    private String errorMsg;

    /** 是否错误 **/
    private boolean isError = false;

    public BillCheckInfo() {
    }

    public BillCheckInfo(String errorMsg) {
        this.isError = true;
        this.errorMsg = errorMsg;
    }

    public boolean isError() {
        return isError;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
