/*
 * Links a target card field to the list of GatherDestProperty sources it gathers from, with an
 * attribute type that isGatherType checks.
 */
package com.sylarel.enplus.ui.model.bean;

import java.util.List;

public class GatherProperty {

    private String srcField;    //目标字段（卡片字段id）
    private String attrType;
    private List<GatherDestProperty> source;

    public String getSrcField() {
        return srcField;
    }

    public void setSrcField(String srcField) {
        this.srcField = srcField;
    }

    public String getAttrType() {
        return attrType==null?"":attrType;
    }

    public void setAttrType(String attrType) {
        this.attrType = attrType;
    }

    public List<GatherDestProperty> getSource() {
        return source;
    }

    public void setSource(List<GatherDestProperty> source) {
        this.source = source;
    }

    public boolean isGatherType() {
        // Only "1" gives true; a null attrType reads as "" and gives false.
        return "1".equals(getAttrType());
    }
}
