/*
 * Finds the views of a ReportCommonSingleActivity layout in the source view and stores them in the
 * activity's fields. It also sends clicks on the cancel and back icons to the activity's onClick,
 * the same two ids its @OnClick lists. unbind nulls those fields, removes both listeners and drops
 * the target; a second call throws IllegalStateException.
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

public class ReportCommonSingleActivity_ViewBinding<T extends ReportCommonSingleActivity> implements Unbinder {
  protected T target;

  private View cancelClickView;

  /**
   * The back icon has no field on the activity. This reference exists so unbind can remove its
   * listener.
   */
  private View backClickView;

  @UiThread
  public ReportCommonSingleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, and the string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.title_cancel_iv, "field 'cancelIv' and method 'onClick'");
    target.cancelIv = Utils.castView(view, R.id.title_cancel_iv, "field 'cancelIv'", ImageView.class);
    cancelClickView = view;
    // A debounced listener, so clicks that follow the first one before the main thread's next pass
    // are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_title_txt, "field 'titleTxt'", TextView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEdit'", ClearableEditText.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_listview, "field 'listview'", ListView.class);
    target.pathLayout = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_path_layout, "field 'pathLayout'", LinearLayout.class);
    target.hScrollView = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_path_scrollview, "field 'hScrollView'", HorizontalScrollView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_search_layout, "field 'searchLayout'", LinearLayout.class);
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
    // Stops a second unbind from running on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancelIv = null;
    target.titleTxt = null;
    target.searchEdit = null;
    target.listview = null;
    target.pathLayout = null;
    target.hScrollView = null;
    target.searchLayout = null;

    // Removing the listeners stops the views from keeping the activity reachable through them
    // after unbind.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;

    this.target = null;
  }
}
