package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * 显示引导页事件
 */

public class ShowGuideViewEvent {
}
