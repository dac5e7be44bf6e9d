/*
 * Connects a FlightChangeGoDialog to its inflated view tree. The constructor looks up 27 widgets
 * by resource ID, casts them, and writes them into the dialog's package-visible fields. It then
 * attaches a debouncing listener to the reserve button that calls the dialog's
 * onViewClicked(View). The dialog reaches this class through ButterKnife.bind(this) in its
 * onCreate, which passes the dialog window's decor view as source. unbind() reverses all of it
 * once, after which the binder holds no dialog or view references.
 */
package com.sylarel.enplus.ui.trip.airplane.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * Must live in the dialog's package, because the target fields it writes have default access.
 */
public class FlightChangeGoDialog_ViewBinding<T extends FlightChangeGoDialog> implements Unbinder {
  protected T target;

  /**
   * The reserve button has no field on the dialog, so this is the only reference unbind() can use
   * to remove its listener.
   */
  private View reserveBtnView;

  /**
   * Every lookup is required. A missing ID throws IllegalStateException quoting the field
   * description, and a widget of another class fails the cast the same way. Every ID below,
   * including the reserve views, must exist with the declared type even when the dialog was built
   * with reserveVisible false.
   */
  @UiThread
  public FlightChangeGoDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.returnWithinTimeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_return_within_time_txt, "field 'returnWithinTimeTxt'", TextView.class);
    target.returnWithinFeeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_return_within_fee_txt, "field 'returnWithinFeeTxt'", TextView.class);
    target.returnAfterTimeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_return_after_time_txt, "field 'returnAfterTimeTxt'", TextView.class);
    target.returnAfterFeeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_return_after_fee_txt, "field 'returnAfterFeeTxt'", TextView.class);
    target.changeWithinTimeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_change_within_time_txt, "field 'changeWithinTimeTxt'", TextView.class);
    target.changeWithinFeeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_change_within_fee_txt, "field 'changeWithinFeeTxt'", TextView.class);
    target.changeAfterTimeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_change_after_time_txt, "field 'changeAfterTimeTxt'", TextView.class);
    target.changeAfterFeeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_change_after_fee_txt, "field 'changeAfterFeeTxt'", TextView.class);
    target.isAllowSignTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_is_allow_sign_txt, "field 'isAllowSignTxt'", TextView.class);
    target.remarkTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_remark_txt, "field 'remarkTxt'", TextView.class);
    target.reserveLayout = Utils.findRequiredViewAsType(source, R.id.flight_change_reserve_layout, "field 'reserveLayout'", RelativeLayout.class);
    target.priceTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_price_txt, "field 'priceTxt'", TextView.class);
    target.cabinTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_cabin_txt, "field 'cabinTxt'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.flight_change_main_layout, "field 'mainLayout'", FrameLayout.class);
    target.title1Tv = Utils.findRequiredViewAsType(source, R.id.flight_change_return_txt, "field 'title1Tv'", TextView.class);
    // Divider views are fetched without a cast, so any View subclass passes.
    target.colLine1 = Utils.findRequiredView(source, R.id.flight_change_col_line1, "field 'colLine1'");
    target.rowLine1 = Utils.findRequiredView(source, R.id.view_row_line1, "field 'rowLine1'");
    target.title2Tv = Utils.findRequiredViewAsType(source, R.id.change_title2_txt, "field 'title2Tv'", TextView.class);
    target.colLine2 = Utils.findRequiredView(source, R.id.flight_change_col_line2, "field 'colLine2'");
    target.rowLine2 = Utils.findRequiredView(source, R.id.view_row_line2, "field 'rowLine2'");
    target.title3Tv = Utils.findRequiredViewAsType(source, R.id.change_title3_txt, "field 'title3Tv'", TextView.class);
    target.colLine3 = Utils.findRequiredView(source, R.id.flight_change_col_line3, "field 'colLine3'");
    target.rowLine3 = Utils.findRequiredView(source, R.id.view_row_line3, "field 'rowLine3'");
    target.title4Tv = Utils.findRequiredViewAsType(source, R.id.change_title4_txt, "field 'title4Tv'", TextView.class);
    target.colLine4 = Utils.findRequiredView(source, R.id.flight_change_col_line4, "field 'colLine4'");
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.flight_change_content_layout, "field 'contentLayout'", LinearLayout.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.flight_change_desc_text, "field 'descTv'", TextView.class);
    // Bound only for its click. The description names onViewClicked, so a missing button is
    // reported against that method.
    view = Utils.findRequiredView(source, R.id.flight_change_reserve_btn, "method 'onViewClicked'");
    reserveBtnView = view;
    // Debouncing drops a second tap that arrives before the first has been handled, so a double
    // tap does not call onCabinConfirmed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here; a new binding needs its matching
    // reset.
    target.returnWithinTimeTxt = null;
    target.returnWithinFeeTxt = null;
    target.returnAfterTimeTxt = null;
    target.returnAfterFeeTxt = null;
    target.changeWithinTimeTxt = null;
    target.changeWithinFeeTxt = null;
    target.changeAfterTimeTxt = null;
    target.changeAfterFeeTxt = null;
    target.isAllowSignTxt = null;
    target.remarkTxt = null;
    target.reserveLayout = null;
    target.priceTxt = null;
    target.cabinTxt = null;
    target.mainLayout = null;
    target.title1Tv = null;
    target.colLine1 = null;
    target.rowLine1 = null;
    target.title2Tv = null;
    target.colLine2 = null;
    target.rowLine2 = null;
    target.title3Tv = null;
    target.colLine3 = null;
    target.rowLine3 = null;
    target.title4Tv = null;
    target.colLine4 = null;
    target.contentLayout = null;
    target.descTv = null;

    // Listener removal uses the saved reference, because no dialog field points at the button.
    reserveBtnView.setOnClickListener(null);
    reserveBtnView = null;

    // Clearing target last is what makes a repeated unbind() throw.
    this.target = null;
  }
}
