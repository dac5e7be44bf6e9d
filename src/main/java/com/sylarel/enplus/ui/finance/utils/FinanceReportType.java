package com.sylarel.enplus.ui.finance.utils;

/**
 * 财务查询报表类型
 */
public enum FinanceReportType {
    /*** 总账明细表 ***/
    GENERAL_DETAIL,
    /*** 科目明细表 ***/
    ACCOUNT_DETAIL,
    /*** 科目余额表 ***/
    BALANCE,
    /*** 辅助账明细表 ***/
    AUXIL_ACCOUNT_DETAIL,
    /*** 辅助账余额表 ***/
    AUXIL_ACCOUNT_BALANCE,
    /*** 多栏账明细表 ***/
    MULTI_ACCOUNT_DETAIL,
    /*** 凭证序时簿 ***/
    VOUCHER_ACCOUNT_DETAIL,
    /*** 对账单 ***/
    ACCOUNT_STATEMENT

}
