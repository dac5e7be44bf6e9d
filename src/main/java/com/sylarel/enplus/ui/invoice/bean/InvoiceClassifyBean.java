package com.sylarel.enplus.ui.invoice.bean;

import java.io.Serializable;

/**
 * A field of a template's area ({@code mdQueryTemplateAreaField.app}). The field that is the invoice
 * classify area carries the id of the classify object type whose entries are offered as cost classes.
 */
public class InvoiceClassifyBean implements Serializable {

    private boolean invoiceClassifyArea;
    private String invoiceClassifyId;

    public boolean isInvoiceClassifyArea() {
        return invoiceClassifyArea;
    }

    public void setInvoiceClassifyArea(boolean invoiceClassifyArea) {
        this.invoiceClassifyArea = invoiceClassifyArea;
    }

    public String getInvoiceClassifyId() {
        return invoiceClassifyId;
    }

    public void setInvoiceClassifyId(String invoiceClassifyId) {
        this.invoiceClassifyId = invoiceClassifyId;
    }
}
