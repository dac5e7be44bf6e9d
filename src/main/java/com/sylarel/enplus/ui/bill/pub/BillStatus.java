package com.sylarel.enplus.ui.bill.pub;

/**
 * 单据状态
 */

public enum BillStatus {
    // 未提交
    UNCOMMIT,
    // 待处理
    PENDING,
    // 审批中
    APPROVE,
    // 已结束
    FINISH,
    // 已终止
    END,
    // 空
    NOTHING
}
