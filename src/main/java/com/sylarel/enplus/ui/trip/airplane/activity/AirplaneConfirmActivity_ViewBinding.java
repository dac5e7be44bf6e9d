/*
 * Binds the flight confirmation screen. It looks up two parallel groups of flight detail views,
 * the price area, two lists and the confirm button in the source layout, and assigns each to a
 * field on the activity. It sets click listeners on four of these views, and each forwards to the
 * activity's onClick(View); the rest are display-only. unbind clears each of the 41 activity
 * fields set here and detaches the four listeners through the private View fields kept for that
 * purpose. It then nulls target, so a second call throws. All lookups run in the constructor, so
 * every id must be present in the layout passed as source.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideScrollView;

public class AirplaneConfirmActivity_ViewBinding<T extends AirplaneConfirmActivity> implements Unbinder {
  /**
   * The activity receiving the views. unbind sets it to null, and its guard uses that null to
   * reject a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the same holds for the other three private View
   * fields.
   */
  private View ruleTxtView;

  private View priceLayoutView;

  private View addImgView;

  private View sureBtnView;

  /**
   * Main thread only. Each findRequired call throws if the id is absent or the view is of the
   * wrong class, and the quoted text names the field in that error. Every id, the back-prefixed
   * ones included, must therefore be present in source.
   */
  @UiThread
  public AirplaneConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The views from here through backportTxt use the flight_info ids of the first group; the
    // back-prefixed group that follows mirrors them one for one.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.flight_info_scroll, "field 'scrollView'", SlideScrollView.class);
    target.logoImg = Utils.findRequiredViewAsType(source, R.id.flight_info_logo_img, "field 'logoImg'", ImageView.class);
    target.tagImg = Utils.findRequiredViewAsType(source, R.id.flight_info_tag_img, "field 'tagImg'", ImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_name_txt, "field 'nameTxt'", TextView.class);
    target.dateTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_date_txt, "field 'dateTxt'", TextView.class);
    target.weekTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_week_txt, "field 'weekTxt'", TextView.class);
    target.gocityTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_gocity_txt, "field 'gocityTxt'", TextView.class);
    target.gotimeTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_gotime_txt, "field 'gotimeTxt'", TextView.class);
    target.goportTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_goport_txt, "field 'goportTxt'", TextView.class);
    target.durationTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_duration_txt, "field 'durationTxt'", TextView.class);
    target.backcityTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_backcity_txt, "field 'backcityTxt'", TextView.class);
    target.backtimeTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_backtime_txt, "field 'backtimeTxt'", TextView.class);
    target.backportTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_backport_txt, "field 'backportTxt'", TextView.class);
    // This second group runs parallel to the first, id by id. A field added to one group without
    // its counterpart leaves the two out of step.
    target.backLogoImg = Utils.findRequiredViewAsType(source, R.id.flight_info_back_logo_img, "field 'backLogoImg'", ImageView.class);
    target.backNameTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_back_name_txt, "field 'backNameTxt'", TextView.class);
    target.backDateTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_back_date_txt, "field 'backDateTxt'", TextView.class);
    target.backWeekTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_back_week_txt, "field 'backWeekTxt'", TextView.class);
    target.backGocityTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_back_gocity_txt, "field 'backGocityTxt'", TextView.class);
    target.backGotimeTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_back_gotime_txt, "field 'backGotimeTxt'", TextView.class);
    target.backGoportTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_back_goport_txt, "field 'backGoportTxt'", TextView.class);
    target.backDurationTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_back_duration_txt, "field 'backDurationTxt'", TextView.class);
    target.backBackcityTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_back_backcity_txt, "field 'backBackcityTxt'", TextView.class);
    target.backBacktimeTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_back_backtime_txt, "field 'backBacktimeTxt'", TextView.class);
    target.backBackportTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_back_backport_txt, "field 'backBackportTxt'", TextView.class);
    // Found as a plain View and then cast, so one reference serves the field, the listener and the
    // private field that unbind uses.
    view = Utils.findRequiredView(source, R.id.airplane_confirm_rule_txt, "field 'ruleTxt' and method 'onClick'");
    target.ruleTxt = Utils.castView(view, R.id.airplane_confirm_rule_txt, "field 'ruleTxt'", TextView.class);
    ruleTxtView = view;
    // All four listeners forward to target.onClick, so the activity must branch on v.getId(). The
    // debouncing base drops a click that arrives before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // priceTxt and priceTagImg are display-only; priceLayout between them is the clickable part of
    // the price area.
    target.priceTxt = Utils.findRequiredViewAsType(source, R.id.airplane_confirm_price_txt, "field 'priceTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.airplane_confirm_price_layout, "field 'priceLayout' and method 'onClick'");
    target.priceLayout = Utils.castView(view, R.id.airplane_confirm_price_layout, "field 'priceLayout'", LinearLayout.class);
    priceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.priceTagImg = Utils.findRequiredViewAsType(source, R.id.airplane_confirm_price_tag_img, "field 'priceTagImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.airplane_confirm_add_img, "field 'addImg' and method 'onClick'");
    target.addImg = Utils.castView(view, R.id.airplane_confirm_add_img, "field 'addImg'", ImageView.class);
    addImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound like any other field; the views inside it were already looked up from source directly,
    // not through this layout.
    target.backInfoLayout = Utils.findRequiredViewAsType(source, R.id.airplane_confirm_backinfo_layout, "field 'backInfoLayout'", LinearLayout.class);
    target.goMoreThanAdayTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_go_more_than_a_day, "field 'goMoreThanAdayTxt'", TextView.class);
    target.backMoreThanAdayTxt = Utils.findRequiredViewAsType(source, R.id.flight_info_back_more_than_a_day, "field 'backMoreThanAdayTxt'", TextView.class);
    // ScrollListView is a custom list type; findRequiredViewAsType throws if the view under this
    // id is of another class.
    target.listview = Utils.findRequiredViewAsType(source, R.id.airplane_confirm_listview, "field 'listview'", ScrollListView.class);
    view = Utils.findRequiredView(source, R.id.airplane_confirm_sure_btn, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = Utils.castView(view, R.id.airplane_confirm_sure_btn, "field 'sureBtn'", Button.class);
    sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A second ScrollListView, with ticketPriceLayout bound next; both are display-only here.
    target.ticketPriceLv = Utils.findRequiredViewAsType(source, R.id.airplane_confirm_ticket_price_lv, "field 'ticketPriceLv'", ScrollListView.class);
    target.ticketPriceLayout = Utils.findRequiredViewAsType(source, R.id.airplane_confirm_ticket_price_layout, "field 'ticketPriceLayout'", LinearLayout.class);
    // The remaining views, the stop-city labels, content layout and arrow icons, get fields but no
    // listeners, so unbind only nulls them.
    target.goStopCityTxt = Utils.findRequiredViewAsType(source, R.id.airplane_go_stopcity_tv, "field 'goStopCityTxt'", TextView.class);
    target.backStopCityTxt = Utils.findRequiredViewAsType(source, R.id.airplane_back_stopcity_tv, "field 'backStopCityTxt'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.flight_info_content, "field 'contentLayout'", LinearLayout.class);
    target.goArrowIcon = Utils.findRequiredViewAsType(source, R.id.flight_info_go_icon, "field 'goArrowIcon'", ImageView.class);
    target.backArrowIcon = Utils.findRequiredViewAsType(source, R.id.flight_info_back_icon, "field 'backArrowIcon'", ImageView.class);
  }

  /**
   * A subclass that overrides unbind must call super so these fields and listeners are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The guard runs before any clearing, so a second call throws instead of calling
    // setOnClickListener on the private fields nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears each of the 41 activity fields the constructor set, in the same order they were
    // bound.
    target.scrollView = null;
    target.logoImg = null;
    target.tagImg = null;
    target.nameTxt = null;
    target.dateTxt = null;
    target.weekTxt = null;
    target.gocityTxt = null;
    target.gotimeTxt = null;
    target.goportTxt = null;
    target.durationTxt = null;
    target.backcityTxt = null;
    target.backtimeTxt = null;
    target.backportTxt = null;
    target.backLogoImg = null;
    target.backNameTxt = null;
    target.backDateTxt = null;
    target.backWeekTxt = null;
    target.backGocityTxt = null;
    target.backGotimeTxt = null;
    target.backGoportTxt = null;
    target.backDurationTxt = null;
    target.backBackcityTxt = null;
    target.backBacktimeTxt = null;
    target.backBackportTxt = null;
    target.ruleTxt = null;
    target.priceTxt = null;
    target.priceLayout = null;
    target.priceTagImg = null;
    target.addImg = null;
    target.backInfoLayout = null;
    target.goMoreThanAdayTxt = null;
    target.backMoreThanAdayTxt = null;
    target.listview = null;
    target.sureBtn = null;
    target.ticketPriceLv = null;
    target.ticketPriceLayout = null;
    target.goStopCityTxt = null;
    target.backStopCityTxt = null;
    target.contentLayout = null;
    target.goArrowIcon = null;
    target.backArrowIcon = null;

    // Each listener holds the activity through the captured target, so detaching it removes that
    // reference from the view; the private View field is nulled next.
    ruleTxtView.setOnClickListener(null);
    ruleTxtView = null;
    priceLayoutView.setOnClickListener(null);
    priceLayoutView = null;
    addImgView.setOnClickListener(null);
    addImgView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;

    // Marks the binding as spent for the guard above.
    this.target = null;
  }
}
