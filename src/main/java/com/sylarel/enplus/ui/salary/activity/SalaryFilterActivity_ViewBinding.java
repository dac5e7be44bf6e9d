/*
 * Connects SalaryFilterActivity's annotated fields and OnClick handler to views found under a root
 * view, and releases them again. The constructor looks up the three layout rows, stores them in
 * the target's fields and attaches listeners that forward clicks to target.OnClick, then looks up
 * the three text views. unbind clears those fields, removes the listeners and drops the target, so
 * a second call throws IllegalStateException.
 */
package com.sylarel.enplus.ui.salary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SalaryFilterActivity_ViewBinding<T extends SalaryFilterActivity> implements Unbinder {
  protected T target;

  /**
   * The row views are kept here only so unbind can remove their click listeners after the target's
   * fields are nulled.
   */
  private View yearLayoutView;

  private View directorLayoutView;

  private View payTypeLayoutView;

  @UiThread
  public SalaryFilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when no view has this
    // id under source.
    view = Utils.findRequiredView(source, R.id.salary_content_year_layout, "field 'yearLayout' and method 'OnClick'");
    target.yearLayout = Utils.castView(view, R.id.salary_content_year_layout, "field 'yearLayout'", LinearLayout.class);
    yearLayoutView = view;
    // The ButterKnife debouncing listener drops a repeat click that arrives before the first one
    // has been handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.salary_content_director_layout, "field 'directorLayout' and method 'OnClick'");
    target.directorLayout = Utils.castView(view, R.id.salary_content_director_layout, "field 'directorLayout'", LinearLayout.class);
    directorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.salary_content_pay_type_layout, "field 'payTypeLayout' and method 'OnClick'");
    target.payTypeLayout = Utils.castView(view, R.id.salary_content_pay_type_layout, "field 'payTypeLayout'", LinearLayout.class);
    payTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The text views only need lookup and a type check, since no click handler is bound to them.
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.salary_content_year_text, "field 'yearTv'", TextView.class);
    target.directorTv = Utils.findRequiredViewAsType(source, R.id.salary_content_director_text, "field 'directorTv'", TextView.class);
    target.payTypeTv = Utils.findRequiredViewAsType(source, R.id.salary_content_pay_type_text, "field 'payTypeTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.yearLayout = null;
    target.directorLayout = null;
    target.payTypeLayout = null;
    target.yearTv = null;
    target.directorTv = null;
    target.payTypeTv = null;

    // Removing the listeners lets go of the anonymous classes that hold the target, so the rows no
    // longer keep the activity reachable.
    yearLayoutView.setOnClickListener(null);
    yearLayoutView = null;
    directorLayoutView.setOnClickListener(null);
    directorLayoutView = null;
    payTypeLayoutView.setOnClickListener(null);
    payTypeLayoutView = null;

    this.target = null;
  }
}
