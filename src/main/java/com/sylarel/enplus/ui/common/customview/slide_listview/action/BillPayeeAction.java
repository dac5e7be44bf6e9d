/*
 * A delete-only swipe action whose constructor presets DELETE, so a new instance can be shown
 * without calling setAction.
 */
package com.sylarel.enplus.ui.common.customview.slide_listview.action;

import com.sylarel.enplus.R;

public class BillPayeeAction extends SlideAction {
    public static final int DELETE = 10001;
    private int code;

    public BillPayeeAction() {
        setAction(DELETE);
    }

    @Override
    public int getOperaBgColor() {
        // Only DELETE yields resources; any other code set later gives 0 or an empty label.
        if(action==DELETE){
            return R.color.route_node_delete_color;
        }
        return 0;
    }

    @Override
    public String getOperaTxtStr() {
        if(action==DELETE){
            return "删除";
        }
        return "";
    }

    @Override
    public int getOperaIcon() {
        if(action==DELETE){
            return R.mipmap.icon_delete_white;
        }
        return 0;
    }
}
