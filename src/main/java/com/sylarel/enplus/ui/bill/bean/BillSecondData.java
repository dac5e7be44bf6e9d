package com.sylarel.enplus.ui.bill.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A saved second-level detail row of a bill: its id and its fields, each
 * {"ids": field variable, "values": value, "type": field type}, as the form submits them.
 */
public class BillSecondData implements Serializable {

    private String id;
    private String area;
    private List<Map<String, Object>> fields;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public List<Map<String, Object>> getFields() {
        return fields;
    }

    public void setFields(List<Map<String, Object>> fields) {
        this.fields = fields;
    }

    /** The value of one field, "" when the row has none. */
    public Object getDetailValue(String fieldKey) {
        return BillEntityData.findValue(fields, fieldKey);
    }

    /** The fields keyed by field variable. */
    static Map<String, Map<String, Object>> toFieldMap(List<Map<String, Object>> fields) {
        Map<String, Map<String, Object>> map = new HashMap<>();
        if (fields != null) {
            for (Map<String, Object> field : fields) {
                Object key = field.get("ids");
                if (key != null) {
                    map.put(String.valueOf(key), field);
                }
            }
        }
        return map;
    }
}
