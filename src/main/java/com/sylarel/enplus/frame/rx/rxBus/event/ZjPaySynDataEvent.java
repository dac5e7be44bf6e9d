/*
 * Immutable event carrying one submit-parameter string, stored and returned as given, including
 * null.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * 同步数据事件
 */
public class ZjPaySynDataEvent {

    private String submitParam;

    public ZjPaySynDataEvent(String submitParam){
        this.submitParam = submitParam;
    }

    public String getSubmitParam() {
        return submitParam;
    }
}
