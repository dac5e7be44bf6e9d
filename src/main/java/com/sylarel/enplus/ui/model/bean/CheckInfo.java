/*
 * Carries the outcome of checking a field when data is saved: whether it failed, the message, and
 * how to locate the field. Every constructor that takes a message marks it as an error, and the
 * three-argument one also records the field and sets errorType to 1. setErrorMsg sets the error
 * flag too. tabParentKey and tabItemPosition locate the row when the field sits inside a detail
 * table.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

/**
 * 保存数据时检测字段结果信息
 */
public class CheckInfo {

  /** 错误信息 **/
  private String errorMsg;

  /** 是否错误 **/
  private boolean isError = false;

  /** 失败字段所在y轴坐标（在整个内容容器中） **/
  private int viewY;

  /** 存在验证失败的字段 **/
  protected ModelFieldBean fieldBean;

  /**
   * 错误类型 -1没有信息
   * 0:业务模块
   * 1: 字段UI空必填
   * 2：字段接口值空必填
   * 3：校验规则
   */
  private int errorType;

  /** 明细表key **/
  private String tabParentKey;

  /** 明细表第几行
   * 针对表格明细表
   * */
  private int tabItemPosition;


  /**
   * Creates a passing result: isError is false, and errorType keeps the int default 0.
   */
  public CheckInfo() {

  }

  public CheckInfo(String errorMsg) {
    this.isError = true;
    this.errorMsg = errorMsg;
  }

  public CheckInfo(String errorMsg, int viewY) {
    this.isError = true;
    this.errorMsg = errorMsg;
    this.viewY = viewY;
  }

  /**
   * Sets errorType to 1 whenever a field is given this way.
   */
  public CheckInfo(String errorMsg, int viewY, ModelFieldBean fieldBean) {
    this.isError = true;
    this.errorMsg = errorMsg;
    this.viewY = viewY;
    this.fieldBean = fieldBean;
    this.errorType = 1;
  }

  public ModelFieldBean getFieldBean() {
    return fieldBean;
  }

  public boolean isError() {
    return isError;
  }

  public void setError(boolean error) {
    // Clearing the flag keeps errorMsg, so an old message can stay on a passing result.
    isError = error;
  }

  public String getErrorMsg() {
    return errorMsg;
  }

  public int getViewY() {
    return viewY;
  }

  public void setViewY(int viewY) {
    this.viewY = viewY;
  }

  public void setFieldBean(ModelFieldBean fieldBean) {
    this.fieldBean = fieldBean;
  }

  public int getErrorType() {
    return errorType;
  }

  public void setErrorType(int errorType) {
    this.errorType = errorType;
  }

  /**
   * Any message, even null or empty, also marks the result as an error.
   */
  public void setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
    isError = true;
  }

  public String getTabParentKey() {
    return tabParentKey;
  }

  public void setTabParentKey(String tabParentKey) {
    this.tabParentKey = tabParentKey;
  }

  public int getTabItemPosition() {
    return tabItemPosition;
  }

  public void setTabItemPosition(int tabItemPosition) {
    this.tabItemPosition = tabItemPosition;
  }

  public boolean isTabParent(){
    // A non-empty parent key means the failing field is in a detail table, at the row given by
    // tabItemPosition.
    return !TextUtils.isEmpty(tabParentKey);
  }
}
