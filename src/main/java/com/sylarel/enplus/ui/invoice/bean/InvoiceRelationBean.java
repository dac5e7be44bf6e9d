package com.sylarel.enplus.ui.invoice.bean;

import java.io.Serializable;

/**
 * One invoice relation ({@code icQueryRelationList.app}): a business template (refId) an invoice can be
 * claimed or charged against from. enable 0 means the relation is in use.
 */
public class InvoiceRelationBean implements Serializable {

    private String id;
    private String name;
    private String refId;
    private int enable;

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

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
