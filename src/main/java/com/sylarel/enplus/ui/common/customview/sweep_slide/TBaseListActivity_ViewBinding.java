/*
 * Binds the seven view fields of TBaseListActivity from a source view and clears them again. The
 * constructor looks up and casts each id, failing at once if any view is missing or has the wrong
 * type, so the layout must hold all seven. unbind nulls the fields and the target, so a second
 * call throws.
 */
package com.sylarel.enplus.ui.common.customview.sweep_slide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

/**
 * TBaseListActivity 的 butterknife 注解 自动生成类
 */

public class TBaseListActivity_ViewBinding<T extends TBaseListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TBaseListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: a missing id throws IllegalStateException naming the field from
        // the description string.
        target.contentLv = Utils.findRequiredViewAsType(source, R.id.base_list_content_lv, "field 'contentLv'", ListView.class);
        target.searchLv = Utils.findRequiredViewAsType(source, R.id.base_list_search_lv, "field 'searchLv'", ListView.class);
        target.topLayerLayout = Utils.findRequiredViewAsType(source, R.id.base_list_top_layer_layout, "field 'topLayerLayout'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'refreshLayout'", PullToRefreshLayout.class);
        target.searchRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_search, "field 'searchRefreshLayout'", PullToRefreshLayout.class);
        target.bottonLayout = Utils.findRequiredViewAsType(source, R.id.base_list_botton_layer_layout, "field 'bottonLayout'", LinearLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target also serves as the bound flag, so unbinding twice fails instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fields are nulled so the activity holds no view references after unbinding.
        target.contentLv = null;
        target.searchLv = null;
        target.topLayerLayout = null;
        target.refreshLayout = null;
        target.searchRefreshLayout = null;
        target.bottonLayout = null;
        target.appBarLayout = null;

        this.target = null;
    }
}
