/*
 * Connects an ImmediatelyUseCarDialog to its layout: the constructor fills the image and layout
 * fields and attaches debounced click listeners to the two choice views. Both listeners call the
 * dialog's onViewClicked, which branches on the view id. unbind clears the fields, detaches both
 * listeners and throws if called a second time.
 */
package com.sylarel.enplus.ui.trip.car_rental.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ImmediatelyUseCarDialog_ViewBinding<T extends ImmediatelyUseCarDialog> implements Unbinder {
  protected T target;

  private View notRelevanceView;

  private View needRelevanceView;

  @UiThread
  public ImmediatelyUseCarDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing view or one of the wrong type fails at bind time instead of
    // leaving the field null.
    target.animIv = Utils.findRequiredViewAsType(source, R.id.anim_iv, "field 'animIv'", ImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.immediately_use_dialog_layout, "field 'mainLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.not_relevance_tv, "method 'onViewClicked'");
    notRelevanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.need_relevance_tv, "method 'onViewClicked'");
    needRelevanceView = view;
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

    target.animIv = null;
    target.mainLayout = null;

    // Listeners come off before the stored views are dropped, so a late click cannot reach the
    // unbound dialog.
    notRelevanceView.setOnClickListener(null);
    notRelevanceView = null;
    needRelevanceView.setOnClickListener(null);
    needRelevanceView = null;
    this.target = null;
  }
}
