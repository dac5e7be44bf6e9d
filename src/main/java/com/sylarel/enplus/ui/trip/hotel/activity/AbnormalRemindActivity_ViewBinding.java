/*
 * Looks up the content TextView of AbnormalRemindActivity in a given root view, stores it in the
 * activity, and clears that field again on unbind.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class AbnormalRemindActivity_ViewBinding<T extends AbnormalRemindActivity> implements Unbinder {

    protected T target;

    @UiThread
    public AbnormalRemindActivity_ViewBinding(T target, View view) {
        this.target = target;
       // The description string names the field in the error raised when R.id.content is not in
       // the layout.
       target.content = Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind sets target to null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.content = null;
        this.target = null;
    }

}
