/*
 * Connects FullFieldDialog to its layout. It finds the required full_field_tv view, stores it in
 * mFullFieldTv, and sends its clicks to onViewClicked. unbind reverses this.
 */
package com.sylarel.enplus.ui.report_form.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class FullFieldDialog_ViewBinding<T extends FullFieldDialog> implements Unbinder {
  protected T target;

  private View fullFieldTvView;

  @UiThread
  public FullFieldDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout has no full_field_tv, and the description names the
    // field and method that depend on it.
    view = Utils.findRequiredView(source, R.id.full_field_tv, "field 'mFullFieldTv' and method 'onViewClicked'");
    target.mFullFieldTv = Utils.castView(view, R.id.full_field_tv, "field 'mFullFieldTv'", TextView.class);
    fullFieldTvView = view;
    // Wrapped in ButterKnife's debouncing listener, so taps in quick succession do not dismiss the
    // dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFullFieldTv = null;

    fullFieldTvView.setOnClickListener(null);
    fullFieldTvView = null;

    this.target = null;
  }
}
