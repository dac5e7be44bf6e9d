/*
 * Carries the list of people chosen by the user to be notified, set and read through plain
 * accessors.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.ui.common.bean.PersonBean;

import java.util.List;

public class NoticeSubmitBean {

    /**
     * 自选通知人集合
     */
    private List<PersonBean> notifyUserList;

    public List<PersonBean> getNotifyUserList() {
        return notifyUserList;
    }

    public void setNotifyUserList(List<PersonBean> notifyUserList) {
        this.notifyUserList = notifyUserList;
    }
}
