/*
 * Binds the share dialog's views with ButterKnife: the constructor looks up seven clickable rows
 * in the inflated source view, stores three of them as LinearLayout fields on the dialog, and
 * routes a click on any of the seven to the dialog's single onViewClicked(View), which has to tell
 * them apart by view id. The binding keeps its own reference to every row so that unbind() can
 * later detach the listeners and clear the dialog's fields. The constructor is marked for the UI
 * thread, and unbind() may run only once.
 */
package com.sylarel.enplus.ui.model.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * Generic over the dialog type so the same binding also serves subclasses; target is the dialog
 * whose fields are filled, and it becomes null after unbind().
 */
public class ModelQRCodeShareDialog_ViewBinding<T extends ModelQRCodeShareDialog> implements Unbinder {
    protected T target;
    /**
     * These views are kept only so unbind() can remove their click listeners; the four rows from
     * wechat onward are never exposed as fields on the dialog.
     */
    private View selectLayoutView;
    private View limitLayoutView;
    private View timeLayoutView;
    private View saveLayoutView;
    private View wechatLayoutView;
    private View momentsLayoutView;
    private View copyLayoutView;

    @UiThread
    public ModelQRCodeShareDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the description string only
        // feeds that error message.
        view = Utils.findRequiredView(source, R.id.select_layout, "field 'select_layout' and method 'onViewClicked'");
        target.select_layout = Utils.castView(view, R.id.select_layout, "field 'select_layout'", LinearLayout.class);
        this.selectLayoutView = view;
        // The debounced listener ignores further clicks until the current one has been handled on
        // the main thread, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.limit_layout, "field 'limit_layout' and method 'onViewClicked'");
        target.limit_layout = Utils.castView(view, R.id.limit_layout, "field 'limit_layout'", LinearLayout.class);
        this.limitLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.time_layout, "field 'time_layout' and method 'onViewClicked'");
        target.time_layout = Utils.castView(view, R.id.time_layout, "field 'time_layout'", LinearLayout.class);
        this.timeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four rows have no field on the dialog, so only the lookup and the click listener
        // are set up for them.
        View view2 = Utils.findRequiredView(source, R.id.wechat_layout, "method 'onViewClicked'");
        this.wechatLayoutView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view2 = Utils.findRequiredView(source, R.id.moments_layout, "method 'onViewClicked'");
        this.momentsLayoutView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view2 = Utils.findRequiredView(source, R.id.copy_layout, "method 'onViewClicked'");
        this.copyLayoutView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view2 = Utils.findRequiredView(source, R.id.save_layout, "method 'onViewClicked'");
        this.saveLayoutView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind(): target is cleared at the end, so a repeat call throws
        // instead of dereferencing view references that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.select_layout = null;

        target.limit_layout = null;

        target.time_layout = null;

        // Removing the listeners breaks the anonymous listeners' hold on target, so the dialog can
        // be collected even if these views outlive it.
        this.selectLayoutView.setOnClickListener(null);
        this.selectLayoutView = null;

        this.limitLayoutView.setOnClickListener(null);
        this.limitLayoutView = null;

        this.timeLayoutView.setOnClickListener(null);
        this.timeLayoutView = null;

        this.wechatLayoutView.setOnClickListener(null);
        this.wechatLayoutView = null;

        this.momentsLayoutView.setOnClickListener(null);
        this.momentsLayoutView = null;

        this.copyLayoutView.setOnClickListener(null);
        this.copyLayoutView = null;

        this.saveLayoutView.setOnClickListener(null);
        this.saveLayoutView = null;
        this.target = null;
    }
}
