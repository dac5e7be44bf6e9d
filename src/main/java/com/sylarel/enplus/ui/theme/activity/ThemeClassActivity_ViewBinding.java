/*
 * Binds ThemeClassActivity's title-bar views and FrameLayout from a root view and routes clicks on
 * the four title views to the activity's onClick. The constructor fills the activity's fields and
 * keeps each clickable view so that unbind can later clear its listener and all the fields. unbind
 * may run only once.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ThemeClassActivity_ViewBinding<T extends ThemeClassActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ThemeClassActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the layout lacks the id, and the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.theme_title, "field 'mTitle' and method 'onClick'");
        target.mTitle = Utils.castView(view, R.id.theme_title, "field 'mTitle'", TextView.class);
        // Kept in a field because unbind must remove this listener; fields declared below the
        // constructor are still usable here.
        titleView = view;
        // Each clickable view gets its own debouncing listener, and all of them forward to the
        // single onClick, which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'backIv' and method 'onClick'");
        target.backIv = Utils.castView(view, R.id.title_back_iv, "field 'backIv'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The frame and the title icon only need a typed lookup, since they take no clicks.
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mFrameLayout'", FrameLayout.class);
        target.titleImg = Utils.findRequiredViewAsType(source, R.id.theme_title_icon, "field 'titleImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.title_sure_iv, "field 'sureIv' and method 'onClick'");
        target.sureIv = Utils.castView(view, R.id.title_sure_iv, "field 'sureIv'", TextView.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_Shared, "field 'filterIv' and method 'onClick'");
        target.filterIv = Utils.castView(view, R.id.title_Shared, "field 'filterIv'", TextView.class);
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    private View titleView;
    private View backView;
    private View sureView;
    private View filterView;

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because target was nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTitle = null;
        target.backIv = null;
        target.mFrameLayout = null;
        target.titleImg = null;
        target.sureIv = null;
        target.filterIv = null;

        // Removing the listeners drops their references to the activity before the views are
        // forgotten.
        titleView.setOnClickListener(null);
        titleView = null;
        backView.setOnClickListener(null);
        backView = null;
        sureView.setOnClickListener(null);
        sureView = null;
        filterView.setOnClickListener(null);
        filterView = null;

        this.target = null;

    }
}
