package com.sylarel.enplus.ui.bill.pub;

/**
 * 日期类型
 */

public enum DateType {
    /**
     * Constants run from coarsest to finest precision, with the quarter form last.
     */
    YYYY,//  年
    YYYYMM,//年月
    YYYYMMDD, //年月日
    YYYYMMDDHH,//年月日时
    YYYYMMDDHHMM,//年月日时分
    YYYYMMDDHHMMSS,//年月日时分秒
    YYYYQQ //年季度，默认1、2、3、4
}
