/*
 * Finds the card's title, list, content, add-area and arrow views in an inflated layout, stores
 * them in the target's fields, and sends clicks on the title bar to the target's onClick(View).
 * The target must not use these fields before the constructor runs. unbind clears the fields and
 * removes the listener. It works only once: a second call finds the target already null and
 * throws.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollListView;

public class BModelSublistCardView_ViewBinding<T extends BModelSublistCardView> implements Unbinder {
  protected T target;

  /**
   * The title layout has no field on the target, but unbind still needs this reference to remove
   * its click listener.
   */
  private View titleLayoutView;

  @UiThread
  public BModelSublistCardView_ViewBinding(final T target, View source) {
    this.target = target;

    // Butter Knife's required lookups throw when the id is missing or has the wrong type. The
    // quoted description names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.sublist_title_tv, "field 'titleTv'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.sublist_listview, "field 'listview'", ScrollListView.class);
    target.detailContentLayout = Utils.findRequiredViewAsType(source, R.id.model_detail_content_layout, "field 'detailContentLayout'", LinearLayout.class);
    // This view is stored as a plain View with no type cast, unlike its siblings.
    target.addTopEmpty = Utils.findRequiredView(source, R.id.model_area_add_top_empty, "field 'addTopEmpty'");
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.model_area_add_layout, "field 'addLayout'", LinearLayout.class);
    target.addTv = Utils.findRequiredViewAsType(source, R.id.model_area_add_tv, "field 'addTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.model_detail_arrow_iv, "field 'arrowIv'", ImageView.class);
    titleLayoutView = Utils.findRequiredView(source, R.id.sublist_title_layout, "method 'onClick'");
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
    // The first unbind nulls target at its end, so this check turns a repeat call into an error
    // instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.listview = null;
    target.detailContentLayout = null;
    target.addTopEmpty = null;
    target.addLayout = null;
    target.addTv = null;
    target.arrowIv = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // anonymous listener that captures the target.
    titleLayoutView.setOnClickListener(null);
    titleLayoutView = null;

    this.target = null;
  }
}
