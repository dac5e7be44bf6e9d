package com.sylarel.enplus.frame.rx.rxBus.event;

/**
 * 重连websocket
 */

public class ResetWebSocketEvent {
}
