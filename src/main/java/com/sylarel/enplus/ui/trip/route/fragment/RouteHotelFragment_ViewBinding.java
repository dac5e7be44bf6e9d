/*
 * Binds a RouteHotelFragment's view fields and click handlers to views found in a source view
 * tree, and later releases them. The constructor looks up each view by id and stores it in the
 * matching field of the target. Six of the views also get a debouncing click listener that
 * forwards to target.onClick(v) or target.onViewClicked(). Those six views are kept in private
 * fields so that unbind can take their listeners off again. unbind works only once per binding: it
 * nulls target at the end, so a second call throws IllegalStateException.
 */
package com.sylarel.enplus.ui.trip.route.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

/**
 * The type parameter lets a subclass of RouteHotelFragment be bound too, since every field is
 * written through the T reference.
 */
public class RouteHotelFragment_ViewBinding<T extends RouteHotelFragment> implements Unbinder {
  /**
   * Holds the fragment being bound; it is non-null from construction until unbind, and unbind uses
   * null here to detect a repeated call.
   */
  protected T target;

  /**
   * This field and the five view fields below it exist only so unbind can reach the views that got
   * click listeners. One of them, the address layout, has no field on the fragment at all.
   */
  private View phoneTxtView;

  private View changeInfoTitleLayoutView;

  private View carIconView;

  private View rebookBtnView;

  private View addressLayoutView;

  private View tripLayoutView;

  /**
   * Must run on the UI thread. Each findRequired* call fails with its description string, such as
   * "field 'hotelNameTxt'", when the id is missing from source or the view has the wrong type. So
   * every listed id must exist in the layout being bound.
   */
  @UiThread
  public RouteHotelFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the view is looked up once
    // and then cast.
    View view;
    target.hotelNameTxt = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_name_txt, "field 'hotelNameTxt'", TextView.class);
    target.statusTxt = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_status_txt, "field 'statusTxt'", TextView.class);
    target.arrivalDateTxt = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_arrival_date_txt, "field 'arrivalDateTxt'", TextView.class);
    target.arrivalWeekTxt = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_arrival_week_txt, "field 'arrivalWeekTxt'", TextView.class);
    target.durationTxt = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_duration_txt, "field 'durationTxt'", TextView.class);
    target.departureDateTxt = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_departure_date_txt, "field 'departureDateTxt'", TextView.class);
    target.departureWeekTxt = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_departure_week_txt, "field 'departureWeekTxt'", TextView.class);
    target.priceTxt = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_price_txt, "field 'priceTxt'", TextView.class);
    target.addressTxt = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_address_txt, "field 'addressTxt'", TextView.class);
    target.personTxt = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_person_txt, "field 'personTxt'", TextView.class);
    // The description names both the field and the method, so a lookup failure points at the click
    // handler as well as the field.
    view = Utils.findRequiredView(source, R.id.route_hotel_node_phone_txt, "field 'phoneTxt' and method 'onClick'");
    target.phoneTxt = Utils.castView(view, R.id.route_hotel_node_phone_txt, "field 'phoneTxt'", TextView.class);
    phoneTxtView = view;
    // The debouncing listener collapses rapid repeated taps into a single doClick. The fragment's
    // onClick receives the tapped view and can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.roomTypeTxt = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_room_type_txt, "field 'roomTypeTxt'", TextView.class);
    target.latestArriveTimeTxt = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_latest_arrive_time_txt, "field 'latestArriveTimeTxt'", TextView.class);
    target.memoTxt = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_memo_txt, "field 'memoTxt'", TextView.class);
    target.standardLayout = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_standard_layout, "field 'standardLayout'", RelativeLayout.class);
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_route_node_share, "field 'layoutShare'", LinearLayout.class);
    target.mLayoutOrder = Utils.findRequiredViewAsType(source, R.id.layout_order, "field 'mLayoutOrder'", LinearLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share_person, "field 'tvShare'", TextView.class);
    // Unlike the other clickable views, this one calls onViewClicked with no view argument.
    view = Utils.findRequiredView(source, R.id.change_info_title_layout, "field 'changeInfoTitleLayout' and method 'onViewClicked'");
    target.changeInfoTitleLayout = Utils.castView(view, R.id.change_info_title_layout, "field 'changeInfoTitleLayout'", RelativeLayout.class);
    changeInfoTitleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.changeInfoTitleIv = Utils.findRequiredViewAsType(source, R.id.change_info_title_iv, "field 'changeInfoTitleIv'", ImageView.class);
    // Kept as a plain View with no cast, so any view type is accepted for this id.
    target.lineView = Utils.findRequiredView(source, R.id.change_info_line_view, "field 'lineView'");
    target.changeInfoContentLv = Utils.findRequiredViewAsType(source, R.id.change_info_content_lv, "field 'changeInfoContentLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.route_hotel_node_car_icon, "field 'carIcon' and method 'onClick'");
    target.carIcon = Utils.castView(view, R.id.route_hotel_node_car_icon, "field 'carIcon'", ImageView.class);
    carIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.departureTitle = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_departure_date_title, "field 'departureTitle'", TextView.class);
    target.arrivalTitle = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_arrival_date_title, "field 'arrivalTitle'", TextView.class);
    target.totalMoneyTitle = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_totalmoney_title, "field 'totalMoneyTitle'", TextView.class);
    target.totalMoneyTitleTag = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_totalmoney_title_tag, "field 'totalMoneyTitleTag'", TextView.class);
    target.addressIcon = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_address_icon, "field 'addressIcon'", ImageView.class);
    target.personIcon = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_person_icon, "field 'personIcon'", ImageView.class);
    target.roomIcon = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_room_icon, "field 'roomIcon'", ImageView.class);
    target.phoneIcon = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_phone_icon, "field 'phoneIcon'", ImageView.class);
    target.arriveIcon = Utils.findRequiredViewAsType(source, R.id.route_hotel_node_latest_arrive_time_icon, "field 'arriveIcon'", ImageView.class);
    target.memoIcon = Utils.findRequiredViewAsType(source, R.id.airplane_memo_iv, "field 'memoIcon'", ImageView.class);
    target.changeInfoTv = Utils.findRequiredViewAsType(source, R.id.change_info_title_name, "field 'changeInfoTv'", TextView.class);
    target.sharePersonTag = Utils.findRequiredViewAsType(source, R.id.tv_share_person_tag, "field 'sharePersonTag'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.route_hotel_contant, "field 'contentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.hotel_rebook_btn, "field 'rebookBtn' and method 'onClick'");
    target.rebookBtn = Utils.castView(view, R.id.hotel_rebook_btn, "field 'rebookBtn'", Button.class);
    rebookBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.odernumberIcon = Utils.findRequiredViewAsType(source, R.id.odernumber_icon, "field 'odernumberIcon'", ImageView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.tripTv = Utils.findRequiredViewAsType(source, R.id.trip_id, "field 'tripTv'", TextView.class);
    target.operaBtnView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operaBtnView'", OperaBtnView.class);
    // The address layout and the trip layout below are only clickable, with no fragment field.
    // They are looked up without a type and tracked solely through addressLayoutView and
    // tripLayoutView.
    view = Utils.findRequiredView(source, R.id.route_hotel_node_address_layout, "method 'onClick'");
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trip_layout, "method 'onClick'");
    tripLayoutView = view;
    // This is the last of the six listeners. Each one forwards into target, so it keeps the
    // fragment reachable through its view until unbind removes it.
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
    // A second unbind, or one after a failed teardown, throws here before anything else is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the fragment drop its references to the view tree once the
    // views are destroyed.
    target.hotelNameTxt = null;
    target.statusTxt = null;
    target.arrivalDateTxt = null;
    target.arrivalWeekTxt = null;
    target.durationTxt = null;
    target.departureDateTxt = null;
    target.departureWeekTxt = null;
    target.priceTxt = null;
    target.addressTxt = null;
    target.personTxt = null;
    target.phoneTxt = null;
    target.roomTypeTxt = null;
    target.latestArriveTimeTxt = null;
    target.memoTxt = null;
    target.standardLayout = null;
    target.layoutShare = null;
    target.mLayoutOrder = null;
    target.tvShare = null;
    target.changeInfoTitleLayout = null;
    target.changeInfoTitleIv = null;
    target.lineView = null;
    target.changeInfoContentLv = null;
    target.carIcon = null;
    target.departureTitle = null;
    target.arrivalTitle = null;
    target.totalMoneyTitle = null;
    target.totalMoneyTitleTag = null;
    target.addressIcon = null;
    target.personIcon = null;
    target.roomIcon = null;
    target.phoneIcon = null;
    target.arriveIcon = null;
    target.memoIcon = null;
    target.changeInfoTv = null;
    target.sharePersonTag = null;
    target.contentLayout = null;
    target.rebookBtn = null;
    target.odernumberIcon = null;
    target.orderNumber = null;
    target.tripTv = null;
    target.operaBtnView = null;

    // Listeners are cleared before the view fields are nulled, because those fields are the only
    // way left to reach these views.
    phoneTxtView.setOnClickListener(null);
    phoneTxtView = null;
    changeInfoTitleLayoutView.setOnClickListener(null);
    changeInfoTitleLayoutView = null;
    carIconView.setOnClickListener(null);
    carIconView = null;
    rebookBtnView.setOnClickListener(null);
    rebookBtnView = null;
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    tripLayoutView.setOnClickListener(null);
    tripLayoutView = null;

    // Cleared last, so the null check above only passes once all fields and listeners have been
    // released.
    this.target = null;
  }
}
