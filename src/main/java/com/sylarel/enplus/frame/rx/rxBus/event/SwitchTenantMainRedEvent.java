package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 *切换租户时首页红点事件
 */

public class SwitchTenantMainRedEvent {}
