/*
 * Swipe action for CANCEL and DELETE; both share one background color but have their own labels
 * and icons.
 */
package com.sylarel.enplus.ui.common.customview.slide_listview.action;

import com.sylarel.enplus.R;

public class ModelAction extends SlideAction {

    public static final int CANCEL = 10001;
    public static final int DELETE = 10002;

    @Override
    public int getOperaBgColor() {
        switch (action) {
            case CANCEL:
            case DELETE:
                return R.color.route_node_delete_color;
        }
        // Unknown codes, including the unset 0, give color 0, a null label and icon 0.
        return 0;
    }

    @Override
    public String getOperaTxtStr() {
        switch (action) {
            case CANCEL:
                return "作废";
            case DELETE:
                return "删除";
        }
        return null;
    }

    @Override
    public int getOperaIcon() {
        switch (action) {
            case CANCEL:
                return R.mipmap.icon_business_cancel;
            case DELETE:
                return R.mipmap.a00_02_sc;
        }
        return 0;
    }
}
