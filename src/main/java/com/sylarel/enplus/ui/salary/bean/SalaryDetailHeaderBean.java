package com.sylarel.enplus.ui.salary.bean;

import java.io.Serializable;

/**
 * One column of a pay-slip template ({@code queryPaySlipsColList.app}); fieldName is both the label shown
 * and the key of the value in a pay slip's data map.
 */
public class SalaryDetailHeaderBean implements Serializable {

    private String fieldName;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
