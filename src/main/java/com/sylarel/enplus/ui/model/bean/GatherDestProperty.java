/*
 * Describes one source that a gathered value is drawn from. The fields are a business type, a
 * destination template id, a linked field, a destination field and a list of roll-up conditions.
 * String getters map null to "", so the type checks and template comparison work on unset data.
 * getConditionList pulls out the field names of the conditions that have one.
 */
package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GatherDestProperty implements Serializable{
    private String businessType;
    private String destTemplateId;      //地址公式id
    private String field;    //关联字段
    private String destField;
    private List<RollUpRuleBean> conditions;

    //获取魔板的其他字段
    public List<String> getConditionList(){
        List<String> conditionList = null;
        if(conditions!=null && !conditions.isEmpty()){
            conditionList = new ArrayList<>();
            for(RollUpRuleBean cond : conditions){
                if(!cond.isFieldEmpty()){ //值不为空
                    conditionList.add(cond.getField());
                }
            }
        }
        return conditionList;
    }


    //是否是子表
    public boolean isDetail(){
        // Both this and isSub go through getBusinessType, so a null type gives false rather than
        // throwing.
        return "3".equals(getBusinessType());
    }
    //是否是父子表
    public boolean isSub(){
        return "2".equals(getBusinessType());
    }

    public String getBusinessType() {
        return businessType==null?"":businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getDestTemplateId() {
        return destTemplateId==null?"":destTemplateId;
    }

    public void setDestTemplateId(String destTemplateId) {
        this.destTemplateId = destTemplateId;
    }

    public String getField() {
        return field==null?"":field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getDestField() {
        return destField==null?"":destField;
    }

    public void setDestField(String destField) {
        this.destField = destField;
    }

    public List<RollUpRuleBean> getConditions() {
        return conditions;
    }

    public void setConditions(List<RollUpRuleBean> conditions) {
        this.conditions = conditions;
    }

    public boolean isCurTemplate(String templateId) {
        // Types "2" and "3" match any templateId. Type "1" matches only when destTemplateId equals
        // templateId. A null templateId never matches, because "".equals(null) and any string's
        // equals(null) are false. Other types always give false.
        return "2".equals(getBusinessType()) || "3".equals(getBusinessType()) ||
                ("1".equals(getBusinessType()) && getDestTemplateId().equals(templateId));
    }
}
