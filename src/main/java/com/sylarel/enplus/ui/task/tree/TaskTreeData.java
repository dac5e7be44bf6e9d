/*
 * Flattens task groups into one ordered list for TaskGroupAdapter: each group is followed by its
 * tasks for the given filter, and an optional add-group item comes last. setGroups rebuilds the
 * whole list on every call, so enableAddButton and disableAddButton take effect only on the next
 * setGroups call.
 */
package com.sylarel.enplus.ui.task.tree;

import com.sylarel.enplus.ui.task.bean.TaskAddBean;
import com.sylarel.enplus.ui.task.bean.TaskBean;
import com.sylarel.enplus.ui.task.bean.TaskGroupBean;

import java.util.LinkedList;
import java.util.List;

public class TaskTreeData {

    private boolean showAddButton;
    private TaskAddBean addItem = new TaskAddBean();
    private LinkedList<Object> items = new LinkedList<>();

    public void setGroups(List<TaskGroupBean> groupList, String filterOption) {
        items.clear();
        for(TaskGroupBean group : groupList) {
            items.add(group);
            List<TaskBean> taskList = group.getTaskList(filterOption);
            if(taskList != null) {
                for(TaskBean task : taskList) {
                    // Sets the last flag only on the final task of each group and tags every task
                    // with its group's id. Example: group A with tasks t1 and t2, group B with
                    // none, and the add button enabled give [A, t1, t2, B, add], with only t2
                    // flagged.
                    if(taskList.indexOf(task) == taskList.size() - 1) {
                        task.setLastData(true);
                    } else {
                        task.setLastData(false);
                    }
                    task.setCurGroupId(group.getId());
                    items.add(task);
                }
            }
        }
        // The same addItem instance is reused across rebuilds, so the list holds at most one add
        // entry.
        if(showAddButton) {
            if(!items.contains(addItem)) {
                items.add(addItem);
            }
        } else {
            if(items.contains(addItem)) {
                items.remove(addItem);
            }
        }
    }

    public void enableAddButton() {
        this.showAddButton = true;
    }

    public void disableAddButton() {
        this.showAddButton = false;
    }

    public LinkedList<Object> getItems() {
        return items;
    }

    public void removeItem(int position) {
        // Out-of-range positions, negative ones included, are ignored instead of throwing.
        if(position < 0 || position >= items.size()) {
            return;
        }
        items.remove(position);
    }
}
