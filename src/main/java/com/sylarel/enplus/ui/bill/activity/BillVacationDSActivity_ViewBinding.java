/*
 * Binds fourteen views from a layout root onto fields of a BillVacationDSActivity. It also wires
 * four title-bar views so that their clicks reach the activity's onClick. The constructor looks up
 * each view by id and fails at once if a view is missing or has the wrong type. It keeps the four
 * clickable views in its own fields so unbind can detach their listeners. unbind nulls every bound
 * field on the target, removes those listeners and then drops the target, so a second call throws.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class BillVacationDSActivity_ViewBinding<T extends BillVacationDSActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value means the bindings have
   * already been released.
   */
  protected T target;

  /**
   * This field and the next three keep the clickable views so unbind can still reach them after it
   * has nulled the target's fields.
   */
  private View backView;

  private View cancelView;

  private View sureView;

  private View sureTextView;

  @UiThread
  public BillVacationDSActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_search_layout, "field 'searchLayout'", LinearLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEdit'", ClearableEditText.class);
    // Each clickable view is first found as a plain View and then cast into the target field, so
    // the same reference can also take a listener and be stored here.
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.title_back_iv, "field 'backIv'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four title-bar views call the same onClick, so the activity has to tell them apart
        // by the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_cancel_iv, "field 'cancelIv' and method 'onClick'");
    target.cancelIv = Utils.castView(view, R.id.title_cancel_iv, "field 'cancelIv'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_sure_iv, "field 'sureIv' and method 'onClick'");
    target.sureIv = Utils.castView(view, R.id.title_sure_iv, "field 'sureIv'", ImageView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Unlike the three ImageViews above, sureTv is bound as a TextView, but its clicks go to the
    // same handler.
    view = Utils.findRequiredView(source, R.id.title_sure_tv, "field 'sureTv' and method 'onClick'");
    target.sureTv = Utils.castView(view, R.id.title_sure_tv, "field 'sureTv'", TextView.class);
    sureTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_title_txt, "field 'titleTxt'", TextView.class);
    // The content and search areas each get their own refresh layout and ListView, bound under
    // separate ids.
    target.contentRefresh = Utils.findRequiredViewAsType(source, R.id.bill_common_content_refresh, "field 'contentRefresh'", PullToRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_listview, "field 'listview'", ListView.class);
    target.searchRefresh = Utils.findRequiredViewAsType(source, R.id.bill_common_search_refresh, "field 'searchRefresh'", PullToRefreshLayout.class);
    target.searchLv = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_search_lv, "field 'searchLv'", ListView.class);
    target.pathLayout = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_path_layout, "field 'pathLayout'", LinearLayout.class);
    target.operationView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field 'operationView'", OperaBtnView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLayout = null;
    target.searchLayout = null;
    target.searchEdit = null;
    target.backIv = null;
    target.cancelIv = null;
    target.sureIv = null;
    target.sureTv = null;
    target.titleTxt = null;
    target.contentRefresh = null;
    target.listview = null;
    target.searchRefresh = null;
    target.searchLv = null;
    target.pathLayout = null;
    target.operationView = null;

    // Removing each listener before dropping the view stops the view from keeping the anonymous
    // listener, and with it the activity, reachable.
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    sureTextView.setOnClickListener(null);
    sureTextView = null;

    // This is cleared last so that the guard above catches any repeated call.
    this.target = null;
  }
}
