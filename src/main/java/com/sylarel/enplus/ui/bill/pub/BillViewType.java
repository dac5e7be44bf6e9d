package com.sylarel.enplus.ui.bill.pub;

/**
 * 单据视图控件类型
 */

public enum BillViewType {

    /**
     * 文本、多文本
     */
    TEXT,
    /**
     * Multi-line text shares the plain text comment above it.
     */
    MULTI_TEXT,
    /**
     * 日期
     */
    DATE,
    /**
     * 参照、多选参照、单据参照(申请单、借款单)
     */
    SELECT, SELECT_MULTI, SELECT_APPLY, SELECT_BORROW,

    /**
     * 出差参照
     */
    ID_TRIP,
    /**
     * 收款方
     */
    PAYEE,
    /**
     * 附件
     */
    ATTACHMENT,
    /**
     * 明细项
     */
    DIVIDE,
    /**
     * 关联
     */
    ASSOCIATED,
}
