/*
 * Serializable holder for one department's id, name and default flag, with plain accessors and no
 * logic.
 */
package com.sylarel.enplus.ui.main.bean;

/**
 * 一个部门：defaultDept 为 "001" 时是用户可切换到的部门。
 */
public class DepartmentBean implements java.io.Serializable {

    private String id;
    private String name;
    /**
     * Stored and returned as given; this class never compares or checks the flag itself.
     */
    private String defaultDept;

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

    public String getDefaultDept() {
        return defaultDept;
    }

    public void setDefaultDept(String defaultDept) {
        this.defaultDept = defaultDept;
    }
}
