/*
 * Cancel-button listener of the overlay permission dialog from AVChatAction.showDialog. It starts
 * the call without the permission and closes the dialog. Clicks go through SingleClickAspect with
 * a StartCallClickClosure.
 */
package com.sylarel.enplus.ui.chat.ui.pub.action;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.chat.ui.avchat.activity.AVChatActivity;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StartCallClickListener implements android.view.View.OnClickListener {

	// fields
	final AVChatAction action;
	/**
	 * Call type chosen when the dialog was shown. Its value is passed to AVChatActivity.launch.
	 */
	final AVChatType avChatType;
	final ComAlertDialog alertDialog;

	// methods
	static final void onClickBody(StartCallClickListener listener, View v, JoinPoint point) {
		// Launches with the same arguments startAudioVideoCall uses, then dismisses the dialog.
		AVChatActivity.launch(listener.action.getActivity(), listener.action.getAccount(), listener.avChatType.getValue(), 1);
		listener.alertDialog.dismiss();
	}

	@SingleClick
	@Override
	public void onClick(View v) {
		try {
			// The View goes into both the join point and the closure state, in the order
			// StartCallClickClosure.run reads them.
			JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
			SingleClickAspect aspect = SingleClickAspect.aspectOf();
			Object[] args = {this, v, point};
			aspect.arountJoinPoint(new StartCallClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	StartCallClickListener(AVChatAction action, AVChatType type, ComAlertDialog dialog) {
		this.action = action;
		avChatType = type;
		alertDialog = dialog;
	}
	/**
	 * Declared before the static block, so its null initializer runs first and the value preClinit
	 * sets is kept. Swapping the two would leave it null.
	 */
	private static org.aspectj.lang.JoinPoint.StaticPart onClickJoinPoint = null;

	private static void preClinit() {
		Factory factory = new Factory("AVChatAction.java", StartCallClickListener.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.chat.ui.pub.action.StartCallClickListener", "android.view.View", "v", "", "void"), 77);
	}

	static {
		preClinit();
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
