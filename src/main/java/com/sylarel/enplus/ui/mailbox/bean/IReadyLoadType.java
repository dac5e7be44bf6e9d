package com.sylarel.enplus.ui.mailbox.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * Annotation interface for limiting allowed values for 审批状态
 */
@IntDef({
        // Approval states for a mail waiting to be sent, numbered 1 to 4.
        IReadyLoadType.APPROVAL_PENDING,
        IReadyLoadType.APPROVAL_IN,
        IReadyLoadType.APPROVAL_FAIL,
        IReadyLoadType.APPROVAL_SUCCESS
})

@Retention(RetentionPolicy.SOURCE)
public @interface IReadyLoadType {
    int APPROVAL_PENDING = 1 ; //待审批
    int APPROVAL_IN = 2 ; // 审批中
    int APPROVAL_FAIL = 3 ;// 审批失败
    int APPROVAL_SUCCESS = 4 ;// 审批成功
}
