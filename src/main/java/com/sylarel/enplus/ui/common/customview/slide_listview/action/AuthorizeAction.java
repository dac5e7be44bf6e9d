/*
 * Supplies the swipe label, background color and icon for the two authorization actions STOP and
 * COPY, selected by the inherited code.
 */
package com.sylarel.enplus.ui.common.customview.slide_listview.action;

import com.sylarel.enplus.R;

public class AuthorizeAction extends SlideAction {
    public static final int STOP = 10001;
    public static final int COPY = 10002;

    @Override
    public int getOperaBgColor() {
        // Any code other than STOP, including the unset 0, gets the COPY color.
        switch (action) {
            case STOP:
                return R.color.slide_action_reject;
            case COPY:
            default:
                return R.color.slide_action_agree;
        }
    }

    @Override
    public String getOperaTxtStr() {
        switch (action) {
            case STOP:
                return "终止";
            case COPY:
                return "复制授权码";
            default:
                return "";
        }
    }

    @Override
    public int getOperaIcon() {
        switch (action) {
            case STOP:
                return R.mipmap.a00_02_zz;
            case COPY:
                return R.mipmap.a00_02_fuzsqm;
        }
        // Codes other than STOP and COPY give icon 0 and an empty label.
        return 0;
    }
}
