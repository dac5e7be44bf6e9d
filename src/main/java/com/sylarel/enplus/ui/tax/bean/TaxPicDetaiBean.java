/*
 * A serializable holder for one chart slice. It has five string fields with plain getters and
 * setters and no checks or derived values. Any field that is never set stays null.
 */
package com.sylarel.enplus.ui.tax.bean;

import java.io.Serializable;

/**
 * One slice of a tax statement chart ({@code queryTaxPicDetail.app}): a classify with its value, and the ids
 * that open its tax table.
 */
public class TaxPicDetaiBean implements Serializable {

    private String taxId;
    private String classifyRefId;
    private String classifyRefName;
    private String taxClassifyRefId;
    /**
     * The value is kept as a String. Nothing in this class parses it or checks that it is a
     * number.
     */
    private String value;

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public String getClassifyRefId() {
        return classifyRefId;
    }

    public void setClassifyRefId(String classifyRefId) {
        this.classifyRefId = classifyRefId;
    }

    public String getClassifyRefName() {
        return classifyRefName;
    }

    public void setClassifyRefName(String classifyRefName) {
        this.classifyRefName = classifyRefName;
    }

    public String getTaxClassifyRefId() {
        return taxClassifyRefId;
    }

    public void setTaxClassifyRefId(String taxClassifyRefId) {
        this.taxClassifyRefId = taxClassifyRefId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
