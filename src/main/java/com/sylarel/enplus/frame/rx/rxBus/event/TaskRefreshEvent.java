package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 *任务刷新事件
 */

public class TaskRefreshEvent {
}
