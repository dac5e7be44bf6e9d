/*
 * Connects RemindTimeDialog to its layout for ButterKnife. The constructor looks up the title
 * TextView and the LoopView in the inflated source view and routes cancel and confirm clicks to
 * onViewClicked; unbind releases all of it. Lookups use findRequiredView, which throws with the
 * quoted field or method name if an id is missing from the layout.
 */
package com.sylarel.enplus.ui.more.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.trip.car_rental.widget.loopview.LoopView;

public class RemindTimeDialog_ViewBinding<T extends RemindTimeDialog> implements Unbinder {

    protected T target;

    private View cancelView;
    private View confirmView;

    @UiThread
    public RemindTimeDialog_ViewBinding(final T target, View source) {
        this.target = target;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.remind_time_title_tv, "field 'titleTv'", TextView.class);
        target.contentLoopView = Utils.findRequiredViewAsType(source, R.id.remind_time_content_loop_view, "field 'contentLoopView'", LoopView.class);
        this.cancelView = Utils.findRequiredView(source, R.id.remind_time_cancel_tv, "method 'onViewClicked'");
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap calls onViewClicked once.
        this.cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        this.confirmView = Utils.findRequiredView(source, R.id.remind_time_confirm_tv, "method 'onViewClicked'");
        this.confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }


    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTv = null;
        target.contentLoopView = null;

        // Listeners are removed before the view references are dropped, so the views stop
        // referring back to the dialog.
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;

        this.target = null;
    }
}
