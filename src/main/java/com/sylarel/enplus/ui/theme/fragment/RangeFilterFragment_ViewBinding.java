/*
 * Connects RangeFilterFragment's annotated fields to views found by id in the inflated layout, and
 * routes clicks on three of them to the fragment's onClick. The constructor does all lookups and
 * throws if a required view is missing or has the wrong type. It also keeps the clickable views so
 * unbind can detach their listeners. unbind clears every bound field and listener and works once
 * only.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class RangeFilterFragment_ViewBinding<T extends RangeFilterFragment> implements Unbinder {
  protected T target;

  /**
   * The save_default, iv_default and clear_data views, in that order, kept only so unbind can
   * remove their listeners.
   */
  private View view2131300193;

  private View view2131298579;

  private View view2131297291;

  @UiThread
  public RangeFilterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'contentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.save_default, "field 'saveDefaultTv' and method 'onClick'");
    target.saveDefaultTv = Utils.castView(view, R.id.save_default, "field 'saveDefaultTv'", TextView.class);
    view2131300193 = view;
    // Each accepted click is passed to the fragment's onClick with the clicked view, which lets
    // onClick switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_default, "field 'ivDefault' and method 'onClick'");
    target.ivDefault = Utils.castView(view, R.id.iv_default, "field 'ivDefault'", ImageView.class);
    view2131298579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_data, "field 'clearDataTv' and method 'onClick'");
    target.clearDataTv = Utils.castView(view, R.id.clear_data, "field 'clearDataTv'", TextView.class);
    view2131297291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.defaultLayout = Utils.findRequiredViewAsType(source, R.id.default_layout, "field 'defaultLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of clearing
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentLayout = null;
    target.saveDefaultTv = null;
    target.ivDefault = null;
    target.clearDataTv = null;
    target.defaultLayout = null;

    // The anonymous listeners capture target, so removing them keeps these views from holding the
    // fragment after unbind.
    view2131300193.setOnClickListener(null);
    view2131300193 = null;
    view2131298579.setOnClickListener(null);
    view2131298579 = null;
    view2131297291.setOnClickListener(null);
    view2131297291 = null;

    this.target = null;
  }
}
