package com.sylarel.enplus.ui.report_form.been;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One axis (x, y or z) of a report chart: the fields placed on it, each a map with nameVariable,
 * name, alias and its number format settings.
 */
public class CustomPicDataFieldBean implements Serializable {
    private List<Map<String, Object>> data;

    public List<Map<String, Object>> getData() {
        return data;
    }

    public void setData(List<Map<String, Object>> data) {
        this.data = data;
    }

    /**
     * Number of fields on this axis; 0 when there are none.
     */
    public int getDataCount() {
        return data == null ? 0 : data.size();
    }
}
