/*
 * Holds one tax entry as strings: the cost category code and name, the tax amount and an invoice
 * attribute.
 */
package com.sylarel.enplus.ui.invoice.bean;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization needs nothing further.
 */
public class TaxBean implements Serializable {

    private String costClassify;
    private String costClassifyName;
    private String taxAmount;
    private String invoiceAttribute;

    /**
     * This getter, getInvoiceAttribute and getCostClassifyName turn null into "", while
     * getTaxAmount returns null when the amount is unset.
     */
    public String getCostClassify() {
        if (costClassify == null)
            return "";
        return costClassify;
    }

    public void setCostClassify(String costClassify) {
        this.costClassify = costClassify;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getInvoiceAttribute() {
        if (invoiceAttribute == null)
            return "";
        return invoiceAttribute;
    }

    public void setInvoiceAttribute(String invoiceAttribute) {
        this.invoiceAttribute = invoiceAttribute;
    }

    public String getCostClassifyName() {
        if (costClassifyName == null)
            return "";
        return costClassifyName;
    }

    public void setCostClassifyName(String costClassifyName) {
        this.costClassifyName = costClassifyName;
    }
}
