/*
 * Connects a ModelOcrView to its inflated layout for Butterknife. The constructor finds the label
 * and tag views, stores them in the target's fields, and gives the tag icon and content layout
 * click listeners that forward to target.onClick. unbind undoes this and can run only once.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ModelOcrView_ViewBinding<T extends ModelOcrView> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener it attached.
   */
  private View fieldTagView;

  private View contentLayoutView;

  @UiThread
  public ModelOcrView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, naming the field in the message.
    target.fieldKeyTxt = Utils.findRequiredViewAsType(source, R.id.model_field_key_txt, "field 'fieldKeyTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.model_field_tag_img1, "field 'fieldTagImg' and method 'onClick'");
    target.fieldTagImg = Utils.castView(view, R.id.model_field_tag_img1, "field 'fieldTagImg'", ImageView.class);
    fieldTagView = view;
    // The debouncing listener filters rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onClick(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_field_content_layout, "method 'onClick'");
    contentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onClick(p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fieldKeyTxt = null;
    target.fieldTagImg = null;

    fieldTagView.setOnClickListener(null);
    fieldTagView = null;
    contentLayoutView.setOnClickListener(null);
    contentLayoutView = null;

    this.target = null;
  }
}
