/*
 * Pairs a list of ContactAvatarBean entries with a hiddenPerson string, through plain getters,
 * setters and a toString that prints both; the setter keeps the list it is given rather than a
 * copy.
 */
package com.sylarel.enplus.ui.chat.ui.bean;

import java.util.List;

public class ContactAvatarHiddenBean {

    private List<ContactAvatarBean> groupImageList;
    private String hiddenPerson;

    public List<ContactAvatarBean> getGroupImageList() {
        return groupImageList;
    }

    public void setGroupImageList(List<ContactAvatarBean> groupImageList) {
        this.groupImageList = groupImageList;
    }

    public String getHiddenPerson() {
        return hiddenPerson;
    }

    public void setHiddenPerson(String hiddenPerson) {
        this.hiddenPerson = hiddenPerson;
    }

    @Override
    public String toString() {
        return "ContactAvatarHiddenBean{" +
                "groupImageList=" + groupImageList +
                ", hiddenPerson='" + hiddenPerson + '\'' +
                '}';
    }
}
