/*
 * Lists the two int values allowed for an annotated address-book parent type; the IntDef is
 * source-retained, so it only guides lint.
 */
package com.sylarel.enplus.ui.mailbox.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * Annotation interface for limiting to 通讯录类型
 */
@IntDef({
        IBookParentType.COMPANY_BOOK,
        IBookParentType.PRIVATE_BOOK,
})

@Retention(RetentionPolicy.SOURCE)
public @interface IBookParentType {
    int COMPANY_BOOK  = 1; //公司通讯录
    int PRIVATE_BOOK = 2; // 个人通讯录
}
