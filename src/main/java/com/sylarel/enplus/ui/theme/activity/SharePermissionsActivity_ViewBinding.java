/*
 * Binds the share-permission screen's views for SharePermissionsActivity. It looks up the content,
 * data and state text views in the given source view, and routes taps on the data and state views
 * through DebouncingOnClickListener to target.onClick. unbind detaches both click listeners and
 * nulls every reference, so the activity's view fields are unusable afterwards.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class SharePermissionsActivity_ViewBinding<T extends SharePermissionsActivity> implements Unbinder {
  protected T target;

  private View dataClickView;
  private View stateClickView;

  @UiThread
  public SharePermissionsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    // The view is kept in a field and is not only assigned to mDataTv, because unbind needs it to
    // remove the listener after the target's field is cleared.
    dataClickView=Utils.findRequiredView(source, R.id.data_tv, "field 'mDataTv' and method 'onClick'");
    target.mDataTv= Utils.castView(dataClickView,R.id.data_tv, "field 'mDataTv'", TextView.class);
    dataClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View param0) {
        target.onClick(param0);
      }
    });
    stateClickView=Utils.findRequiredView(source, R.id.state_tv, "field 'mStateTv' and method 'onClick'");
    target.mStateTv=Utils.castView(stateClickView,R.id.state_tv, "field 'mStateTv'", TextView.class);
    stateClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View param0) {
        target.onClick(param0);
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The cleared target marks a binding that was already released, so a second unbind throws
    // instead of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentTv = null;

    dataClickView.setOnClickListener(null);
    target.mDataTv = null;
    dataClickView = null;


    stateClickView.setOnClickListener(null);
    target.mStateTv = null;
    stateClickView = null;

    this.target = null;
  }
}
