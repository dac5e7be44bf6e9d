package com.sylarel.enplus.ui.bill.pub;

/**
 * 附加项类型
 */

public enum AddSignType {
    // 制单人
    MAKER,
    // 审批人
    ACTOR
}
