package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 *列表刷新
 */

public class RouteListRefreshEvent {
}
