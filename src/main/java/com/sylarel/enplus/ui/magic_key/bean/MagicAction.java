/*
 * Supplies the look of one slide action on a list row. Only the AGREE code gets a confirm label
 * and an icon; any other action code gets "" and icon 0. The background colour is the same for
 * every code.
 */
package com.sylarel.enplus.ui.magic_key.bean;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;

public class MagicAction extends SlideAction {
    public final static int AGREE = 10001;

    @Override
    public int getOperaBgColor() {
        return R.color.slide_action_agree;
    }

    @Override
    public String getOperaTxtStr() {
        String result = "";
        switch (action) {
            case AGREE:
                result = "确认";
                break;
        }
        return result;
    }

    @Override
    public int getOperaIcon() {
        int result = 0;
        switch (action) {
            case AGREE:
                result = R.mipmap.a00_02_ty;
                break;
        }
        return result;
    }
}
