/*
 * Connects the detail activity's ten TextView fields to views under a given root and later
 * releases them. The constructor finds each view by id and assigns it to the target. unbind clears
 * all ten fields and the stored target, so it can succeed only once per binding.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * The type parameter lets the same binding serve subclasses of the detail activity.
 */
public class TycHoldCourtNoticeDetailActivity_ViewBinding<T extends TycHoldCourtNoticeDetailActivity>
        implements Unbinder {
    protected T target;

    @UiThread
    public TycHoldCourtNoticeDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field description when the id is absent
        // under source or the view is not a TextView. Any layout change must keep these ids and
        // this view type.
        target.infoTv1 = Utils.findRequiredViewAsType(source, R.id.hold_court_notice_detail_info_tv1, "field 'infoTv1'", TextView.class);
        target.infoTv2 = Utils.findRequiredViewAsType(source, R.id.hold_court_notice_detail_info_tv2, "field 'infoTv2'", TextView.class);
        target.infoTv3 = Utils.findRequiredViewAsType(source, R.id.hold_court_notice_detail_info_tv3, "field 'infoTv3'", TextView.class);
        target.infoTv6 = Utils.findRequiredViewAsType(source, R.id.hold_court_notice_detail_info_tv6, "field 'infoTv6'", TextView.class);
        target.infoTv7 = Utils.findRequiredViewAsType(source, R.id.hold_court_notice_detail_info_tv7, "field 'infoTv7'", TextView.class);
        target.infoTv8 = Utils.findRequiredViewAsType(source, R.id.hold_court_notice_detail_info_tv8, "field 'infoTv8'", TextView.class);
        target.infoTv9 = Utils.findRequiredViewAsType(source, R.id.hold_court_notice_detail_info_tv9, "field 'infoTv9'", TextView.class);
        target.infoTv10 = Utils.findRequiredViewAsType(source, R.id.hold_court_notice_detail_info_tv10, "field 'infoTv10'", TextView.class);
        target.infoTv11 = Utils.findRequiredViewAsType(source, R.id.hold_court_notice_detail_info_tv11, "field 'infoTv11'", TextView.class);
        target.infoTv12 = Utils.findRequiredViewAsType(source, R.id.hold_court_notice_detail_info_tv12, "field 'infoTv12'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of silently returning.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the activity's references to the views once the binding ends.
        target.infoTv1 = null;
        target.infoTv2 = null;
        target.infoTv3 = null;
        target.infoTv6 = null;
        target.infoTv7 = null;
        target.infoTv8 = null;
        target.infoTv9 = null;
        target.infoTv10 = null;
        target.infoTv11 = null;
        target.infoTv12 = null;

        this.target = null;
    }
}
