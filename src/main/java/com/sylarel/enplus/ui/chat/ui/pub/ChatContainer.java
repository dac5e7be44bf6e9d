/*
 * Bundles what a chat screen's components share: the activity, the session account and type, the
 * root view and the input proxy, all fixed at construction, plus a mutable parameter map keyed by
 * string.
 */
package com.sylarel.enplus.ui.chat.ui.pub;

import android.view.View;

import com.sylarel.enplus.ui.chat.ui.listener.InputProxy;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.HashMap;
import java.util.Map;

public class ChatContainer {

    public final BaseActivity activity;
    public final String account;
    public final InputProxy proxy;
    public final SessionTypeEnum sessionType;
    public final View rootView;
    public final Map<String, Object> params = new HashMap<>();


    public ChatContainer(BaseActivity activity, String account, View rootView, SessionTypeEnum sessionType,
                         InputProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.rootView = rootView;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }

    public void putParamValue(String key,Object value) {
        // A null key or value is dropped silently, and a second put with the same key overwrites
        // the earlier value.
        if(key != null && value != null){
            params.put(key,value);
        }
    }

    public Object getParamValue(String key) {
        // An absent or null key yields null.
        if(key != null && params != null && params.containsKey(key)){
            return params.get(key);
        }
        return null;
    }
}
