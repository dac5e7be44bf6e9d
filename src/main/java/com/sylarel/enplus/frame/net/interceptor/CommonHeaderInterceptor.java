/*
 * Appends device, app and session parameters to every request URL and adds version and tenant
 * headers before proceeding. Device fields, a timestamp and its check string are always added.
 * Account and appSessionId are added only for a logged-in, non-guest user. tenantId and
 * submitToken come from the current top activity and are skipped when there is none. Parameters
 * are appended, not replaced, so a URL that already has one of these names ends up carrying both
 * values.
 */
package com.sylarel.enplus.frame.net.interceptor;

import android.os.Build;

import com.sylarel.enplus.base.AppConfig;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.PreferenceUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 注释信息：获取公共头部信息（header/params公共参数）
 */

public class CommonHeaderInterceptor implements Interceptor {
    private static final String TAG = "c";
    public static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The timestamp is formatted once so that the curTime parameter and the checkStr derived
        // from it refer to the same second.
        String curTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");

        Request request = chain.request();
        okhttp3.HttpUrl.Builder partialHttpUrl = request.url().newBuilder();

        partialHttpUrl.addQueryParameter("key", "ANDROID").
                addQueryParameter("machineType", Build.MODEL).
                addQueryParameter("terminalBrand", Build.BRAND).
                addQueryParameter("terminalSystemVersion", Build.VERSION.RELEASE).
                addQueryParameter("machineCode", FileOpenUtils.getMachineCode(BaseApplication.getContext())).
                addQueryParameter("appVersion", getAppVersion()).
                addQueryParameter("channelType", AppConfig.CHANNEL_TYPE).
                addQueryParameter("curTime", curTime).
                addQueryParameter("checkStr", FileOpenUtils.getCheckStr(curTime));
        System.out.println("手机唯一id=" + FileOpenUtils.getMachineCode(BaseApplication.getContext()));
        // Logged-out and guest users send no account or session id; tenantId in the query also
        // needs a top activity.
        if (UserSession.isLoggedIn() && !UserSession.isGuestMode()) {
            partialHttpUrl.addQueryParameter("account", UserSession.getLoginUser().getAccount());
            partialHttpUrl.addQueryParameter("appSessionId", UserSession.getLoginUser().getAppSessionId());
            if (ActivityStack.getInstance().getTopActivity() != null) {
                partialHttpUrl.addQueryParameter("tenantId", ActivityStack.getInstance().getTopActivity().getTenantId());
            }
        }
        // submitToken is sent whatever the login state, as long as an activity is on the stack.
        if (ActivityStack.getInstance().getTopActivity() != null) {
            partialHttpUrl.addQueryParameter("submitToken", ActivityStack.getInstance().getTopActivity().submitToken);
        }


        HttpUrl url = partialHttpUrl.build();

        // 添加请求的头部信息
        Request.Builder headerBuilder = request.newBuilder();
        headerBuilder.addHeader("version", FileOpenUtils.getVersion(BaseApplication.getContext()));
        // The tenantId header repeats the top activity's tenant id but, unlike the query
        // parameter, does not depend on login.
        if (ActivityStack.getInstance().getTopActivity() != null) {
            headerBuilder.addHeader("tenantId", ActivityStack.getInstance().getTopActivity().getTenantId());
        }
        headerBuilder.url(url);

        // 构造通用信息参数填充完成的请求对象
        Request newRequest = headerBuilder.build();

        System.out.println("接口请求头部：" + newRequest.headers());

        // 开始请求
        return chain.proceed(newRequest);
    }

    private String getAppVersion() {
        String clientFlag = (String) PreferenceUtils.get(BaseApplication.getContext(), "sindex", "1");
        return FileOpenUtils.getAppVersionName(BaseApplication.getContext());
    }
}
