/*
 * Produces fixed sample data for invoice screens: five ReceiptBean detail lines and four
 * InvoiceBean records. Each getter clears and refills a static list and returns that same object,
 * so every call overwrites what an earlier caller holds.
 */
package com.sylarel.enplus.ui.invoice.bean;

import java.util.ArrayList;
import java.util.List;

public class SimulateDataUtils {

    private static List<InvoiceBean> invoiceBeans = new ArrayList<>();

    private static List<ReceiptBean> invoiceCheckDetailBeans = new ArrayList<>();

    public static List<ReceiptBean> getInvoiceCheckDetailBeans() {
        invoiceCheckDetailBeans.clear();
        // Pass i sets num to "2" + i and unit price to 50 * i as text. For i = 0..4 that gives
        // nums "20" to "24" and prices "0", "50", "100", "150" and "200".
        for (int i = 0; i < 5; i++) {
            ReceiptBean invoiceCheckDetailBean = new ReceiptBean();
            invoiceCheckDetailBean.setGoodsName("个人所得税");
            invoiceCheckDetailBean.setNum("2" + i);
            invoiceCheckDetailBean.setTaxRate("%10");
            invoiceCheckDetailBean.setTaxUnitPrice( (50 *i )+ "");
            invoiceCheckDetailBeans.add(invoiceCheckDetailBean);
        }
        return invoiceCheckDetailBeans;
    }

    /**
     * A list set here is cleared and refilled by the next getInvoiceCheckDetailBeans call.
     */
    public static void setInvoiceCheckDetailBeans(List<ReceiptBean> invoiceCheckDetailBeans) {
        SimulateDataUtils.invoiceCheckDetailBeans = invoiceCheckDetailBeans;
    }

    public static List<InvoiceBean> getInvoiceBeans() {
        // Four records with classify codes "2", "51", "0", "0" and check statuses "2", "1", "1",
        // "2"; the dates are free text stored as given.
        invoiceBeans.clear();

        InvoiceBean b = new InvoiceBean();
        b.setInvoiceClassify(InvoiceClassify.INVOICE_CLASSIFY_P);
        b.setInvoiceDate("2016-12-3");
        b.setNoContainTaxAmount("235");
        b.setCheckStatus("2");

        InvoiceBean b1 = new InvoiceBean();
        b1.setInvoiceClassify(InvoiceClassify.INVOICE_CLASSIFY_PD);
        b1.setInvoiceDate("2019-12-3");
        b1.setNoContainTaxAmount("877");
        b1.setCheckStatus("1");

        InvoiceBean b2 = new InvoiceBean();
        b2.setInvoiceClassify(InvoiceClassify.INVOICE_CLASSIFY_Z);
        b2.setInvoiceDate("2439-2-3");
        b2.setNoContainTaxAmount("2727");
        b2.setCheckStatus("1");

        InvoiceBean b3 = new InvoiceBean();
        b3.setInvoiceClassify(InvoiceClassify.INVOICE_CLASSIFY_Z);
        b3.setInvoiceDate("2039-2-3");
        b3.setNoContainTaxAmount("8999");
        b3.setCheckStatus("2");

        invoiceBeans.add(b);
        invoiceBeans.add(b1);
        invoiceBeans.add(b2);
        invoiceBeans.add(b3);
        return invoiceBeans;
    }

    /**
     * An instance method that writes the static list, so it needs an instance yet changes the list
     * for every caller.
     */
    public void setInvoiceBeans(List<InvoiceBean> invoiceBeans) {
        SimulateDataUtils.invoiceBeans = invoiceBeans;
    }
}
