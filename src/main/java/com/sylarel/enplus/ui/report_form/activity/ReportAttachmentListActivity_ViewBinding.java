/*
 * Binds attachment_list_other_lv into otherLv and fails at once if that view is missing or is not
 * a ScrollListView; unbind clears otherLv, and only once.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollListView;

public class ReportAttachmentListActivity_ViewBinding<T extends ReportAttachmentListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReportAttachmentListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.otherLv = Utils.findRequiredViewAsType(source, R.id.attachment_list_other_lv, "field 'otherLv'", ScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.otherLv = null;

    this.target = null;
  }
}
