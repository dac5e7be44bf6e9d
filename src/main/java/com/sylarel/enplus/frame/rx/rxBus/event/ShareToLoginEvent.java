package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 *  分享到登录的rx事件
 */

public class ShareToLoginEvent {
}
