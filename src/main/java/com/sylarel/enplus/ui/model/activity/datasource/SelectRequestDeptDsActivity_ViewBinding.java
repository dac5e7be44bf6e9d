/*
 * ButterKnife binding that, after the base list bindings, looks up the required operation_view on
 * construction and clears it again on unbind.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseListActivity_ViewBinding;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

/**
 * butterknife 辅助类
 */

public class SelectRequestDeptDsActivity_ViewBinding <T extends SelectRequestDeptDsActivity> extends BaseListActivity_ViewBinding<T>{

    @UiThread
    public SelectRequestDeptDsActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.operationView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operationView'", OperaBtnView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        // The field is cleared after the base unbind so the activity no longer holds the view once
        // it is released.
        target.operationView = null;

    }
}
