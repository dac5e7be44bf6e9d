package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * 主题列表刷新rx事件
 */

public class RefreshThemeListEvent {
}
