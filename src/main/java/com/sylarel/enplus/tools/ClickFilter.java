/*
 * Throttles clicks by remembering when isDoubleClick was last called: a call within 500 ms of the
 * previous one returns true. Every call moves the stored time, filtered or not, so a steady stream
 * of quick taps keeps returning true. reset clears the time so the next call returns false.
 */
package com.sylarel.enplus.tools;

/**
 * 点击事件过滤
 */
public class ClickFilter {

    private static final int CLICK_INTERVAL = 500; // 两次点击的间隔500=0.5秒
    private static long lastClickTime;

    /**
     * 重置isDoubleClick()的状态。
     */
    public static void reset() {
        lastClickTime = 0;
    }

    /**
     * 就是：在判断这次点击和上次点击属于双击了
     * 如果500毫秒内有二次点击。返回ture属于双击了。
     *
     * @return
     */
    /**
     * The same as {@link #isDoubleClick()}.
     */
    public static boolean isFastClick() {
        return isDoubleClick();
    }

    public static synchronized boolean isDoubleClick() {
        boolean flag = false;

        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // Inclusive, so a gap of exactly 500 ms still counts as a repeat.
        if (timeD <= CLICK_INTERVAL) {
            flag = true;
        }
        lastClickTime = currentTime;
        return flag;
    }
}
