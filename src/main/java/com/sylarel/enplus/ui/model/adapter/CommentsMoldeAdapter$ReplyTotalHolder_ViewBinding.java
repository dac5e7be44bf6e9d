/*
 * Connects a ReplyTotalHolder to its single reply_total_tv view and clears that field again on
 * unbind; a second unbind throws IllegalStateException because target is already null.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class CommentsMoldeAdapter$ReplyTotalHolder_ViewBinding<T extends CommentsMoldeAdapter.ReplyTotalHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public CommentsMoldeAdapter$ReplyTotalHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The view must exist in the row, or the lookup throws and no binding is made.
        target.reply_total_tv = Utils.findRequiredViewAsType(source, R.id.reply_total_tv, "field 'reply_total_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.reply_total_tv = null;

        this.target = null;
    }
}
