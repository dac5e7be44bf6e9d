package com.sylarel.enplus.ui.theme.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A group of the grouping view of a theme app: the group value (id, name) and its first page of
 * records.
 */
public class GroupingItemBean {

    private String id;
    private String name;
    private List<Map<String, Object>> dataList;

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

    /** The group's records; never null. */
    public List<Map<String, Object>> getDataList() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    public void setDataList(List<Map<String, Object>> dataList) {
        this.dataList = dataList;
    }

    /** Whether the group holds more records than the first {@code shown}, so a "more" row is due. */
    public boolean isShowMoreView(int shown) {
        return getDataList().size() > shown;
    }

    /**
     * The records a group shows before "more": the first three, in a new list the caller may
     * append to.
     */
    public List<Map<String, Object>> getFirstDataList() {
        List<Map<String, Object>> all = getDataList();
        return new ArrayList<>(all.subList(0, Math.min(3, all.size())));
    }
}
