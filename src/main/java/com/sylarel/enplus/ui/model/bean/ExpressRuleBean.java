/*
 * Holds one calculation rule for a target field: a list of CalculateRuleBean steps, a trigger
 * setting, evaluation data, grouping values, a rule version and an optional monitored field. The
 * getters for trigger, group sort and group number return a default instead of null, so callers
 * can compare them directly. The boolean and int helpers read these same fields to decide three
 * things: whether computing goes on, which output mode applies, and whether the rule watches
 * another field. Nothing here depends on call order; each helper works from whatever the setters
 * last stored.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.ui.model.pub.FieldType;

import java.util.List;

public class ExpressRuleBean {
    private String srcField;
    //目标字段类型
    private String srcFieldType;
    //目标字段
    private String srcFieldName;
    private String uuid;//目标字段UUID

    private List<CalculateRuleBean> expressRule;
    private String triggerRule;
    private List<EvalRuleData> evalRuleData;
    private String groupSort;    //表达式分组顺序
    private String groupNumber;    //表达式分组

    private String ruleVersion;
    private ModelMonitorField monitorField;


    /**
     * True only when the rule list is non-null and holds at least one entry, so callers can test
     * this before reading expressRule.get(0).
     */
    public boolean isHasList(){
        return expressRule!=null&&expressRule.size()>0;
    }


    public String getSrcField() {
        return srcField;
    }

    public void setSrcField(String srcField) {
        this.srcField = srcField;
    }
    public String getSrcFieldType() {
        return srcFieldType;
    }

    public void setSrcFieldType(String srcFieldType) {
        this.srcFieldType = srcFieldType;
    }

    public String getSrcFieldName() {
        return srcFieldName;
    }

    public void setSrcFieldName(String srcFieldName) {
        this.srcFieldName = srcFieldName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<CalculateRuleBean> getExpressRule() {
        return expressRule;
    }

    public void setExpressRule(List<CalculateRuleBean> expressRule) {
        this.expressRule = expressRule;
    }

    public String getTriggerRule() {
        // An unset trigger is reported as "0". isContinueCompute below reads the raw field
        // instead, so null is treated differently there.
        if(triggerRule==null){
            return "0";//默认都是0
        }
        return triggerRule;
    }

    public void setTriggerRule(String triggerRule) {
        this.triggerRule = triggerRule;
    }

    public List<EvalRuleData> getEvalRuleData() {
        return evalRuleData;
    }

    public void setEvalRuleData(List<EvalRuleData> evalRuleData) {
        this.evalRuleData = evalRuleData;
    }


    public String getGroupSort() {
        // Null reads as an empty string so grouping comparisons need no null check; getGroupNumber
        // below does the same.
        return groupSort!=null?groupSort:"";
    }

    public void setGroupSort(String groupSort) {
        this.groupSort = groupSort;
    }

    public String getGroupNumber() {
        return groupNumber!=null?groupNumber:"";
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getRuleVersion() {
        return ruleVersion;
    }

    public void setRuleVersion(String ruleVersion) {
        this.ruleVersion = ruleVersion;
    }


    public ModelMonitorField getMonitorField() {
        return monitorField;
    }

    public void setMonitorField(ModelMonitorField monitorField) {
        this.monitorField = monitorField;
    }

    public boolean isContinueCompute() {
        // Reads the raw field, not getTriggerRule. Null or any value other than "0" gives true,
        // and only an exact "0" gives false.
        return triggerRule == null || !"0".equals(triggerRule);
    }

    public boolean isOldVersion(){
        // Matches only the exact string "1.0"; null or "1.00" give false.
        return "1.0".equals(ruleVersion);
    }

    //1.计算，2.大写,3,数字转字符串
    public int isCalOutPut(){
        // DATE returns 2 before the rule list is looked at. TEXT or MTEXT returns 2 only when the
        // sole rule is UPPERAMT, and 3 otherwise. Any other type, including a null type
        // (equals(null) is false), falls through to 1.
        if(FieldType.DATE.getmCode().equals(getSrcFieldType())){
            return 2;
        }else if(FieldType.TEXT.getmCode().equals(getSrcFieldType()) ||FieldType.MTEXT.getmCode().equals(getSrcFieldType())){
            if(onlyUpPeramt()){
                return 2;
            }else{
                return 3;
            }
        }else{
            return  1;
        }
    }
    public boolean onlyUpPeramt(){
        // Requires exactly one rule. A list of two whose first entry is UPPERAMT still returns
        // false, and so do a null first entry, a null list and an empty list.
        if(expressRule!=null&&expressRule.size() == 1){
            CalculateRuleBean calculateRuleBean = expressRule.get(0);
            if(calculateRuleBean!=null){
                //大写
                if("fun".equals(calculateRuleBean.getKey()) && "UPPERAMT".equals(calculateRuleBean.getName())){
                    return true;
                }
            }
        }
        return false;
    }


    //监控字段
    public boolean isMonitorRule(){
        // Needs both a monitorField object and a non-empty field inside it.
        return monitorField!=null && !TextUtils.isEmpty(monitorField.getField());
    }
    public String getMonitorRuleField(){
        // Only a null monitorField is mapped to "". A present monitorField with a null field
        // returns that null.
        return monitorField!=null?monitorField.getField():"";
    }
}
