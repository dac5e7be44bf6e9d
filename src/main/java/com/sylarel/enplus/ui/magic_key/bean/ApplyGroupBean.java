/*
 * Holds one group: its value, its display name and the ModelResourceBean items under it. The two
 * name getters turn null into "", but getGroupData returns the raw list, which
 * ApplyItemList.flattenGroups checks for null before adding items.
 */
package com.sylarel.enplus.ui.magic_key.bean;

import com.sylarel.enplus.ui.model.bean.ModelResourceBean;

import java.util.ArrayList;

public class ApplyGroupBean {
    private String groupVal;
    private String groupValName;
    private ArrayList<ModelResourceBean> groupData; // 该分组下内容数据

    public String getGroupVal() {
        return groupVal == null ? "" : groupVal;
    }

    public void setGroupVal(String groupVal) {
        this.groupVal = groupVal;
    }

    public String getGroupValName() {
        return groupValName == null ? "" : groupValName;
    }

    public void setGroupValName(String groupValName) {
        this.groupValName = groupValName;
    }

    public ArrayList<ModelResourceBean> getGroupData() {
        return groupData;
    }

    public void setGroupData(ArrayList<ModelResourceBean> groupData) {
        this.groupData = groupData;
    }
}
