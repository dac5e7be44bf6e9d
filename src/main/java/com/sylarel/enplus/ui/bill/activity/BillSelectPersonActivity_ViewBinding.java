/*
 * Connects BillSelectPersonActivity's annotated fields to the views in its layout and sends clicks
 * on the title back and cancel buttons to its onClick. The constructor looks up each view by id in
 * source, failing when a required view is missing or has the wrong type. It keeps the two
 * clickable views so unbind can detach their listeners. unbind clears every bound field and
 * listener and drops target; a second call throws IllegalStateException.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class BillSelectPersonActivity_ViewBinding<T extends BillSelectPersonActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listeners set on these views.
     */
    private View cancelIvView;
    private View backIvView;
    @UiThread
    public BillSelectPersonActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        // The back button is fetched as a plain View first, so the same reference is cast into the
        // field and given the listener.
        backIvView = Utils.findRequiredView(source, R.id.title_back_iv, "field 'backIv' and method 'onClick'");
        target.backIv = Utils.castView(backIvView, R.id.title_back_iv, "field 'backIv'", ImageView.class);
        // DebouncingOnClickListener filters rapid repeated taps before forwarding a click to the
        // activity's onClick, where the view id picks back or cancel.
        backIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        cancelIvView = Utils.findRequiredView(source, R.id.title_cancel_iv, "field 'cancelIv' and method 'onClick'");
        target.cancelIv = Utils.castView(cancelIvView, R.id.title_cancel_iv, "field 'cancelIv'", ImageView.class);
        cancelIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining views, including sureIv and searchEt, are only assigned; no listener is
        // attached to them here.
        target.sureIv = Utils.findRequiredViewAsType(source, R.id.title_sure_iv, "field 'sureIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_title_txt, "field 'titleTv'", TextView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEt'", ClearableEditText.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_listview, "field 'listview'", ListView.class);
        target.pathLayout = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_path_layout, "field 'pathLayout'", LinearLayout.class);
        target.contentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bill_common_content_refresh, "field 'contentRefreshLayout'", PullToRefreshLayout.class);
        target.searchRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bill_common_search_refresh, "field 'searchRefreshLayout'", PullToRefreshLayout.class);
        target.dataErrorLayout = Utils.findRequiredViewAsType(source, R.id.data_error_layout, "field 'dataErrorLayout'", DataErrorView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is null after a completed unbind, so a second call fails here instead of on null
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rootLayout = null;
        target.titleLayout = null;
        target.backIv = null;
        target.cancelIv = null;
        target.sureIv = null;
        target.titleTv = null;
        target.searchEt = null;
        target.listview = null;
        target.pathLayout = null;
        target.contentRefreshLayout = null;
        target.searchRefreshLayout = null;
        target.dataErrorLayout = null;

        // Listeners are removed before the saved view references are dropped.
        backIvView.setOnClickListener(null);
        backIvView = null;
        cancelIvView.setOnClickListener(null);
        cancelIvView = null;

        this.target = null;
    }
}
