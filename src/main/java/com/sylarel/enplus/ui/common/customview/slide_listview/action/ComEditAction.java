/*
 * Maps nine edit-style codes (10001–10009) to the row's swipe background color, label and icon.
 * The code comes from the constructor or from setAction.
 */
package com.sylarel.enplus.ui.common.customview.slide_listview.action;

import com.sylarel.enplus.R;

public class ComEditAction extends SlideAction {
    public static final int DELETE = 10001;
    public static final int EDIT = 10002;
    public static final int STOP = 10003;

    public static final int CANCEL = 10004;
    public static final int MOVE = 10005;
    public static final int RESTARTBOOK = 10006;

    public static final int COPY = 10007;   //复制
    public static final int END = 10008;    //结束
    public static final int BATCH_ADD = 10009;    //批量新增

    /**
     * Leaves action at 0, which matches no constant, so the getters return 0 or "" until setAction
     * is called.
     */
    public ComEditAction() {
    }

    public ComEditAction(int action) {
        this.action = action;
    }

    @Override
    public int getOperaBgColor() {
        // Some codes share colors: EDIT with COPY; STOP with END and BATCH_ADD; MOVE with
        // RESTARTBOOK. Unknown codes give 0.
        switch (action) {
            case DELETE:
                return R.color.route_node_delete_color;
            case EDIT:
            case COPY:
                return R.color.route_node_edit_color;
            case STOP:
            case END:
            case BATCH_ADD:
                return R.color.route_node_stop_color;
            case CANCEL:
                return R.color.route_node_cancel_color;
            case MOVE:
            case RESTARTBOOK:
                return R.color.C19;
            default:
                return 0;
        }
    }

    @Override
    public String getOperaTxtStr() {
        switch (action) {
            case STOP:
                return "终止";
            case EDIT:
                return "编辑";
            case DELETE:
                return "删除";
            case CANCEL:
                return "取消";
            case MOVE:
                return "移动";
            case RESTARTBOOK:
                return "重新预订";
            case COPY:
                return "复制";
            case END:
                return "结束";
            case BATCH_ADD:
                return "批量新增";
        }
        // Unknown codes get an empty label.
        return "";
    }

    @Override
    public int getOperaIcon() {
        // STOP and END share an icon; unknown codes give 0.
        switch (action) {
            case STOP:
            case END:
                return R.mipmap.a00_02_zz;
            case EDIT:
                return R.mipmap.a00_02_bianj;
            case DELETE:
                return R.mipmap.a00_02_sc;
            case CANCEL:
                return R.mipmap.a00_02_qux;
            case MOVE:
                return R.mipmap.a00_02_yid;
            case RESTARTBOOK:
                return R.mipmap.a00_02_zcyd;
            case COPY:
                return R.mipmap.a00_02_fuzsqm;
            case BATCH_ADD:
                return R.mipmap.a00_02_pilxz;
            default:
                return 0;
        }
    }
}
