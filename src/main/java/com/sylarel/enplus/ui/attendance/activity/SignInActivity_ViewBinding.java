/*
 * Binds the sign-in screen's views to fields of a SignInActivity after the base sign binding has
 * run. It wires three views to the activity's one onClick(View) handler through debouncing
 * listeners, so the activity must tell the clicks apart by view id. Each view given a listener is
 * also kept in a private field, so unbind can detach that listener and drop the reference, while
 * unbind nulls every field set here on the activity.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SignInActivity_ViewBinding<T extends SignInActivity> extends BaseSignActivity_ViewBinding<T> {

    private View titleBackView;
    private View allArrangeView;
    private View calendarLayoutView;

    @UiThread
    public SignInActivity_ViewBinding(final T target, View source) {
        // The base binding runs first, so the shared sign views are set before these. Each
        // findRequired call throws if its id is absent from the layout, so a layout that drops any
        // of these ids fails at bind time.
        super(target, source);

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.sign_in_scroll, "field 'scrollView'", NestedScrollView.class);

        // One lookup serves both the field and the click listener, and the raw View is kept in
        // titleBackView so unbind can later remove the listener.
        View view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'backIv' and method 'onClick'");
        target.backIv = Utils.castView(view, R.id.title_back_iv, "field 'backIv'", ImageView.class);
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.sureIv = Utils.findRequiredViewAsType(source, R.id.title_sure_iv, "field 'sureIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);

        target.weekTv = Utils.findRequiredViewAsType(source, R.id.sign_in_week_tv, "field 'weekTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.sign_in_date_tv, "field 'dateTv'", TextView.class);
        target.arrangeTv = Utils.findRequiredViewAsType(source, R.id.sign_in_arrange_tv, "field 'arrangeTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.sign_in_all_arrange_iv, "field 'allArrangeIv' and method 'onClick'");
        target.allArrangeIv = Utils.castView(view, R.id.sign_in_all_arrange_iv, "field 'allArrangeIv'", ImageView.class);
        allArrangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.wifiLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_wifi_layout, "field 'wifiLayout'", LinearLayout.class);
        target.wifiTv = Utils.findRequiredViewAsType(source, R.id.sign_wifi_tv, "field 'wifiTv'", TextView.class);
        target.recordRv = Utils.findRequiredViewAsType(source, R.id.sign_in_record_rv, "field 'recordRv'", RecyclerView.class);

        // The calendar layout is bound only for its click and no activity field receives it, so
        // calendarLayoutView is the one reference unbind uses to detach the listener.
        view = Utils.findRequiredView(source, R.id.sign_in_calender_layout, "method 'onClick'");
        calendarLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind(), so the nulling below uses that
        // copy whatever the base unbind does with the inherited field.
        T target = this.target;

        super.unbind();

        target.rootLayout = null;
        target.scrollView = null;
        target.backIv = null;
        target.sureIv = null;
        target.titleTv = null;

        target.weekTv = null;
        target.dateTv = null;
        target.arrangeTv = null;
        target.allArrangeIv = null;
        target.wifiLayout = null;
        target.wifiTv = null;
        target.recordRv = null;

        // Clearing the listeners stops the views holding the anonymous classes that capture the
        // activity.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        allArrangeView.setOnClickListener(null);
        allArrangeView = null;
        calendarLayoutView.setOnClickListener(null);
        calendarLayoutView = null;
    }
}
