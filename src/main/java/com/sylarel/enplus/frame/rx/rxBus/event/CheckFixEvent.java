/*
 * Bundles a CheckInfo with a scroll flag and an int identifying the sending page, and exposes the
 * CheckInfo's values through forwarding getters. Each forwarding getter handles a null CheckInfo
 * by returning false, an empty string, null or 0 instead of throwing.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;

public class CheckFixEvent {

    private CheckInfo check;
    private boolean needScroll;
    private int activityHashCode;

    public CheckFixEvent(CheckInfo check, int activityHashCode) {
        // With this constructor needScroll defaults to false.
        this(check, false, activityHashCode);
    }

    /**
     * @param check            校验数据
     * @param needScroll       需要滚动
     * @param activityHashCode 是从哪个页面发出的事件
     */
    public CheckFixEvent(CheckInfo check, boolean needScroll, int activityHashCode) {
        this.check = check;
        this.needScroll = needScroll;
        this.activityHashCode = activityHashCode;
    }

    public boolean isError() {
        return null != check ? check.isError() : false;
    }

    public String getErrorMsg() {
        return null != check ? check.getErrorMsg() : "";
    }

    public ModelFieldBean getFileBean() {
        return null != check ? check.getFieldBean() : null;
    }

    public int getErrorType() {
        return null != check ? check.getErrorType() : 0;
    }

    /**
     * Reports the CheckInfo's viewY value under the name viewTop.
     */
    public int getViewTop() {
        return null != check ? check.getViewY() : 0;
    }

    public int getActivityHashCode() {
        return activityHashCode;
    }

    public boolean isNeedScroll() {
        return needScroll;
    }

    public boolean isTabParent() {
        return null != check ? check.isTabParent() : false;
    }

    public CheckInfo getCheck() {
        return check;
    }
}
