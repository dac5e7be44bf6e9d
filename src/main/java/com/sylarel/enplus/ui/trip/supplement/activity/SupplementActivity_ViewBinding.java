/*
 * Binds SupplementActivity's five tab icons, its pager and its top layout from the source view,
 * checking that each is present and of the expected type. Clicks on the five icons are routed to
 * the activity's onClick through debouncing listeners. unbind undoes this: it clears the
 * activity's view fields, detaches the click listeners and drops the target, so a second call
 * throws.
 */
package com.sylarel.enplus.ui.trip.supplement.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollViewPager;

public class SupplementActivity_ViewBinding<T extends SupplementActivity> implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Views that were given click listeners are kept here so unbind can detach them after the
   * activity's fields are cleared.
   */
  private View airTicketClickView;

  private View hotelClickView;

  private View rentCarClickView;

  private View trainTicketClickView;

  private View otherClickView;

  @UiThread
  public SupplementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source; the message names the field
    // and method that needed the view.
    view = Utils.findRequiredView(source, R.id.supplement_air_ticket_iv, "field 'airTicketIv' and method 'onClick'");
    // castView checks that the found view is an ImageView before it is stored on the activity.
    target.airTicketIv = Utils.castView(view, R.id.supplement_air_ticket_iv, "field 'airTicketIv'", ImageView.class);
    airTicketClickView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts has run, so a
    // fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.supplement_hotel_iv, "field 'hotelIv' and method 'onClick'");
    target.hotelIv = Utils.castView(view, R.id.supplement_hotel_iv, "field 'hotelIv'", ImageView.class);
    hotelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.supplement_rent_car_iv, "field 'rentCarIv' and method 'onClick'");
    target.rentCarIv = Utils.castView(view, R.id.supplement_rent_car_iv, "field 'rentCarIv'", ImageView.class);
    rentCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.supplement_train_ticket_iv, "field 'trainTicketIv' and method 'onClick'");
    target.trainTicketIv = Utils.castView(view, R.id.supplement_train_ticket_iv, "field 'trainTicketIv'", ImageView.class);
    trainTicketClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.supplement_other_iv, "field 'otherIv' and method 'onClick'");
    target.otherIv = Utils.castView(view, R.id.supplement_other_iv, "field 'otherIv'", ImageView.class);
    otherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The pager and top layout take no click, so each is found and cast in a single step.
    target.contentVp = Utils.findRequiredViewAsType(source, R.id.supplement_content_vp, "field 'contentVp'", ScrollViewPager.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.supplement_top_layout, "field 'topLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");

    target.airTicketIv = null;
    target.hotelIv = null;
    target.rentCarIv = null;
    target.trainTicketIv = null;
    target.otherIv = null;
    target.contentVp = null;
    target.topLayout = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference target.
    airTicketClickView.setOnClickListener(null);
    airTicketClickView = null;
    hotelClickView.setOnClickListener(null);
    hotelClickView = null;
    rentCarClickView.setOnClickListener(null);
    rentCarClickView = null;
    trainTicketClickView.setOnClickListener(null);
    trainTicketClickView = null;
    otherClickView.setOnClickListener(null);
    otherClickView = null;

    this.target = null;
  }
}
