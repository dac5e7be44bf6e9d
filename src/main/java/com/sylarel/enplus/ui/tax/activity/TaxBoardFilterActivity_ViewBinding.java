/*
 * Connects TaxBoardFilterActivity's subjectLayout and subjectTv fields to views in the given
 * source and routes subject row clicks, through a debouncing listener, to the activity's onClick;
 * unbind clears those fields and the listener.
 */
package com.sylarel.enplus.ui.tax.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class TaxBoardFilterActivity_ViewBinding<T extends TaxBoardFilterActivity> implements Unbinder {
  protected T target;

  private View subjectLayoutView;

  @UiThread
  public TaxBoardFilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.subject_layout, "field 'subjectLayout' and method 'onClick'");
    target.subjectLayout = Utils.castView(view, R.id.subject_layout, "field 'subjectLayout'", LinearLayout.class);
    subjectLayoutView = view;
    // Only the subject row gets a listener here; the title action is wired in initView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subject_select_tv, "field 'subjectTv'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.subjectLayout = null;
    target.subjectTv = null;

    subjectLayoutView.setOnClickListener(null);
    subjectLayoutView = null;

    this.target = null;
  }
}
