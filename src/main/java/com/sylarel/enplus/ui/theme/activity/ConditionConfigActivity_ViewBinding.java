/*
 * Fills the three view fields of ConditionConfigActivity from the inflated layout and sends taps
 * on the operator row to its onClick. unbind reverses all of this and may run only once; a second
 * call throws IllegalStateException. The activity must not touch these fields before the
 * constructor has run or after unbind.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableTextView;

public class ConditionConfigActivity_ViewBinding<T extends ConditionConfigActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from the operator row.
     */
    private View operationalLayoutView;

    @UiThread
    public ConditionConfigActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout or the view has a different type. The
        // description string names the field in the error message.
        target.operationalTv = Utils.findRequiredViewAsType(source, R.id.operational_select_tv, "field 'operationalTv'", TextView.class);
        target.operationalEdit = Utils.findRequiredViewAsType(source, R.id.operational_select_et, "field 'operationalEdit'", ClearableTextView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.operational_layout, "method 'onClick'");
        operationalLayoutView = view;
        // The debouncing listener filters rapid repeated taps before it calls the activity's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.operationalTv = null;
        target.operationalEdit = null;
        target.contentLayout = null;

        // Clearing the listener stops the row from keeping a reference to the activity.
        operationalLayoutView.setOnClickListener(null);
        operationalLayoutView = null;

        this.target = null;
    }
}
