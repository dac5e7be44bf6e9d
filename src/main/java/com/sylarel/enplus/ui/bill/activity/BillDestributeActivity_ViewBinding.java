/*
 * Binds the RecyclerView field of BillDestributeActivity and routes taps on the add button to its
 * onClick through a DebouncingOnClickListener. unbind clears the field, the listener and the
 * target, and throws if it is called a second time.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class BillDestributeActivity_ViewBinding<T extends BillDestributeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View addSignAddIv;

  @UiThread
  public BillDestributeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.destributeLv = Utils.findRequiredViewAsType(source, R.id.bill_destribute_lv, "field 'destributeLv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bill_addsign_add_iv, "method 'onClick'");
    addSignAddIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.destributeLv = null;

    addSignAddIv.setOnClickListener(null);
    addSignAddIv = null;

    this.target = null;
  }
}
