/*
 * Binds the attachment list, name text, creation time text and top layout of a
 * RulesAttachmentActivity to its fields. On unbind it clears those fields and drops the target
 * reference.
 */
package com.sylarel.enplus.ui.rules.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class RulesAttachmentActivity_ViewBinding<T extends RulesAttachmentActivity> implements Unbinder {
    /**
     * Set in the constructor and set to null by unbind(), which is how a second unbind is
     * detected.
     */
    protected T target;

    @UiThread
    public RulesAttachmentActivity_ViewBinding(T t, View source) {
        this.target = t;

        // Each view is required, so a layout lacking any of these ids fails here rather than
        // leaving a null field behind.
        t.attachmentRv = Utils.findRequiredViewAsType(source, R.id.rules_attachment_rv, "field 'attachmentRv'", RecyclerView.class);
        t.nameTv = Utils.findRequiredViewAsType(source, R.id.rules_attachment_name_tv, "field 'nameTv'", TextView.class);
        t.createTimeTv = Utils.findRequiredViewAsType(source, R.id.rules_attachment_create_time_tv, "field 'createTimeTv'", TextView.class);
        t.topLayout = Utils.findRequiredViewAsType(source, R.id.rules_attachment_top_layout, "field 'topLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        t.attachmentRv = null;
        t.nameTv = null;
        t.createTimeTv = null;
        t.topLayout = null;

        this.target = null;
    }
}
