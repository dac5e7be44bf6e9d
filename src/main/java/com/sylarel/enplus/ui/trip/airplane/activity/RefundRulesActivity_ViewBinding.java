/*
 * Binds the views of a RefundRulesActivity layout into the activity's fields, wires its reserve
 * button to onViewClicked, and undoes all of it on unbind. The constructor looks up each id under
 * source and assigns the result to a field of target, failing at once if a required id is absent
 * or has the wrong type. The reserve button is kept in a field of this binding so that unbind can
 * detach its listener. unbind may run only once, and afterwards every bound field on the target is
 * null.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * Generic over T, so a subclass of RefundRulesActivity is bound with the same field assignments.
 */
public class RefundRulesActivity_ViewBinding<T extends RefundRulesActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener, since the target has no field for this
   * button.
   */
  private View reserveBtnView;

  @UiThread
  public RefundRulesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Used only for the reserve button lookup at the end, because that view is not stored on the
    // target.
    View view;
    // Each required lookup throws if the id is missing under source or the view is not of the
    // given class; the quoted text only feeds that error message, so a layout mismatch surfaces
    // here rather than as a null field later.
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
    // Divider lines are bound as plain View with no type check, so a view of any type with this id
    // is accepted.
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
    // The title bar ids lack the flight_change prefix, but they must still exist under source or
    // binding fails.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.title_sure_iv, "field 'rightImg'", ImageView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'backImg'", ImageView.class);
    target.goTitleTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_go_title_txt, "field 'goTitleTxt'", TextView.class);
    target.backTitleTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_back_title_txt, "field 'backTitleTxt'", TextView.class);
    // This field and the back-prefixed fields after it mirror the fields above, each bound to its
    // own flight_change_back id.
    target.backTitckLayout = Utils.findRequiredViewAsType(source, R.id.flight_change_back_layout, "field 'backTitckLayout'", LinearLayout.class);
    target.backReturnWithinTimeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_back_return_within_time_txt, "field 'backReturnWithinTimeTxt'", TextView.class);
    target.backReturnWithinFeeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_back_return_within_fee_txt, "field 'backReturnWithinFeeTxt'", TextView.class);
    target.backReturnAfterTimeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_back_return_after_time_txt, "field 'backReturnAfterTimeTxt'", TextView.class);
    target.backReturnAfterFeeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_back_return_after_fee_txt, "field 'backReturnAfterFeeTxt'", TextView.class);
    target.backChangeWithinTimeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_back_change_within_time_txt, "field 'backChangeWithinTimeTxt'", TextView.class);
    target.backChangeWithinFeeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_back_change_within_fee_txt, "field 'backChangeWithinFeeTxt'", TextView.class);
    target.backChangeAfterTimeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_back_change_after_time_txt, "field 'backChangeAfterTimeTxt'", TextView.class);
    target.backChangeAfterFeeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_back_change_after_fee_txt, "field 'backChangeAfterFeeTxt'", TextView.class);
    target.backIsAllowSignTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_back_is_allow_sign_txt, "field 'backIsAllowSignTxt'", TextView.class);
    target.backRemarkTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_back_remark_txt, "field 'backRemarkTxt'", TextView.class);
    // The description names a method rather than a field, so a missing button reports that
    // onViewClicked could not be wired.
    view = Utils.findRequiredView(source, R.id.flight_change_reserve_btn, "method 'onViewClicked'");
    reserveBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the constructor parameter captured by this anonymous listener, so the listener
        // keeps the activity reachable until unbind removes it.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call fails here because target is nulled at the end; the check comes before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the layout views; touching one after
    // unbind throws NullPointerException.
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
    target.titleTv = null;
    target.rightImg = null;
    target.backImg = null;
    target.goTitleTxt = null;
    target.backTitleTxt = null;
    target.backTitckLayout = null;
    target.backReturnWithinTimeTxt = null;
    target.backReturnWithinFeeTxt = null;
    target.backReturnAfterTimeTxt = null;
    target.backReturnAfterFeeTxt = null;
    target.backChangeWithinTimeTxt = null;
    target.backChangeWithinFeeTxt = null;
    target.backChangeAfterTimeTxt = null;
    target.backChangeAfterFeeTxt = null;
    target.backIsAllowSignTxt = null;
    target.backRemarkTxt = null;

    // The listener is removed before the stored view is dropped, otherwise the button would still
    // hold it and, through it, the target.
    reserveBtnView.setOnClickListener(null);
    reserveBtnView = null;

    // Cleared last; this is the marker the check above reads on a repeat call.
    this.target = null;
  }
}
