/*
 * Connects a LockViewSetActivity to its inflated layout. The constructor finds six views in the
 * source view by resource id, checks each one's type, and stores it in the matching field of the
 * activity. unbind clears those same fields and then drops the target, so it can run only once; a
 * second call throws.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.lockview.GestureLockThumbnailView;
import com.sylarel.enplus.ui.common.customview.lockview.GestureLockView;

public class LockViewSetActivity_ViewBinding<T extends LockViewSetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LockViewSetActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is absent or the view has
    // another type, so a layout mismatch fails here rather than as a null later.
    target.mainTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mainTitleTv'", TextView.class);
    target.exitBtn = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'exitBtn'", ImageView.class);
    target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.lock_view_set_thumbnailview, "field 'thumbnailView'", GestureLockThumbnailView.class);
    target.lockView = Utils.findRequiredViewAsType(source, R.id.lock_view_set_lockview, "field 'lockView'", GestureLockView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.lock_view_set_title, "field 'titleTv'", TextView.class);
    target.resetTv = Utils.findRequiredViewAsType(source, R.id.lockview_reset_tv, "field 'resetTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainTitleTv = null;
    target.exitBtn = null;
    target.thumbnailView = null;
    target.lockView = null;
    target.titleTv = null;
    target.resetTv = null;

    // Clearing the target last is what makes a repeated unbind hit the check above.
    this.target = null;
  }
}
