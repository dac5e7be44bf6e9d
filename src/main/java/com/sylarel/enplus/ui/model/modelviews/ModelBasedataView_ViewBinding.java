/*
 * Looks up the five views of the base-data layout and stores them in ModelBasedataView's @BindView
 * fields. ButterKnife throws naming the field when an id is missing or has the wrong type. unbind
 * nulls those fields and may run only once, because a second call finds target null and throws.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollListView;

public class ModelBasedataView_ViewBinding<T extends ModelBasedataView> implements Unbinder {
    protected T target;

    @UiThread
    public ModelBasedataView_ViewBinding(T target, View source) {
        this.target = target;

        target.keyNameTv = Utils.findRequiredViewAsType(source, R.id.model_releance_name_tv, "field 'keyNameTv'", TextView.class);
        target.addLayout = Utils.findRequiredViewAsType(source, R.id.model_releance_add_layout, "field 'addLayout'", LinearLayout.class);
        target.addImg = Utils.findRequiredViewAsType(source, R.id.model_releance_add_iv, "field 'addImg'", ImageView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.model_releance_listview, "field 'listView'", ScrollListView.class);
        // bottomLine is a plain View, so it is bound without a cast type.
        target.bottomLine = Utils.findRequiredView(source, R.id.model_basedata_bottom_line, "field 'bottomLine'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind, because target was cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.keyNameTv = null;
        target.addLayout = null;
        target.addImg = null;
        target.listView = null;
        target.bottomLine = null;

        this.target = null;
    }
}
