package com.sylarel.enplus.ui.bill.pub;

/**
 * 单据类型【新建，草稿】
 */

public enum BillType {
    // 新建
    CREATE,
    //桌面小部件新建
    WIDGET_CREATE,
    // 草稿
    DRAFT,
    // 查看或待办查看(待办打开编辑与审批类似), 不可编辑，不可封存，可操作待办事项
    DETAIL,
    // 编辑
    EDIT,

}
