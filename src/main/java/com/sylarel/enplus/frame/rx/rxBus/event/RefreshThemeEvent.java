package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * 主题浏览中更新数据
 */

public class RefreshThemeEvent {
}
