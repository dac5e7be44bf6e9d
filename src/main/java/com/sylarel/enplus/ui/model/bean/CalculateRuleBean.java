/*
 * Describes one element of a calculation rule. key says how value is read: "fields" makes value a
 * field key, and "oper" makes it an operator such as ",". A value that is a List holds child
 * elements, which getChildCal parses into beans of this same class, so rules can nest. type is
 * matched against the CalculateRuleType codes; date rules keep their settings in attrParams, and
 * ladder rules keep their rows in evalRuleData, which getLadderValue searches.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CalculateRuleBean implements Serializable {

  /**
   * key decides how value is read, for example "fields" or "oper".
   */
  private String key;

  private String uuid;

  private String name;

  private String text;

  private String fieldType;   //字段类型

  private String fieldArea;   //字段区域

  private String caliber; //口径

  /**
   * dataRange is typed Object, so it holds whatever the deserialized data puts here.
   */
  private Object dataRange; // 数据范围

  /**
   * type holds a CalculateRuleType code; isDateCalculate tests it for the date kinds.
   */
  private int type;

  private String field;

  private String fieldName;

  /**
   * value is a field key, an operator, or a List of child elements, depending on key.
   */
  private Object value;

  /** 存储时间差类型参数选择 **/
  private CalculateRuleDateBean attrParams;

  /**
   * 阶梯表达式值
   */
  private List<EvalRuleData> evalRuleData;
  /**
   * 自定义模板UUID
   */
  private String templateId;

  /**
   * 参照模板UUID
   */
  private String refTemplateId;

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getFieldType() {
    // The stored text goes through NumberUtils.toNumber and is joined to "", so the result is a
    // String built from that number and not the raw field.
    return "" + NumberUtils.toNumber(fieldType);
  }

  public void setFieldType(String fieldType) {
    this.fieldType = fieldType;
  }

  public String getFieldArea() {
    return fieldArea;
  }

  public void setFieldArea(String fieldArea) {
    this.fieldArea = fieldArea;
  }

  private String ruleVersion;

  public String getRuleVersion() {
    return ruleVersion;
  }

  public void setRuleVersion(String ruleVersion) {
    this.ruleVersion = ruleVersion;
  }

  public String getCaliber() {
    return caliber;
  }

  public void setCaliber(String caliber) {
    this.caliber = caliber;
  }

  public Object getDataRange() {
    return dataRange;
  }

  public void setDataRange(Object dataRange) {
    this.dataRange = dataRange;
  }

  public String getRefTemplateId() {
    return refTemplateId;
  }

  public void setRefTemplateId(String refTemplateId) {
    this.refTemplateId = refTemplateId;
  }

  /**
   * evalRuleValList is a list of ladder rows on this bean, kept apart from the rows inside
   * evalRuleData that getLadderValue reads.
   */
  private List<Map<String, Object>> evalRuleValList;

  public List<Map<String, Object>> getEvalRuleValList() {
    return evalRuleValList;
  }

  public void setEvalRuleValList(List<Map<String, Object>> evalRuleValList) {
    this.evalRuleValList = evalRuleValList;
  }

  public boolean hasChildCal() {
    // A List value marks this element as a group of child elements.
    return value != null && value instanceof List;
  }

  public List<CalculateRuleBean> getChildCal() {
    // Parses the child list with JsonUtils.parseArray each time it is called. It returns null when
    // value is not a List.
    return value != null && value instanceof List ? JsonUtils.parseArray(value,
      CalculateRuleBean.class) : null;
  }

  public String getFieldKey() {
    // Returns a field key only for elements whose key is "fields", and null for every other kind.
    return "fields".equals(key) ? StrUtils.asString(value) : null;
  }

  public boolean isComma() {
    // True only for an operator element whose value is exactly ",".
    return "oper".equals(key) && ",".equals(StrUtils.asString(value));
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getField() {
    return field;
  }

  public void setField(String field) {
    this.field = field;
  }

  public String getFieldName() {
    return fieldName;
  }

  public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  public String getTemplateId() {
    return templateId;
  }

  public void setTemplateId(String templateId) {
    this.templateId = templateId;
  }

  public CalculateRuleDateBean getAttrParams() {
    return attrParams;
  }

  public void setAttrParams(CalculateRuleDateBean attrParams) {
    this.attrParams = attrParams;
  }

  public List<EvalRuleData> getEvalRuleData() {
    return evalRuleData;
  }

  public void setEvalRuleData(List<EvalRuleData> evalRuleData) {
    this.evalRuleData = evalRuleData;
  }

  public boolean isSelfCaliber() {
    // A missing or empty caliber is treated the same as "self".
    return TextUtils.isEmpty(caliber) || "self".equals(caliber);
  }


  public boolean isDateCalculate() {
    // True for the three date rule codes 4, 5 and 6 (difference, date part, offset).
    return CalculateRuleType.TYPE_DIFFER_DATE == type
      || CalculateRuleType.TYPE_GET_DATE == type
      || CalculateRuleType.TYPE_DATE_OFFSET == type;
  }

  /**
   * 获取阶梯表达式值
   *
   * @param fieldCode
   * @param fieldValue
   * @param resultKey
   */
  public String getLadderValue(String fieldCode, Object fieldValue, String resultKey) {
    //查找对应的阶梯表达式
    if (evalRuleData != null && evalRuleData.size() > 0) {
      // Uses the first non-null rule whose field equals fieldCode; a later rule for the same field
      // is never reached if an earlier one returns.
      for (EvalRuleData ruleData : evalRuleData) {
        if (ruleData != null && ruleData.getField().equals(fieldCode)) {
          List<Map<String, Object>> mapList = ruleData.getEvalRuleValList();
          if (mapList != null && mapList.size() > 0) {
            for (Map<String, Object> map : mapList) {
              // A row with no evalCondition becomes a non-null string, so the split below still
              // runs and simply fails the range test.
              String evalCondition = StrUtils.asNonNullString(MapUtils.getValue(map,
                "evalCondition"));
              // The condition is "lower,upper", and the range test uses lower exclusive and upper
              // inclusive. For example, with "0,100", a value of 50 or 100 matches but 0 does not.
              // The -1 limit keeps a trailing empty part, so "10," still splits into two parts.
              String[] conditionArr = evalCondition.split(",", -1);
              //判断所属阶梯
              if (conditionArr != null && conditionArr.length > 1 &&
                NumberUtils.compare(StrUtils.asString(fieldValue), conditionArr[0]) > 0 &&
                NumberUtils.compare(StrUtils.asString(fieldValue), conditionArr[1]) <= 0) {
                //找到对应的值
                Iterator<String> iterator = map.keySet().iterator();
                // Looks for the result column by name, because its spelling may differ in case.
                while (iterator.hasNext()) {
                  String tempKey = iterator.next();
                  // Matching ignores case, so a resultKey of "rate" also finds a key "Rate".
                  if (tempKey.equalsIgnoreCase(resultKey)) {
                    String resultVal = StrUtils.asNonNullString(MapUtils.getValue(map, tempKey));
                    // The first row whose range holds the value wins; rows after it are not
                    // checked.
                    return resultVal;
                  }
                }
              }
            }
          }
        }
      }
    }
    // "0" is returned when no rule, row or result key matches, so a miss reads the same as a zero
    // value.
    return "0";
  }
}
