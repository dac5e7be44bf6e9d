/*
 * Butter Knife binding for InputDialog. It finds the dialog's four views in the source view,
 * assigns them to the dialog's fields, and sends clicks on the cancel and confirm views to the
 * dialog's onClick. unbind undoes this by clearing the fields and both click listeners, and it
 * throws if it is called a second time.
 */
package com.sylarel.enplus.ui.common.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class InputDialog_ViewBinding<T extends InputDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the cancel view.
   */
  private View view2131298244;

  private View view2131298245;

  @UiThread
  public InputDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.input_dialog_title_tv, "field 'titleTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.input_dialog_content_et, "field 'contentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.input_dialog_cancel_txt, "field 'cancelTxt' and method 'onClick'");
    target.cancelTxt = Utils.castView(view, R.id.input_dialog_cancel_txt, "field 'cancelTxt'", TextView.class);
    view2131298244 = view;
    // The debouncing listener drops further clicks until its posted re-enable runs, so a quick
    // double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_dialog_confirm_txt, "field 'confirmTxt' and method 'onClick'");
    target.confirmTxt = Utils.castView(view, R.id.input_dialog_confirm_txt, "field 'confirmTxt'", TextView.class);
    view2131298245 = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.contentEt = null;
    target.cancelTxt = null;
    target.confirmTxt = null;

    view2131298244.setOnClickListener(null);
    view2131298244 = null;
    view2131298245.setOnClickListener(null);
    view2131298245 = null;

    this.target = null;
  }
}
