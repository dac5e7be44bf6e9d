/*
 * Connects an ItemHolder to the views of its row: the constructor finds four views inside source
 * and stores them in the holder's fields, and unbind nulls them and the target, throwing
 * IllegalStateException if called a second time.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class CommentsMoldeAdapter$ItemHolder_ViewBinding<T extends CommentsMoldeAdapter.ItemHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CommentsMoldeAdapter$ItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        // headIv is optional and may stay null; the other three views are required.
        target.headIv = Utils.findOptionalViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        // The holder's timeTv field is filled from the view with id manager_tv, the same id its
        // @BindView names.
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.manager_tv, "field 'timeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headIv = null;
        target.nameTv = null;
        target.contentTv = null;
        target.timeTv = null;

        this.target = null;
    }
}
