package com.sylarel.enplus.ui.model.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention only; the int values match CalculateRuleBean.type.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CalculateRuleType {

  /** 运算符 **/
  int TYPE_OPERATOR = 1;

  /** 字段 **/
  int TYPE_WIDGET = 2;

  /** 常量 **/
  int TYPE_CONSTANT = 3;

  /** 时间 与 时间 差值 规则格式  时间 类型 时间 **/
  int TYPE_DIFFER_DATE = 4;

  /** 时间 获取 日期部分   规则格式  时间 类型 数值 **/
  int TYPE_GET_DATE = 5;

  /**
   * 时间 偏移时间    规则格式  时间 类型 数值
   */
  int TYPE_DATE_OFFSET = 6;

  /**
   * 阶梯表达式
   * @see EvalRuleData
   */
  int TYPE_LADDER = 7;
}
