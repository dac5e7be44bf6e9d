package com.sylarel.enplus.frame.net.websocket_manager.listener;

import okhttp3.Response;
import okio.ByteString;

/**
 * Description : WebSocket 状态监听，按需覆写。回调在主线程。
 */
public abstract class WsListener {

    public void onOpen(Response response) {
    }

    public void onMessage(String text) {
    }

    public void onMessage(ByteString bytes) {
    }

    /** 连接断开后开始重连 */
    public void onReconnect() {
    }

    public void onClosing(int code, String reason) {
    }

    public void onClosed(int code, String reason) {
    }

    public void onFailure(Throwable t, Response response) {
    }
}
