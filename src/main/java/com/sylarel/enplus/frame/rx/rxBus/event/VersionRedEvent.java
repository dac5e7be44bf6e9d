package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * 版本更新
 */

public class VersionRedEvent {
}
