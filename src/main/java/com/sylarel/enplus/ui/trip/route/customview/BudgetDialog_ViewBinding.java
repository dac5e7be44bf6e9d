/*
 * Connects the budget icon inside a given root view to the target's onClick through a debouncing
 * listener, and detaches it again in unbind. findRequiredView fails when the icon is absent from
 * source.
 */
package com.sylarel.enplus.ui.trip.route.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class BudgetDialog_ViewBinding<T extends BudgetDialog> implements Unbinder {
  protected T target;

  private View view2131296321;

  @UiThread
  public BudgetDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_budget_icon, "method 'onClick'");
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    view2131296321.setOnClickListener(null);
    view2131296321 = null;

    this.target = null;
  }
}
