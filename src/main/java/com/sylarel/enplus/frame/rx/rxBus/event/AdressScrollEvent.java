/*
 * Mutable holder for one int scroll height, given at construction and replaceable through the
 * setter.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

public class AdressScrollEvent {
    private int scrollHeight;

    public AdressScrollEvent(int scrollHeight) {
        this.scrollHeight = scrollHeight;
    }

    public int getScrollHeight() {
        return scrollHeight;
    }

    public void setScrollHeight(int scrollHeight) {
        this.scrollHeight = scrollHeight;
    }
}
