/*
 * Connects BillRouteActivity's view fields and click handling to an inflated layout. The
 * constructor looks up each required view in source by id, casts it into the matching target
 * field, and gives six views a debouncing click listener that forwards to target.onClick. Those
 * six views are also kept in this object's own fields, because unbind needs them to detach the
 * listeners after it has nulled the target's fields. unbind may be called only once, since a
 * second call finds target null and throws.
 */
package com.sylarel.enplus.ui.trip.route.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.common.customview.ObservableLinearLayout;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideScrollView;
import com.sylarel.enplus.ui.trip.route.customview.MoveMenuView;

public class BillRouteActivity_ViewBinding<T extends BillRouteActivity> implements Unbinder {
  /**
   * Activity being bound. It stays set until unbind, and a null value here is what marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on the date layout. The other five View
   * fields below do the same for their own views.
   */
  private View dateLayoutView;

  private View applyIdView;

  private View expenseIdView;

  private View pullupView;

  private View changeDateTagView;

  private View changeDateMoreView;

  @UiThread
  public BillRouteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.scroll = Utils.findRequiredViewAsType(source, R.id.route_scroll, "field 'scroll'", SlideScrollView.class);
    target.idTxt = Utils.findRequiredViewAsType(source, R.id.route_id_txt, "field 'idTxt'", TextView.class);
    target.memoEdit = Utils.findRequiredViewAsType(source, R.id.route_memo_edit, "field 'memoEdit'", MutilEditText.class);
    target.dateTxt = Utils.findRequiredViewAsType(source, R.id.route_date_txt, "field 'dateTxt'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.route_root_layout, "field 'rootLayout'", LinearLayout.class);
    // Scratch variable shared by each clickable view. The view is fetched untyped first, so one
    // reference can go into a typed target field, go into the holder field used by unbind, and
    // receive the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.route_date_layout, "field 'dateLayout' and method 'onClick'");
    target.dateLayout = Utils.castView(view, R.id.route_date_layout, "field 'dateLayout'", LinearLayout.class);
    dateLayoutView = view;
    // The debouncing listener ignores further clicks, on any view using it, until a re-enable step
    // posted to the main thread has run. A fast double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        // All six listeners call the same onClick, so the activity has to tell the sources apart
        // by view id.
        target.onClick(source);
      }
    });
    target.idLayout = Utils.findRequiredViewAsType(source, R.id.route_id_layout, "field 'idLayout'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.route_listview, "field 'listview'", ScrollListView.class);
    target.moveView = Utils.findRequiredViewAsType(source, R.id.route_move_view, "field 'moveView'", MoveMenuView.class);
    view = Utils.findRequiredView(source, R.id.route_applyid_img, "field 'applyIdImg' and method 'onClick'");
    target.applyIdImg = Utils.castView(view, R.id.route_applyid_img, "field 'applyIdImg'", ImageView.class);
    applyIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.route_expenseid_img, "field 'expenseIdImg' and method 'onClick'");
    target.expenseIdImg = Utils.castView(view, R.id.route_expenseid_img, "field 'expenseIdImg'", ImageView.class);
    expenseIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
    target.dateTagImg = Utils.findRequiredViewAsType(source, R.id.route_date_tag_img, "field 'dateTagImg'", ImageView.class);
    target.priceNameTv = Utils.findRequiredViewAsType(source, R.id.route_price_name, "field 'priceNameTv'", TextView.class);
    target.priceTagTv = Utils.findRequiredViewAsType(source, R.id.route_price_tag, "field 'priceTagTv'", TextView.class);
    target.priceTxt = Utils.findRequiredViewAsType(source, R.id.route_price_txt, "field 'priceTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pull_up, "field 'pullupIv' and method 'onClick'");
    target.pullupIv = Utils.castView(view, R.id.iv_pull_up, "field 'pullupIv'", ImageView.class);
    pullupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
    target.supplyPriceEt = Utils.findRequiredViewAsType(source, R.id.route_price_supply, "field 'supplyPriceEt'", EditText.class);
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_route_share, "field 'layoutShare'", LinearLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share_person, "field 'tvShare'", TextView.class);
    target.operaView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operaView'", OperaBtnView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.message_fragment_container, "field 'containerLayout'", ObservableLinearLayout.class);
    target.changeDateLayout = Utils.findRequiredViewAsType(source, R.id.route_change_date_layout, "field 'changeDateLayout'", LinearLayout.class);
    target.changeDateTv = Utils.findRequiredViewAsType(source, R.id.route_change_date_txt, "field 'changeDateTv'", TextView.class);
    target.changeDateIv = Utils.findRequiredViewAsType(source, R.id.route_change_date_tag_img, "field 'changeDateIv'", ImageView.class);
    target.changeDateListIv = Utils.findRequiredViewAsType(source, R.id.route_change_date_iv, "field 'changeDateListIv'", ImageView.class);
    // This layout and the change-date more layout get only a click listener and no field on the
    // target. The reference is held solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.route_change_date_tag_layout, "method 'onClick'");
    changeDateTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.route_change_date_more_layout, "method 'onClick'");
    changeDateMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source);
      }
    });
  }

  /**
   * Nulls every bound target field, then detaches the six listeners, then clears target. Throws
   * IllegalStateException if the bindings were already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scroll = null;
    target.idTxt = null;
    target.memoEdit = null;
    target.dateTxt = null;
    target.rootLayout = null;
    target.dateLayout = null;
    target.idLayout = null;
    target.listview = null;
    target.moveView = null;
    target.applyIdImg = null;
    target.expenseIdImg = null;
    target.dateTagImg = null;
    target.priceNameTv = null;
    target.priceTagTv = null;
    target.priceTxt = null;
    target.pullupIv = null;
    target.supplyPriceEt = null;
    target.layoutShare = null;
    target.tvShare = null;
    target.operaView = null;
    target.containerLayout = null;
    target.changeDateLayout = null;
    target.changeDateTv = null;
    target.changeDateIv = null;
    target.changeDateListIv = null;

    // Each anonymous listener captures the target, so clearing it stops the views from keeping the
    // activity reachable through their listeners.
    dateLayoutView.setOnClickListener(null);
    dateLayoutView = null;
    applyIdView.setOnClickListener(null);
    applyIdView = null;
    expenseIdView.setOnClickListener(null);
    expenseIdView = null;
    pullupView.setOnClickListener(null);
    pullupView = null;
    changeDateTagView.setOnClickListener(null);
    changeDateTagView = null;
    changeDateMoreView.setOnClickListener(null);
    changeDateMoreView = null;

    this.target = null;
  }
}
