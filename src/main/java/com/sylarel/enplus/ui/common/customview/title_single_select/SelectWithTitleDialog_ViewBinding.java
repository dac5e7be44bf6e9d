/*
 * Binds the five annotated view fields of a SelectWithTitleDialog by looking up each id under the
 * given root view, and unbind sets them back to null.
 */
package com.sylarel.enplus.ui.common.customview.title_single_select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SelectWithTitleDialog_ViewBinding<T extends SelectWithTitleDialog> implements Unbinder {
  protected T target;

  @UiThread
  public SelectWithTitleDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in its message.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.dialogTitleNameTv = Utils.findRequiredViewAsType(source, R.id.dialog_titleName_tv, "field 'dialogTitleNameTv'", TextView.class);
    target.dialogContentRv = Utils.findRequiredViewAsType(source, R.id.dialog_content_rv, "field 'dialogContentRv'", RecyclerView.class);
    target.dialogConfirmTv = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_tv, "field 'dialogConfirmTv'", TextView.class);
    target.dialogCancelTv = Utils.findRequiredViewAsType(source, R.id.dialog_cancel_tv, "field 'dialogCancelTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llContent = null;
    target.dialogTitleNameTv = null;
    target.dialogContentRv = null;
    target.dialogConfirmTv = null;
    target.dialogCancelTv = null;

    // Clearing target is what makes the check above reject a repeated unbind.
    this.target = null;
  }
}
