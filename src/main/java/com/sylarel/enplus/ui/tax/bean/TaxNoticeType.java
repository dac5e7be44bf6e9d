package com.sylarel.enplus.ui.tax.bean;

import java.io.Serializable;

/**
 * A saved user configuration ({@code queryUserConfig.app}); value holds the chosen tax subject id.
 */
public class TaxNoticeType implements Serializable {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
