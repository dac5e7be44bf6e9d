/*
 * Binds the operation button view to the activity after the base list bindings run, and clears it
 * on unbind.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseListActivity_ViewBinding;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

public class ModeRelevanceModeListActivity_ViewBinding<T extends ModeRelevanceModeListActivity> extends BaseListActivity_ViewBinding<T> {

    /**
     * Instantiates a new view binding.
     *
     * @param target the target
     * @param view   the view
     */
    @UiThread
    public ModeRelevanceModeListActivity_ViewBinding(T target, View view) {
        super(target, view);

        // findRequiredViewAsType throws if operation_view is missing or has a different type.
        target.operationView = Utils.findRequiredViewAsType(view, R.id.operation_view, "field 'operationView'", OperaBtnView.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind so that its operationView field can still be
        // cleared afterwards.
        T target = this.target;

        super.unbind();

        target.operationView = null;

    }
}
