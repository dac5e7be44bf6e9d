package com.sylarel.enplus.ui.tax.bean;

import java.io.Serializable;

/**
 * A main tax subject ({@code queryTaxMainList.app}). enableFlag 0 means enabled; select marks the subject
 * picked in a list.
 */
public class TaxMainList implements Serializable {

    private String id;
    private String name;
    private int enableFlag;
    private boolean select;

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

    public int getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(int enableFlag) {
        this.enableFlag = enableFlag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
