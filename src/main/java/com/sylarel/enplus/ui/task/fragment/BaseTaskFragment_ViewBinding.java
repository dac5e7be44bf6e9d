/*
 * Looks up BaseTaskFragment's content, title and plus-button views in the inflated layout and
 * sends plus-button clicks to onViewClicked; unbind undoes both.
 */
package com.sylarel.enplus.ui.task.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class BaseTaskFragment_ViewBinding<T extends BaseTaskFragment> implements Unbinder {
    protected T target;
    private View view;

    @UiThread
    public BaseTaskFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.task_list_content_layout, "field 'contentLayout'", LinearLayout.class);
        // The plus view is kept in a field so unbind can later detach its click listener.
        view = Utils.findRequiredView(source, R.id.task_list_plus_iv, "field 'plusIv' and method 'onViewClicked'");
        target.plusIv = Utils.castView(view, R.id.task_list_plus_iv, "field 'plusIv'", ImageView.class);
        this.view = view;
        // ButterKnife's debouncing listener ignores a click that arrives right after another, so a
        // double tap opens the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.task_list_title_layout, "field 'titleLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A second unbind fails here, because the first one clears target at its end.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.contentLayout = null;
        target.plusIv = null;
        target.titleLayout = null;

        view.setOnClickListener(null);
        view = null;

        this.target = null;
    }
}
