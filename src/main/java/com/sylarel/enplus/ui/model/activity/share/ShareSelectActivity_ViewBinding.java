/*
 * Binds the header layout of ShareSelectActivity on top of the bindings made by
 * BaseListActivity_ViewBinding. unbind clears the field only after the parent has released its own
 * bindings.
 */
package com.sylarel.enplus.ui.model.activity.share;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseListActivity_ViewBinding;

public class ShareSelectActivity_ViewBinding<T extends ShareSelectActivity> extends BaseListActivity_ViewBinding<T> {


    @UiThread
    public ShareSelectActivity_ViewBinding(T target, View source) {
        super(target, source);

        // The lookup fails if the layout has no share_head_ll of type LinearLayout.
        target.headLl = Utils.findRequiredViewAsType(source, R.id.share_head_ll, "field 'headLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.headLl = null;
    }
}
