/*
 * Connects the five views declared with BindView in ModelDetailAreaActivity to the inflated layout
 * and releases them on unbind. The constructor looks up each required view by id, and unbind nulls
 * the fields and the target, so a second unbind throws.
 */
package com.sylarel.enplus.ui.model.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ModelDetailAreaActivity_ViewBinding<T extends ModelDetailAreaActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ModelDetailAreaActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.relevanceTv = Utils.findRequiredViewAsType(source, R.id.model_detail_relevance_tv, "field 'relevanceTv'", TextView.class);
    target.relevanceIv = Utils.findRequiredViewAsType(source, R.id.model_detail_relevance_iv, "field 'relevanceIv'", ImageView.class);
    target.relevanceLayout = Utils.findRequiredViewAsType(source, R.id.model_detail_relevance_layout, "field 'relevanceLayout'", LinearLayout.class);
    // relevanceLine is declared as a plain View, so it uses the untyped lookup without a type
    // check.
    target.relevanceLine = Utils.findRequiredView(source, R.id.model_detail_relevance_line, "field 'relevanceLine'");
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.model_detail_root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relevanceTv = null;
    target.relevanceIv = null;
    target.relevanceLayout = null;
    target.relevanceLine = null;
    target.rootLayout = null;

    this.target = null;
  }
}
