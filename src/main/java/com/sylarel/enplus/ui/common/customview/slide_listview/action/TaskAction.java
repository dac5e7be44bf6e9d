/*
 * Swipe action for a completion tag: TAG and CANCEL share an icon but differ in label and color.
 */
package com.sylarel.enplus.ui.common.customview.slide_listview.action;

import com.sylarel.enplus.R;

public class TaskAction extends SlideAction {

    public static final int TAG = 10001;
    public static final int CANCEL = 10002;


    @Override
    public int getOperaBgColor() {
        // Unknown codes get TAG's color but a null label and icon 0.
        switch (action) {
            case CANCEL:
                return R.color.slide_action_unread;
            case TAG:
            default:
                return R.color.slide_action_agree;
        }
    }

    @Override
    public String getOperaTxtStr() {
        switch (action) {
            case TAG:
                return "标记完成";
            case CANCEL:
                return "取消标记";
        }
        return null;
    }

    @Override
    public int getOperaIcon() {
        switch (action) {
            case TAG:
            case CANCEL:
                return R.mipmap.icon_has_read;
            default:
                return 0;
        }
    }
}
