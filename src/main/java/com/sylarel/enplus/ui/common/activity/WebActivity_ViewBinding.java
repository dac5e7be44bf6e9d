/*
 * ButterKnife binding for WebActivity. The constructor finds the web view, back icon, close icon
 * and title text in the source view, stores them in the activity's fields, and routes clicks on
 * both icons to its onClick through debouncing listeners. unbind reverses this by nulling the
 * fields and removing the listeners; a second call throws IllegalStateException because target is
 * already null. Any WebActivity code that runs after unbinding sees null views, as its
 * page-finished handler allows for.
 */
package com.sylarel.enplus.ui.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
	protected T target;
	/**
	 * Kept so that unbind can detach the click listeners after the target's fields are nulled.
	 */
	private View backView;
	private View cancelView;

	@UiThread
	public WebActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
		View backIvView = Utils.findRequiredView(source, R.id.title_back_iv, "field 'backIv' and method 'onClick'");
		target.backIv = Utils.castView(backIvView, R.id.title_back_iv, "field 'backIv'", ImageView.class);
		backView = backIvView;
		backIvView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		View cancelIvView = Utils.findRequiredView(source, R.id.title_cancel_iv, "field 'cancelIv' and method 'onClick'");
		target.cancelIv = Utils.castView(cancelIvView, R.id.title_cancel_iv, "field 'cancelIv'", ImageView.class);
		cancelView = cancelIvView;
		cancelIvView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_title_txt, "field 'titleTxt'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.webView = null;
		target.backIv = null;
		target.cancelIv = null;
		target.titleTxt = null;

		backView.setOnClickListener(null);
		backView = null;
		cancelView.setOnClickListener(null);
		cancelView = null;

		this.target = null;
	}
}
