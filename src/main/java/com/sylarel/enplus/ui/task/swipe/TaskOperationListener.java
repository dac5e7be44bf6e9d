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
    int getTabType();

    /**
     * 任务组更多操作(重命名、删除)
     */
    void onGroupMoreClick(TaskGroupBean groupBean);

    /**
     * 移除一行任务
     */
    void removeTaskItem(int position);

    /**
     * 点击任务的完成标记
     */
    void onTaskStatusClick(TaskBean taskBean);

    /**
     * 任务触发的事件
     */
    void onTaskAction(TaskAction action, TaskBean taskBean);

    /**
     * 点击任务组: 打开组内任务
     */
    void onGroupClick(TaskGroupBean taskGroupBean);

    /**
     * 任务组排序
     */
    void onGroupSort(TaskGroupBean taskGroupBean);

    /**
     * 移动这个任务到其他组
     */
    void onTaskMove(TaskBean taskBean);

    /**
     * 点击任务: 打开任务详情
     */
    void onTaskClick(TaskBean taskBean);
}
