/*
 * Carries a budget report's first-level query, dates, dimension field and ids, plus the names of
 * the levels passed so far. It is Serializable so it can travel between screens. Each drill-down
 * appends a level name with addPath and sets nodeId and currentTitle for the new level.
 */
package com.sylarel.enplus.ui.report_form.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The query of a budget execution report and the drill-down path to the current level, handed
 * from one level's screen to the next.
 */
public class BudgetIntentBean implements Serializable {
    private ReportQueryRequest request;     // 首层的查询请求
    private String titleName;               // 报表名称
    private String startDate;
    private String endDate;
    private String field;                   // 预算维度字段
    private String mainId;
    private String nodeId;                  // 当前层级的节点id
    private String currentTitle;            // 当前层级名称
    private Map<String, String> map;        // 其他维度条件
    /**
     * Starts empty so addPath never meets a null list; after addPath("A") then addPath("B") it
     * holds [A, B].
     */
    private List<String> pathNames = new ArrayList<>();   // 之前各层级名称

    /**
     * Adds a level name to the end of the path.
     */
    public void addPath(String pathName) {
        // Appends at the end, so the list keeps call order, and duplicates are kept.
        pathNames.add(pathName);
    }

    public List<String> getPathNames() {
        // Returns the stored list itself, not a copy, so changes made through it change this bean.
        return pathNames;
    }

    public ReportQueryRequest getRequest() {
        return request;
    }

    public void setRequest(ReportQueryRequest request) {
        this.request = request;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getCurrentTitle() {
        // Never null: an unset title reads as an empty string, unlike the other getters here.
        return currentTitle == null ? "" : currentTitle;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    public Map<String, String> getMap() {
        // Null when no other dimension conditions were set.
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
