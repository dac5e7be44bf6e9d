/*
 * Binds the server-settings screen's views into its activity and releases them. The constructor
 * looks up the two edit fields, the confirm button, the list and the scheme spinner by id and
 * stores them into the activity. Only the confirm button gets a click listener, which calls the
 * no-argument `target.onClick()`. `unbind()` clears those five fields, detaches that listener and
 * drops `target`. It must not be called twice.
 */
package com.sylarel.enplus.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollListView;

public class SetServerActivity_ViewBinding<T extends SetServerActivity> implements Unbinder {
  protected T target;

  private View sureBtnView;

  @UiThread
  public SetServerActivity_ViewBinding(final T target, View view) {
    this.target = target;

    View view2;
    // `findRequiredViewAsType` fails if the id is missing or the view is not an `EditText`, naming
    // the field in the error.
    target.ipEdit = Utils.findRequiredViewAsType(view, R.id.set_server_ip_edit, "field 'ipEdit'", EditText.class);
    target.portEdit = Utils.findRequiredViewAsType(view, R.id.set_server_port_edit, "field 'portEdit'", EditText.class);
    // The button is looked up once and used both as the `sureBtn` field and as the click source.
    view2 = Utils.findRequiredView(view, R.id.set_server_sure_btn, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = Utils.castView(view2, R.id.set_server_sure_btn, "field 'sureBtn'", Button.class);
    sureBtnView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Calls the no-argument `onClick()` overload, which saves the typed server. The
        // `onClick(View)` overload is not reached from here.
        target.onClick();
      }
    });
    target.listview = Utils.findRequiredViewAsType(view, R.id.set_server_listview, "field 'listview'", ScrollListView.class);
    target.customSpinner = Utils.findRequiredViewAsType(view, R.id.custom_http_spinner, "field 'customSpinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because `target` is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ipEdit = null;
    target.portEdit = null;
    target.sureBtn = null;
    target.listview = null;
    target.customSpinner = null;

    // Detaching the listener drops the anonymous class that holds `target`.
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;

    this.target = null;
  }
}
