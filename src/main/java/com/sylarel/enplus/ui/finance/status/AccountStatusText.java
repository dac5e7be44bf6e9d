/*
 * Maps the status codes "000" to "004" to Chinese display labels; any other code, including null,
 * gets the same label as "002".
 */
package com.sylarel.enplus.ui.finance.status;

public class AccountStatusText {

    public static String getStatusText(String status) {
        if ("000".equals(status)) {
            return "待审核";
        } else if ("001".equals(status)) {
            return "已审核";
        } else if ("002".equals(status)) {
            return "生成异常";
        } else if ("003".equals(status)) {
            return "已记账";
        } else if ("004".equals(status)) {
            return "未提交";
        } else {
            // The equals calls are made on the constant strings, so a null status reaches this
            // branch without an exception.
            return "生成异常";
        }
    }
}
