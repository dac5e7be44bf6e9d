package com.sylarel.enplus.ui.common.customview.operabtn;

/**
 * Kind of view or action an operation button area belongs to. Names overlap with OperaProcessBtn
 * but this is a separate type.
 */
public enum OperaType {
    BILL,   //单据详情
    MODEL_PROCESS, //流程控件视图，可添加流程操作按钮
    MODEL_BUSINESS, //业务控件视图，可添加业务操作按钮
    CAR, //用车业务
    EDIT,   //编辑
    DELETE, //删除
    REIMBURSE,   //报销
    CHECK,  //核销
    CHARGE_AGAINST, //冲销
}
