package com.sylarel.enplus.ui.main.holder.home.mail;

import android.view.ViewGroup;

import com.sylarel.enplus.ui.main.holder.home.contact.CommonTitleHolder;

/**
 * The title of the mailbox widget, with the number of unread mails.
 */
public class MailBadgeHolder extends CommonTitleHolder {

    public MailBadgeHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }
}
