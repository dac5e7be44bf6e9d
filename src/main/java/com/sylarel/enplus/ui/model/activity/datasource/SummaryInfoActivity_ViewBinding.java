/*
 * Binds six view fields of a SummaryInfoActivity to views looked up by id under a source View, and
 * clears them again on unbind. The constructor fills every field at once. unbind nulls those
 * fields and then the stored target, so a second unbind call throws.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SummaryInfoActivity_ViewBinding<T extends SummaryInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SummaryInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType looks each id up under source and casts the view to the given class.
    // The quoted field name identifies the binding in the error raised when the view is missing or
    // of another type.
    target.shengXaTv = Utils.findRequiredViewAsType(source, R.id.summary_info_shengxa_money, "field 'shengXaTv'", TextView.class);
    target.fenJieTv = Utils.findRequiredViewAsType(source, R.id.summary_info_fenjie_money, "field 'fenJieTv'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.summary_detail_list_lv, "field 'listView'", ListView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.summary_info_fenjie_layout, "field 'layout'", LinearLayout.class);
    target.totalTitleTv = Utils.findRequiredViewAsType(source, R.id.summary_info_total_title, "field 'totalTitleTv'", TextView.class);
    target.fenjieNameTv = Utils.findRequiredViewAsType(source, R.id.summary_info_fenjie_name, "field 'fenjieNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local so the null check can reject a repeated unbind before any
    // field is touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shengXaTv = null;
    target.fenJieTv = null;
    target.listView = null;
    target.layout = null;
    target.totalTitleTv = null;
    target.fenjieNameTv = null;

    this.target = null;
  }
}
