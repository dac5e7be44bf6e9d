/*
 * Connects HotelBookActivity's bound fields to views in the inflated layout, and routes clicks on
 * four views into its onClick. The constructor looks up each id in source, checks its type and
 * stores it on target. Utils reports a missing or wrongly typed view using the description string
 * passed with it. The clickable views are also kept here so that unbind can detach their
 * listeners. unbind may run only once and empties every field it set.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.trip.route.customview.MoveMenuView;

public class HotelBookActivity_ViewBinding<T extends HotelBookActivity> implements Unbinder {
  protected T target;

  private View viewLandmark;

  private View viewSearch;

  private View viewCityChoose;

  private View viewDate;

  @UiThread
  public HotelBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.checkInCityTv = Utils.findRequiredViewAsType(source, R.id.reserve_hotel_city_name_tv, "field 'checkInCityTv'", TextView.class);
    target.checkInDateTv = Utils.findRequiredViewAsType(source, R.id.reserve_hotel_check_in_date_tv, "field 'checkInDateTv'", TextView.class);
    target.checkInWeekTv = Utils.findRequiredViewAsType(source, R.id.reserve_hotel_check_in_week_tv, "field 'checkInWeekTv'", TextView.class);
    target.nightsNumberTv = Utils.findRequiredViewAsType(source, R.id.reserve_hotel_nights_number_tv, "field 'nightsNumberTv'", TextView.class);
    target.checkInLayout = Utils.findRequiredViewAsType(source, R.id.reserve_hotel_check_in_layout, "field 'checkInLayout'", LinearLayout.class);
    target.checkOutDateTv = Utils.findRequiredViewAsType(source, R.id.reserve_hotel_check_out_date_tv, "field 'checkOutDateTv'", TextView.class);
    target.checkOutWeekTv = Utils.findRequiredViewAsType(source, R.id.reserve_hotel_check_out_week_tv, "field 'checkOutWeekTv'", TextView.class);
    target.checkOutLayout = Utils.findRequiredViewAsType(source, R.id.reserve_hotel_check_out_layout, "field 'checkOutLayout'", LinearLayout.class);
    // The landmark label is both a field and a click target, so one lookup serves both through
    // castView.
    view = Utils.findRequiredView(source, R.id.reserve_hotel_landmark_tv, "field 'landmarkTv' and method 'onClick'");
    target.landmarkTv = Utils.castView(view, R.id.reserve_hotel_landmark_tv, "field 'landmarkTv'", TextView.class);
    viewLandmark = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding to the
    // activity's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reserve_hotel_search_btn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = Utils.castView(view, R.id.reserve_hotel_search_btn, "field 'searchBtn'", Button.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.moveView = Utils.findRequiredViewAsType(source, R.id.reserve_hotel_move_view, "field 'moveView'", MoveMenuView.class);
    // ivRelocation gets no listener here; the activity attaches its own in initData.
    target.ivRelocation = Utils.findRequiredViewAsType(source, R.id.iv_relocation, "field 'ivRelocation'", ImageView.class);
    target.progressLocation = Utils.findRequiredViewAsType(source, R.id.progress_location, "field 'progressLocation'", ProgressBar.class);
    // The city row and the date layout are bound only for clicks and have no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.rl_hotel_city_choose, "method 'onClick'");
    viewCityChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reserve_date_layout, "method 'onClick'");
    viewDate = view;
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
    // Because target is nulled at the end, a second unbind fails here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkInCityTv = null;
    target.checkInDateTv = null;
    target.checkInWeekTv = null;
    target.nightsNumberTv = null;
    target.checkInLayout = null;
    target.checkOutDateTv = null;
    target.checkOutWeekTv = null;
    target.checkOutLayout = null;
    target.landmarkTv = null;
    target.searchBtn = null;
    target.moveView = null;
    target.ivRelocation = null;
    target.progressLocation = null;

    // Listeners are detached before the references are dropped, so these views stop calling into
    // the activity after unbinding.
    viewLandmark.setOnClickListener(null);
    viewLandmark = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewCityChoose.setOnClickListener(null);
    viewCityChoose = null;
    viewDate.setOnClickListener(null);
    viewDate = null;

    this.target = null;
  }
}
