package com.sylarel.enplus.frame.net.websocket_manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sylarel.enplus.frame.net.websocket_manager.listener.WsListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Description : WebSocket 连接管理：连接、断线后按递增间隔自动重连、主动断开。
 * Listener callbacks are posted to the main thread.
 */
public class WsManager {

    private static final long RECONNECT_BASE_MILLIS = 2000;
    private static final long RECONNECT_MAX_MILLIS = 120000;
    private static final int NORMAL_CLOSE = 1000;

    private final Context context;
    private final String wsUrl;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocket webSocket;
    private WsListener wsStatusListener;
    private boolean manualClose;
    private boolean connected;
    private int reconnectCount;

    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (wsStatusListener != null) {
                wsStatusListener.onReconnect();
            }
            connect();
        }
    };

    private WsManager(Builder builder) {
        this.context = builder.context;
        this.wsUrl = builder.wsUrl;
        this.client = builder.client != null ? builder.client : new OkHttpClient.Builder()
                .pingInterval(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    public void setWsStatusListener(WsListener listener) {
        this.wsStatusListener = listener;
    }

    public boolean isConnected() {
        return connected;
    }

    /** 开始连接 */
    public synchronized void startConnect() {
        manualClose = false;
        connect();
    }

    /** 主动断开，不再重连 */
    public synchronized void stopConnect() {
        manualClose = true;
        mainHandler.removeCallbacks(reconnectRunnable);
        reconnectCount = 0;
        if (webSocket != null) {
            webSocket.close(NORMAL_CLOSE, "normal close");
            webSocket = null;
        }
        connected = false;
    }

    public boolean sendMessage(String text) {
        return webSocket != null && connected && webSocket.send(text);
    }

    private synchronized void connect() {
        if (manualClose || wsUrl == null || wsUrl.isEmpty()) {
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(wsUrl).build();
        } catch (IllegalArgumentException e) {
            return;
        }
        if (webSocket != null) {
            webSocket.cancel();
        }
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, final Response response) {
                connected = true;
                reconnectCount = 0;
                post(new Runnable() {
                    @Override
                    public void run() {
                        wsStatusListener.onOpen(response);
                    }
                });
            }

            @Override
            public void onMessage(WebSocket ws, final String text) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        wsStatusListener.onMessage(text);
                    }
                });
            }

            @Override
            public void onMessage(WebSocket ws, final ByteString bytes) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        wsStatusListener.onMessage(bytes);
                    }
                });
            }

            @Override
            public void onClosing(WebSocket ws, final int code, final String reason) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        wsStatusListener.onClosing(code, reason);
                    }
                });
            }

            @Override
            public void onClosed(WebSocket ws, final int code, final String reason) {
                connected = false;
                post(new Runnable() {
                    @Override
                    public void run() {
                        wsStatusListener.onClosed(code, reason);
                    }
                });
                scheduleReconnect();
            }

            @Override
            public void onFailure(WebSocket ws, final Throwable t, final Response response) {
                connected = false;
                post(new Runnable() {
                    @Override
                    public void run() {
                        wsStatusListener.onFailure(t, response);
                    }
                });
                scheduleReconnect();
            }
        });
    }

    private synchronized void scheduleReconnect() {
        if (manualClose) {
            return;
        }
        long delay = Math.min(RECONNECT_BASE_MILLIS << Math.min(reconnectCount, 6), RECONNECT_MAX_MILLIS);
        reconnectCount++;
        mainHandler.removeCallbacks(reconnectRunnable);
        mainHandler.postDelayed(reconnectRunnable, delay);
    }

    private void post(final Runnable callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wsStatusListener != null) {
                    callback.run();
                }
            }
        });
    }

    public static final class Builder {
        private final Context context;
        private String wsUrl;
        private OkHttpClient client;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}
