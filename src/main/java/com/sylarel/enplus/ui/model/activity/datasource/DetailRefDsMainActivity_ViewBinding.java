/*
 * ButterKnife view binding for the activity. The constructor lets the base binding handle the
 * inherited views, then binds operation_view as a required OperaBtnView. unbind clears that field
 * after the base unbind.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseListActivity_ViewBinding;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

public class DetailRefDsMainActivity_ViewBinding<T extends DetailRefDsMainActivity> extends BaseListActivity_ViewBinding<T> {
    @UiThread
    public DetailRefDsMainActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails when the layout lacks operation_view or it has another
        // type.
        target.operationView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operationView'", OperaBtnView.class);
    }

    @Override
    public void unbind() {
        DetailRefDsMainActivity target = (DetailRefDsMainActivity) this.target;

        super.unbind();

        target.operationView = null;
    }
}
