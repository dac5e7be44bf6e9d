/*
 * Connects AuthorizeToMeFragment's three @BindView fields to the views in the inflated layout. The
 * constructor looks each id up in source and assigns the view to the fragment's package-visible
 * field, failing when a view is missing or has another type. unbind sets those fields back to null
 * and drops the target, and ButterKnife.bind in the fragment returns this object as its Unbinder.
 */
package com.sylarel.enplus.ui.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class AuthorizeToMeFragment_ViewBinding<T extends AuthorizeToMeFragment> implements Unbinder
{
    protected T target;

    @UiThread
    public AuthorizeToMeFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.meErrorView = Utils.findRequiredViewAsType(source, R.id.tome_data_error_layout, "field 'meErrorView'", DataErrorView.class);
        target.authorizeLoginTomeLv = Utils.findRequiredViewAsType(source, R.id.authorize_login_tome_lv, "field 'authorizeLoginTomeLv'", ListView.class);
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.tome_list_refresh, "field 'pullToRefresh'", PullToRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, so the fragment must unbind only once, which it does in
        // onDestroy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.meErrorView = null;
        target.authorizeLoginTomeLv = null;
        target.pullToRefresh = null;

        this.target = null;
    }
}
