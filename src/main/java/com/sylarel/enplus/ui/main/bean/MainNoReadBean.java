/*
 * Holds the unread flag and unread count for theme news.
 */
package com.sylarel.enplus.ui.main.bean;

/**
 * Whether there is unread theme news, and how much.
 */
public class MainNoReadBean {

    private boolean hasNoRead;
    private int noReadNum;

    public boolean isHasNoRead() {
        // True if either signal says so: with the flag false and a count of 2, it still returns
        // true.
        return hasNoRead || noReadNum > 0;
    }

    public void setHasNoRead(boolean hasNoRead) {
        this.hasNoRead = hasNoRead;
    }

    public int getNoReadNum() {
        return noReadNum;
    }

    public void setNoReadNum(int noReadNum) {
        this.noReadNum = noReadNum;
    }
}
