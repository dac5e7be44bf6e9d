/*
 * Connects a RouteSupplyOtherFragment to its inflated layout. The constructor looks up each
 * annotated view by id, stores it in the matching fragment field and routes taps on the trip
 * layout to the fragment's onClick. unbind reverses all of this. The constructor must run before
 * unbind, and unbind may run only once per instance.
 */
package com.sylarel.enplus.ui.trip.route.fragment;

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
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

public class RouteSupplyOtherFragment_ViewBinding<T extends RouteSupplyOtherFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener set in the constructor.
   */
  private View tripLayoutView;

  @UiThread
  public RouteSupplyOtherFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or has the wrong view type, and the quoted text names
    // the failing field in that error.
    target.dateTxt = Utils.findRequiredViewAsType(source, R.id.supply_other_date_txt, "field 'dateTxt'", TextView.class);
    target.weekTxt = Utils.findRequiredViewAsType(source, R.id.supply_other_week_txt, "field 'weekTxt'", TextView.class);
    target.statusTxt = Utils.findRequiredViewAsType(source, R.id.supply_other_status_txt, "field 'statusTxt'", TextView.class);
    target.memoTxt = Utils.findRequiredViewAsType(source, R.id.supply_other_memo_txt, "field 'memoTxt'", TextView.class);
    target.priceTxt = Utils.findRequiredViewAsType(source, R.id.supply_other_price_txt, "field 'priceTxt'", TextView.class);
    target.outMemoTxt = Utils.findRequiredViewAsType(source, R.id.supply_other_out_memo_txt, "field 'outMemoTxt'", TextView.class);
    target.memoLayout = Utils.findRequiredViewAsType(source, R.id.supply_other_out_memo_layout, "field 'memoLayout'", LinearLayout.class);
    target.spaceV = Utils.findRequiredView(source, R.id.supple_other_space, "field 'spaceV'");
    target.bottonLine = Utils.findRequiredView(source, R.id.supple_other_botton_line, "field 'bottonLine'");
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.supply_other_name_txt, "field 'nameTv'", TextView.class);
    target.priceTitleTv = Utils.findRequiredViewAsType(source, R.id.layout_price_title_tv, "field 'priceTitleTv'", TextView.class);
    target.priceFlagTv = Utils.findRequiredViewAsType(source, R.id.layout_price_title_flag, "field 'priceFlagTv'", TextView.class);
    target.outPriceIv = Utils.findRequiredViewAsType(source, R.id.airplane_memo_iv, "field 'outPriceIv'", ImageView.class);
    target.line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'line1'");
    target.tripTv = Utils.findRequiredViewAsType(source, R.id.trip_id, "field 'tripTv'", TextView.class);
    target.operaBtnView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operaBtnView'", OperaBtnView.class);
    // Unlike the fields, this view is kept for its click, so the description names the method it
    // drives.
    view = Utils.findRequiredView(source, R.id.trip_layout, "method 'onClick'");
    tripLayoutView = view;
    // The debouncing listener filters rapid repeat taps before forwarding the tap to the
    // fragment's onClick.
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
    // Copying target to a local and then checking it means a second call finds null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point, any use of these fragment fields sees null.
    target.dateTxt = null;
    target.weekTxt = null;
    target.statusTxt = null;
    target.memoTxt = null;
    target.priceTxt = null;
    target.outMemoTxt = null;
    target.memoLayout = null;
    target.spaceV = null;
    target.bottonLine = null;
    target.nameTv = null;
    target.priceTitleTv = null;
    target.priceFlagTv = null;
    target.outPriceIv = null;
    target.line1 = null;
    target.tripTv = null;
    target.operaBtnView = null;

    // The listener captures target, so it is detached before the view reference is dropped.
    tripLayoutView.setOnClickListener(null);
    tripLayoutView = null;

    this.target = null;
  }
}
