/*
 * Binds the activity's name field to R.id.bluetooth_et on construction and releases it on unbind;
 * calling unbind a second time throws IllegalStateException because the target is already cleared.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class BluetoothActivity_ViewBinding<T extends BluetoothActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BluetoothActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.bluetoothEt = Utils.findRequiredViewAsType(source, R.id.bluetooth_et, "field 'bluetoothEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bluetoothEt = null;

    // Clearing target is what the check above treats as already unbound.
    this.target = null;
  }
}
