/*
 * Enumerates the eight mailbox screens as ints one through eight: my page, address book, inbox,
 * drafts, pending send, sent, deleted and spam. The IntDef is source-retained, so it only guides
 * lint and the values are plain ints at runtime. Adding a screen needs both a constant and an
 * entry in the list above.
 */
package com.sylarel.enplus.ui.mailbox.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  Annotation interface for limiting allowed values for 邮箱相关
 */
@IntDef({
        MailFragmentType.MY_FRAGMENT,
        MailFragmentType.ADDRESS_BOOK_FRAGMENT,
        MailFragmentType.INBOX_FRAGMENT,
        MailFragmentType.DRAFT_FRAGMENT,
        MailFragmentType.READY_SEND_FRAGMENT,
        MailFragmentType.SEND_FRAGMENT,
        MailFragmentType.DELETE_FRAGMENT,
        MailFragmentType.RUBBISH_FRAGMENT
})

@Retention(RetentionPolicy.SOURCE)
public @interface MailFragmentType {
    int MY_FRAGMENT = 1 ;                          // 我的 fragment
    int ADDRESS_BOOK_FRAGMENT = 2 ;             // 通讯录 fragment
    int INBOX_FRAGMENT = 3 ;            // 收件箱fragment
    int DRAFT_FRAGMENT = 4 ;            // 草稿箱fragment
    int READY_SEND_FRAGMENT = 5 ;       // 待发送fragment
    int SEND_FRAGMENT = 6 ;             // 已发送fragment
    int DELETE_FRAGMENT = 7 ;           // 已删除fragment
    int RUBBISH_FRAGMENT = 8 ;          // 垃圾邮件fragment
}
