/*
 * Connects a UI host to the IM layer. Each constructor takes an ImOperationListener and an
 * ImEventListener, either passed in or taken from an Activity or BaseFragment that implements
 * them. It hands the first to a NimService, which reports request results, and the second to a
 * ChatEventObserver. The getters rebuild either object when it is null, reusing the listeners
 * stored at construction.
 */
package com.sylarel.enplus.ui.chat.im;

import android.app.Activity;

import com.sylarel.enplus.ui.chat.im.core.listener.ImOperationListener;
import com.sylarel.enplus.ui.chat.im.core.listener.ImEventListener;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;

/**
 * IM功能
 */
public class ImManager {
    private static final String TAG = "b";

    private NimService nimService;
    private ImOperationListener listener;//IM请求回调通知监听者
    private ImEventListener notifyListener;//IM消息、通知推送UI通知监听者
    private ChatEventObserver uiNotifier;


    /**
     * Delegates with both listeners null, so NimService skips every result callback, since each
     * one null-checks its listener.
     */
    public ImManager(){
        this(null,null);
    }

    public ImManager(Activity activity){
        // A host may implement either interface, both or neither; any it lacks leaves that field
        // null, and one object implementing both becomes both listeners.
        if(activity instanceof ImOperationListener){
            this.listener = (ImOperationListener) activity;
        }

        if(activity instanceof ImEventListener){
            this.notifyListener = (ImEventListener) activity;
        }

        // Must run after the instanceof checks, because the listener value is captured when the
        // service is created.
        nimService = new NimService(this.listener);
        uiNotifier = new ChatEventObserver(this.notifyListener);
    }

    public ImManager(BaseFragment fragment){
        if(fragment instanceof ImOperationListener){
            this.listener = (ImOperationListener) fragment;
        }

        if(fragment instanceof ImEventListener){
            this.notifyListener = (ImEventListener) fragment;
        }

        nimService = new NimService(this.listener);
        uiNotifier = new ChatEventObserver(this.notifyListener);
    }

    public ImManager(ImOperationListener listener, ImEventListener notifyListener) {
        this.listener = listener;
        this.notifyListener = notifyListener;
        nimService = new NimService(this.listener);
        uiNotifier = new ChatEventObserver(this.notifyListener);
    }

    /**
     * 获取nimService，为空时重新创建
     */
    public NimService getNimService(){
        // Lazy recreation reuses whatever listener the constructor stored, including null.
        if(nimService == null){
            nimService = new NimService(listener);
        }
        return nimService;
    }

    /**
     * 获取uiNotifier，为空时重新创建
     */
    public ChatEventObserver getUiNotifier(){
        if(uiNotifier == null){
            uiNotifier = new ChatEventObserver(notifyListener);
        }
        return uiNotifier;
    }
}
