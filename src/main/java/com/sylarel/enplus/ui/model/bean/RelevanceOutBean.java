/*
 * Carries the three output fields of a relevance rule that are sent to the backend query.
 * descField and valField read back as empty strings when unset, while detailField is returned
 * exactly as stored.
 */
package com.sylarel.enplus.ui.model.bean;

import java.io.Serializable;

/**
 *
 * @ClassName: 关联规则传给后台的查询输出的值
 */
public class RelevanceOutBean implements Serializable{
    private String descField;//描述字段，显示在字段后的中括号中,如人员选择"张三[rank，dept]"
    private String valField;//保存字段，显示在字段后的中括号中,如人员选择"[userId，postid，]"
    private String detailField;//关联明细字段

    public RelevanceOutBean() {
    }

    public RelevanceOutBean(String descField, String valField, String detailField) {
        this.descField = descField;
        this.valField = valField;
        this.detailField = detailField;
    }

    public String getDescField() {
        if(descField == null){
            return  "";
        }
        return descField;
    }

    public void setDescField(String descField) {
        this.descField = descField;
    }

    public String getValField() {
        if(valField == null){
            return "";
        }
        return valField;
    }

    public void setValField(String valField) {
        this.valField = valField;
    }

    public String getDetailField() {
        return detailField;
    }

    public void setDetailField(String detailField) {
        this.detailField = detailField;
    }

    public boolean isDetailField(){
        // True only for a non-null, non-empty value, so a string of spaces still counts as a
        // detail field.
        return this.detailField != null && !"".equals(detailField);
    }
}
