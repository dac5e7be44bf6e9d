/*
 * Keeps invoice category codes as String constants inside an annotation type with source
 * retention, so the annotation leaves no trace in class files while its constants still work as
 * ordinary compile-time strings.
 */
package com.sylarel.enplus.ui.invoice.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 发票分类
 */
@Retention(RetentionPolicy.SOURCE)
public @interface InvoiceClassify {
    String INVOICE_CLASSIFY_Z = "0";//专用发票
    String INVOICE_CLASSIFY_CZC = "15";//汽车发票
    String INVOICE_CLASSIFY_P = "2";//普通发票
    String INVOICE_CLASSIFY_PD = "51";//电子发票
    String INVOICE_CLASSIFY_T = "10";//通用机打
    String INVOICE_CLASSIFY_H = "11";//航空运输
    String INVOICE_CLASSIFY_G = "12";//公路水路
    String INVOICE_CLASSIFY_ZP = "13";//出租车发票
    String INVOICE_CLASSIFY_ZPJ = "14";//增基金
    String INVOICE_CLASSIFY_TYD = "16";//通用定额发票
    String INVOICE_CLASSIFY_TC = "17";//二手车发票

    //老后台分类
    String INVOICE_AVIATION = "11";//机票
    /**
     * The old-backend group reuses values from the group above ("11", "2", "51", "0", "10", "12"),
     * so a code string alone cannot tell which group it came from.
     */
    String INVOICE_NORMAL = "2";//普通机打发票
    String INVOICE_ELECTRONIC = "51";//电子发票
    String INVOICE_SPECIAL = "0";//专票
    /**
     * "1" and "3", together with INVOICE_NORMAL, are the only codes
     * InvoiceCheckResultBean.getInvoiceTypeStr turns into a label.
     */
    String INVOICE_SPECIAL_OLD = "1";//老版本专票
    String INVOICE_RAILWAY = "10";//火车票
    String INVOICE_HIGHWAY_AND_WATERWAY = "12";//公路水路
    String INVOICE_ELECTRONIC_OLD = "3";//（不再使用）
    String INVOICE_CLASSIFY_SH = "20";
    String INVOICE_CLASSIFY_TX = "18";
    String INVOICE_CLASSIFY_YL = "19";

    String INVOICE_CLASSIFY_TJ = "120";
    String INVOICE_CLASSIFY_GK = "121";//卡票
    String INVOICE_CLASSIFY_CK = "122";//出口转内消
    String INVOICE_CLASSIFY_LK = "123";//铁路票
}
