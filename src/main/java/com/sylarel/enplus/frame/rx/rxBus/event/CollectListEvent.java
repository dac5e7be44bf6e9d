package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * Description 收藏列表刷新事件
 */

public class CollectListEvent {
}
