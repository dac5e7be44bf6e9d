package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * Description 权限改变事件
 */

public class EditPermissions {
}
