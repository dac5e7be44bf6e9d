/*
 * Holds one row of the budget execution report as parsed from a response. Name and the four
 * amounts read back as empty strings when unset, so they can be shown directly. id and hasChildren
 * are returned as stored, so a caller testing hasChildren for "000" treats a null as no lower
 * level.
 */
package com.sylarel.enplus.ui.report_form.been;

import java.io.Serializable;

/**
 * 预算执行进度报表的一行：预算维度及其预算、占用、实际金额和执行率
 */
public class BudgetReportBean implements Serializable {
    private String id;          // 维度节点id
    private String name;        // 预算维度
    private String hasChildren; // 000: 有下级，可继续下钻
    private String m1;          // 预算
    private String m2;          // 占用
    private String m3;          // 实际
    private String m4;          // 执行率

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHasChildren() {
        // Returned as stored and possibly null; no empty-string default.
        return hasChildren;
    }

    public void setHasChildren(String hasChildren) {
        this.hasChildren = hasChildren;
    }

    public String getM1() {
        // Amounts stay text and are not parsed here; an unset value reads as "".
        return m1 == null ? "" : m1;
    }

    public void setM1(String m1) {
        this.m1 = m1;
    }

    public String getM2() {
        return m2 == null ? "" : m2;
    }

    public void setM2(String m2) {
        this.m2 = m2;
    }

    public String getM3() {
        return m3 == null ? "" : m3;
    }

    public void setM3(String m3) {
        this.m3 = m3;
    }

    public String getM4() {
        // The execution rate as sent, or "" when unset.
        return m4 == null ? "" : m4;
    }

    public void setM4(String m4) {
        this.m4 = m4;
    }
}
