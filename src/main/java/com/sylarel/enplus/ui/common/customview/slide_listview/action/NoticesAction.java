/*
 * Maps notice codes to swipe color, label and icon. The constants hold 10001–10009 but are
 * declared out of numeric order; each switch matches by value, so the order of declaration has no
 * effect. Batch ALL_ codes mostly reuse their single counterparts' resources.
 */
package com.sylarel.enplus.ui.common.customview.slide_listview.action;

import com.sylarel.enplus.R;

public class NoticesAction extends SlideAction {
    public static final int UNREAD = 10001;
    public static final int READED = 10002;
    public static final int DELETE = 10003;
    public static final int ALL_DELETE = 10005;
    public static final int ALL_READED = 10006;
    public static final int ALL_RECEIPT = 10009;    // 全部回执
    public static final int ALL_APPROVE = 10007;    // 全部同意
    public static final int RECEIPT = 10008;
    public static final int WAIT_REMAID = 10004;

    @Override
    public int getOperaBgColor() {
        // READED, ALL_READED, RECEIPT, ALL_RECEIPT, ALL_APPROVE and unknown codes all get the
        // default color.
        switch (action) {
            case UNREAD:
                return R.color.C19;
            case DELETE:
            case ALL_DELETE:
                return R.color.C17;
            case WAIT_REMAID:
                return R.color.C20;
            default:
                return R.color.C18;
        }
    }

    @Override
    public String getOperaTxtStr() {
        switch (action) {
            case UNREAD:
                return "标为未读";
            case READED:
                return "标为已读";
            case DELETE:
                return "删除";
            case WAIT_REMAID:
                return "稍后提醒";
            case ALL_DELETE:
                return "全部删除";
            case ALL_READED:
                return "全部已读";
            case ALL_APPROVE:
                // The embedded newline makes this label show on two lines in the status TextView.
                return "全部\n同意";
            case RECEIPT:
                return "回执";
            case ALL_RECEIPT:
                return "全部回执";
        }
        // Unknown codes get an empty label.
        return "";
    }

    @Override
    public int getOperaIcon() {
        // RECEIPT and ALL_RECEIPT have no case here, so like unknown codes they get icon 0.
        switch (action) {
            case UNREAD:
                return R.mipmap.icon_unread;
            case READED:
            case ALL_READED:
                return R.mipmap.icon_has_read;
            case DELETE:
            case ALL_DELETE:
                return R.mipmap.icon_delete_white;
            case WAIT_REMAID:
                return R.mipmap.a00_02_tixing;
            case ALL_APPROVE:
                return R.mipmap.a00_02_ty;
        }
        return 0;
    }
}
