package com.sylarel.enplus.ui.task.swipe;

import com.sylarel.enplus.ui.common.customview.slide_listview.action.TaskAction;
import com.sylarel.enplus.ui.task.bean.TaskBean;
import com.sylarel.enplus.ui.task.bean.TaskGroupBean;
import com.sylarel.enplus.ui.task.bean.TaskGroupType;

/**
 * 任务事件回调
 */
public interface TaskOperationListener {

    /**
     * 获取当前视图的任务组类型
     */
    @TaskGroupType
    int getGroupType();

    /**
     * 任务组选择
     */
    void onGroupSelected(TaskGroupBean groupBean);

    /**
     * 任务组展开
     */
    void onGroupExpand(int position);

    /**
     * 点击任务
     */
    void onTaskEdit(TaskBean taskBean);

    /**
     * 任务触发的事件
     */
    void onTaskAction(TaskAction action, TaskBean taskBean);

    /**
     * 任务组编辑
     */
    void onGroupEdit(TaskGroupBean taskGroupBean);

    /**
     * 任务组删除
     */
    void onGroupDelete(TaskGroupBean taskGroupBean);

    /**
     * 完成这个任务
     */
    void onTaskComplete(TaskBean taskBean);

    /**
     * 删除这个任务
     */
    void onTaskDelete(TaskBean taskBean);
}
