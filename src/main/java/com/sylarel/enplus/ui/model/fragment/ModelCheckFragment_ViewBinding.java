/*
 * Binds the filter host layout of ModelCheckFragment on top of the base list bindings. unbind
 * keeps the target before calling super.unbind, then clears the field.
 */
package com.sylarel.enplus.ui.model.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.fragment.BaseListFragment_ViewBinding;

public class ModelCheckFragment_ViewBinding<T extends ModelCheckFragment> extends BaseListFragment_ViewBinding<T> {

    @UiThread
    public ModelCheckFragment_ViewBinding(T target, View source) {
        super(target, source);

        // Looks up the view by id and casts it to LinearLayout; the description string names the
        // field in the failure message.
        target.stopLayout = Utils.findRequiredViewAsType(source, R.id.base_list_stop_layout,"field 'stopLayout'", LinearLayout.class);
    }
    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.stopLayout = null;
    }
}
