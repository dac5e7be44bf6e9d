/*
 * Adds a Cookie header with the logged-in account and session id to each request, but only when
 * both values are non-empty; otherwise the request passes through unchanged. Both values are read
 * from UserSession on every call, so a refreshed session is used by the next request.
 */
package com.sylarel.enplus.frame.net.interceptor;

import android.text.TextUtils;

import com.sylarel.enplus.pub.session.UserSession;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Describe：为请求添加携带账号和session的Cookie
 */
public class AccountCookieInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        if (!TextUtils.isEmpty(UserSession.getLoginUser().getAccount())
                && !TextUtils.isEmpty(UserSession.getLoginUser().getAppSessionId())) {
            String loginusername = "loginusername=" + getTrimmedAccount();
            String jsid = "JSESSIONID=" + UserSession.getLoginUser().getAppSessionId();

            builder.addHeader("Cookie", loginusername + ";" + jsid);//J2EE登录与会话JSESSIONID
        }

        return chain.proceed(builder.build());
    }

    // 去掉账号中的空白字符
    private String getTrimmedAccount(){
        String account = UserSession.getLoginUser().getAccount();
        // Tabs, line breaks and other whitespace are stripped so the cookie value stays one token;
        // for example " ab c\n" becomes "abc".
        return Pattern.compile("\t|\r|\n|\\s*").matcher(account).replaceAll("");
    }

}
