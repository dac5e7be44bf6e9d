/*
 * Holds the form data of a query template definition as two lists of loosely typed maps.
 * getSelContent looks up one form field's selected content by its "field" key.
 */
package com.sylarel.enplus.ui.theme.bean;

import com.sylarel.enplus.tools.StrUtils;

import java.util.List;
import java.util.Map;

/**
 * 查询模板定义的表单数据
 */

public class QueryTemplateDefinitionBean
{
    private List<Map<String, Object>> fieldList; //表单数据fieldList
    private List<Map<String, Object>> sourceDataList;//list数据

    /**
     * 根据字段获取selContent的值
     * @param field
     * @return selContent的值，未找到时为空字符串
     */
    public Object getSelContent(String field)
    {
        // Linear scan where the first map whose "field" entry, read through StrUtils.asString,
        // equals the argument wins. The result is "" when the list is null or empty or nothing
        // matches. A match that has no "selContent" entry returns null.
        if(fieldList != null && fieldList.size() > 0) {
            for(Map<String, Object> map : fieldList) {
                if(field.equals(StrUtils.asString(map.get("field")))) {
                    return map.get("selContent");
                }
            }
        }
        return "";
    }

    public List<Map<String, Object>> getFieldList() {
        return fieldList;
    }

    public void setFieldList(List<Map<String, Object>> fieldList) {
        this.fieldList = fieldList;
    }

    public List<Map<String, Object>> getSourceDataList() {
        return sourceDataList;
    }

    public void setSourceDataList(List<Map<String, Object>> sourceDataList) {
        this.sourceDataList = sourceDataList;
    }
}
