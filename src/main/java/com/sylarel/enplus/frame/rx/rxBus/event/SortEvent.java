package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 *排序事件
 */

public class SortEvent {
}
