/*
 * Chat panel action that starts a voice or video call with the session account. Clicks go to
 * SingleClickAspect with an AVChatClickClosure, whose run calls onClickBody. onClickBody checks
 * the network and any ongoing call, then calls startAudioVideoCall. A video call made while
 * UserSession.isCalendarOpen() is false first shows a dialog. Its confirm button opens the overlay
 * permission settings, and its cancel button starts the call anyway.
 */
package com.sylarel.enplus.ui.chat.ui.pub.action;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.NetworkUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.chat.ui.avchat.AVChatProfile;
import com.sylarel.enplus.ui.chat.ui.avchat.activity.AVChatActivity;
import com.sylarel.enplus.ui.chat.ui.pub.avchatkit.TeamAVChatProfile;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AVChatAction extends BaseAction {
    /**
     * Filled by the static block below. Static initializers run in textual order, so this null
     * initializer runs first and the value set there is kept.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private AVChatType avChatType;

    private final int REQUEST_WINDOW_PERMISSSION=10002;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("AVChatAction.java", AVChatAction.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.chat.ui.pub.action.AVChatAction", "", "", "", "void"), 37);
    }

    public AVChatAction(AVChatType avChatType) {
        // AUDIO picks the voice icon and label. Any other type, VIDEO included, gets the video
        // ones.
        super(avChatType == AVChatType.AUDIO ? R.drawable.a07_lt_yuy : R.drawable.a07_lt_ship, avChatType == AVChatType.AUDIO ? "语音通话" : "视频通话");
        this.avChatType = avChatType;
    }

    /**
     * The real click logic, run by the aspect through AVChatClickClosure. A call starts only
     * with a network connection and when no team or one-to-one call is already active.
     */
    static final void onClickBody(AVChatAction action, JoinPoint point) {
        if (NetworkUtils.isNetworkConnected(action.getActivity())) {
            if (!TeamAVChatProfile.sharedInstance().isTeamAVChatting() && !AVChatProfile.getInstance().isAVChatting()) {
                action.startAudioVideoCall(action.avChatType);
            } else {
                ToastUtils.show("有正在进行的通话");
            }
        } else {
            ToastUtils.show("网络连接失败，请检查你的网络设置");
        }
    }

    @SingleClick
    @Override
    public void onClick() {
        try {
            // This object and the join point go into the closure state in the order
            // AVChatClickClosure.run reads them.
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, point};
            aspect.arountJoinPoint(new AVChatClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void startAudioVideoCall(AVChatType type){
        if(type==AVChatType.VIDEO&&!UserSession.isCalendarOpen()){
            showDialog(type);
            return;
        }
        AVChatActivity.launch(getActivity(), getAccount(), type.getValue(), 1);
    }
    public  void showDialog(final AVChatType type){
        ComAlertDialog alertDialog=new ComAlertDialog(getActivity());
        alertDialog.show();
        alertDialog.setText(getActivity().getString(R.string.go_to_window_setting));
        alertDialog.setSureListener(new WindowSettingClickListener(this, alertDialog));
        alertDialog.setCancelListener(new StartCallClickListener(this, type, alertDialog));
    }

    /**
     * The cast to T is erased, so any Throwable from the aspect, checked or not, is rethrown
     * unchanged rather than wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
