/*
 * Connects AddSignActivity's two view fields to views found in the source layout and routes
 * add-icon clicks to target.onClick through a DebouncingOnClickListener. unbind reverses each step
 * and clears target, so a second call throws IllegalStateException.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class AddSignActivity_ViewBinding<T extends AddSignActivity> implements Unbinder {
  protected T target;

  private View addSignView;

  @UiThread
  public AddSignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.displayTv = Utils.findRequiredViewAsType(source, R.id.add_sign_display_tv, "field 'displayTv'", TextView.class);
    target.destributeLv = Utils.findRequiredViewAsType(source, R.id.bill_addsign_lv, "field 'destributeLv'", RecyclerView.class);
    // Only the add icon gets a listener here; the title action is wired in initView.
    View view = Utils.findRequiredView(source, R.id.bill_addsign_add_iv, "method 'onClick'");
    addSignView = view;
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

    target.displayTv = null;
    target.destributeLv = null;

    // The listener is removed before the reference is dropped, so the view stops calling into the
    // released activity.
    addSignView.setOnClickListener(null);
    addSignView = null;

    this.target = null;
  }
}
