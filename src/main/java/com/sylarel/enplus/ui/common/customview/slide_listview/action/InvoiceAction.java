/*
 * A delete-only swipe action for invoice rows.
 */
package com.sylarel.enplus.ui.common.customview.slide_listview.action;

import com.sylarel.enplus.R;

public class InvoiceAction extends SlideAction {
    public static final int DELETE = 10001;

    @Override
    public int getOperaBgColor() {
        // DELETE falls into default, so every code, known or not, gets the same color.
        switch (action) {
            case DELETE:
            default:
                return R.color.slide_action_reject;
        }
    }

    @Override
    public String getOperaTxtStr() {
        switch (action) {
            case DELETE:
                return "删除";
        }
        // Codes other than DELETE give a null label, and icon 0 below.
        return null;
    }

    @Override
    public int getOperaIcon() {
        switch (action) {
            case DELETE:
                return R.mipmap.a00_01_yc_sc;
            default:
                return 0;
        }
    }
}
