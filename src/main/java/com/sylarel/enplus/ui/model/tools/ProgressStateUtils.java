/*
 * Converts progress status names to the codes 1 to 6 and back, with both methods using the same
 * pairing.
 */
package com.sylarel.enplus.ui.model.tools;

/**
 * 进度状态
 */
public class ProgressStateUtils {
    public static int getProgressStatusCode(String source) {
        // The initial 0 is always replaced. An unknown or null name falls to the else branch and
        // yields 1, the same code as the first name.
        int value = 0;
        if("未开始".equals(source)) {
            value = 1;
        } else if ("已完成".equals(source)) {
            value = 2;
        } else if ("已延期".equals(source)) {
            value = 3;
        } else if ("逾期完成".equals(source)) {
            value = 4;
        } else if ("预警中".equals(source)) {
            value = 5;
        } else if ("进行中".equals(source)) {
            value = 6;
        } else {
            value = 1;
        }
        return value;
    }

    public static String getProgressStatusName(String source) {
        // A code outside "1" to "6", including null, returns the empty string; for example, "7"
        // gives "".
        String state = "";
        if("1".equals(source)){
            state = "未开始";
        }else if("2".equals(source)){
            state = "已完成";
        }else if("3".equals(source)){
            state = "已延期";
        }else if("4".equals(source)){
            state = "逾期完成";
        }else if("5".equals(source)){
            state = "预警中";
        }else if("6".equals(source)){
            state = "进行中";
        }
        return state;
    }
}
