package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;

/**
 * The outcome of working out one operand of a calculation: whether it could be worked out and its value.
 */
public class CalculateResultBean implements Serializable {

    private boolean calculate;
    private String value;

    public boolean isCalculate() {
        return calculate;
    }

    public void setCalculate(boolean calculate) {
        this.calculate = calculate;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
