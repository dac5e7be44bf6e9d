/*
 * Binds the five view fields of MedicalResultsActivity for ButterKnife. The constructor looks each
 * view up by id in the source view and assigns it to the activity, and unbind clears those fields
 * again. Binding has to happen after the layout is inflated, and unbind can succeed only once.
 */
package com.sylarel.enplus.ui.tax.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class MedicalResultsActivity_ViewBinding<T extends MedicalResultsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MedicalResultsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has a different type, and
    // names the field in its message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTopIv = Utils.findRequiredViewAsType(source, R.id.top_iv, "field 'mTopIv'", ImageView.class);
    target.mTopTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'mTopTv'", TextView.class);
    target.mTvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'mTvWarning'", TextView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTopIv = null;
    target.mTopTv = null;
    target.mTvWarning = null;
    target.mLayoutContent = null;

    // Clearing target last releases the activity and makes the check above reject any later
    // unbind.
    this.target = null;
  }
}
