package com.sylarel.enplus.ui.report_form.been;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.attendance.bean.SignDetailBean;

import java.io.Serializable;
import java.util.Map;

/**
 * One cell of a report table: the column key it belongs to, the value shown, and the whole row it
 * was cut from (rowValue), which clicks and drill-downs read their ids from.
 */
public class TableContantBean implements Serializable {
    private String key;
    private Object value;
    private Map<String, Object> rowValue;
    /** Attendance status code of the column (attendance reports only). */
    private String attendanceState;
    /** The sign record behind an attendance-record cell. */
    private SignDetailBean signBean;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * The value as text; "" when there is none.
     */
    public String getValueStr() {
        return StrUtils.valueOf(value);
    }

    public Map<String, Object> getRowValue() {
        return rowValue;
    }

    public void setRowValue(Map<String, Object> rowValue) {
        this.rowValue = rowValue;
    }

    public String getAttendanceState() {
        return attendanceState;
    }

    public void setAttendanceState(String attendanceState) {
        this.attendanceState = attendanceState;
    }

    public SignDetailBean getSignBean() {
        return signBean;
    }

    public void setSignBean(SignDetailBean signBean) {
        this.signBean = signBean;
    }
}
