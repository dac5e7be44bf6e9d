/*
 * Binds views from a layout into fields of a GetAddressActivity and sends clicks on three of those
 * views to its onViewClicked method, following ButterKnife's Unbinder contract. The constructor
 * looks up each view by id inside source and keeps the three clickable views in private fields.
 * unbind must come after construction and runs only once: it nulls the target's view fields,
 * detaches the click listeners and drops the target, so a second call throws.
 */
package com.sylarel.enplus.ui.trip.car_rental.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class GetAddressActivity_ViewBinding<T extends GetAddressActivity> implements Unbinder {
  /**
   * Stays set from construction until unbind; a null value is how unbind detects that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners; the
   * close-page view is stored nowhere else, since the target has no field for it.
   */
  private View cityView;

  private View backLayoutView;

  private View closePageView;

  @UiThread
  public GetAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message raised when the id is missing from
    // source or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.get_address_city_tv, "field 'cityTv' and method 'onViewClicked'");
    target.cityTv = Utils.castView(view, R.id.get_address_city_tv, "field 'cityTv'", TextView.class);
    cityView = view;
    // The debouncing listener drops further clicks until the first has been handled on the main
    // thread, so a rapid double tap does not trigger onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three click handlers call the same method, so the target has to tell them apart by
        // the clicked view.
        target.onViewClicked(p0);
      }
    });
    target.keyWordEt = Utils.findRequiredViewAsType(source, R.id.get_address_key_word_et, "field 'keyWordEt'", ClearableEditText.class);
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.get_address_content_rv, "field 'contentRv'", RecyclerView.class);
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.get_address_history_rv, "field 'historyRv'", RecyclerView.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.get_address_history_layout, "field 'historyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.get_address_back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.get_address_back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.activity_flight_content, "field 'contentLayout'", LinearLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.get_address_search_layout, "field 'searchLayout'", LinearLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.get_address_back_img, "field 'backImg'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'refreshLayout'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.get_address_close_page_iv, "method 'onViewClicked'");
    closePageView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cityTv = null;
    target.keyWordEt = null;
    target.contentRv = null;
    target.historyRv = null;
    target.historyLayout = null;
    target.backLayout = null;
    target.contentLayout = null;
    target.searchLayout = null;
    target.backImg = null;
    target.refreshLayout = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    cityView.setOnClickListener(null);
    cityView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    closePageView.setOnClickListener(null);
    closePageView = null;

    // Clearing the target last makes any later unbind call hit the guard above and throw.
    this.target = null;
  }
}
