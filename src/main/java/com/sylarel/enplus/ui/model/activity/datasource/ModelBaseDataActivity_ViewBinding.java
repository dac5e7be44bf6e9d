/*
 * Binds operationView to R.id.operation_view after the base list bindings when constructed, and
 * clears that reference again on unbind after the base class's own unbinding.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseListActivity_ViewBinding;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

public class ModelBaseDataActivity_ViewBinding<T extends ModelBaseDataActivity> extends BaseListActivity_ViewBinding<T> {
  @UiThread
  public ModelBaseDataActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails with an exception if the layout has no operation_view.
    target.operationView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operationView'", OperaBtnView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.operationView = null;
  }
}
