/*
 * Connects TaxiPassengerActivity's fields and click handler to its layout, and is set up by the
 * ButterKnife.bind call in onCreate. The constructor looks each view up by id and assigns it to
 * the activity, failing if one is missing. It gives four views a debouncing listener that calls
 * onViewClicked, and keeps those four in fields so unbind can detach them. unbind clears every
 * field and listener and may run only once.
 */
package com.sylarel.enplus.ui.trip.car_rental.activity;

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
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideScrollView;

public class TaxiPassengerActivity_ViewBinding<T extends TaxiPassengerActivity> implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clear-history link, kept so unbind can remove its listener.
   */
  private View view2131300911;

  /**
   * The contact-picker icon, kept for unbind.
   */
  private View view2131300905;

  /**
   * The search layout, kept for unbind.
   */
  private View view2131300908;

  /**
   * The logged-in user's header row, kept for unbind.
   */
  private View view2131298536;

  @UiThread
  public TaxiPassengerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of the wrong type, and names the field
    // in its message.
    target.contentSv = Utils.findRequiredViewAsType(source, R.id.taxi_passenger_content_sv, "field 'contentSv'", SlideScrollView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.taxi_passenger_name_et, "field 'nameEt'", ClearableEditText.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.taxi_passenger_mobile_et, "field 'mobileEt'", ClearableEditText.class);
    target.historyLv = Utils.findRequiredViewAsType(source, R.id.taxi_passenger_history_lv, "field 'historyLv'", ScrollListView.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.taxi_passenger_history_layout, "field 'historyLayout'", LinearLayout.class);
    target.headPortraitIv = Utils.findRequiredViewAsType(source, R.id.item_taxi_passenger_head_portrait_iv, "field 'headPortraitIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_taxi_passenger_name_tv, "field 'nameTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.item_taxi_passenger_mobile_tv, "field 'mobileTv'", TextView.class);
    // The clear link is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.taxi_passenger_history_clear_tv, "field 'clearHisTv' and method 'onViewClicked'");
    target.clearHisTv = Utils.castView(view, R.id.taxi_passenger_history_clear_tv, "field 'clearHisTv'", TextView.class);
    view2131300911 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taxi_passenger_search_layout, "method 'onViewClicked'");
    view2131300908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taxi_passenger_linkman_iv, "method 'onViewClicked'");
    view2131300905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_taxi_passenger_head_content_layout, "method 'onViewClicked'");
    view2131298536 = view;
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
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentSv = null;
    target.nameEt = null;
    target.mobileEt = null;
    target.historyLv = null;
    target.historyLayout = null;
    target.headPortraitIv = null;
    target.nameTv = null;
    target.mobileTv = null;
    target.clearHisTv = null;

    // Removing the listeners stops the views from holding onto the activity through them.
    view2131300911.setOnClickListener(null);
    view2131300911 = null;
    view2131300908.setOnClickListener(null);
    view2131300908 = null;
    view2131300905.setOnClickListener(null);
    view2131300905 = null;
    view2131298536.setOnClickListener(null);
    view2131298536 = null;

    this.target = null;
  }
}
