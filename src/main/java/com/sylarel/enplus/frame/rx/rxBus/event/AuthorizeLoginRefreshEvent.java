package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * Description 授权登录刷新事件
 */

public class AuthorizeLoginRefreshEvent {

}
