/*
 * Swipe action built from a theme type number rather than an action code; the constructor
 * translates that number into one of four codes once.
 */
package com.sylarel.enplus.ui.common.customview.slide_listview.action;

import com.sylarel.enplus.R;

public class ThemeAction extends SlideAction {

    public static final int COMPLETE = 10001;
    public static final int PRIVATE = 10002;
    public static final int UNCOMPLETE = 10003;
    public static final int UNPRIVATE = 10004;

    /**
     * Mapping: 0 gives COMPLETE, 1 gives UNCOMPLETE, 2 gives PRIVATE, and any other value,
     * negatives included, gives UNPRIVATE; for example, 5 gives UNPRIVATE.
     */
    public ThemeAction(int theType) {
        int action = 0;
        if (theType == 0) {
            action = COMPLETE;  // 标记为完成
        } else if (theType == 1) {
            action = UNCOMPLETE;    //标记为未完成
        } else if (theType == 2) {
            action = PRIVATE;   //标记为私密
        } else {
            action = UNPRIVATE;
        }
        setAction(action);
    }

    @Override
    public int getOperaBgColor() {
        // The completion pair and the privacy pair each share a color; a code set later through
        // setAction outside these four gives 0.
        switch (action) {
            case COMPLETE:
            case UNCOMPLETE:
                return R.color.slide_action_agree;
            case PRIVATE:
            case UNPRIVATE:
                return R.color.slide_action_addsign;
            default:
                return 0;
        }
    }

    @Override
    public String getOperaTxtStr() {
        switch (action) {
            case COMPLETE:
                return "完成";
            case UNCOMPLETE:
                return "取消完成";
            case PRIVATE:
                return "私密";
            case UNPRIVATE:
                return "取消私密";
        }
        // Only a code replaced through setAction can reach this empty label.
        return "";
    }

    @Override
    public int getOperaIcon() {
        // Any code other than PRIVATE or UNPRIVATE, including one set later, gets the COMPLETE
        // icon.
        switch (action) {
            case PRIVATE:
            case UNPRIVATE:
                return R.mipmap.a00_02_simi;
            case COMPLETE:
            case UNCOMPLETE:
            default:
                return R.mipmap.a00_02_ty;
        }
    }
}
