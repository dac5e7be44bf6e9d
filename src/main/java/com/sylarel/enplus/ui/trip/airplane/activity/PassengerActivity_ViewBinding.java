/*
 * Looks up PassengerActivity's four bound views by id under a root view and stores them in its
 * fields; unbind nulls them again and may be called only once.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

public class PassengerActivity_ViewBinding<T extends PassengerActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PassengerActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEdit'", ClearableEditText.class);
        target.searchLv = Utils.findRequiredViewAsType(source, R.id.passenger_search_lv, "field 'searchLv'", ListView.class);
        target.historyLv = Utils.findRequiredViewAsType(source, R.id.passenger_history_lv, "field 'historyLv'", ListView.class);
        target.historyLayout = Utils.findRequiredViewAsType(source, R.id.passenger_history_layout, "field 'historyLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After a first unbind the target is null, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.searchEdit = null;
        target.searchLv = null;
        target.historyLv = null;
        target.historyLayout = null;

        this.target = null;
    }
}
