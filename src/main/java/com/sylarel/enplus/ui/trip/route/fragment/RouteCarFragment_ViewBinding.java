/*
 * Wires the views of an inflated RouteCarFragment layout into the fragment's fields and sends
 * clicks on eight of them to the fragment's single onClick(View). The constructor looks up each
 * view by resource id under source and checks its class. For every click-bound view it also keeps
 * the raw View in a private field of this binding. unbind reverses this: it nulls every target
 * field, detaches the listeners through those private handles, and finally clears target. A second
 * unbind throws IllegalStateException. A missing id or a view of the wrong class makes the Butter
 * Knife lookup throw during construction, so the layout must contain every id listed here.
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
import com.sylarel.enplus.ui.common.customview.TwoButtonBottonView;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

/**
 * T is bounded by RouteCarFragment so the binding can be typed to the fragment or a subclass of
 * it. target is protected, so a subclass of this binding can reach it.
 */
public class RouteCarFragment_ViewBinding<T extends RouteCarFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared only at the end of unbind; a null value is what marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * Holds the same view as target.ivLocation. unbind nulls that field first and detaches the
   * listener afterwards, so it needs this separate reference.
   */
  private View viewIvLocation;

  private View viewIvCall;

  private View viewBtnDidiOperation;

  private View viewChangeInfoTitleLayout;

  private View viewEvaluation;

  private View viewComplaint;

  private View viewOrderNumber;

  /**
   * The price row is bound for clicks only and the fragment has no field for it, so this is the
   * only reference unbind can use to remove its listener.
   */
  private View viewLayoutDidiPrice;

  @UiThread
  public RouteCarFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted description ends up in the exception message when the id is missing or the view
    // is not a TextView, which names the fragment field that failed.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_didi_date, "field 'tvDate'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_didi_week, "field 'tvWeek'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_didi_status, "field 'tvStatus'", TextView.class);
    target.tvGo = Utils.findRequiredViewAsType(source, R.id.tv_didi_go, "field 'tvGo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_didi_time, "field 'tvTime'", TextView.class);
    target.tvArrival = Utils
      .findRequiredViewAsType(source, R.id.tv_didi_arrival, "field 'tvArrival'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_didi_price, "field 'tvPrice'", TextView.class);
    target.tvFlightNo = Utils.findRequiredViewAsType(source, R.id.tv_flight_no, "field 'tvFlightNo'", TextView.class);
    target.tvPassenger = Utils
      .findRequiredViewAsType(source, R.id.tv_passenger, "field 'tvPassenger'", TextView.class);
    target.ivDriverHead = Utils
      .findRequiredViewAsType(source, R.id.iv_driver_head, "field 'ivDriverHead'", ImageView.class);
    target.tvDriverName = Utils
      .findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvDriverCarno = Utils
      .findRequiredViewAsType(source, R.id.tv_driver_carno, "field 'tvDriverCarno'", TextView.class);
    // A click-bound view is fetched as a plain View and then cast, because the uncast View is what
    // gets stored for unbind and receives the listener. The description names both the field and
    // the method so a failure points at either binding.
    View view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClick'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    viewIvLocation = view;
    // Butter Knife's debouncing listener ignores further clicks on any debounced view until the
    // current click has been handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click goes to this same method, so the fragment has to tell the sources
        // apart by the id of v.
        target.onClick(v);
      }
    });
    // Same pattern as the location icon: cast for the field, keep the raw View for unbind, forward
    // clicks to onClick.
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'onClick'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    viewIvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutCarInfo = Utils
      .findRequiredViewAsType(source, R.id.layout_car_info, "field 'layoutCarInfo'", LinearLayout.class);
    target.tvReservationDate = Utils
      .findRequiredViewAsType(source, R.id.tv_reservation_date, "field 'tvReservationDate'", TextView.class);
    target.tvReservationStatus = Utils
      .findRequiredViewAsType(source, R.id.tv_reservation_status, "field 'tvReservationStatus'", TextView.class);
    target.tvReservationReason = Utils
      .findRequiredViewAsType(source, R.id.tv_reservation_reason, "field 'tvReservationReason'", TextView.class);
    target.tvReservationType = Utils
      .findRequiredViewAsType(source, R.id.tv_reservation_type, "field 'tvReservationType'", TextView.class);
    target.layoutReservationInfo = Utils
      .findRequiredViewAsType(source, R.id.layout_reservation_info, "field 'layoutReservationInfo'", LinearLayout.class);
    // The field name mButton does not follow the id. The listener handle is stored as
    // viewBtnDidiOperation, and the unbind code refers to it by that name.
    view = Utils.findRequiredView(source, R.id.btn_didi_operation, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.btn_didi_operation, "field 'mButton'", Button.class);
    viewBtnDidiOperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivDidiPrice = Utils
      .findRequiredViewAsType(source, R.id.iv_didi_price_iv, "field 'ivDidiPrice'", ImageView.class);
    target.lvPriceDetail = Utils
      .findRequiredViewAsType(source, R.id.lv_price_detail, "field 'lvPriceDetail'", ListView.class);
    target.layoutPriceDetail = Utils
      .findRequiredViewAsType(source, R.id.layout_price_detail, "field 'layoutPriceDetail'", LinearLayout.class);
    target.tvServicePhone = Utils
      .findRequiredViewAsType(source, R.id.tv_service_phone, "field 'tvServicePhone'", TextView.class);
    target.tvDriverCartype = Utils
      .findRequiredViewAsType(source, R.id.tv_driver_cartype, "field 'tvDriverCartype'", TextView.class);
    target.layoutStandMemo = Utils
      .findRequiredViewAsType(source, R.id.layout_stand_memo, "field 'layoutStandMemo'", RelativeLayout.class);
    target.tvStandMemo = Utils
      .findRequiredViewAsType(source, R.id.tv_stand_memo, "field 'tvStandMemo'", TextView.class);

    // Share-row views are looked up by ids whose names differ from the field names, so search by
    // id when tracing them in the layout.
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_route_node_share, "field 'layoutShare'", LinearLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share_person, "field 'tvShare'", TextView.class);

    // The change-info header is both a field and a click source. Tapping it reaches onClick, while
    // its icon and list below are bound as fields only.
    view = Utils.findRequiredView(source, R.id.change_info_title_layout, "field 'changeInfoTitleLayout' and method 'onClick'");
    target.changeInfoTitleLayout = Utils.castView(view, R.id.change_info_title_layout, "field 'changeInfoTitleLayout'", RelativeLayout.class);
    viewChangeInfoTitleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.changeInfoTitleIv = Utils.findRequiredViewAsType(source, R.id.change_info_title_iv, "field 'changeInfoTitleIv'", ImageView.class);
    // Fetched without a type, so lineView stays a plain View and no class check is done; any view
    // with this id is accepted.
    target.lineView = Utils.findRequiredView(source, R.id.change_info_line_view, "field 'lineView'");
    target.changeInfoContentLv = Utils.findRequiredViewAsType(source, R.id.change_info_content_lv,
      "field 'changeInfoContentLv'", ListView.class);

    target.serviceLayout = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'serviceLayout'", LinearLayout.class);
    // spaceView and line1 through line9 are untyped View lookups like lineView. Each of the ten
    // ids must still exist in the layout, or construction throws.
    target.spaceView = Utils.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    target.line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.view_line3, "field 'line3'");
    target.line4 = Utils.findRequiredView(source, R.id.view_line4, "field 'line4'");
    target.line5 = Utils.findRequiredView(source, R.id.view_line5, "field 'line5'");
    target.line6 = Utils.findRequiredView(source, R.id.view_line6, "field 'line6'");
    target.line7 = Utils.findRequiredView(source, R.id.view_line7, "field 'line7'");
    target.line8 = Utils.findRequiredView(source, R.id.view_line8, "field 'line8'");
    target.line9 = Utils.findRequiredView(source, R.id.view_line9, "field 'line9'");

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.route_car_name, "field 'nameTv'", TextView.class);
    target.goNameTv = Utils.findRequiredViewAsType(source, R.id.tv_didi_go_name, "field 'goNameTv'", TextView.class);
    target.flightIcon = Utils.findRequiredViewAsType(source, R.id.arrow_right_flight_icon, "field 'flightIcon'", ImageView.class);
    target.arrivalNameTv = Utils.findRequiredViewAsType(source, R.id.tv_didi_arrival_name, "field 'arrivalNameTv'", TextView.class);
    target.priceTitleTv =  Utils.findRequiredViewAsType(source, R.id.layout_didi_price_title, "field 'priceTitleTv'", TextView.class);
    target.priceTagTv = Utils.findRequiredViewAsType(source, R.id.layout_didi_price_flag, "field 'priceTagTv'", TextView.class);
    target.passengerIcon = Utils.findRequiredViewAsType(source, R.id.tv_passenger_icon, "field 'passengerIcon'", ImageView.class);
    target.userInfoIcon = Utils.findRequiredViewAsType(source, R.id.user_info_icon, "field 'userInfoIcon'", ImageView.class);
    target.userInfoTv = Utils.findRequiredViewAsType(source, R.id.user_info_tv, "field 'userInfoTv'", TextView.class);
    target.memoIv = Utils.findRequiredViewAsType(source, R.id.airplane_memo_iv, "field 'memoIv'", ImageView.class);

    target.changeTitleTv = Utils.findRequiredViewAsType(source, R.id.route_car_change_title , "field 'changeTitleTv'", TextView.class);
    target.changeRetitleTv = Utils.findRequiredViewAsType(source, R.id.route_car_change_retitle , "field 'changeRetitleTv'", TextView.class);
    target.shareFlag = Utils.findRequiredViewAsType(source, R.id.tv_share_person_flag , "field 'shareFlag'", TextView.class);

    // Evaluation and complaint texts are clickable. Their raw views are kept in viewEvaluation and
    // viewComplaint for unbind.
    view = Utils.findRequiredView(source, R.id.tv_evaluation, "field 'evaluationTv' and method 'onClick'");
    target.evaluationTv = Utils.castView(view, R.id.tv_evaluation, "field 'evaluationTv'", TextView.class);
    viewEvaluation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complaint, "field 'complaintTv' and method 'onClick'");
    target.complaintTv = Utils.castView(view, R.id.tv_complaint, "field 'complaintTv'", TextView.class);
    viewComplaint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.flightLayout = Utils.findRequiredViewAsType(source, R.id.tv_flight_layout, "field 'flightLayout'", LinearLayout.class);
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.tv_order_layout, "field 'orderLayout'", LinearLayout.class);
    target.orderIdTv = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'orderIdTv'", TextView.class);
    // The cast checks against the custom TwoButtonBottonView class, so the layout must declare
    // exactly that class, or a subclass of it, under this id.
    target.buttonBottonView = Utils.findRequiredViewAsType(source, R.id.layout_car_operation_btn, "field 'buttonBottonView'", TwoButtonBottonView.class);
    target.odernumberIcon = Utils.findRequiredViewAsType(source, R.id.odernumber_icon, "field 'odernumberIcon'", ImageView.class);
    // The order number text is the last view bound both as a field and for clicks, and it keeps
    // its handle in viewOrderNumber.
    view = Utils.findRequiredView(source, R.id.order_number, "field 'orderNumber' and method 'onClick'");
    target.orderNumber = Utils.castView(view, R.id.order_number, "field 'orderNumber'", TextView.class);
    viewOrderNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // Typed lookup against the custom OperaBtnView; as with buttonBottonView, a different class
    // under this id fails the cast.
    target.operaBtnView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operaBtnView'", OperaBtnView.class);

    // Bound for its click only, so the description names just the method and no target field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.layout_didi_price, "method 'onClick'");
    viewLayoutDidiPrice = view;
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
    // Copies the field into a local so the guard and all the writes below use one reference.
    T target = this.target;
    // The end of this method sets target to null, so a repeated call lands here instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references means the fragment no longer points at any view of its layout once
    // unbound.
    target.tvDate = null;
    target.tvWeek = null;
    target.tvStatus = null;
    target.tvGo = null;
    target.tvTime = null;
    target.tvArrival = null;
    target.tvPrice = null;
    target.tvFlightNo = null;
    target.tvPassenger = null;
    target.ivDriverHead = null;
    target.tvDriverName = null;
    target.tvDriverCarno = null;
    target.ivLocation = null;
    target.ivCall = null;
    target.layoutCarInfo = null;
    target.tvReservationDate = null;
    target.tvReservationStatus = null;
    target.tvReservationReason = null;
    target.tvReservationType = null;
    target.layoutReservationInfo = null;
    target.mButton = null;
    target.ivDidiPrice = null;
    target.lvPriceDetail = null;
    target.layoutPriceDetail = null;
    target.tvServicePhone = null;
    target.tvDriverCartype = null;
    target.layoutStandMemo = null;
    target.tvStandMemo = null;
    target.layoutShare = null;
    target.tvShare = null;
    target.changeInfoTitleLayout = null;
    target.changeInfoTitleIv = null;
    target.lineView = null;
    target.changeInfoContentLv = null;
    target.serviceLayout = null;

    target.spaceView = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.line5 = null;
    target.line6 = null;
    target.line7 = null;
    target.line8 = null;
    target.line9 = null;
    target.nameTv = null;
    target.goNameTv = null;
    target.flightIcon = null;
    target.arrivalNameTv = null;
    target.priceTitleTv = null;
    target.priceTagTv = null;
    target.passengerIcon = null;
    target.userInfoIcon = null;
    target.userInfoTv = null;
    target.memoIv = null;
    target.changeTitleTv = null;
    target.changeRetitleTv = null;
    target.shareFlag = null;
    target.evaluationTv = null;
    target.complaintTv = null;
    target.flightLayout = null;
    target.orderLayout = null;

    target.orderIdTv = null;
    target.buttonBottonView = null;

    target.odernumberIcon = null;
    target.orderNumber = null;
    target.operaBtnView = null;

    // Listeners are removed through the stored handles because the matching target fields were
    // nulled above. Each listener captures target, so detaching them stops the views from keeping
    // the fragment reachable.
    viewIvLocation.setOnClickListener(null);
    viewIvLocation = null;
    viewIvCall.setOnClickListener(null);
    viewIvCall = null;
    viewBtnDidiOperation.setOnClickListener(null);
    viewBtnDidiOperation = null;
    viewChangeInfoTitleLayout.setOnClickListener(null);
    viewChangeInfoTitleLayout = null;
    viewEvaluation.setOnClickListener(null);
    viewEvaluation = null;
    viewComplaint.setOnClickListener(null);
    viewComplaint = null;
    viewOrderNumber.setOnClickListener(null);
    viewOrderNumber = null;

    // The price row has no target field, so its handle here is the only way to detach its
    // listener.
    viewLayoutDidiPrice.setOnClickListener(null);
    viewLayoutDidiPrice = null;


    // Cleared last, after every field and listener, so any later call is stopped by the guard at
    // the top.
    this.target = null;
  }
}
