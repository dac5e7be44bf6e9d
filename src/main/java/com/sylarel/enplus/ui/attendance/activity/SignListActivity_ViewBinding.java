/*
 * Binds the range row, its label and the record list of a SignListActivity, and forwards clicks on
 * the range row to the activity's onClick through a debouncing listener. unbind undoes the
 * constructor: it nulls each bound field, detaches the listener and clears its own target, so a
 * second call throws IllegalStateException.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SignListActivity_ViewBinding<T extends SignListActivity> implements Unbinder {

    protected T target;
    private View rangeLayoutView;

    @UiThread
    public SignListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.signLv = Utils.findRequiredViewAsType(source, R.id.sign_exception_list_lv, "field 'signLv'", ListView.class);

        View view = Utils.findRequiredView(source, R.id.sign_exception_range_layout, "field 'rangeLayout' and " +
                "method 'onClick'");
        target.rangeLayout = Utils.castView(view, R.id.sign_exception_range_layout, "field 'rangeLayout'", LinearLayout.class);
        // This reference is kept so unbind can remove the listener, separately from nulling the
        // activity's rangeLayout field.
        rangeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.rangeTv = Utils.findRequiredViewAsType(source, R.id.sign_exception_range_time, "field 'rangeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.signLv = null;
        target.rangeLayout = null;
        target.rangeTv = null;

        rangeLayoutView.setOnClickListener(null);
        rangeLayoutView = null;

        // Clearing target last is what lets the null check above catch a repeated unbind.
        this.target = null;
    }
}
