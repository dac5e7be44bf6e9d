/*
 * Butter Knife view binding for AddApproveActivity. The constructor finds four views in source by
 * id and assigns them to the activity's package-private fields, and unbind clears those fields
 * again. Each lookup through findRequiredViewAsType fails when the id is missing or the view has
 * another type. The description string names the field in that failure message.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class AddApproveActivity_ViewBinding<T extends AddApproveActivity> implements Unbinder {

  /**
   * Held until unbind so the fields can be cleared; null marks bindings already released.
   */
  protected T target;

  @UiThread
  public AddApproveActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.approveMemoEdit = Utils.findRequiredViewAsType(source, R.id.bill_approve_view_memo_edit, "field 'approveMemoEdit'", EditText.class);
    target.approvePicLayout = Utils.findRequiredViewAsType(source, R.id.layout_sign_pic, "field 'approvePicLayout'", LinearLayout.class);
    target.approvePicIv = Utils.findRequiredViewAsType(source, R.id.iv_sign_pic, "field 'approvePicIv'", ImageView.class);
    target.approveSignIv = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'approveSignIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.approveMemoEdit = null;
    target.approvePicLayout = null;
    target.approvePicIv = null;
    target.approveSignIv = null;

    this.target = null;
  }
}
