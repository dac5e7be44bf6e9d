/*
 * Holds the parameters for a drill-through from a report or template page to another page, and is
 * Serializable so it can be carried along with the navigation. When refTemplate is set, it takes
 * priority: getFields builds a one-item list from the first field mapping of refTemplate, filling
 * the target field's value from map or refValue, and getTemplateId replaces the stored id with the
 * template's own. Values set through setFields or setTemplateId are therefore overwritten once a
 * refTemplate is present.
 */
package com.sylarel.enplus.ui.report_form.been;

import com.sylarel.enplus.tools.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 报表传透bean
 */
public class ChuanTouBean implements Serializable{
    private ChuanTouEnum type;       //传透类型
    private String id;               //id
    private String value;            //参数
    private ArrayList<ReportFilterItemBean> fields; //生成后的字段
    private RefTemplateType refTemplate;            //页面跳转信息
    private String fromId;                          //跳转页面的id：报表页面传 reportId,模板页面传templateId
    private String version;                         //报表版本 v1v2(要钻取的版本)
    private String templateId;                      //要钻取的模板id
    private Map<String, Object> map;                //value没有的时候这里取参数
    private String refValue;                        //没参数的到模板列表的传refTemplate里的, 传过去的参数
    private String dataType;                        //数据类型

    /**
     * Never returns null; an unset data type reads as an empty string.
     */
    public String getDataType() {
        if(dataType == null){
            return "";
        }
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getRefValue() {
        return refValue;
    }

    public void setRefValue(String refValue) {
        this.refValue = refValue;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    /**
     * True for both null and an empty string, so either case counts as no parameter value.
     */
    public boolean isValueEmpty(){
        return value == null || "".equals(value);
    }

    public ArrayList<ReportFilterItemBean> getFields() {
        // The list is rebuilt on every call, so a list stored through setFields is discarded, and
        // an empty list is returned when refTemplate is null.
        fields = new ArrayList<>();
        if(refTemplate != null){
            // Only the first entry of the template's field content is used, and it is cast to
            // FieldContent.
            FieldContent fieldContent = (FieldContent) refTemplate.getFieldContent().get(0);
            ReportFilterItemBean refField = fieldContent.getRefField();
            ReportFilterItemBean field = fieldContent.getField();
            // When both the source field and the target field have type "5" or "15", the map's
            // "id" entry is passed; otherwise a display name is passed.
            if(("5".equals(field.getType()) || "15".equals(field.getType()))
                    && ("5".equals(refField.getType()) || "15".equals(refField.getType()))){
                //当跳转值和过去的值都是参照的时候，取id。
                if(map != null){
                    // Skipped when map is null, so refField then keeps whatever value it already
                    // held.
                    refField.setValue(StrUtils.toStr(map.get("id"))); //具体值key要确定
                }
            }else{
                if(map != null){
                    String key = StrUtils.toStr(map.get("name"));
                    // A non-empty "name" wins; if toStr yields null or an empty string for it, the
                    // "oldName" entry is used instead.
                    refField.setValue(key != null && !"".equals(key) ? key : StrUtils.toStr(map.get("oldName")));
                }else{
                    // With no map, the plain refValue becomes the target field's value.
                    refField.setValue(refValue);
                }
            }
            // The refField object taken from refTemplate is mutated and added, so every call
            // changes that shared field.
            fields.add(refField);
        }
        return fields;
    }

    public void setFields(ArrayList<ReportFilterItemBean> fields) {
        this.fields = fields;
    }

    public String getTemplateId() {
        if(refTemplate != null){
            // Side effect: the template's id overwrites the stored templateId field, not just the
            // returned value.
            templateId = refTemplate.getRefTemplateId();
        }
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public RefTemplateType getRefTemplate() {
        return refTemplate;
    }

    public void setRefTemplate(RefTemplateType refTemplate) {
        this.refTemplate = refTemplate;
    }

    public ChuanTouEnum getType() {
        return type;
    }

    public void setType(ChuanTouEnum type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
