/*
 * Finds the list section's title, root, content, add-area, "more" and arrow views in an inflated
 * layout and stores them in the target's fields. Clicks on the add layout, the "more" layout and
 * the title layout all go to the target's single onClick(View), which must tell them apart by the
 * view passed in. Each clickable view is also kept in its own member here so unbind can detach its
 * listener. unbind nulls every field and may run only once; a repeat call throws.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class BModelSublistListView_ViewBinding<T extends BModelSublistListView> implements Unbinder {
  protected T target;

  /**
   * Clickable views kept here only so unbind can remove their listeners. The first two are also
   * target fields; the title layout is not.
   */
  private View addLayoutView;
  private View moreLayoutView;
  private View titleLayoutView;

  @UiThread
  public BModelSublistListView_ViewBinding(final T target, View source) {
    this.target = target;

    // A scratch variable reused for each view that is both a field and a click source. The view is
    // found once, cast into the field, and kept for unbind.
    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.model_area_title_tv, "field 'titleTv'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.model_area_root_layout, "field 'rootLayout'", LinearLayout.class);
    target.detailContentLayout = Utils.findRequiredViewAsType(source, R.id.model_detail_content_layout, "field 'detailContentLayout'", LinearLayout.class);
    // The description names both the field and the method, so an error for a missing id reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.model_area_add_layout, "field 'detailAddLayout' and method 'onClick'");
    // castView checks the type of the view that was already found, so the layout is not searched a
    // second time.
    target.detailAddLayout = Utils.castView(view, R.id.model_area_add_layout, "field 'detailAddLayout'", LinearLayout.class);
    addLayoutView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.addTopEmpty = Utils.findRequiredView(source, R.id.model_area_add_top_empty, "field 'addTopEmpty'");
    target.addTv = Utils.findRequiredViewAsType(source, R.id.model_area_add_tv, "field 'addTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.model_list_more_layout, "field 'moreLayout' and method 'onClick'");
    target.moreLayout = Utils.castView(view, R.id.model_list_more_layout, "field 'moreLayout'", RelativeLayout.class);
    moreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.model_detail_arrow_iv, "field 'arrowIv'", ImageView.class);
    // The title layout is bound for clicks only and has no target field.
    titleLayoutView = Utils.findRequiredView(source, R.id.model_detail_title_layout, "method 'onClick'");
    titleLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call fails here before touching any views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.rootLayout = null;
    target.detailContentLayout = null;
    target.detailAddLayout = null;
    target.addTopEmpty = null;
    target.addTv = null;
    target.moreLayout = null;
    target.arrowIv = null;

    // Each listener is detached before its reference is dropped, so the views stop holding
    // listeners that capture the target.
    addLayoutView.setOnClickListener(null);
    addLayoutView = null;
    moreLayoutView.setOnClickListener(null);
    moreLayoutView = null;
    titleLayoutView.setOnClickListener(null);
    titleLayoutView = null;

    this.target = null;
  }
}
