/*
 * Supplies the label, icon and background color of the four mail swipe actions, chosen from the
 * action value held by SlideAction. Both delete actions share icon and color and differ only in
 * label. An unknown action gets an empty label, icon 0 and color C18.
 */
package com.sylarel.enplus.ui.mailbox.pub;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;

public class MailSlideAction extends SlideAction{

    /**
     * These values select the branches below; an action outside them falls to the default
     * branches.
     */
    public static final int ACTION_MARK_UNREAD = 10001;// 标记未读
    public static final int ACTION_MARK_READ = 10002;// 标为已读
    public static final int ACTION_DELETE = 10003;// 删除
    public static final int ACTION_COMPLETE_DELETE = 10004;// 彻底删除

    @Override
    public String getOperaTxtStr() {
        String actionStr = "";
        switch (action) {
            case ACTION_COMPLETE_DELETE:
                // The newline splits this label over two lines.
                actionStr = "彻底\n删除";
                break;
            case ACTION_DELETE:
                actionStr = "删除";
                break;
            case ACTION_MARK_READ:
                actionStr = "已读";
                break;
            case ACTION_MARK_UNREAD:
                actionStr = "标为未读";
                break;
            default:
                break;
        }
        return actionStr;
    }

    @Override
    public int getOperaIcon() {
        switch (action) {
            case ACTION_COMPLETE_DELETE:
            case ACTION_DELETE:
                return R.mipmap.icon_delete_white;
            case ACTION_MARK_READ:
                return R.mipmap.icon_has_read;
            case ACTION_MARK_UNREAD:
                return R.mipmap.icon_unread;
            default:
                return 0;
        }
    }

    @Override
    public int getOperaBgColor() {
        switch (action) {
            case ACTION_COMPLETE_DELETE:
            case ACTION_DELETE:
                return R.color.C17;
            case ACTION_MARK_READ:
                return R.color.C18;
            case ACTION_MARK_UNREAD:
                return R.color.C19;
            default:
                // Unknown actions share the mark-read background.
                return R.color.C18;
        }
    }
}
