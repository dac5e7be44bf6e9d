/*
 * Serializable holder of a card field's display name, display format and list of calculation
 * rules.
 */
package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;
import java.util.List;

//卡片字段过滤条件
public class FieldExpressRuleBean implements Serializable {

    private String showName;
    private String showFormat;
    private List<CalculateRuleBean> expressRule;

    /**
     * A null name reads as "", while showFormat and expressRule are returned as stored and may be
     * null.
     */
    public String getShowName() {
        return showName!=null?showName:"";
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowFormat() {
        return showFormat;
    }

    public void setShowFormat(String showFormat) {
        this.showFormat = showFormat;
    }

    public List<CalculateRuleBean> getExpressRule() {
        return expressRule;
    }

    public void setExpressRule(List<CalculateRuleBean> expressRule) {
        this.expressRule = expressRule;
    }


}
