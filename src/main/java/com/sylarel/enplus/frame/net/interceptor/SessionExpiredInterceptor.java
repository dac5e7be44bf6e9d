/*
 * Detects an expired session on a response, asks SessionManager to log in again, then replays the
 * same request once with the current appSessionId. Expiry is recognised by an AP5000 rspCode
 * header or by a JSON body that reports an overdue session. The body is read through a copy so
 * later consumers can still read it. A WebSocket reset event is posted over RxBus after each
 * refresh attempt.
 */
package com.sylarel.enplus.frame.net.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ResetWebSocketEvent;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 注释信息：登录失效拦截器：
 * 触发条件：只要登录账号之后，session失效的情况
 * 触发时机：再次调用其他接口的时候，自动触发重新登录流程
 */

public class SessionExpiredInterceptor implements Interceptor {

    public static final boolean DEBUG = true;
    private static final String TAG = "h";
    private static boolean retrying;
    private Gson gson = new Gson();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);//默认访问一次
        if (isSessionExpired(response)) {

            // The result of refreshSession is not checked: the replay runs whether this thread
            // refreshed, another thread had already refreshed, or the refresh failed, and it uses
            // whatever session id UserSession holds.
            SessionManager.getInstance().refreshSession();//触发刷新session流程
            RxBus.getInstance().post(new ResetWebSocketEvent());
            //如果session已经在不同步骤中全局更新了,但是没有在okhttp中“改写”
            //请求在这里插入拦截器的时候就已经拿到了值（即为旧值），此时必须强值“改写”
            HttpUrl.Builder builderParams = request.url().newBuilder();
            // Removing before adding keeps a single appSessionId, such as the one
            // CommonHeaderInterceptor appends; adding alone would send both the old and the new
            // id.
            builderParams.removeAllEncodedQueryParameters("appSessionId");
            builderParams.addEncodedQueryParameter("appSessionId", UserSession.getLoginUser().getAppSessionId());
            response.close();//okhttp 3.14起，重新请求前须关闭上一次的响应
            // The retry happens once, and its response is returned without another expiry check.
            response = chain.proceed(request.newBuilder().url(builderParams.build()).build());//重新请求原接口
        }

        return response;
    }

    /**
     * 响应头rspCode为AP5000时视为session失效；否则读取响应体判断isSessionOverdue。
     * 从ResponseBody中读出String 要clone这份，然后读这个String，
     * 后面的业务使用原来的Response，否则会报body closed exception.
     */
    private boolean isSessionExpired(Response response) {
        String rspCode = response.header("rspCode");

        // The body is only parsed when rspCode is missing or differs from AP5000.
        if (TextUtils.isEmpty(rspCode) || !"AP5000".equals(rspCode)) {
            ResponseBody body = response.body();
            try {
                okio.BufferedSource source = body.source();
                // request buffers the whole body, and reading from a clone leaves the buffered
                // bytes in place for the caller's later read.
                source.request(Long.MAX_VALUE); // Request the entire body.
                okio.Buffer buffer = source.buffer();
                okio.Buffer clone = buffer.clone();
                String responseString = clone.readUtf8();
                Log.i("ResponseData", responseString);
                BaseData baseData = gson.fromJson(responseString, BaseData.class);
                if(baseData != null && baseData.isSessionOverdue()){
                    return true;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        } else {
            try {
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

}
