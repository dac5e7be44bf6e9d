/*
 * Connects the name, five info and content text fields of TycAnnouncementDetailActivity to views
 * found under the given root. unbind sets all seven back to null and clears the target.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class TycAnnouncementDetailActivity_ViewBinding<T extends TycAnnouncementDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TycAnnouncementDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required, so a missing id or a non-TextView fails during construction
        // and names the field.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.announcement_detail_name_tv, "field 'nameTv'", TextView.class);
        target.infoTv1 = Utils.findRequiredViewAsType(source, R.id.announcement_detail_info_tv1, "field 'infoTv1'", TextView.class);
        target.infoTv2 = Utils.findRequiredViewAsType(source, R.id.announcement_detail_info_tv2, "field 'infoTv2'", TextView.class);
        target.infoTv3 = Utils.findRequiredViewAsType(source, R.id.announcement_detail_info_tv3, "field 'infoTv3'", TextView.class);
        target.infoTv4 = Utils.findRequiredViewAsType(source, R.id.announcement_detail_info_tv4, "field 'infoTv4'", TextView.class);
        target.infoTv5 = Utils.findRequiredViewAsType(source, R.id.announcement_detail_info_tv5, "field 'infoTv5'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.announcement_detail_content_tv, "field 'contentTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Releasing the seven references stops the binding from holding the activity's views.
        target.nameTv = null;
        target.infoTv1 = null;
        target.infoTv2 = null;
        target.infoTv3 = null;
        target.infoTv4 = null;
        target.infoTv5 = null;
        target.contentTv = null;

        this.target = null;
    }
}
