/*
 * Keeps a WebSocket connection for the signed-in user and dispatches its JSON messages by their
 * type field. The constructor subscribes to ResetWebSocketEvent on RxBus, and each event stops the
 * current socket and reconnects from the current session data. Type 003 stores a per-tenant
 * preference flag, type 004 reposts a driver order event on RxBus, and any other type with a
 * themeId notifies the theme listener. After disconnect no reset event can reconnect, because the
 * subscription is dropped.
 */
package com.sylarel.enplus.ui.main.home;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.Response;

import com.sylarel.enplus.frame.net.websocket_manager.WsManager;
import com.sylarel.enplus.frame.net.websocket_manager.listener.WsListener;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.DriverReceiveOrderEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.ResetWebSocketEvent;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class WebSocketPresenter extends BaseHelper {

    /**
     * Replaced by each successful connectWebSocket and set to null by a reset.
     */
    private WsManager wsManager;

    /**
     * Optional; when it is null, theme messages are read but nobody is notified.
     */
    private ThemeChangeListener wsListener;

    private Subscription resetSubscription;

    public interface ThemeChangeListener {
        void onThemeSwitched(int id);
    }

    /**
     * Called from the constructor, so resets are handled from the moment the presenter exists.
     */
    private void subscribeResetEvent() {
        resetSubscription = RxBus.getInstance().toObservable(ResetWebSocketEvent.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleResetEvent((ResetWebSocketEvent) o);
            }

            public void handleResetEvent(ResetWebSocketEvent event) {
                if (wsManager != null) {
                    // The old socket is stopped before the reference is cleared, so two
                    // connections never stay open.
                    wsManager.stopConnect();
                    wsManager = null;
                }
                connectWebSocket();
            }
        });
    }

    public WebSocketPresenter(BaseActivity activity) {
        super(activity);
        subscribeResetEvent();
    }

    public void connectWebSocket() {
        // Without an sylarel IP no socket is created and wsManager keeps its previous value, which
        // may be null after a reset.
        if (TextUtils.isEmpty(UserSession.getUserInfoOrDefault().getSylarelIp())) {
            return;
        }
        // The presence check is on the sylarel IP, but the URL comes from getWebsocketUrl.
        wsManager = new WsManager.Builder(mActivity).wsUrl(UserSession.getUserInfoOrDefault().getWebsocketUrl()).build();
        // The listener is attached before startConnect, so the first messages reach it.
        wsManager.setWsStatusListener(new WsListener() {
            @Override
            public void onMessage(String data) {
                super.onMessage(data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws when a key is missing; the catch below logs it and drops
                    // the message.
                    String type = jsonObject.getString("type");
                    if ("003".equals(type)) {
                        // Users who see all tenants ignore tenant messages.
                        if (UserSession.getUserInfoOrDefault().isAllTenant()) {
                            return;
                        }
                        //用户空间管理
                        String tenantId = jsonObject.getString("tenantId");
                        // Only another tenant's id is recorded. With session tenant T1 and message
                        // tenant T2, the key "tenant_T2" is set to true.
                        if (TextUtils.isEmpty(tenantId) || tenantId.equals(UserSession.getUserInfoOrDefault().getTenantId())) {
                            return;
                        }
                        PreferenceUtils.put(mActivity, "tenant_" + tenantId, true);
                    } else if ("004".equals(type)) {
                        //网约车预约订单
                        String tenantId = jsonObject.getString("tenantId");
                        String ddCarId = jsonObject.getString("ddCarId");
                        String ddOrderId = jsonObject.getString("ddOrderId");
                        // Handing the order to RxBus lets any screen subscribed to
                        // DriverReceiveOrderEvent react.
                        RxBus.getInstance().post(new DriverReceiveOrderEvent(tenantId, ddCarId, ddOrderId));
                    } else {
                        String themeId = jsonObject.getString("themeId");
                        if (TextUtils.isEmpty(themeId)) {
                            return;
                        }
                        if (wsListener != null) {
                            // Called with 0; themeId only decides whether the call happens.
                            wsListener.onThemeSwitched(0);
                        }
                    }
                } catch (Exception e) {
                    Log.w("WebSocketPresenter", "Failed to handle socket message", e);
                }
            }

            // The callbacks below only delegate to WsListener's own handling.
            @Override
            public void onMessage(okio.ByteString bytes) {
                super.onMessage(bytes);
            }

            @Override
            public void onReconnect() {
                super.onReconnect();
            }

            @Override
            public void onClosing(int code, String reason) {
                super.onClosing(code, reason);
            }

            @Override
            public void onClosed(int code, String reason) {
                super.onClosed(code, reason);
            }

            @Override
            public void onFailure(Throwable t, Response response) {
                super.onFailure(t, response);
            }

            @Override
            public void onOpen(Response response) {
                super.onOpen(response);
            }
        });
        wsManager.startConnect();
    }

    public void setThemeListener(ThemeChangeListener listener) {
        this.wsListener = listener;
    }

    /**
     * wsManager is stopped but not cleared, so a later connectWebSocket builds a new one.
     */
    public void disconnect() {
        if (wsManager != null) {
            wsManager.stopConnect();
        }
        if (resetSubscription != null) {
            resetSubscription.unsubscribe();
        }
    }
}
