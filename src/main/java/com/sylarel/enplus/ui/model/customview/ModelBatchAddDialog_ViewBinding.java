/*
 * Connects ModelBatchAddDialog to its layout. The constructor looks up the four required views by
 * id, stores them in the dialog's fields, and sends clicks on the two buttons to the dialog's
 * onClick through debouncing listeners. unbind reverses this and may run only once; a second call
 * throws IllegalStateException.
 */
package com.sylarel.enplus.ui.model.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ModelBatchAddDialog_ViewBinding<T extends ModelBatchAddDialog> implements Unbinder {
  protected T target;

  private View cancelView;
  private View confirmView;

  @UiThread
  public ModelBatchAddDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.input_dialog_title_tv, "field 'titleTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.input_dialog_content_et, "field 'contentEt'", EditText.class);
    View view;
    // The description strings appear in the exception thrown when a required view is missing.
    view = Utils.findRequiredView(source, R.id.input_dialog_cancel_txt, "field 'cancelTxt' and method 'onClick'");
    target.cancelTxt = Utils.castView(view, R.id.input_dialog_cancel_txt, "field 'cancelTxt'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself.
    // doClick then forwards the click to the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_dialog_confirm_txt, "field 'confirmTxt' and method 'onClick'");
    target.confirmTxt = Utils.castView(view, R.id.input_dialog_confirm_txt, "field 'confirmTxt'", TextView.class);
    confirmView = view;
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

    target.titleTv = null;
    target.contentEt = null;
    target.cancelTxt = null;
    target.confirmTxt = null;

    // Detaching the listeners stops the views from referencing the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
