/*
 * Connects an inflated view tree to a FlightChangeGoBackDialog. Each widget is looked up by
 * resource ID, cast, and stored in the dialog's package-visible fields, so the dialog can fill its
 * outbound and return rule tables. Three views (the two switch labels and the close area) get
 * debouncing click listeners, and all three forward to the dialog's single onClick(View), which
 * must tell them apart by view ID. The constructor runs on the UI thread once the layout exists.
 * unbind() undoes every assignment and listener and may run only once, because it clears target
 * and a second call throws.
 */
package com.sylarel.enplus.ui.trip.airplane.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * T lets the binder be typed to a subclass of the dialog. The protected target stays reachable
 * from binder subclasses until unbind() clears it.
 */
public class FlightChangeGoBackDialog_ViewBinding<T extends FlightChangeGoBackDialog> implements Unbinder {
  protected T target;

  /**
   * The switch view is also stored in target.switchGoTv, but unbind() nulls that field first, so
   * this reference is the one it uses to detach the listener.
   */
  private View switchGoView;

  private View switchBackView;

  /**
   * The close area has no field on the dialog, so this is the only surviving reference that
   * unbind() can use to remove its listener.
   */
  private View closeView;

  @UiThread
  public FlightChangeGoBackDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // One local serves the three click views in turn. The anonymous listeners capture only the
    // final target parameter, not this variable.
    View view;
    view = Utils.findRequiredView(source, R.id.flight_change_switch_go_tv, "field 'switchGoTv' and method 'onClick'");
    target.switchGoTv = Utils.castView(view, R.id.flight_change_switch_go_tv, "field 'switchGoTv'", TextView.class);
    switchGoView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // handled on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both switches and the close area share this one entry point, so the dialog's onClick
        // must branch on v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flight_change_switch_back_tv, "field 'switchBackTv' and method 'onClick'");
    target.switchBackTv = Utils.castView(view, R.id.flight_change_switch_back_tv, "field 'switchBackTv'", TextView.class);
    switchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // goLayout and backLayout contain the outbound and return tables. The text views that follow
    // fill their cells in the same order for each side: return within/after time and fee, change
    // within/after time and fee, sign flag, then remark.
    target.goLayout = Utils.findRequiredViewAsType(source, R.id.flight_change_go_layout, "field 'goLayout'", LinearLayout.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.flight_change_back_layout, "field 'backLayout'", LinearLayout.class);
    target.goReturnWithinTimeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_go_return_within_time_txt, "field 'goReturnWithinTimeTxt'", TextView.class);
    target.goReturnWithinFeeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_go_return_within_fee_txt, "field 'goReturnWithinFeeTxt'", TextView.class);
    target.goReturnAfterTimeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_go_return_after_time_txt, "field 'goReturnAfterTimeTxt'", TextView.class);
    // Unlike its neighbours, this ID reads flight_change_change_go_..., and binding fails unless
    // the layout declares exactly that name.
    target.goReturnAfterFeeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_change_go_return_after_fee_txt, "field 'goReturnAfterFeeTxt'", TextView.class);
    target.goChangeWithinTimeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_go_change_within_time_txt, "field 'goChangeWithinTimeTxt'", TextView.class);
    target.goChangeWithinFeeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_go_change_within_fee_txt, "field 'goChangeWithinFeeTxt'", TextView.class);
    target.goChangeAfterTimeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_go_change_after_time_txt, "field 'goChangeAfterTimeTxt'", TextView.class);
    target.goChangeAfterFeeTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_go_change_after_fee_txt, "field 'goChangeAfterFeeTxt'", TextView.class);
    target.goIsAllowSignTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_go_is_allow_sign_txt, "field 'goIsAllowSignTxt'", TextView.class);
    target.goRemarkTxt = Utils.findRequiredViewAsType(source, R.id.flight_change_go_remark_txt, "field 'goRemarkTxt'", TextView.class);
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
    // From here on the binder collects each table's title text views and divider lines. Dividers
    // use findRequiredView without a cast, so any View subclass is accepted for them.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.flight_change_main_layout, "field 'mainLayout'", FrameLayout.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.flight_change_switch_desc_tv, "field 'descTv'", TextView.class);
    target.goTitle1Tv = Utils.findRequiredViewAsType(source, R.id.flight_change_return_go_txt, "field 'goTitle1Tv'", TextView.class);
    target.goColLine1 = Utils.findRequiredView(source, R.id.flight_change_col_go_line1, "field 'goColLine1'");
    target.goRowLine1 = Utils.findRequiredView(source, R.id.view_row_go_line1, "field 'goRowLine1'");
    target.goTitle2Tv = Utils.findRequiredViewAsType(source, R.id.change_go_title2_txt, "field 'goTitle2Tv'", TextView.class);
    target.goColLine2 = Utils.findRequiredView(source, R.id.flight_change_col_go_line2, "field 'goColLine2'");
    target.goRowLine2 = Utils.findRequiredView(source, R.id.view_row_go_line2, "field 'goRowLine2'");
    target.goTitle3Tv = Utils.findRequiredViewAsType(source, R.id.change_go_title3_txt, "field 'goTitle3Tv'", TextView.class);
    target.goColLine3 = Utils.findRequiredView(source, R.id.flight_change_col_go_line3, "field 'goColLine3'");
    target.goRowLine3 = Utils.findRequiredView(source, R.id.view_row_go_line3, "field 'goRowLine3'");
    // Each side has four titles and four column lines but only three row lines, so there is no
    // goRowLine4 or backRowLine4 to bind or clear.
    target.goTitle4Tv = Utils.findRequiredViewAsType(source, R.id.change_go_title4_txt, "field 'goTitle4Tv'", TextView.class);
    target.goColLine4 = Utils.findRequiredView(source, R.id.flight_change_col_go_line4, "field 'goColLine4'");
    target.backTitle1Tv = Utils.findRequiredViewAsType(source, R.id.flight_change_return_back_txt, "field 'backTitle1Tv'", TextView.class);
    target.backColLine1 = Utils.findRequiredView(source, R.id.flight_change_col_back_line1, "field 'backColLine1'");
    target.backRowLine1 = Utils.findRequiredView(source, R.id.view_row_back_line1, "field 'backRowLine1'");
    target.backTitle2Tv = Utils.findRequiredViewAsType(source, R.id.change_title2_back_txt, "field 'backTitle2Tv'", TextView.class);
    target.backColLine2 = Utils.findRequiredView(source, R.id.flight_change_col_back_line2, "field 'backColLine2'");
    target.backRowLine2 = Utils.findRequiredView(source, R.id.view_row_back_line2, "field 'backRowLine2'");
    target.backTitle3Tv = Utils.findRequiredViewAsType(source, R.id.change_title3_back_txt, "field 'backTitle3Tv'", TextView.class);
    target.backColLine3 = Utils.findRequiredView(source, R.id.flight_change_col_back_line3, "field 'backColLine3'");
    target.backRowLine3 = Utils.findRequiredView(source, R.id.view_row_back_line3, "field 'backRowLine3'");
    target.backTitle4Tv = Utils.findRequiredViewAsType(source, R.id.change_title4_back_txt, "field 'backTitle4Tv'", TextView.class);
    target.backColLine4 = Utils.findRequiredView(source, R.id.flight_change_col_back_line4, "field 'backColLine4'");
    // The close area is bound only for its click. Its description names just the method, so a
    // missing ID is reported against onClick rather than a field.
    view = Utils.findRequiredView(source, R.id.flight_change_close_layout, "method 'onClick'");
    closeView = view;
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
    // The first call ends by clearing this.target, so a second call lands here and throws; callers
    // must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor assigned, in the same order, so the dialog keeps no widget
    // references. Any binding added to the constructor needs a matching line here.
    target.switchGoTv = null;
    target.switchBackTv = null;
    target.goLayout = null;
    target.backLayout = null;
    target.goReturnWithinTimeTxt = null;
    target.goReturnWithinFeeTxt = null;
    target.goReturnAfterTimeTxt = null;
    target.goReturnAfterFeeTxt = null;
    target.goChangeWithinTimeTxt = null;
    target.goChangeWithinFeeTxt = null;
    target.goChangeAfterTimeTxt = null;
    target.goChangeAfterFeeTxt = null;
    target.goIsAllowSignTxt = null;
    target.goRemarkTxt = null;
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
    target.mainLayout = null;
    target.descTv = null;
    target.goTitle1Tv = null;
    target.goColLine1 = null;
    target.goRowLine1 = null;
    target.goTitle2Tv = null;
    target.goColLine2 = null;
    target.goRowLine2 = null;
    target.goTitle3Tv = null;
    target.goColLine3 = null;
    target.goRowLine3 = null;
    target.goTitle4Tv = null;
    target.goColLine4 = null;
    target.backTitle1Tv = null;
    target.backColLine1 = null;
    target.backRowLine1 = null;
    target.backTitle2Tv = null;
    target.backColLine2 = null;
    target.backRowLine2 = null;
    target.backTitle3Tv = null;
    target.backColLine3 = null;
    target.backRowLine3 = null;
    target.backTitle4Tv = null;
    target.backColLine4 = null;

    // Listeners are removed through the binder's own saved references, because the target fields
    // pointing at the same switch views were nulled above.
    switchGoView.setOnClickListener(null);
    switchGoView = null;
    switchBackView.setOnClickListener(null);
    switchBackView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // Clearing target last is what makes a repeated unbind() throw instead of running again.
    this.target = null;
  }
}
