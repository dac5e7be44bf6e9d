package com.sylarel.enplus.ui.task.bean;

/**
 * 任务所属的任务组: id and name of one group a task belongs to.
 */
public class GroupInfo {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
