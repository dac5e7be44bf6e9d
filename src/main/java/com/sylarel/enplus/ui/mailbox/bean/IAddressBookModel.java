package com.sylarel.enplus.ui.mailbox.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * Annotation interface for limiting to 通讯录模式
 */
@IntDef({
        // Address book modes: view only, or pick mail addresses.
        IAddressBookModel.LOOK,
        IAddressBookModel.CHECK,
})

@Retention(RetentionPolicy.SOURCE)
public @interface IAddressBookModel {
    int LOOK = 1;  // 查看模式
    int CHECK = 2 ; // 选择邮箱模式
}
