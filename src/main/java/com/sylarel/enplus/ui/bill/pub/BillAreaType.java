package com.sylarel.enplus.ui.bill.pub;

/**
 * 表单类型
 */

public enum BillAreaType {
    // 抬头
    DETAIL,
    // 明细
    MATCH
}
