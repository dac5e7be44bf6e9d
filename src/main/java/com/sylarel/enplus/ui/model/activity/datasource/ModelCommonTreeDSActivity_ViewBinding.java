/*
 * Binds the view fields of a ModelCommonTreeDSActivity to views looked up by id in a source
 * hierarchy, and sends clicks on the back, cancel and confirm views to the target's onClick. The
 * constructor resolves every view at once and attaches a debouncing listener to each of the three
 * clickable views. unbind undoes this: it nulls the target's fields, detaches those listeners and
 * drops the target reference. It must be called once per binding, because a second call finds the
 * target already null and throws.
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
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class ModelCommonTreeDSActivity_ViewBinding<T extends ModelCommonTreeDSActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as the "already cleared"
   * marker.
   */
  protected T target;

  /**
   * Kept apart from target.backIv so that unbind can still remove the listener after the target
   * field has been nulled; the same holds for cancelView and sureView.
   */
  private View backView;

  private View cancelView;

  private View sureView;

  @UiThread
  public ModelCommonTreeDSActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the id is absent or the view
    // has the wrong type, so a layout without title_layout fails here at bind time.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_search_layout, "field 'searchLayout'", LinearLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEdit'", ClearableEditText.class);
    // The lookup and the cast are split so that one View reference can be stored as the field,
    // kept in backView, and given the listener.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.title_back_iv, "field 'backIv'", ImageView.class);
    backView = view;
    // All three listeners forward to the same target.onClick, so that method must tell back,
    // cancel and confirm apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    // The view is cast to TextView because the id is title_sure_tv, so the field sureIv holds a
    // TextView.
    view = Utils.findRequiredView(source, R.id.title_sure_tv, "field 'sureIv' and method 'onClick'");
    target.sureIv = Utils.castView(view, R.id.title_sure_tv, "field 'sureIv'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_title_txt, "field 'titleTxt'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_listview, "field 'listview'", ListView.class);
    target.searchLv = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_search_lv, "field 'searchLv'", ListView.class);
    target.pathLayout = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_path_layout, "field 'pathLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.bill_common_content_refresh, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.searchRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bill_common_search_refresh, "field 'searchRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the first call nulls this.target at the end, so any later
    // call throws here.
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
    target.pathLayout = null;
    target.refreshLayout = null;
    target.searchRefreshLayout = null;

    // Listeners are removed through the stored views because the matching target fields were
    // nulled above.
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;

    this.target = null;
  }
}
