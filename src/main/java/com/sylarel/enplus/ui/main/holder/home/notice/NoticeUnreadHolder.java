package com.sylarel.enplus.ui.main.holder.home.notice;

import android.view.ViewGroup;

import com.sylarel.enplus.ui.main.holder.home.contact.CommonTitleHolder;

/**
 * The title of the notices widget, with the number of unread notices.
 */
public class NoticeUnreadHolder extends CommonTitleHolder {

    public NoticeUnreadHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }
}
