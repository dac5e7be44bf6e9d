/*
 * Fills and clears the two view fields of SingleSelectReportDialog for ButterKnife: the
 * constructor looks each id up in the source view and fails if a view is missing or of the wrong
 * type, and unbind sets both fields and the stored target back to null.
 */
package com.sylarel.enplus.ui.report_form.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SingleSelectReportDialog_ViewBinding<T extends SingleSelectReportDialog> implements Unbinder {
  protected T target;

  @UiThread
  public SingleSelectReportDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.contentRv = Utils.findRequiredViewAsType(source, R.id.single_select_content_rv, "field 'contentRv'", RecyclerView.class);
    target.single_select_title = Utils.findRequiredViewAsType(source, R.id.single_select_title, "field 'single_select_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentRv = null;
    target.single_select_title = null;

    this.target = null;
  }
}
