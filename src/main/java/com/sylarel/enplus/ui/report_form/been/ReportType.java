package com.sylarel.enplus.ui.report_form.been;

/**
 * 报表模块类型
 */

public enum ReportType {


    CUSTOM,  //人员自定义模块
    OLD_CUSTOM, //原有自定义模块
    CUSTOM_DETAIL, //自定义——明细
    CUSTOM_TOTAL, //自定义-汇总类型
    CUSTOM_TOTAL_ATTENDANCE, //自定义——出勤考勤类型
    CUSTOM_DETAIL_ATTENDANCE, //自定义-请假模板
    CUSTOM_TOTAL_FIX, //固定-汇总类型
    FIX_CONTRACT, //固定 - 合同
    FIX_PROCESS , //固定 - 流程
    FIX_BILL_DETAIL , //固定 - 报销单
    FIX_BUDGET, //固定 - 预算


    FANG_AN_CENTER, //方案中心

    TAX //税务中心


}
