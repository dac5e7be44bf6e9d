/*
 * Binds AttachmentListActivity's four view fields to views found by id under the given root, and
 * each lookup fails with an error naming the field if the id is missing or the view has another
 * type. unbind nulls those fields again and can run only once.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollGridView;
import com.sylarel.enplus.ui.common.customview.ScrollListView;

public class AttachmentListActivity_ViewBinding<T extends AttachmentListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AttachmentListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgGv = Utils.findRequiredViewAsType(source, R.id.attachment_list_img_gv, "field 'imgGv'", ScrollGridView.class);
    target.otherLv = Utils.findRequiredViewAsType(source, R.id.attachment_list_other_lv, "field 'otherLv'", ScrollListView.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.attachment_list_img_layout, "field 'imgLayout'", LinearLayout.class);
    target.otherLayout = Utils.findRequiredViewAsType(source, R.id.attachment_list_other_layout, "field 'otherLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second unbind hits this check instead of quietly
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgGv = null;
    target.otherLv = null;
    target.imgLayout = null;
    target.otherLayout = null;

    this.target = null;
  }
}
