/*
 * Connects the five views of a SharingGroupAdapter row to the holder's fields by looking each one
 * up by id in the row view. unbind clears those fields again.
 */
package com.sylarel.enplus.ui.theme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SharingGroupAdapter$ItemHolder_ViewBinding<T extends SharingGroupAdapter.ItemHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SharingGroupAdapter$ItemHolder_ViewBinding(T t, View view) {
        super();
        this.target = t;
        // findRequiredViewAsType fails when the id is missing from the row or the view is not a
        // TextView. The quoted field name only labels that failure.
        t.dataTv = Utils.findRequiredViewAsType(view, R.id.data, "field \'dataTv\'", TextView.class);
        t.dataContent = Utils.findRequiredViewAsType(view, R.id.data_content, "field \'dataContent\'", TextView.class);
        t.stateTv = Utils.findRequiredViewAsType(view, R.id.state, "field \'stateTv\'", TextView.class);
        t.stateContent = Utils.findRequiredViewAsType(view, R.id.state_content, "field \'stateContent\'", TextView.class);
        t.line = Utils.findRequiredView(view, R.id.view_line, "field \'line\'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // target is set to null at the end of the first unbind, so a second unbind always lands
        // here.
        if(t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        t.dataTv = null;
        t.dataContent = null;
        t.stateTv = null;
        t.stateContent = null;
        t.line = null;
        this.target = null;
    }
}
