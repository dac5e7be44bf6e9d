/*
 * Plain serializable pair of a field and its rule values, with no checks, so unset members read as
 * null.
 */
package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The evaluation values a calculation rule gives one field.
 */
public class EvalRuleData implements Serializable {

    private String field;
    /**
     * Each map holds one value as Object entries, so readers must cast what they take out.
     */
    private List<Map<String, Object>> evalRuleValList;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public List<Map<String, Object>> getEvalRuleValList() {
        return evalRuleValList;
    }

    public void setEvalRuleValList(List<Map<String, Object>> evalRuleValList) {
        this.evalRuleValList = evalRuleValList;
    }
}
