/*
 * Binds the exception list, the range bar and its text view to SignExceptionListActivity fields.
 * Clicks on the range bar go to the activity's onClick through a debouncing listener. unbind
 * removes that listener, nulls the fields and then the target; a second unbind throws.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.sylarel.enplus.R;

public class SignExceptionListActivity_ViewBinding<T extends SignExceptionListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the range bar's click listener.
   */
  private View rangeLayoutView;

  @UiThread
  public SignExceptionListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.exceptionLv = Utils.findRequiredViewAsType(source, R.id.sign_exception_list_lv, "field 'exceptionLv'", ListView.class);
    // The same view fills the rangeLayout field and carries the click listener, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.sign_exception_range_layout, "field 'rangeLayout' and method 'onClick'");
    target.rangeLayout = Utils.castView(view, R.id.sign_exception_range_layout, "field 'rangeLayout'", LinearLayout.class);
    rangeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rangeTv = Utils.findRequiredViewAsType(source, R.id.sign_exception_range_time, "field 'rangeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.exceptionLv = null;
    target.rangeLayout = null;
    target.rangeTv = null;

    // The listener is removed before the reference is dropped, so later taps cannot reach an
    // unbound activity.
    rangeLayoutView.setOnClickListener(null);
    rangeLayoutView = null;

    this.target = null;
  }
}
