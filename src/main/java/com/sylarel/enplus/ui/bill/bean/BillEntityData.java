package com.sylarel.enplus.ui.bill.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One area of a saved bill as the server returns it: the main area ("MAIN"), a detail row
 * ("ONE", with its second-level rows in children) or a match row ("MATCHONE"). Its fields are
 * {"ids": field variable, "values": value, "type": field type}, the same shape the form submits;
 * {@link #initData()} indexes them by field variable.
 */
public class BillEntityData implements Serializable {

    private String id;
    private String mainId;
    private String area;
    private List<Map<String, Object>> fields;
    private List<BillSecondData> children;

    /** The fields by field variable, built by initData. */
    private transient Map<String, Map<String, Object>> data;

    public void initData() {
        data = BillSecondData.toFieldMap(fields);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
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

    public List<BillSecondData> getChildren() {
        return children;
    }

    public void setChildren(List<BillSecondData> children) {
        this.children = children;
    }

    /** The fields by field variable; empty before initData. */
    public Map<String, Map<String, Object>> getData() {
        if (data == null) {
            return new HashMap<>();
        }
        return data;
    }

    /** The value of one field of this row, "" when the row has none. */
    public Object getDetailValue(String fieldKey) {
        return findValue(fields, fieldKey);
    }

    static Object findValue(List<Map<String, Object>> fields, String fieldKey) {
        if (fields != null && fieldKey != null) {
            for (Map<String, Object> field : fields) {
                if (fieldKey.equals(field.get("ids"))) {
                    Object value = field.get("values");
                    return value == null ? "" : value;
                }
            }
        }
        return "";
    }
}
