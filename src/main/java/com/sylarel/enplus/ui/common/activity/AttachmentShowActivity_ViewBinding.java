/*
 * Binds the three views that AttachmentShowActivity marks with @BindView: the constructor looks up
 * each id under the given root and writes it into the target's fields, and unbind sets them back
 * to null. findRequiredViewAsType fails when a view is missing or has another type, so the layout
 * must contain all three ids.
 */
package com.sylarel.enplus.ui.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.GestureViewPager;

public class AttachmentShowActivity_ViewBinding<T extends AttachmentShowActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AttachmentShowActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.attachVp = Utils.findRequiredViewAsType(source, R.id.attachment_vp, "field 'attachVp'", GestureViewPager.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.base_title_maintitle_txt, "field 'titleTv'", TextView.class);
        target.backLayout = Utils.findRequiredViewAsType(source, R.id.base_title_back_layout, "field 'backLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.attachVp = null;
        target.titleTv = null;
        target.backLayout = null;

        this.target = null;
    }
}
