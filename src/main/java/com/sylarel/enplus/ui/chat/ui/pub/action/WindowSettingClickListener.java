/*
 * Confirm-button listener of the dialog from AVChatAction.showDialog. It opens the system screen
 * for drawing over other apps and closes the dialog, without starting the call. Clicks go through
 * SingleClickAspect with a WindowSettingClickClosure.
 */
package com.sylarel.enplus.ui.chat.ui.pub.action;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WindowSettingClickListener implements android.view.View.OnClickListener {

	// fields
	final AVChatAction action;
	final ComAlertDialog alertDialog;

	// methods
	static final void onClickBody(WindowSettingClickListener listener, View v, JoinPoint point) {
		Intent intent=new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
		// The "package:" URI opens the settings screen on this app's entry instead of the list of
		// all apps.
		intent.setData(Uri.parse("package:"+ listener.action.getActivity().getPackageName()));
		// Started for result on the activity, so the outcome reaches the activity's
		// onActivityResult with request code 10002. That is the same value as
		// AVChatAction.REQUEST_WINDOW_PERMISSSION.
		listener.action.getActivity().startActivityForResult(intent, 10002);
		listener.alertDialog.dismiss();
	}

	@SingleClick
	@Override
	public void onClick(View v) {
		try {
			JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
			SingleClickAspect aspect = SingleClickAspect.aspectOf();
			Object[] args = {this, v, point};
			aspect.arountJoinPoint(new WindowSettingClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	WindowSettingClickListener(AVChatAction action, ComAlertDialog dialog) {
		this.action = action;
		alertDialog = dialog;
	}
	/**
	 * Declared before the static block, so its null initializer runs first and the value set in
	 * preClinit stays.
	 */
	private static org.aspectj.lang.JoinPoint.StaticPart onClickJoinPoint = null;

	private static void preClinit() {
		Factory factory = new Factory("AVChatAction.java", WindowSettingClickListener.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.chat.ui.pub.action.WindowSettingClickListener", "android.view.View", "v", "", "void"), 66);
	}

	static {
		preClinit();
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
