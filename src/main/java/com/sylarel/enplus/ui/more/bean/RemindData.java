/*
 * Groups lists of RemindBean reminder settings by category for one response, such as daily to-dos,
 * task-center notices and check-in settings. Getters return the stored lists as they are, so any
 * list never set stays null.
 */
package com.sylarel.enplus.ui.more.bean;

import java.util.List;

public class RemindData {
    List<RemindBean> mdTaskList;// 我的资料日常待办提示 任务
    List<RemindBean> taskList; // 任务中心审批通知：    任务
    /**
     * Like the other lists, this stays null unless a setter or deserializer fills it.
     */
    List<RemindBean> travelList;
    List<RemindBean> reimbursementList;
    List<RemindBean> attList; // 签到设置   签到

    public List<RemindBean> getMdTaskList() {
        return mdTaskList;
    }

    public void setMdTaskList(List<RemindBean> mdTaskList) {
        this.mdTaskList = mdTaskList;
    }

    public List<RemindBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<RemindBean> taskList) {
        this.taskList = taskList;
    }

    public List<RemindBean> getTravelList() {
        return travelList;
    }

    public void setTravelList(List<RemindBean> travelList) {
        this.travelList = travelList;
    }

    public List<RemindBean> getReimbursementList() {
        return reimbursementList;
    }

    public void setReimbursementList(List<RemindBean> reimbursementList) {
        this.reimbursementList = reimbursementList;
    }

    public List<RemindBean> getAttList() {
        return attList;
    }

    public void setAttList(List<RemindBean> attList) {
        this.attList = attList;
    }
}
