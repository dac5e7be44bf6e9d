/*
 * Connects BillCommonDSActivity's annotated view fields to views found under a source view, and
 * sends clicks on the back and cancel icons to its onClick. The constructor does all the lookups
 * and listener setup. unbind clears the fields and listeners and can run only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

public class BillCommonDSActivity_ViewBinding<T extends BillCommonDSActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View cancelView;

  /**
   * Each required lookup throws with a message naming the field when the view is missing or has
   * the wrong type. This means a layout change that drops an id fails here, not later.
   */
  @UiThread
  public BillCommonDSActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_search_layout, "field 'searchLayout'", LinearLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEdit'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.title_back_iv, "field 'backIv'", ImageView.class);
    backView = view;
    // Back and cancel both go to the same onClick, which tells them apart by view id; the
    // debouncing listener drops a click that arrives right after another.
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
    target.sureIv = Utils.findRequiredViewAsType(source, R.id.title_sure_iv, "field 'sureIv'", ImageView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_title_txt, "field 'titleTxt'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_listview, "field 'listview'", ListView.class);
    target.searchLv = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_search_lv, "field 'searchLv'", ListView.class);
    target.pathLayout = Utils.findRequiredViewAsType(source, R.id.bill_common_ds_path_layout, "field 'pathLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    final T target = this.target;
    // A second unbind call throws, because target is set to null at the end of the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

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

    // The listeners are removed so the views no longer reach the activity through them.
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
