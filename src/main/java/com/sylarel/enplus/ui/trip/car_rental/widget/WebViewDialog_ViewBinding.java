/*
 * Fills a WebViewDialog's web view and close image fields from the layout by id, with no click
 * handling; unbind clears both fields and throws if called a second time.
 */
package com.sylarel.enplus.ui.trip.car_rental.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class WebViewDialog_ViewBinding<T extends WebViewDialog> implements Unbinder {
  protected T target;

  @UiThread
  public WebViewDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required: a missing or wrongly typed view fails at bind time.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.cancel = null;
    this.target = null;
  }
}
