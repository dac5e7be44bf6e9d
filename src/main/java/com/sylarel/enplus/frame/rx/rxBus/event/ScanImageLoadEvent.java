/*
 * Event carrying the saved image path exactly as passed to the constructor.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * Description 扫描图片已保存，path 为图片地址
 */

public class ScanImageLoadEvent {
    private String path;

    public ScanImageLoadEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
