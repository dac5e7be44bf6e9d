/*
 * Connects AttendanceRecordActivity's view fields and back button to its layout, and later
 * detaches them. The constructor looks up each required id in source and fails on a missing or
 * wrongly typed view. It stores each view in the target field and routes back-button clicks to
 * target.onClick through a debouncing listener. unbind nulls the same fields, removes the
 * listener, and can run only once.
 */
package com.sylarel.enplus.ui.report_form.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.SmartScrollView;

public class AttendanceRecordActivity_ViewBinding<T extends AttendanceRecordActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public AttendanceRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'title'", TextView.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.attendvance_detail_report_contant, "field 'tableLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.report_main_scroll, "field 'scrollView'", SmartScrollView.class);
    target.filterIV = Utils.findRequiredViewAsType(source, R.id.title_filter_iv, "field 'filterIV'", TextView.class);
    target.tableNoDataLayout = Utils.findRequiredViewAsType(source, R.id.table_nodata_layout, "field 'tableNoDataLayout'", LinearLayout.class);
    backView = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onClick(source
        );
      }
    });
  }

  @Override
  @CallSuper 
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tableLayout = null;
    target.scrollView = null;
    target.filterIV = null;
    target.tableNoDataLayout = null;

    // Removing the listener drops the anonymous listener, which holds a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
