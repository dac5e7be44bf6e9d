/*
 * Binds the two deadline fields of ShareTimeActivity and routes taps on the view row, the edit row
 * and the OK button to its onClick. The listeners are DebouncingOnClickListener instances, so a
 * rapid second tap is dropped. unbind releases the fields and listeners, and a second call throws
 * because target has already been cleared.
 */
package com.sylarel.enplus.ui.model.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableTextView;

public class ShareTimeActivity_ViewBinding<T extends ShareTimeActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View viewLookTimeLayout;

  private View viewEditTimeLayout;

  private View viewTimeOk;

  @UiThread
  public ShareTimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.look_value = Utils.findRequiredViewAsType(source, R.id.look_time_value, "field 'look_value'", ClearableTextView.class);
    target.edit_value = Utils.findRequiredViewAsType(source, R.id.edit_time_value, "field 'edit_value'", ClearableTextView.class);
    view = Utils.findRequiredView(source, R.id.look_time_layout, "method 'onClick'");
    viewLookTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_time_layout, "method 'onClick'");
    viewEditTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_ok, "method 'onClick'");
    viewTimeOk = view;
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
    // Guards against unbinding twice, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.look_value = null;
    target.edit_value = null;

    // Removing the listeners stops later taps from reaching an activity that has been released.
    viewLookTimeLayout.setOnClickListener(null);
    viewLookTimeLayout = null;
    viewEditTimeLayout.setOnClickListener(null);
    viewEditTimeLayout = null;
    viewTimeOk.setOnClickListener(null);
    viewTimeOk = null;

    this.target = null;
  }
}
