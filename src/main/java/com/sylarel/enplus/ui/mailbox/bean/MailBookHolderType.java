/*
 * Declares the three int holder types for address-book rows (classify, parent and child) as a
 * source-retained IntDef, so lint can flag other ints where it is applied.
 */
package com.sylarel.enplus.ui.mailbox.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * Annotation interface for limiting allowed values to 通讯录节点
 */
@IntDef({
        MailBookHolderType.CLASSIFY_HOLDER,
        MailBookHolderType.PARENT_ITEM_HOLDER,
        MailBookHolderType.CHILD_ITEM_HOLDER,
})

@Retention(RetentionPolicy.SOURCE)
public @interface MailBookHolderType {
    int CLASSIFY_HOLDER = 1;        // 分类树
    int PARENT_ITEM_HOLDER = 2;        // 父节点
    int CHILD_ITEM_HOLDER = 3;
}
