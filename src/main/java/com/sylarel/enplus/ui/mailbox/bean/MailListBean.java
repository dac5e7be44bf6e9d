/*
 * Pairs one MailListApiBean with an int view-holder type so a list adapter can mix row kinds. Both
 * values come from the constructor and can be replaced through the setters.
 */
package com.sylarel.enplus.ui.mailbox.bean;

public class MailListBean {
    private MailListApiBean data;
    private int holderType;

    public MailListBean(MailListApiBean data, int holderType) {
        this.data = data;
        this.holderType = holderType;
    }

    public MailListApiBean getData() {
        return data;
    }

    public void setData(MailListApiBean data) {
        this.data = data;
    }

    public int getHolderType() {
        return holderType;
    }

    public void setHolderType(int holderType) {
        this.holderType = holderType;
    }
}
