/*
 * Event that carries a single visibility flag, fixed when the event is constructed.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * Description OCR页面是否可见
 */

public class OcrVisibleEvent {
    private boolean visible;

    public OcrVisibleEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
