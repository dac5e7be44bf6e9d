/*
 * Finds the views of a ReportCommonDsActivity layout inside the source view, casts them and stores
 * them in the activity's fields, and sends clicks on the cancel icon, the sure text and the back
 * icon to the activity's onClick. The constructor does all of this at once. unbind undoes it by
 * nulling the fields, removing the three click listeners and dropping the target, so it can run
 * only once per binding.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

public class ReportCommonDsActivity_ViewBinding<T extends ReportCommonDsActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  protected T target;

  private View cancelClickView;

  private View sureClickView;

  private View backClickView;

  @UiThread
  public ReportCommonDsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.title_cancel_iv, "field 'cancelIv' and method 'onClick'");
    target.cancelIv = Utils.castView(view, R.id.title_cancel_iv, "field 'cancelIv'", ImageView.class);
    cancelClickView = view;
    // A debounced listener, so a click that follows the first one before the main thread's next
    // pass is ignored rather than running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // sureIv is bound only as a field and gets no listener, unlike sureTv below.
    target.sureIv = Utils.findRequiredViewAsType(source, R.id.title_sure_iv, "field 'sureIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_sure_tv, "field 'sureTv' and method 'onClick'");
    target.sureTv = Utils.castView(view, R.id.title_sure_tv, "field 'sureTv'", TextView.class);
    sureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_title_txt, "field 'titleTxt'", TextView.class);
    target.hscrollView = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_path_scrollview, "field 'hscrollView'", HorizontalScrollView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_listview, "field 'listview'", ListView.class);
    target.pathLayout = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_path_layout, "field 'pathLayout'", LinearLayout.class);
    target.contentRefresh = Utils.findRequiredViewAsType(source, R.id.bill_common_content_refresh, "field 'contentRefresh'", PullToRefreshLayout.class);
    target.searchRefresh = Utils.findRequiredViewAsType(source, R.id.bill_common_search_refresh, "field 'searchRefresh'", PullToRefreshLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_search_layout, "field 'searchLayout'", LinearLayout.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchText'", ClearableEditText.class);
    // The back icon has no field on the activity. Only the view is kept, so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of working on views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancelIv = null;
    target.sureIv = null;
    target.sureTv = null;
    target.titleTxt = null;
    target.hscrollView = null;
    target.listview = null;
    target.pathLayout = null;
    target.contentRefresh = null;
    target.searchRefresh = null;
    target.searchLayout = null;
    target.searchText = null;

    // Listeners are removed before the references are dropped, so the views no longer keep the
    // anonymous listeners, and through them the activity, reachable.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;

    this.target = null;
  }
}
