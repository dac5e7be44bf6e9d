/*
 * Maps three salary codes to swipe appearance. RECALL and DELETE share one color, while DEBLOCKING
 * and unknown codes use the default.
 */
package com.sylarel.enplus.ui.common.customview.slide_listview.action;

import com.sylarel.enplus.R;

public class SalaryAction extends SlideAction {
    public static final int RECALL = 10001;
    public static final int DEBLOCKING = 10002;
    public static final int DELETE = 10003;

    @Override
    public int getOperaBgColor() {
        switch (action) {
            case RECALL:
            case DELETE:
                return R.color.C17;
            default:
                return R.color.C18;
        }
    }

    @Override
    public String getOperaTxtStr() {
        switch (action) {
            case RECALL:
                return "撤回";
            case DEBLOCKING:
                return "解锁";
            case DELETE:
                return "删除";
        }
        // Unknown codes get an empty label, and icon 0 below.
        return "";
    }

    @Override
    public int getOperaIcon() {
        switch (action) {
            case RECALL:
                return R.mipmap.a00_02_tuih;
            case DELETE:
                return R.mipmap.a00_02_sc;
            case DEBLOCKING:
                return R.mipmap.a00_02_jies;
        }
        // Codes other than the three constants, including the unset 0, get icon 0.
        return 0;
    }
}
