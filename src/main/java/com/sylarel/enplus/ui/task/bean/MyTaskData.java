package com.sylarel.enplus.ui.task.bean;

import java.util.List;

/**
 * 我的任务: one page of the user's tasks.
 */
public class MyTaskData {

    private List<TaskBean> records;

    public List<TaskBean> getRecords() {
        return records;
    }

    public void setRecords(List<TaskBean> records) {
        this.records = records;
    }
}
