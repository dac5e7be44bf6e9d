/*
 * Holds one company search result as four text fields with plain getters and setters and no
 * checks, so any of them stays null until its setter is called.
 */
package com.sylarel.enplus.ui.other.tianyancha.bean;

/**
 * A company found by name: its id, name, legal representative and credit code.
 */
public class SearchCompanyBean {

    private String id;
    private String name;
    private String legalPersonName;
    /**
     * The credit code is kept as text exactly as the setter received it; nothing here parses or
     * validates it.
     */
    private String creditCode;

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

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }
}
