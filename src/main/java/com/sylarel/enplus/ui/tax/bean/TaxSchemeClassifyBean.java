/*
 * Holds one tax classification with its id, name, sort code, template id and item list. The string
 * getters return an empty string in place of null. getTaxClassifyList returns the stored list as
 * it is, which may be null.
 */
package com.sylarel.enplus.ui.tax.bean;

import java.util.List;

public class TaxSchemeClassifyBean {
  private String id;
  private String name;
  private String sortCode;
  private List<TaxSchemeClassifyItemBean> taxClassifyList;
  private String checkTemplateId;

  /**
   * True only for a non-null list with at least one item, so a caller can check this before
   * reading getTaxClassifyList and avoid a null list.
   */
  public boolean hasTaxList(){
    if(taxClassifyList != null && taxClassifyList.size() > 0){
      return true;
    }
    return false;
  }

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

  public String getName() {
    if (name == null) {
      return "";
    } else {
      return name;
    }
  }

  public void setName(String name) {
    this.name = name;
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

  public List<TaxSchemeClassifyItemBean> getTaxClassifyList() {
    return taxClassifyList;
  }

  public void setTaxClassifyList(List<TaxSchemeClassifyItemBean> taxClassifyList) {
    this.taxClassifyList = taxClassifyList;
  }

  public String getCheckTemplateId() {
    if (checkTemplateId == null) {
      return "";
    } else {
      return checkTemplateId;
    }
  }

  public void setCheckTemplateId(String checkTemplateId) {
    this.checkTemplateId = checkTemplateId;
  }
}
