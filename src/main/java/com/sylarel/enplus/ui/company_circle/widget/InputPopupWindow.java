/*
 * Shows a single-line input bar as a full-width popup pinned to the bottom of an activity, raises
 * the soft keyboard, and hands the typed text to an OnSendListener when the keyboard's send action
 * or Enter is pressed. The constructor builds the popup once. Each show() applies the hint, dims
 * the activity window from full to half opacity, and registers a dismiss hook that brightens it
 * back. setHint must come before show() to take effect. The field is cleared after every send, so
 * the popup can stay open for the next entry.
 */
package com.sylarel.enplus.ui.company_circle.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.ScreenUtils;

public class InputPopupWindow implements TextView.OnEditorActionListener {
	private final PopupWindow popupWindow;
	private View contentView;
	private InputPopupWindow.OnSendListener listener;
	private Activity activity;
	private EditText inputEdit;
	private String hint;
	private AlertDialog dialog;

	public InputPopupWindow(Activity activity) {
		this.activity = activity;
		// Inflated without a parent, so the layout's root size attributes are not applied; the
		// measure below supplies the height instead.
		contentView = LayoutInflater.from(this.activity).inflate(R.layout.include_input_layout, null);
		inputEdit = contentView.findViewById(R.id.input_et);
		inputEdit.setOnEditorActionListener(this);
		// Measuring with no constraint yields the layout's natural height, which becomes the
		// popup's fixed height; content that grows later does not resize the popup.
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int measuredHeight = contentView.getMeasuredHeight();
		popupWindow = new PopupWindow(contentView, ScreenUtils.getScreenWidth(), measuredHeight);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setAnimationStyle(R.style.BaseDialog);
		popupWindow.update();
		// INPUT_METHOD_NEEDED together with ADJUST_RESIZE lets the keyboard open with the popup
		// and resize the window rather than cover the input.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// Focusable is needed for the EditText inside the popup to receive key input, and for
		// outside touches or Back to dismiss it.
		popupWindow.setFocusable(true);
	}

	public void show() {
		if (hint != null) {
			inputEdit.setHint(hint);
		}
		popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
		// Runs on every show, so each show creates fresh animators and replaces the previous
		// dismiss listener.
		animatePopup(popupWindow);
		KeyboardUtil.showSoftInput(activity, inputEdit);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	private void animatePopup(final PopupWindow popup){
		// Fades the activity window's alpha from 1.0 to 0.5 over 400 ms, so at the end the screen
		// behind the popup shows at half opacity.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.5f);
		// 设置动画时长
		long duration = 400;
		valueAnimator.setDuration(duration);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                // 获取动画不断变化的属性值，并设置给背景窗口的透明度
                params.alpha = (Float) animation.getAnimatedValue();
                activity.getWindow().setAttributes(params);
			}
		});
		valueAnimator.start();

		final ValueAnimator restoreAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
		// 设置动画时长
		duration = 200;
		restoreAnimator.setDuration(duration);
		restoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                // 获取动画不断变化的属性值，并设置给背景窗口的透明度
                params.alpha = (Float) animation.getAnimatedValue();
                activity.getWindow().setAttributes(params);
			}
		});
		// On dismiss the dimming is cancelled first, in case it is still running, so the two
		// animators don't both write the alpha while it returns to 1.0 over 200 ms.
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				valueAnimator.cancel();
				restoreAnimator.start();
			}
		});
	}

	public void setListener(InputPopupWindow.OnSendListener listener) {
		this.listener = listener;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Accepts either the IME send action or a hardware Enter key-down; the key-up of the same
		// Enter does not match, so one press sends once.
		if (actionId == EditorInfo.IME_ACTION_SEND
				|| (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (listener != null)
				listener.onSend(inputEdit.getText().toString());
			// The field is cleared even when no listener is set, and returning true consumes the
			// action so the editor does not also handle it.
			inputEdit.setText("");
			return true;
		}
		return false;
	}

	public boolean isShowing() {
		return dialog != null ? dialog.isShowing() : false;
	}

	public void dismissDialog() {
		if (dialog != null)	dialog.dismiss();
	}

	public interface OnSendListener {
		void onSend(String content);
	}
}
