/*
 * Describes a reference to another template: its names, variable, id and type, and the field
 * contents that belong to it. The check methods tell whether a key names this reference or one of
 * its fields. getRefTemplateName falls back to the upper-case name field when refTemplateName is
 * empty.
 */
package com.sylarel.enplus.ui.report_form.been;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class RefTemplateType implements Serializable{

    private String REFTEMPLATEINAME;
    private String refName;
    private String refNameVariable;
    private String refTemplateId;
    private String refTemplateName;
    private String refTemplateType;
    private List<FieldContent> fieldContent;


    /**
     * True when there is no field content, whether the list is null or empty.
     */
    public boolean isEmpte() {
        return fieldContent == null || fieldContent.size() <=0;
    }


    /**
     * A null or empty key never matches; otherwise the key must equal refNameVariable exactly.
     */
    public boolean isRefTemplate(String key) {
        return !TextUtils.isEmpty(key) && key.equals(refNameVariable);
    }

    /**
     * Returns true at the first field content whose field key equals the key; a null or empty key,
     * or no contents, gives false. Each content must return a non-null field, because getFieldKey
     * is called on it directly.
     */
    public boolean isRefMe(String key){
        if(!TextUtils.isEmpty(key) && fieldContent != null && !fieldContent.isEmpty()) {
            for (FieldContent content : fieldContent) {
                if (key.equals(content.getField().getFieldKey())) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getREFTEMPLATEINAME() {
        return REFTEMPLATEINAME;
    }

    public void setREFTEMPLATEINAME(String REFTEMPLATEINAME) {
        this.REFTEMPLATEINAME = REFTEMPLATEINAME;
    }

    public String getRefName() {
        return refName;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public String getRefNameVariable() {
        return refNameVariable;
    }

    public void setRefNameVariable(String refNameVariable) {
        this.refNameVariable = refNameVariable;
    }

    /**
     * Returns "" instead of null, unlike refName, refNameVariable and refTemplateType, which are
     * returned as stored.
     */
    public String getRefTemplateId() {
        if (refTemplateId == null) {
            return "";
        }
        return refTemplateId;
    }

    public void setRefTemplateId(String refTemplateId) {
        this.refTemplateId = refTemplateId;
    }

    public String getRefTemplateType() {
        return refTemplateType;
    }

    public void setRefTemplateType(String refTemplateType) {
        this.refTemplateType = refTemplateType;
    }

    public List<FieldContent> getFieldContent() {
        return fieldContent;
    }

    public void setFieldContent(List<FieldContent> fieldContent) {
        this.fieldContent = fieldContent;
    }

    /**
     * Prefers refTemplateName when it is non-empty, then REFTEMPLATEINAME, and returns "" when
     * both are unset.
     */
    public String getRefTemplateName() {
        if(TextUtils.isEmpty(refTemplateName)){
            if(REFTEMPLATEINAME == null){
                return "";
            }
            return REFTEMPLATEINAME;
        }

        return refTemplateName;
    }

    public void setRefTemplateName(String refTemplateName) {
        this.refTemplateName = refTemplateName;
    }


}
