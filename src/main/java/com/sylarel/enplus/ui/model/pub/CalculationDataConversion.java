/*
 * Builds three lookup tables from a model's calculation rules, so that a changed field can be
 * matched to the formulas it affects. processCalculationData reads the monitor rule list and the
 * ordinary rule list from the delegate's model info and converts each to ExpressRuleBean objects.
 * It then walks every rule: the rule's trigger goes into calTriggerRule, monitor rules are indexed
 * by their monitored field in calMonitorRule, and other rules are indexed in calFactorRule by
 * every leaf field their formula reads. Each key passes through the delegate's getTabMainRefField
 * first, so lookups must use mapped keys. The tables are only added to, never cleared, so
 * processing again adds to the existing entries.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.bean.CalculateRuleBean;
import com.sylarel.enplus.ui.model.bean.ExpressRuleBean;
import com.sylarel.enplus.ui.model.bean.ModelInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalculationDataConversion {
    private IDelegate delegate;
    /**
     * Maps a mapped source field to the trigger rule of the last processed rule for that field; a
     * later rule for the same field overwrites an earlier one.
     */
    private Map<String, String> calTriggerRule = new HashMap<>();
    /**
     * Maps a mapped field to the non-monitor rules whose formulas read it; each list holds a rule
     * at most once, judged by equals.
     */
    private Map<String, List<ExpressRuleBean>> calFactorRule = new HashMap<>();
    /**
     * Maps a mapped monitored field to the monitor rules watching it, deduplicated in the same way
     * as calFactorRule.
     */
    private Map<String, List<ExpressRuleBean>> calMonitorRule = new HashMap<>();

    public CalculationDataConversion(IDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The monitor list is processed before the ordinary list, so when both set a trigger for the
     * same field, the ordinary list's trigger is the one kept.
     */
    public void processCalculationData() {
        dataSerialization(ModelKey.MONITORCALCULATERULELIST);  //监控计算
        dataSerialization(ModelKey.COMPUTERULELIST);  //自动计算
    }

    /**
     * 反序列化：以公式发生改变字段为标志，
     * @param type 标志类型
     */
    private void dataSerialization(String type) {
        //监控计算和普通计算区分处理
        if(delegate.getMdInfo().isHasTemplateExt(type)) {
            //普通计算公式
            List<ExpressRuleBean> computeRuleList = null;
            Gson gson = new Gson();
            // The stored value is a generic structure. It is written back to JSON and parsed with
            // a TypeToken to get typed ExpressRuleBean objects. If the value is missing or is not
            // an ArrayList, the list stays null and processExpressRuleList does nothing.
            Object calObj = delegate.getMdInfo().getTemplateExtByKey(type);  //规则存在
            if(calObj != null && calObj instanceof ArrayList) {
                //先转为JSON字符串，再解析为规则列表
                try {
                    String calRuleStr = gson.toJson(calObj);
                    if(calRuleStr != null) {
                        computeRuleList = gson.fromJson(calRuleStr, new TypeToken<ArrayList<ExpressRuleBean>>(){}.getType());
                    }
                } catch (Exception e) {
                    // The exception is only printed; the list stays null, so this rule type adds
                    // no entries.
                    e.printStackTrace();
                }
            }
            processExpressRuleList(computeRuleList);
        }
    }

    /**
     * 处理计算对象
     */
    private void processExpressRuleList(List<ExpressRuleBean> computeRuleList) {
        if(computeRuleList != null) {
            for (ExpressRuleBean expressRuleBean: computeRuleList) {
                // Only rules with isHasList set are indexed; any other rule is ignored entirely,
                // including its trigger.
                if(expressRuleBean.isHasList()) {
                    String targetField = delegate.getTabMainRefField(expressRuleBean.getSrcField());  //目标字段是出现在子表内还是主表，需要匹配
                    //记录相关规则，值变化的时候，需要进行触发
                    calTriggerRule.put(targetField, expressRuleBean.getTriggerRule());
                    //如果是手工修改过的数据，则不允许计算，须加一个规则，才允许计算
                    Object isManual = getFieldData(targetField + "_manual_modification");
                    // The trigger was already recorded, so a manually edited field keeps its
                    // trigger even when its rule is skipped here. The rule is skipped only when
                    // the flag is exactly the string "1" and continueCompute is false.
                    if("1".equals(isManual) && !expressRuleBean.isContinueCompute()) {
                        continue;
                    }
                    //监控计算规则
                    if(expressRuleBean.isMonitorRule()) {
                        // Monitor rules are indexed only by their single monitor field; their
                        // expression parts are not walked, so they never appear in calFactorRule.
                        recordMonitorSrcOfField(expressRuleBean.getMonitorRuleField(), expressRuleBean);
                    }else {
                        // Each top-level part is changed in place: its field is mapped to the
                        // main-table form, and it takes on the parent rule's eval data and version
                        // for later matching.
                        for (CalculateRuleBean calculateRuleBean : expressRuleBean.getExpressRule()) {
                            //检查是否是子表字段
                            calculateRuleBean.setField(delegate.getTabMainRefField(calculateRuleBean.getField()));
                            calculateRuleBean.setEvalRuleData(expressRuleBean.getEvalRuleData());
                            calculateRuleBean.setRuleVersion(expressRuleBean.getRuleVersion());  //需要将规则版本一并存入，做动态匹配
                            processCalGatherFields(calculateRuleBean, expressRuleBean);
                        }
                    }
                }
            }
        }
    }

    /**
     * 归集参与计算的字段
     * @param calculateRuleBean
     * @param expressRuleBean
     */
    private void processCalGatherFields(CalculateRuleBean calculateRuleBean, ExpressRuleBean expressRuleBean) {
        // Recurses through nested formulas and indexes only leaf parts. A parent whose two
        // children read x and y indexes x and y, not its own field. A part that reports children
        // but returns a null list records nothing.
        if(calculateRuleBean.hasChildCal()) {  //多层计算公式
            List<CalculateRuleBean> childCalList = calculateRuleBean.getChildCal();
            if(childCalList != null) {  //有子计算公式
                for (CalculateRuleBean childCal : childCalList) {
                    processCalGatherFields(childCal, expressRuleBean);  //查找出所有字段
                }
            }
        }else {
            processComFieldWithRuleVersion(expressRuleBean, calculateRuleBean);
        }
    }
    /**
     * Picks the field or fields a leaf part reads. For version "1.0", a date calculation with
     * attrParams reads both field1 and field2, and each is indexed; other 1.0 parts use getField.
     * Every other version, including null, uses getFieldKey.
     */
    private void processComFieldWithRuleVersion(ExpressRuleBean expressRuleBean, CalculateRuleBean calculateRuleBean) {
        String field = null;
        //1.0版本与其他版本区别处理
        if("1.0".equals(expressRuleBean.getRuleVersion())) {
            if(calculateRuleBean.isDateCalculate() && calculateRuleBean.getAttrParams() != null) {
                String field1 = calculateRuleBean.getAttrParams().getField1();  //天数计算字段1
                recordSrcOfField(expressRuleBean, field1);
                field = calculateRuleBean.getAttrParams().getField2();  //天数计算字段2
            }else {
                field = calculateRuleBean.getField();
            }
        }else {
            field = calculateRuleBean.getFieldKey();
        }
        recordSrcOfField(expressRuleBean, field);
    }

    /**
     * 记录计算公式对应的源字段
     * @param ruleBean
     * @param field
     * 需要转换为父类字段
     */
    private void recordSrcOfField(ExpressRuleBean ruleBean, String field) {
        if(!StrUtils.isEmpty(field)) {  //非空
            // The mapping is applied here as well, so callers may pass raw field keys.
            field = delegate.getTabMainRefField(field);  //目标字段是出现在子表内还是主表，需要匹配
            List<ExpressRuleBean> ruleList = null;
            if(calFactorRule.containsKey(field)) {  //有参与计算的字段
                ruleList = calFactorRule.get(field);
                // Deduplicates by equals, so a rule that reads the same field in two leaf parts
                // (as in x*x) is listed once.
                if(!ruleList.contains(ruleBean)) {
                    ruleList.add(ruleBean);
                }
            }else {
                ruleList = new ArrayList<>();
                ruleList.add(ruleBean);
            }
            // For an existing key this puts back the same list; for a new key it stores the new
            // one.
            calFactorRule.put(field, ruleList);
        }
    }
    /**
     * 记录监控计算公式对应的源字段
     * @param field
     * @param ruleBean
     */
    private void recordMonitorSrcOfField(String field, ExpressRuleBean ruleBean) {
        if(!StrUtils.isEmpty(field)) {  //非空
            field = delegate.getTabMainRefField(field);  //目标字段是出现在子表内还是主表，需要匹配
            List<ExpressRuleBean> ruleList = null;
            if(calMonitorRule.containsKey(field)) {  //有参与计算的字段
                ruleList = calMonitorRule.get(field);
                if(!ruleList.contains(ruleBean)) {
                    ruleList.add(ruleBean);
                }
            }else {
                ruleList = new ArrayList<>();
                ruleList.add(ruleBean);
            }
            calMonitorRule.put(field, ruleList);
        }
    }


    /**
     * 从数据中获取对应字段值
     *
     * @param field
     * @return
     */
    public Object getFieldData(String field) {
        // Returns null when there is no data map, when the field is null, when the key is absent,
        // or when the lookup throws. A key stored with a null value also gives null.
        if (delegate.getMdData() != null) {
            if (field != null && delegate.getMdData().containsKey(field)) {
                try {
                    return delegate.getMdData().get(field);
                } catch (Exception e) {
                }
            }
        }
        return null;
    }
    /**
     * 根据字段key获取对应的计算公式
     * @param field
     * @return
     */
    public List<ExpressRuleBean> getCalRuleByKey(String field) {
        // Returns the stored list itself, so changes made by the caller alter the index. Gives
        // null rather than an empty list when no rule reads the field, and expects the key in
        // mapped form.
        List<ExpressRuleBean> rule = null;
        if(field != null && calFactorRule != null && !calFactorRule.isEmpty()) {
            if(calFactorRule.containsKey(field)) {  //有参与计算的字段
                rule = calFactorRule.get(field);
            }
        }
        return rule;
    }
    /**
     * 根据字段key获取对应的监控计算公式
     * @param field
     * @return
     */
    public List<ExpressRuleBean> getMonitorCalRuleByKey(String field) {
        // Same contract as getCalRuleByKey, but over monitor rules.
        List<ExpressRuleBean> rule = null;
        if(field != null && calMonitorRule != null && !calMonitorRule.isEmpty()) {
            if(calMonitorRule.containsKey(field)) {  //有参与计算的字段
                rule = calMonitorRule.get(field);
            }
        }
        return rule;
    }

    /**
     * 单个规则中，每个字段可以拥有一个触发计算时机
     * @param field 获取当前字段的触发时机
     */
    public String getCalculationTriggerByKey(String field) {
        // Null when no indexed rule set a trigger for this mapped field.
        String triggerRule = null;
        if(field != null && calTriggerRule != null && !calTriggerRule.isEmpty()) {
            if(calTriggerRule.containsKey(field)) {  //有参与计算的字段
                triggerRule = calTriggerRule.get(field);
            }
        }
        return triggerRule;
    }

    /**
     * Supplies everything the converter reads: the data map used for manual-edit flags, the model
     * info holding the rule lists, and the mapping from a field key to its main-table reference
     * key.
     */
    public interface IDelegate {
        Map<String, Object> getMdData();

        ModelInfoBean getMdInfo();

        String getTabMainRefField(String field);
    }
}
