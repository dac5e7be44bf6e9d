/*
 * Binds the three text views of a MedicalResultsAdapter.ItemHolder from its row view and releases
 * them again. ButterKnife.bind in the holder's constructor creates this object. The constructor
 * looks up each id and fails if a required view is missing. unbind nulls the fields and the
 * target, so a second call throws.
 */
package com.sylarel.enplus.ui.tax.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class MedicalResultsAdapter$ItemHolder_ViewBinding<T extends MedicalResultsAdapter.ItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MedicalResultsAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvIndicators = Utils.findRequiredViewAsType(source, R.id.tv_indicators, "field 'mTvIndicators'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mTvIndicators = null;
    target.mTvState = null;

    this.target = null;
  }
}
