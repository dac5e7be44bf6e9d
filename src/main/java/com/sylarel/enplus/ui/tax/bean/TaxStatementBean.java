/*
 * A serializable holder for one chart entry of a main tax. It has six string fields with plain
 * accessors and no logic. Being Serializable, it can travel in an Intent extra or a Bundle.
 */
package com.sylarel.enplus.ui.tax.bean;

import java.io.Serializable;

/**
 * A tax statement chart of a main tax ({@code queryTaxPic.app}). type picks the chart: "008" rose, "004"
 * pie, "009" ring pie.
 */
public class TaxStatementBean implements Serializable {

    private String id;
    private String name;
    /**
     * The type is a raw code string, so comparing it with the chart codes needs equals, not ==.
     * This class maps no code to a chart.
     */
    private String type;
    private String taxId;
    private String schemeId;
    private String checkTemplateId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public String getCheckTemplateId() {
        return checkTemplateId;
    }

    public void setCheckTemplateId(String checkTemplateId) {
        this.checkTemplateId = checkTemplateId;
    }
}
