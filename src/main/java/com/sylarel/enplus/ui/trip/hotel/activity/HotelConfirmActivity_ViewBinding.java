/*
 * Wires the hotel confirmation screen's views into a HotelConfirmActivity. The constructor looks
 * up each view by id inside the given source view, stores it in the activity's package-visible
 * fields, and sends clicks from three views to the activity's single onClick(View). unbind()
 * reverses this by clearing the fields and listeners, and it may run only once per binding. The
 * held target is the shared state that shows whether the bindings are still live.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollListView;

public class HotelConfirmActivity_ViewBinding<T extends HotelConfirmActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind(), which is how a second unbind() call is detected.
   */
  protected T target;

  /**
   * The three click-target views are kept so unbind() can detach their listeners; the room-count
   * layout has no activity field of its own.
   */
  private View lastArriveTimeLayoutView;

  private View sureBtnView;

  private View roomNumLayoutView;

  @UiThread
  public HotelConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field if the id is absent from
    // source or the view has the wrong type, so the layout must contain every one of these ids.
    target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_room_name_tv, "field 'roomNameTv'", TextView.class);
    target.arrivalDateTv = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_arrival_date_tv, "field 'arrivalDateTv'", TextView.class);
    target.arrivalWeekTv = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_arrival_week_tv, "field 'arrivalWeekTv'", TextView.class);
    target.departureDateTv = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_departure_date_tv, "field 'departureDateTv'", TextView.class);
    target.departureWeekTv = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_departure_week_tv, "field 'departureWeekTv'", TextView.class);
    target.roomNumTv = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_room_num_tv, "field 'roomNumTv'", TextView.class);
    target.totalDaysTv = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_total_days_tv, "field 'totalDaysTv'", TextView.class);
    target.roomPassengerLv = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_room_passenger_lv, "field 'roomPassengerLv'", ScrollListView.class);
    target.lastArriveTimeTv = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_last_arrive_time_tv, "field 'lastArriveTimeTv'", TextView.class);
    // The layout is fetched once as a plain View, so the same instance serves both the typed field
    // and the click listener.
    View view = Utils.findRequiredView(source, R.id.hotel_confirm_last_arrive_time_layout, "field 'lastArriveTimeLayout' and method 'onClick'");
    target.lastArriveTimeLayout = Utils.castView(view, R.id.hotel_confirm_last_arrive_time_layout, "field 'lastArriveTimeLayout'", LinearLayout.class);
    lastArriveTimeLayoutView = view;
    // Debouncing listeners drop rapid repeat taps; all three targets forward to the same onClick,
    // which receives the tapped view and can branch on its id.
    lastArriveTimeLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.hotel_confirm_price_tv, "field 'priceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hotel_confirm_sure_btn, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = Utils.castView(view, R.id.hotel_confirm_sure_btn, "field 'sureBtn'", Button.class);
    sureBtnView = view;
    sureBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a listener is attached here; this view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.hotel_confirm_room_num_layout, "method 'onClick'");
    roomNumLayoutView = view;
    roomNumLayoutView.setOnClickListener(new DebouncingOnClickListener() {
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
    // Guards against a double unbind: target is nulled at the end, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roomNameTv = null;
    target.arrivalDateTv = null;
    target.arrivalWeekTv = null;
    target.departureDateTv = null;
    target.departureWeekTv = null;
    target.roomNumTv = null;
    target.totalDaysTv = null;
    target.roomPassengerLv = null;
    target.lastArriveTimeTv = null;
    target.lastArriveTimeLayout = null;
    target.priceTv = null;
    target.sureBtn = null;

    // Listeners are removed because each anonymous listener captures target, and leaving them on
    // the views would keep the activity reachable from the view tree.
    lastArriveTimeLayoutView.setOnClickListener(null);
    lastArriveTimeLayoutView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
    roomNumLayoutView.setOnClickListener(null);
    roomNumLayoutView = null;

    this.target = null;
  }
}
