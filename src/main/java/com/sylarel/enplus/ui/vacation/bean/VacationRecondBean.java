package com.sylarel.enplus.ui.vacation.bean;

import java.util.List;
import java.util.Map;

/**
 * 个人假期记录: one page of the user's leave records, each a map of field name to text.
 */
public class VacationRecondBean {

    private List<Map<String, String>> records;

    public List<Map<String, String>> getRecords() {
        return records;
    }

    public void setRecords(List<Map<String, String>> records) {
        this.records = records;
    }
}
