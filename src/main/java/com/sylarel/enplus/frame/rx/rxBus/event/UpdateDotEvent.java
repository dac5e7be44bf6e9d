package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 *更新小红点
 */

public class UpdateDotEvent {

}
