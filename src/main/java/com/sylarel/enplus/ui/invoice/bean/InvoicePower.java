/*
 * Wraps a permission string; hasPower is true only when it equals "000", and null gives false.
 */
package com.sylarel.enplus.ui.invoice.bean;

public class InvoicePower {

    private String hasPower;

    public String getHasPower() {
        return hasPower;
    }

    public void setHasPower(String hasPower) {
        this.hasPower = hasPower;
    }

    public boolean hasPower(){
        return "000".equals(hasPower);
    }
}
