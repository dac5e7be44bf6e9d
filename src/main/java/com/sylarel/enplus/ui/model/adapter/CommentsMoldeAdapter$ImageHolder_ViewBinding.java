/*
 * Connects an ImageHolder to the views of its row. The constructor finds four views by id inside
 * source, casts them and stores them in the holder's fields. unbind sets those fields and the
 * stored target back to null. Both run on the UI thread.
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

public class CommentsMoldeAdapter$ImageHolder_ViewBinding<T extends CommentsMoldeAdapter.ImageHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CommentsMoldeAdapter$ImageHolder_ViewBinding(T target, View source) {
        this.target = target;

        // head_iv is looked up as optional, so a layout without it leaves headIv null; the other
        // three views must exist or the lookup throws.
        target.headIv = Utils.findOptionalViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.imageContent = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageContent'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headIv = null;
        target.nameTv = null;
        target.timeTv = null;
        target.imageContent = null;

        this.target = null;
    }
}
