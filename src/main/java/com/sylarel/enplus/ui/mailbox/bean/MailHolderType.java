package com.sylarel.enplus.ui.mailbox.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * Annotation interface for limiting allowed values for holder类型
 */

@IntDef({
        // Row kinds for mail lists: a category row or a mail item.
        MailHolderType.CLASSIFY_HOLDER,
        MailHolderType.ITEM_HOLDER
})

@Retention(RetentionPolicy.SOURCE)
public @interface MailHolderType {
    int CLASSIFY_HOLDER = 1;        // 分类树
    int ITEM_HOLDER = 2;
}
