/*
 * Carries a single TaskBean, assigned only through setTaskBean and null before that.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

import com.sylarel.enplus.ui.main.bean.TaskBean;

public class InsertPendTaskEvent {
    private TaskBean mTaskBean;

    public TaskBean getTaskBean() {
        return mTaskBean;
    }

    public void setTaskBean(TaskBean taskBean) {
        this.mTaskBean = taskBean;
    }
}
