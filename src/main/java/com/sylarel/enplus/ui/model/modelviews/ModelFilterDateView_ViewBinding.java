/*
 * Binds the four range views of a ModelFilterDateView to its onClick through ButterKnife
 * DebouncingOnClickListener wrappers, which drop a click arriving while an earlier one is still
 * being debounced. Each view is found with Utils.findRequiredView, which throws if the id is
 * missing from source, and kept in a field so unbind can remove its listener. unbind works once:
 * it throws IllegalStateException when the bindings are already cleared, otherwise it nulls every
 * listener and view and finally target. select_layout is not bound here; initViews sets its
 * listener directly.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ModelFilterDateView_ViewBinding<T extends ModelFilterDateView> implements Unbinder {
  protected T target;

  private View startLayoutView;

  private View endLayoutView;

  private View startTagView;

  private View endTagView;

  @UiThread
  public ModelFilterDateView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.model_date_start_layout, "method 'onClick'");
    startLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_date_end_layout, "method 'onClick'");
    endLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_date_start_tag_img, "method 'onClick'");
    startTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_date_end_tag_img, "method 'onClick'");
    endTagView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    startLayoutView.setOnClickListener(null);
    startLayoutView = null;
    endLayoutView.setOnClickListener(null);
    endLayoutView = null;
    startTagView.setOnClickListener(null);
    startTagView = null;
    endTagView.setOnClickListener(null);
    endTagView = null;

    this.target = null;
  }
}
