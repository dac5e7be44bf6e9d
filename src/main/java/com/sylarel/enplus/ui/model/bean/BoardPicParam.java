/*
 * Holds the settings of one report chart: its ids, whether the app shows it, its sort and option
 * values, its data type, and its search conditions. The conditions come in two forms:
 * publicConditions is the list used to request data, and searchConditions is the string form kept
 * for storage. isShowTop and isConditionEmpty read the stored fields and change nothing.
 */
package com.sylarel.enplus.ui.model.bean;

import java.util.List;

/**
 *  报表图标参数
 */
public class BoardPicParam {
  private String id;
  private String picId;
  private String isTop = ""; //APP是否展示，空为展示
  private String topOption = "";
  /**
   * The sort key defaults to "001" until a setter replaces it.
   */
  private String topSort = "001";
  private String dataType;
  /** APP 搜索条件，用于请求数据 **/
  private List<ModelSearchConditionBean> publicConditions;
  /** 用于数据存储的搜索条件字符串 **/
  private String searchConditions;

  /**
   * 是否勾选了图表在APP展示
   */
  public boolean isShowTop() {
    // Only an isTop of exactly "" counts as shown. A null value, or any other text, gives false.
    return "".equals(isTop);
  }

  public boolean isConditionEmpty() {
    // A missing list and an empty list both count as having no conditions, so callers need not
    // check for null first.
    return publicConditions == null || publicConditions.isEmpty();
  }

  public String getDataType() {
    return dataType;
  }

  public void setDataType(String dataType) {
    this.dataType = dataType;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getPicId() {
    return picId;
  }

  public void setPicId(String picId) {
    this.picId = picId;
  }

  public String getIsTop() {
    return isTop;
  }

  public void setIsTop(String isTop) {
    this.isTop = isTop;
  }

  public String getTopOption() {
    return topOption;
  }

  public void setTopOption(String topOption) {
    this.topOption = topOption;
  }

  public String getTopSort() {
    return topSort;
  }

  public void setTopSort(String topSort) {
    this.topSort = topSort;
  }

  public String getSearchConditions() {
    return searchConditions;
  }

  public void setSearchConditions(String searchConditions) {
    this.searchConditions = searchConditions;
  }

  public List<ModelSearchConditionBean> getPublicConditions() {
    return publicConditions;
  }

  public void setPublicConditions(List<ModelSearchConditionBean> publicConditions) {
    this.publicConditions = publicConditions;
  }
}
