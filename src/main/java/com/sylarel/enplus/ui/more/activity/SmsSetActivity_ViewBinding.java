/*
 * Binds SmsSetActivity's title text and two SwitchButton fields by id, and forwards debounced taps
 * on the back arrow to onViewClicked. Only the back arrow gets a listener here; the switches'
 * check listeners are set by the activity itself. unbind clears the fields and that one listener,
 * and can succeed only once.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.SwitchButton;

public class SmsSetActivity_ViewBinding<T extends SmsSetActivity> implements Unbinder {
    protected T target;

    private View titleBackView;

    @UiThread
    public SmsSetActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.smsSwitchBtn = Utils.findRequiredViewAsType(source, R.id.sms_btn_switch_btn, "field 'smsSwitchBtn'", SwitchButton.class);
        target.ifNotifySwitchBtn = Utils.findRequiredViewAsType(source, R.id.ifnotifymodel_btn_switch_btn, "field 'ifNotifySwitchBtn'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.titleTv = null;
        target.smsSwitchBtn = null;
        target.ifNotifySwitchBtn = null;

        // The back arrow's view is kept only so its listener can be removed here.
        titleBackView.setOnClickListener(null);
        titleBackView = null;

        this.target = null;
    }
}
