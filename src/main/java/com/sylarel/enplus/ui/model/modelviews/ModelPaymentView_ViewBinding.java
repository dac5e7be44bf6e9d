/*
 * Connects a ModelPaymentView to its inflated layout. The constructor looks up each required child
 * by id, casts it to the field's type and stores it on the target. Clicks on the add layout and on
 * the title layout both go to the target's onViewClicked through debouncing listeners. unbind
 * reverses this by clearing the fields and detaching both listeners, and it works once only: after
 * target is nulled, a second call throws IllegalStateException.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollListView;

public class ModelPaymentView_ViewBinding<T extends ModelPaymentView> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener, because the same view is also stored on the
   * target as addLayout.
   */
  private View addLayoutView;

  /**
   * The title layout has no field on the target, so this reference is the only way unbind can
   * reach it to detach its listener.
   */
  private View titleLayoutView;

  @UiThread
  public ModelPaymentView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.payment_field_name_txt, "field 'nameTxt'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.model_arrow_iv, "field 'arrowIv'", ImageView.class);
    target.addTopEmpty = Utils.findRequiredView(source, R.id.model_area_add_top_empty, "field 'addTopEmpty'");
    // Looked up as a plain View first so the same reference can take the click listener before it
    // is cast for the addLayout field.
    view = Utils.findRequiredView(source, R.id.payment_field_add_layout, "field 'addLayout' and method 'onViewClicked'");
    target.addLayout = Utils.castView(view, R.id.payment_field_add_layout, "field 'addLayout'", LinearLayout.class);
    addLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.payment_field_listview, "field 'listview'", ScrollListView.class);
    view = Utils.findRequiredView(source, R.id.model_title_layout, "method 'onViewClicked'");
    titleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTxt = null;
    target.arrowIv = null;
    target.addTopEmpty = null;
    target.addLayout = null;
    target.listview = null;

    // Listeners are removed before the references are dropped so the views no longer call into a
    // target whose fields are now null.
    addLayoutView.setOnClickListener(null);
    addLayoutView = null;
    titleLayoutView.setOnClickListener(null);
    titleLayoutView = null;

    this.target = null;
  }
}
