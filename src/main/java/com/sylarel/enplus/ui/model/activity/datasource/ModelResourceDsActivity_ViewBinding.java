/*
 * Looks up thirteen views in a given root view, stores them in fields of the target activity, and
 * routes clicks on the three title-bar image views to the target's onClick. The constructor does
 * all of the binding at once. unbind reverses it: it clears every field the constructor set,
 * removes the three click listeners and drops the target. Each binding can be unbound only once,
 * because a second call finds target already null and throws.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class ModelResourceDsActivity_ViewBinding<T extends ModelResourceDsActivity> implements Unbinder {

  /**
   * Stored so unbind can remove the click listener; by then the target's backIv field is already
   * null, so this is the only handle left to the view.
   */
  private View backView;
  private View cancelView;
  private View sureView;

  /**
   * Activity whose fields receive the views; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public ModelResourceDsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is missing from the layout
    // or the view has the wrong type, so the inflated layout must contain every id used here.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field \'titleLayout\'", RelativeLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_search_layout, "field \'searchLayout\'", LinearLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field \'searchEdit\'", ClearableEditText.class);
    // Clickable views are found untyped first, so that the same View can be cast into the field,
    // kept for later listener removal, and given a listener.
    View backIvView = Utils.findRequiredView(source, R.id.title_back_iv, "field \'backIv\' and method \'onClick\'");
    target.backIv = Utils.castView(backIvView, R.id.title_back_iv, "field \'backIv\'", ImageView.class);
    backView = backIvView;
    // The debounced listener drops a click that arrives while another debounced click is still
    // being handled, so a fast double tap does not run onClick twice.
    backIvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three title icons share target.onClick, which receives the clicked view so it can
        // tell them apart by id.
        target.onClick(v);
      }
    });
    View cancelIvView = Utils.findRequiredView(source, R.id.title_cancel_iv, "field \'cancelIv\' and method \'onClick\'");
    target.cancelIv = Utils.castView(cancelIvView, R.id.title_cancel_iv, "field \'cancelIv\'", ImageView.class);
    cancelView = cancelIvView;
    cancelIvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View sureIvView = Utils.findRequiredView(source, R.id.title_sure_iv, "field \'sureIv\' and method \'onClick\'");
    target.sureIv = Utils.castView(sureIvView, R.id.title_sure_iv, "field \'sureIv\'", ImageView.class);
    sureView = sureIvView;
    sureIvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_title_txt, "field \'titleTxt\'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_listview, "field \'listview\'", ListView.class);
    target.searchLv = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_search_lv, "field \'searchLv\'", ListView.class);
    target.contentRefresh = Utils.findRequiredViewAsType(source, R.id.bill_common_content_refresh, "field \'contentRefresh\'", PullToRefreshLayout.class);
    target.searchRefresh = Utils.findRequiredViewAsType(source, R.id.bill_common_search_refresh, "field \'searchRefresh\'", PullToRefreshLayout.class);
    target.pathLayout = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_path_layout, "field \'pathLayout\'", LinearLayout.class);
    target.operationView = Utils.findRequiredViewAsType(source, R.id.operation_view, "field \'operationView\'", OperaBtnView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or unbind on a binding whose target was cleared, fails here rather than
    // with a null dereference further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleLayout = null;
    target.searchLayout = null;
    target.searchEdit = null;
    target.backIv = null;
    target.cancelIv = null;
    target.sureIv = null;
    target.titleTxt = null;
    target.listview = null;
    target.searchLv = null;
    target.contentRefresh = null;
    target.searchRefresh = null;
    target.pathLayout = null;
    target.operationView = null;

    // The listeners are removed through the stored views because the icon fields were just nulled;
    // this also releases the listeners' captured reference to the target.
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;

    // Clearing target last marks this binding as spent for the check at the top.
    this.target = null;
  }
}
