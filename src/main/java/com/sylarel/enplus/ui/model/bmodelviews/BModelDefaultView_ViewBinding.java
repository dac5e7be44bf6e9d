/*
 * Connects BModelDefaultView to its inflated layout. The constructor looks up three required child
 * views by id and assigns them to the target's package-private fields. unbind sets those fields
 * back to null.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.SwitchButton;

public class BModelDefaultView_ViewBinding<T extends BModelDefaultView> implements Unbinder {
    protected T target;

    @UiThread
    public BModelDefaultView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is absent or
        // has the wrong type.
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.model_field_content_layout, "field 'contentLayout'", LinearLayout.class);
        target.keyTxt = Utils.findRequiredViewAsType(source, R.id.model_field_key_txt, "field 'keyTxt'", TextView.class);
        target.switchBtn= Utils.findRequiredViewAsType(source, R.id.model_field_switch_btn, "field 'switchBtn'", SwitchButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentLayout = null;
        target.keyTxt = null;
        target.switchBtn=null;

        this.target = null;
    }
}
