package com.sylarel.enplus.ui.bill.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * One row of a prior application or loan a bill field can take over: the application (mainId),
 * its detail row (id) and the row's column values.
 */
public class ApplyDsListBean implements Serializable {

    /** 明细id **/
    private String id;
    /** 申请单id **/
    private String mainId;
    /** 列数据 **/
    private Map<String, Object> data;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainId() {
        return mainId == null ? "" : mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    /** The column value as text, "" when absent. */
    public String getValueByKey(String key) {
        if (data == null || key == null) {
            return "";
        }
        Object value = data.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
