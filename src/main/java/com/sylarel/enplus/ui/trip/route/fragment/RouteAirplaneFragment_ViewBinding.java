/*
 * Wires a RouteAirplaneFragment to its inflated flight-ticket layout. The constructor looks up
 * each required view in source by resource id and stores it into the fragment's fields. It also
 * attaches a debounced click listener to seven of those views, each forwarding to the fragment's
 * single onClick. unbind undoes all of this: it nulls every field it set, detaches the seven
 * listeners and drops the fragment reference, so it runs once after the constructor and a second
 * call fails. The seven clickable views are also kept in this object's own fields, because unbind
 * needs them after the fragment's fields are cleared and because layout_price has no fragment
 * field at all.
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
 * Generic over T, so a subclass of RouteAirplaneFragment is bound by the same code; the bindings
 * are released through the Unbinder interface.
 */
public class RouteAirplaneFragment_ViewBinding<T extends RouteAirplaneFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; null here is what marks the bindings
   * as cleared.
   */
  protected T target;

  /**
   * Holds the rules view only so unbind can remove its click listener; the six view fields below
   * follow the same pattern, one per view that forwards clicks to onClick.
   */
  private View viewTvRules;

  private View viewTvOrderId;

  private View viewBtnRebuy;

  private View viewBtnRefund;

  private View viewChangeInfoTitleLayout;

  private View viewRebookBtn;

  private View viewLayoutPrice;

  /**
   * Runs on the main thread because it touches views and sets listeners. Every lookup is required,
   * so a layout missing any listed id makes the constructor throw rather than leave a field null,
   * with the fields assigned before that point already set.
   */
  @UiThread
  public RouteAirplaneFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for the seven views that need both a field assignment and a listener, so each is
    // looked up once and then cast.
    View view;
    // findRequiredViewAsType finds the view and checks its class; the quoted description only
    // shows up in the error raised when the id is missing or the view has another type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_airplane_logo, "field 'ivLogo'", ImageView.class);
    target.tvFlight = Utils.findRequiredViewAsType(source, R.id.tv_airplane_flight, "field 'tvFlight'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_airplane_date, "field 'tvDate'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_airplane_week, "field 'tvWeek'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_airplane_status, "field 'tvStatus'", TextView.class);
    target.tvCityGo = Utils.findRequiredViewAsType(source, R.id.tv_city_go, "field 'tvCityGo'", TextView.class);
    target.tvTimeGo = Utils.findRequiredViewAsType(source, R.id.tv_time_go, "field 'tvTimeGo'", TextView.class);
    target.tvAirplaneGo = Utils.findRequiredViewAsType(source, R.id.tv_airplane_go, "field 'tvAirplaneGo'", TextView.class);
    target.tvCityArrival = Utils.findRequiredViewAsType(source, R.id.tv_city_arrival, "field 'tvCityArrival'", TextView.class);
    target.tvTimeArrival = Utils.findRequiredViewAsType(source, R.id.tv_time_arrival, "field 'tvTimeArrival'", TextView.class);
    target.tvAirplaneArrival = Utils.findRequiredViewAsType(source, R.id.tv_airplane_arrival, "field 'tvAirplaneArrival'", TextView.class);
    // The description names both the field and the onClick method, so a missing view reports which
    // binding needed it; the cast is a separate step because the untyped view is also needed for
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_rules, "field 'tvChangeRule' and method 'onClick'");
    target.tvChangeRule = Utils.castView(view, R.id.tv_rules, "field 'tvChangeRule'", TextView.class);
    viewTvRules = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable it
    // posts to the main thread has run, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter, so the view references the
        // fragment until unbind removes the listener; the shared handler receives whichever view
        // was clicked.
        target.onClick(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId' and method 'onClick'");
    target.tvOrderId = Utils.castView(view, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    viewTvOrderId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPassenger = Utils.findRequiredViewAsType(source, R.id.tv_passenger, "field 'tvPassenger'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.tvCabin = Utils.findRequiredViewAsType(source, R.id.tv_cabin, "field 'tvCabin'", TextView.class);
    target.ticketPriceTxt = Utils.findRequiredViewAsType(source, R.id.route_airplane_ticket_price_txt, "field 'ticketPriceTxt'", TextView.class);
    target.changeAmountTitleTxt = Utils.findRequiredViewAsType(source, R.id.route_airplane_changeAmount_title_txt, "field 'changeAmountTitleTxt'", TextView.class);
    target.changeAmountTxt = Utils.findRequiredViewAsType(source, R.id.route_airplane_changeAmount_txt, "field 'changeAmountTxt'", TextView.class);
    target.refundAmountTxt = Utils.findRequiredViewAsType(source, R.id.route_airplane_refundAmount_txt, "field 'refundAmountTxt'", TextView.class);
    target.refundAmountLayout = Utils.findRequiredViewAsType(source, R.id.route_airplane_refundAmount_layout, "field 'refundAmountLayout'", LinearLayout.class);
    target.layoutOverProof = Utils.findRequiredViewAsType(source, R.id.layout_over_proof, "field 'layoutOverProof'", RelativeLayout.class);
    target.tvOvertime = Utils.findRequiredViewAsType(source, R.id.tv_overtime_reason, "field 'tvOvertime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_rebuy, "field 'btnRebuy' and method 'onClick'");
    target.btnRebuy = Utils.castView(view, R.id.btn_rebuy, "field 'btnRebuy'", Button.class);
    viewBtnRebuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refund, "field 'btnRefund' and method 'onClick'");
    target.btnRefund = Utils.castView(view, R.id.btn_refund, "field 'btnRefund'", Button.class);
    viewBtnRefund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.operationLayout = Utils.findRequiredViewAsType(source, R.id.layout_ticket_operation, "field 'operationLayout'", LinearLayout.class);
    target.orderIdLayout = Utils.findRequiredViewAsType(source, R.id.order_layout, "field 'orderIdLayout'", LinearLayout.class);
    target.moreThanADayTxt = Utils.findRequiredViewAsType(source, R.id.more_than_a_day_txt, "field 'moreThanADayTxt'", TextView.class);
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_route_node_share, "field 'layoutShare'", LinearLayout.class);
    target.ticketPriceLayout = Utils.findRequiredViewAsType(source, R.id.tv_more_price_layout, "field 'ticketPriceLayout'", LinearLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share_person, "field 'tvShare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_info_title_layout, "field 'changeInfoTitleLayout' and method 'onClick'");
    target.changeInfoTitleLayout = Utils.castView(view, R.id.change_info_title_layout, "field 'changeInfoTitleLayout'", RelativeLayout.class);
    viewChangeInfoTitleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.changeInfoTitleIv = Utils.findRequiredViewAsType(source, R.id.change_info_title_iv, "field 'changeInfoTitleIv'", ImageView.class);
    target.morePriceImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'morePriceImg'", ImageView.class);
    // lineView and spaceView are bound as plain View with no type check, so any view class under
    // these ids is accepted.
    target.lineView = Utils.findRequiredView(source, R.id.change_info_line_view, "field 'lineView'");
    target.changeInfoContentLv = Utils.findRequiredViewAsType(source, R.id.change_info_content_lv, "field 'changeInfoContentLv'", ListView.class);
    target.dotTxt = Utils.findRequiredViewAsType(source, R.id.route_airplane_dot, "field 'dotTxt'", TextView.class);
    target.changeAmountLayout = Utils.findRequiredViewAsType(source, R.id.route_airplane_changeAmount_layout, "field 'changeAmountLayout'", LinearLayout.class);
    target.stopCityTxt = Utils.findRequiredViewAsType(source, R.id.airplane_stopcity_tv, "field 'stopCityTxt'", TextView.class);
    target.durationTxt = Utils.findRequiredViewAsType(source, R.id.airplane_duration_txt, "field 'durationTxt'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.route_airplane_contant, "field 'contentLayout'", LinearLayout.class);
    target.priceTitleTv = Utils.findRequiredViewAsType(source, R.id.layout_price_title_tv, "field 'priceTitleTv'", TextView.class);
    target.priceFlagTv = Utils.findRequiredViewAsType(source, R.id.layout_price_title_flag, "field 'priceFlagTv'", TextView.class);
    target.cabinNameTv = Utils.findRequiredViewAsType(source, R.id.cabin_type_tv, "field 'cabinNameTv'", TextView.class);
    target.ticketPriceTv = Utils.findRequiredViewAsType(source, R.id.cabin_ticket_price_tv, "field 'ticketPriceTv'", TextView.class);
    target.ticketFlagTv = Utils.findRequiredViewAsType(source, R.id.route_airplane_ticket_price_flag, "field 'ticketFlagTv'", TextView.class);
    target.changePriceFalg = Utils.findRequiredViewAsType(source, R.id.route_airplane_changeAmount_price_flag, "field 'changePriceFalg'", TextView.class);
    target.refundTitleTv = Utils.findRequiredViewAsType(source, R.id.route_airplane_refundAmount_title, "field 'refundTitleTv'", TextView.class);
    target.refundPriceFlag = Utils.findRequiredViewAsType(source, R.id.route_airplane_refundAmount_price_flag, "field 'refundPriceFlag'", TextView.class);
    target.changeTitleName = Utils.findRequiredViewAsType(source, R.id.change_info_title_name, "field 'changeTitleName'", TextView.class);
    target.shareTag = Utils.findRequiredViewAsType(source, R.id.tv_share_person_tag, "field 'shareTag'", TextView.class);
    target.memoIcon = Utils.findRequiredViewAsType(source, R.id.airplane_memo_iv, "field 'memoIcon'", ImageView.class);
    target.cardIcon = Utils.findRequiredViewAsType(source, R.id.airplane_card_icon, "field 'cardIcon'", ImageView.class);
    target.personIcon = Utils.findRequiredViewAsType(source, R.id.airplane_person_icon, "field 'personIcon'", ImageView.class);
    target.orderIcon = Utils.findRequiredViewAsType(source, R.id.air_order_icon, "field 'orderIcon'", ImageView.class);
    target.spaceView = Utils.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    target.arrowIcon = Utils.findRequiredViewAsType(source, R.id.arrow_right_flight_icon, "field 'arrowIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.airplane_rebook_btn, "field 'rebookBtn' and method 'onClick'");
    target.rebookBtn = Utils.castView(view, R.id.airplane_rebook_btn, "field 'rebookBtn'", Button.class);
    viewRebookBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout must declare this custom view class or a subclass under this id, or the typed
    // lookup throws; the same holds for operaBtnView below.
    target.buttonBottonView = Utils.findRequiredViewAsType(source, R.id.layout_ticket_operation_btn, "field 'buttonBottonView'", TwoButtonBottonView.class);
    target.odernumberIcon = Utils.findRequiredViewAsType(source, R.id.odernumber_icon, "field 'odernumberIcon'", ImageView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.operaBtnView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operaBtnView'", OperaBtnView.class);
    // Bound only for its click: no fragment field receives this view, so viewLayoutPrice is the
    // only reference this object keeps to it.
    view = Utils.findRequiredView(source, R.id.layout_price, "method 'onClick'");
    viewLayoutPrice = view;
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
    // Works on a local copy so the guard and the field clearing share one reference, while
    // this.target itself is nulled only at the end.
    T target = this.target;
    // A second unbind reaches here with target already null and throws, since the last statement
    // below nulls it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field lets the fragment outlive its view hierarchy without holding the
    // old views; later reads give null rather than a stale view.
    target.ivLogo = null;
    target.tvFlight = null;
    target.tvDate = null;
    target.tvWeek = null;
    target.tvStatus = null;
    target.tvCityGo = null;
    target.tvTimeGo = null;
    target.tvAirplaneGo = null;
    target.tvCityArrival = null;
    target.tvTimeArrival = null;
    target.tvAirplaneArrival = null;
    target.tvChangeRule = null;
    target.tvPrice = null;
    target.tvOrderId = null;
    target.tvPassenger = null;
    target.tvIdCard = null;
    target.tvCabin = null;
    target.ticketPriceTxt = null;
    target.changeAmountTitleTxt = null;
    target.changeAmountTxt = null;
    target.refundAmountTxt = null;
    target.refundAmountLayout = null;
    target.layoutOverProof = null;
    target.tvOvertime = null;
    target.btnRebuy = null;
    target.btnRefund = null;
    target.operationLayout = null;
    target.orderIdLayout = null;
    target.moreThanADayTxt = null;
    target.layoutShare = null;
    target.ticketPriceLayout = null;
    target.tvShare = null;
    target.changeInfoTitleLayout = null;
    target.changeInfoTitleIv = null;
    target.morePriceImg = null;
    target.lineView = null;
    target.changeInfoContentLv = null;
    target.dotTxt = null;
    target.changeAmountLayout = null;
    target.stopCityTxt = null;
    target.durationTxt = null;
    target.contentLayout = null;
    target.priceTitleTv = null;
    target.priceFlagTv = null;
    target.cabinNameTv = null;
    target.ticketPriceTv = null;
    target.ticketFlagTv = null;
    target.changePriceFalg = null;
    target.refundTitleTv = null;
    target.refundPriceFlag = null;
    target.changeTitleName = null;
    target.shareTag = null;
    target.memoIcon = null;
    target.cardIcon = null;
    target.personIcon = null;
    target.orderIcon = null;
    target.spaceView = null;
    target.arrowIcon = null;
    target.rebookBtn = null;
    target.buttonBottonView = null;
    target.odernumberIcon = null;
    target.orderNumber = null;
    target.operaBtnView = null;

    // Each listener is detached before its reference is dropped; the listeners capture the
    // fragment, so leaving them on views that live on would keep the fragment reachable.
    viewTvRules.setOnClickListener(null);
    viewTvRules = null;
    viewTvOrderId.setOnClickListener(null);
    viewTvOrderId = null;
    viewBtnRebuy.setOnClickListener(null);
    viewBtnRebuy = null;
    viewBtnRefund.setOnClickListener(null);
    viewBtnRefund = null;
    viewChangeInfoTitleLayout.setOnClickListener(null);
    viewChangeInfoTitleLayout = null;
    viewRebookBtn.setOnClickListener(null);
    viewRebookBtn = null;
    viewLayoutPrice.setOnClickListener(null);
    viewLayoutPrice = null;

    // Cleared last, so only an unbind that completes every step above makes a later call throw.
    this.target = null;
  }
}
