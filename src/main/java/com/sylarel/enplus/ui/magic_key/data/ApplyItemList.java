/*
 * Flattens groups into one list in which each group object is followed by its ModelResourceBean
 * items, so a single list holds both section headers and their rows. flattenGroups rebuilds the
 * list and flags the final item of each group, and removeItem ignores out-of-range positions.
 */
package com.sylarel.enplus.ui.magic_key.data;

import com.sylarel.enplus.ui.magic_key.bean.ApplyGroupBean;
import com.sylarel.enplus.ui.model.bean.ModelResourceBean;

import java.util.LinkedList;
import java.util.List;

public class ApplyItemList {
    private boolean dirty;
    private LinkedList<Object> items;   //每项可能为ApplyGroupBean或ModelResourceBean

    public ApplyItemList() {
        this.items = new LinkedList<>();
    }

    public void flattenGroups(List<ApplyGroupBean> groups) {
        // Clearing first means each call replaces the previous result instead of appending to it.
        items.clear();
        for(ApplyGroupBean group : groups){
            this.items.add(group);
            List<ModelResourceBean> groupData = group.getGroupData();
            if(groupData != null){
                int indexGroup;
                for(ModelResourceBean itemBean : groupData){
                    indexGroup = groupData.indexOf(itemBean);
                    // For a group of three items, the first two get false and the third gets true.
                    // A group with null data adds only its header.
                    if(indexGroup == groupData.size() - 1){
                        itemBean.setLastData(true);
                    }else{
                        itemBean.setLastData(false);
                    }
                    this.items.add(itemBean);
                }
            }
        }
    }

    /**
     * Returns the live list, so callers' changes and removeItem act on the same data.
     */
    public LinkedList<Object> getItems() {
        return items;
    }

    public void removeItem(int i) {
        if(i >= 0 && i < items.size()){
            this.items.remove(i);
        }
    }
}
