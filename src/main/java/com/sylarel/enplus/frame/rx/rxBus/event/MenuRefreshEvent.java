package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * Description 菜单刷新事件处理
 */

public class MenuRefreshEvent {
}
