package com.sylarel.enplus.ui.report_form.been;

/**
 * 传透类型
 */
public enum ChuanTouEnum {
    /**
     * Stored in ChuanTouBean.type; the constant names are the values, so renaming one changes what
     * other code compares against.
     */
    REPORT_DETAIL,      //报表分录列表传透
    REPORT_TAOTAL,      //报表合计传透
    MODE_DETAIL,        //模板分录查询结果传透
    MODE_SUBDETAIL,     //子模板分录
    BILL_DETAIL,        //单据分录传透
    BUS_MODE_DETAIL,    //业务单据主数据
    BUS_DETAIL,         //业务单据分录列表传透
    BUS_SUBDETAIL,      //业务单据子表传透
    BUS_DETAILS,        //业务单据分录详情传透
    MODE_ATTACHMENT,    //模板附件模块传向报表模块
    /**
     * NONE is a plain constant with no meaning attached here.
     */
    NONE
}
