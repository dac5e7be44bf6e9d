/*
 * Binds a NewMyFolderActivity's bottom selection bar and operation button view to its fields after
 * the parent binding has run, and sets both fields back to null on unbind.
 */
package com.sylarel.enplus.ui.rules.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseListActivity_ViewBinding;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

public class NewMyFolderActivity_ViewBinding<T extends NewMyFolderActivity> extends BaseListActivity_ViewBinding<T> {
    @UiThread
    public NewMyFolderActivity_ViewBinding(T t, View source) {
        super(t, source);

        // Both lookups are required, so a layout lacking either id fails while the binding is
        // built rather than leaving a null field.
        t.llBottomSelect = Utils.findRequiredViewAsType(source, R.id.ll_bottom_select, "field 'llBottomSelect'", RelativeLayout.class);
        t.operationView = Utils.findRequiredViewAsType(source, R.id.salary_operation_view, "field 'operationView'", OperaBtnView.class);
    }

    @Override
    public void unbind() {
        T t = target;

        super.unbind();

        t.llBottomSelect = null;
        t.operationView = null;
    }
}
