/*
 * Event carrying the scanned text exactly as passed to the constructor.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * Description 扫码结果
 */

public class QrCodeResultEvent {
    private String result;

    public QrCodeResultEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
