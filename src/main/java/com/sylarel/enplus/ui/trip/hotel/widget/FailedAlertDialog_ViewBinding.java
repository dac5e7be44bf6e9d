/*
 * Looks up the message TextView in the inflated dialog and assigns it to the dialog's contentTv
 * field. unbind() clears that field and throws if called a second time, because the first call
 * nulls target.
 */
package com.sylarel.enplus.ui.trip.hotel.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class FailedAlertDialog_ViewBinding<T extends FailedAlertDialog> implements Unbinder {
  protected T target;

  @UiThread
  public FailedAlertDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.dialog_failed_alert_content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentTv = null;

    this.target = null;
  }
}
