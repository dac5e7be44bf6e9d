/*
 * Binds the views of a model detail layout into a ModelDetailView's fields. The constructor looks
 * each one up by id in source and assigns it, and unbind nulls the same fields and then target. No
 * listeners are attached, so unbind has nothing to detach, and a second unbind call throws because
 * target is already null.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollListView;

public class ModelDetailView_ViewBinding<T extends ModelDetailView> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; the null check in unbind relies on it.
   */
  protected T target;

  /**
   * Must run on the UI thread. Each lookup is required, so a missing id or a view of the wrong
   * class throws, with the quoted field name in its message.
   */
  @UiThread
  public ModelDetailView_ViewBinding(T target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.model_detail_title_layout, "field 'titleLayout'", LinearLayout.class);
    target.listLayout = Utils.findRequiredViewAsType(source, R.id.model_detail_list_layout, "field 'listLayout'", LinearLayout.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.model_detail_card_layout, "field 'cardLayout'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.model_detail_title_tv, "field 'titleTv'", TextView.class);
    target.relevanceAllIv = Utils.findRequiredViewAsType(source, R.id.model_detail_relevance_all_iv, "field 'relevanceAllIv'", ImageView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.model_detail_arrow_iv, "field 'arrowIv'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.model_area_root_layout, "field 'rootLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.model_detail_content_layout, "field 'contentLayout'", LinearLayout.class);
    target.detailAddLayout = Utils.findRequiredViewAsType(source, R.id.model_area_add_layout, "field 'detailAddLayout'", LinearLayout.class);
    target.addTv = Utils.findRequiredViewAsType(source, R.id.model_area_add_tv, "field 'addTv'", TextView.class);
    // detailHeadLine and addTopEmpty below are bound as plain View with no cast, so their ids may
    // point at any view type.
    target.detailHeadLine = Utils.findRequiredView(source, R.id.model_detail_head_line, "field 'detailHeadLine'");
    // The view under this id must be the app's ScrollListView, or the cast in the lookup fails.
    target.cardLv = Utils.findRequiredViewAsType(source, R.id.model_detail_card_lv, "field 'cardLv'", ScrollListView.class);
    target.addTopEmpty = Utils.findRequiredView(source, R.id.model_area_add_top_empty, "field 'addTopEmpty'");
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.model_list_more_layout, "field 'moreLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field the constructor set is nulled in the same order, so the target no longer holds
    // the views.
    target.titleLayout = null;
    target.listLayout = null;
    target.cardLayout = null;
    target.titleTv = null;
    target.relevanceAllIv = null;
    target.arrowIv = null;
    target.rootLayout = null;
    target.contentLayout = null;
    target.detailAddLayout = null;
    target.addTv = null;
    target.detailHeadLine = null;
    target.cardLv = null;
    target.addTopEmpty = null;
    target.moreLayout = null;

    this.target = null;
  }
}
