/*
 * Holds the four lists of the home page: notices already read and still to read, and historical
 * and new tasks, each as its NoticeData or TaskData wrapper. It has no logic, and any field not
 * set stays null.
 */
package com.sylarel.enplus.ui.main.bean;

public class HomePageBean {
    private NoticeData hasReadList;
    private TaskData hisTaskList;
    private TaskData newTaskList;
    private NoticeData tobeReadList;

    public NoticeData getHasReadList() {
        return hasReadList;
    }

    public void setHasReadList(NoticeData hasReadList) {
        this.hasReadList = hasReadList;
    }

    public TaskData getHisTaskList() {
        return hisTaskList;
    }

    public void setHisTaskList(TaskData hisTaskList) {
        this.hisTaskList = hisTaskList;
    }

    public TaskData getNewTaskList() {
        return newTaskList;
    }

    public void setNewTaskList(TaskData newTaskList) {
        this.newTaskList = newTaskList;
    }

    public NoticeData getTobeReadList() {
        return tobeReadList;
    }

    public void setTobeReadList(NoticeData tobeReadList) {
        this.tobeReadList = tobeReadList;
    }
}
