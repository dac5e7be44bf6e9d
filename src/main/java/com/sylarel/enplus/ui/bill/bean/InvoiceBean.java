/*
 * Carries a special VAT invoice's identifiers and amounts, all as strings. The number and code
 * read as empty when unset, while the three amounts may come back null.
 */
package com.sylarel.enplus.ui.bill.bean;

import java.io.Serializable;

/**
 * A special VAT invoice attached to an expense: number, code, total, tax and the amount before tax.
 */
public class InvoiceBean implements Serializable {

    private String number;
    private String code;
    /**
     * The three amounts are kept as text and set one by one; nothing here checks that tax plus
     * notax matches price.
     */
    private String price;
    private String tax;
    private String notax;

    public String getNumber() {
        return number == null ? "" : number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getNotax() {
        return notax;
    }

    public void setNotax(String notax) {
        this.notax = notax;
    }
}
