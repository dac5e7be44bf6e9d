/*
 * Binds GroupMenuActivity's view fields to views found by id under a root view. Taps on both the
 * back icon and the confirm icon go to onViewClicked(View), with the clicked view passed through.
 * unbind nulls the fields, detaches both listeners and clears the target, so a second unbind
 * throws IllegalStateException.
 */
package com.sylarel.enplus.ui.main.activity.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class GroupMenuActivity_ViewBinding<T extends GroupMenuActivity> implements Unbinder {
    protected T target;
    /**
     * Both clickable views are kept here because unbind needs them after the activity's fields are
     * nulled.
     */
    private View backIvView;
    private View settingIvView;

    @UiThread
    public GroupMenuActivity_ViewBinding(final T t, View view) {
        this.target = t;
        t.titleTv = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'titleTv'", TextView.class);
        View backView = Utils.findRequiredView(view, R.id.title_back_iv, "field 'backIv' and method 'onViewClicked'");
        t.backIv = Utils.castView(backView, R.id.title_back_iv, "field 'backIv'", ImageView.class);
        this.backIvView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // Passing the clicked view lets onViewClicked tell back from confirm by id.
                t.onViewClicked(view2);
            }
        });
        View settingView = Utils.findRequiredView(view, R.id.title_sure_iv, "field 'settingIv' and method 'onViewClicked'");
        t.settingIv = Utils.castView(settingView, R.id.title_sure_iv, "field 'settingIv'", ImageView.class);
        this.settingIvView = settingView;
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // The same method serves both icons; only the view passed in differs.
                t.onViewClicked(view2);
            }
        });
        t.dataContentLayout = Utils.findRequiredViewAsType(view, R.id.data_content_layout, "field 'dataContentLayout'", LinearLayout.class);
        // These group_menu ids must be in the inflated layout, or the lookup throws.
        t.commonMenuRv = Utils.findRequiredViewAsType(view, R.id.group_menu_common_menu_rv, "field 'commonMenuRv'", RecyclerView.class);
        t.commonMenuLayout = Utils.findRequiredViewAsType(view, R.id.group_menu_common_menu_layout, "field 'commonMenuLayout'", LinearLayout.class);
        t.allMenuRv = Utils.findRequiredViewAsType(view, R.id.group_menu_all_menu_rv, "field 'allMenuRv'", RecyclerView.class);
        t.rootLayout = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.titleTv = null;
        t.backIv = null;
        t.settingIv = null;
        t.dataContentLayout = null;
        t.commonMenuRv = null;
        t.commonMenuLayout = null;
        t.allMenuRv = null;
        t.rootLayout = null;
        this.backIvView.setOnClickListener(null);
        this.backIvView = null;
        // Both listeners are removed so neither icon calls into the unbound activity.
        this.settingIvView.setOnClickListener(null);
        this.settingIvView = null;
        this.target = null;
    }
}
