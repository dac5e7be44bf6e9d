/*
 * Connects PriceFilterDialog's fields to the views in its layout and routes clicks on the five
 * text buttons to its onClick(View). The constructor runs when ButterKnife.bind is called on the
 * dialog. unbind() reverses it by clearing every field and detaching every click listener, and may
 * be called only once.
 */
package com.sylarel.enplus.ui.trip.hotel.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class PriceFilterDialog_ViewBinding<T extends PriceFilterDialog> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind() can detach
   * their listeners after those fields have been nulled.
   */
  private View cancelView;

  private View resetView;

  private View confirmView;

  private View priceView;

  private View starView;

  @UiThread
  public PriceFilterDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception raised when the id is absent from the
    // inflated layout, so each of these views is required.
    view = Utils.findRequiredView(source, R.id.hotel_filter_dialog_cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.hotel_filter_dialog_cancel_tv, "field 'cancelTv'", TextView.class);
    cancelView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, so rapid
    // repeated taps are not all delivered to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_filter_dialog_reset_tv, "field 'resetTv' and method 'onClick'");
    target.resetTv = Utils.castView(view, R.id.hotel_filter_dialog_reset_tv, "field 'resetTv'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_filter_dialog_confirm_tv, "field 'confirmTv' and method 'onClick'");
    target.confirmTv = Utils.castView(view, R.id.hotel_filter_dialog_confirm_tv, "field 'confirmTv'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_filter_dialog_price_tv, "field 'priceTv' and method 'onClick'");
    target.priceTv = Utils.castView(view, R.id.hotel_filter_dialog_price_tv, "field 'priceTv'", TextView.class);
    priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_filter_dialog_star_tv, "field 'starTv' and method 'onClick'");
    target.starTv = Utils.castView(view, R.id.hotel_filter_dialog_star_tv, "field 'starTv'", TextView.class);
    starView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two lists and the root layout are bound without any click handling.
    target.priceRv = Utils.findRequiredViewAsType(source, R.id.hotel_filter_dialog_price_rv, "field 'priceRv'", RecyclerView.class);
    target.starRv = Utils.findRequiredViewAsType(source, R.id.hotel_filter_dialog_star_rv, "field 'starRv'", RecyclerView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.hotel_list_price_filter_layout, "field 'mainLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.cancelTv = null;
    target.resetTv = null;
    target.confirmTv = null;
    target.priceTv = null;
    target.starTv = null;
    target.priceRv = null;
    target.starRv = null;
    target.mainLayout = null;

    // Removing the listeners drops their references to the dialog, so the views stop forwarding
    // clicks once unbound.
    cancelView.setOnClickListener(null);
    cancelView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    priceView.setOnClickListener(null);
    priceView = null;
    starView.setOnClickListener(null);
    starView = null;

    this.target = null;
  }
}
