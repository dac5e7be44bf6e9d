/*
 * Base for swipe actions: it holds an int code, 0 until set, which subclasses switch on to return
 * a color resource, a label and an icon resource.
 */
package com.sylarel.enplus.ui.common.customview.slide_listview.action;

/**
 * 滑动view的可操作动作
 */
public abstract class SlideAction {
    protected int action;

    public void setAction(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public abstract int getOperaBgColor();

    public abstract String getOperaTxtStr();

    public abstract int getOperaIcon();

}
