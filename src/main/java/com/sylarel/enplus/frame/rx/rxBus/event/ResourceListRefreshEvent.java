package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 *资源列表刷新
 */
public class ResourceListRefreshEvent {
}
