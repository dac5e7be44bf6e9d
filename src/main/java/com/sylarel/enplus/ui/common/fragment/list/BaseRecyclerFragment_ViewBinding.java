/*
 * ButterKnife binding that fills a BaseRecyclerFragment's three annotated views from the inflated
 * view and nulls them again on unbind.
 */
package com.sylarel.enplus.ui.common.fragment.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.recyclerview.WrapRecyclerView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class BaseRecyclerFragment_ViewBinding<T extends BaseRecyclerFragment> implements Unbinder {
	protected T target;

	@UiThread
	public BaseRecyclerFragment_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if an id is missing or has another view type, naming the
		// field in the message.
		target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", WrapRecyclerView.class);
		target.listRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'listRefresh'", PullToRefreshLayout.class);
		target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", FrameLayout.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// Nulling target on the first unbind makes a second call throw.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.listRv = null;
		target.listRefresh = null;
		target.bottomLayout = null;

		this.target = null;
	}
}
