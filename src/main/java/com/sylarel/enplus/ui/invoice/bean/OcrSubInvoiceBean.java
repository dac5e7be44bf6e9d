package com.sylarel.enplus.ui.invoice.bean;

import java.io.Serializable;

/**
 * The invoice recognised in one OCR result ({@code OcrInvoiceBean.getInvoiceInfo}). Field names follow the
 * server's lower-case OCR keys; invoiceclassify holds the recognised classes, the first is shown.
 */
public class OcrSubInvoiceBean implements Serializable {

    private String id;
    private String invoicenumber;
    private java.util.List<IdNameBean> invoiceclassify;
    private String pricetaxtotal;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvoicenumber() {
        return invoicenumber;
    }

    public void setInvoicenumber(String invoicenumber) {
        this.invoicenumber = invoicenumber;
    }

    public java.util.List<IdNameBean> getInvoiceclassify() {
        return invoiceclassify;
    }

    public void setInvoiceclassify(java.util.List<IdNameBean> invoiceclassify) {
        this.invoiceclassify = invoiceclassify;
    }

    public String getPricetaxtotal() {
        return pricetaxtotal;
    }

    public void setPricetaxtotal(String pricetaxtotal) {
        this.pricetaxtotal = pricetaxtotal;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
