/*
 * Holds six string fields of a tax classification item: three ids, the tax name, the tax id and
 * the sort code. Each getter returns an empty string when its field is null, so callers never get
 * null back. Each setter stores the value as given, null included.
 */
package com.sylarel.enplus.ui.tax.bean;

public class TaxSchemeClassifyItemBean {
  private String id;
  private String classifyRefId;
  private String taxClassifyId;
  private String taxName;
  private String taxId;
  private String sortCode;

  public String getId() {
    if (id == null) {
      return "";
    } else {
      return id;
    }
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getClassifyRefId() {
    if (classifyRefId == null) {
      return "";
    } else {
      return classifyRefId;
    }
  }

  public void setClassifyRefId(String classifyRefId) {
    this.classifyRefId = classifyRefId;
  }

  public String getTaxClassifyId() {
    if (taxClassifyId == null) {
      return "";
    } else {
      return taxClassifyId;
    }
  }

  public void setTaxClassifyId(String taxClassifyId) {
    this.taxClassifyId = taxClassifyId;
  }

  public String getTaxName() {
    if (taxName == null) {
      return "";
    } else {
      return taxName;
    }
  }

  public void setTaxName(String taxName) {
    this.taxName = taxName;
  }

  public String getSortCode() {
    if (sortCode == null) {
      return "";
    } else {
      return sortCode;
    }
  }

  public void setSortCode(String sortCode) {
    this.sortCode = sortCode;
  }

  public String getTaxId() {
    if (taxId == null) {
      return "";
    } else {
      return taxId;
    }
  }

  public void setTaxId(String taxId) {
    this.taxId = taxId;
  }
}
