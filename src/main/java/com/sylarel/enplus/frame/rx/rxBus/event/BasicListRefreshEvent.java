package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * Description 基本单据列表的刷新事件
 */

public class BasicListRefreshEvent {
}
