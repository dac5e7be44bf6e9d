/*
 * Holds a report's filter setup, made of main filter items, extra conditions, reference templates,
 * a data type and a template name, and is Serializable. getFilterCondition merges the two item
 * lists into one. Before merging, it rewrites the value of every type "7" item in place.
 * clearEnableCondition prunes disabled items from the stored condition list itself.
 */
package com.sylarel.enplus.ui.report_form.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReportConfigBean implements Serializable {

    private String dataType;

    /**
     * Extra filter items; in getFilterCondition each one replaces the main item with the same
     * nameVariable or is appended.
     */
    private List<ReportFilterItemBean> conditions;

    /**
     * 主条件
     */
    private List<ReportFilterItemBean> fields;

    private List<RefTemplateType> refTemplate;// 引用条件
    private String templateName;


    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * Removes each condition whose isEnable() is false through the iterator, so the loop stays
     * valid; the stored list itself changes.
     */
    public void clearEnableCondition(){
        if(conditions != null && conditions.size() > 0){
            Iterator<ReportFilterItemBean> iterable = conditions.iterator();
            while (iterable.hasNext()){
                ReportFilterItemBean item = iterable.next();
                if(!item.isEnable()){
                    iterable.remove();
                }
            }
        }
    }

    /**
     * 报表筛选条件
     */
    public List<ReportFilterItemBean> getFilterCondition(){
        // initData runs on every call and changes the shared item objects, which the returned list
        // also holds.
        initData();
        List<ReportFilterItemBean> temp = new ArrayList<>();
        if(fields != null && !fields.isEmpty()){
            temp.addAll(fields);
        }

        // Each condition takes the slot of the last main item with an equal nameVariable, or is
        // appended if none matches. Example: fields [A, B] and conditions [B', C] give [A, B', C].
        // Appends only go at the end, so indexes found in fields still point at the same slots in
        // temp.
        if(conditions != null && !conditions.isEmpty()) {
            for (ReportFilterItemBean itemA : conditions) {
                int index1 = -1;
                boolean isCon = false;
                int index2 = -1;
                // 主条件
                if (fields != null) {
                    for (ReportFilterItemBean itemB : fields) {
                        index2++;
                        if (itemA.getNameVariable().equals(itemB.getNameVariable())) {
                            isCon = true;
                            index1 = index2;
                        }
                    }
                }
                if(isCon){
                    temp.remove(index1);
                    temp.add(index1, itemA);
                }else{
                    temp.add(itemA);
                }
            }
        }
        return temp;
    }

    /**
     * For each type "7" item in both lists, a dateValue other than "" is copied to reValue and the
     * value is reset from oldDataValue, and setTimeFormat() is called either way. A null dateValue
     * also takes the copy branch, since "".equals(null) is false.
     */
    private void initData(){

        if(fields != null && !fields.isEmpty()){
            for(ReportFilterItemBean item : fields){

                if("7".equals(item.getType())) {
                    if(!"".equals(item.getDateValue())) {
                        item.setReValue(item.getDateValue());
                        item.setValue(item.getOldDataValue());
                    }
                    item.setTimeFormat();
                }
            }
        }

        if(conditions != null && !conditions.isEmpty()){
            for(ReportFilterItemBean item : conditions){
                if("7".equals(item.getType())) {
                    if(!"".equals(item.getDateValue())) {
                        item.setReValue(item.getDateValue());
                        item.setValue(item.getOldDataValue());
                    }
                    item.setTimeFormat();
                }
            }
        }
    }

    public String getTemplateName() {
        // A null name is returned as an empty string.
        if(templateName == null){
            return "";
        }

        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public List<ReportFilterItemBean> getFields() {
        return fields;
    }

    public List<ReportFilterItemBean> getHomeFields() {
        // At most the first three main items, as a subList view backed by fields; null when fields
        // is null.
        if(fields != null && fields.size() > 3){
            return fields.subList(0, 3);
        }else{
            return fields;
        }
    }

    public void setFields(List<ReportFilterItemBean> fields) {
        this.fields = fields;
    }

    public List<ReportFilterItemBean> getConditions() {
        return conditions;
    }

    public void setConditions(List<ReportFilterItemBean> conditions) {
        this.conditions = conditions;
    }

    public List<RefTemplateType> getRefTemplate() {
        return refTemplate;
    }

    public void setRefTemplate(List<RefTemplateType> refTemplate) {
        this.refTemplate = refTemplate;
    }
}
