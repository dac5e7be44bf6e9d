package com.sylarel.enplus.ui.magic_key.bean;

import java.io.Serializable;

/**
 * One entry of a seal's change log: who did what and when. The month is local: the list sets it
 * on the first entry of each month so a month header is drawn there.
 */
public class SealLogBean implements Serializable {

    private String operatorName;
    private String content;
    private String createTime;
    private String month;

    public String getOperatorName() {
        return operatorName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
