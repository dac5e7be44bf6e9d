/*
 * Binds ten views of a layout onto fields of an UnlockSetActivity and later clears them. The
 * constructor looks up each id in source and stores the typed view in the matching field of the
 * target. unbind reverses this: it nulls every field and then the target reference, so a second
 * unbind throws. No click listeners are attached here, so the activity wires any click handling
 * itself.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.lockview.GestureLockView;

/**
 * T may be UnlockSetActivity or a subclass; target stays non-null from construction until unbind,
 * and that null check is how a repeated unbind is detected.
 */
public class UnlockSetActivity_ViewBinding<T extends UnlockSetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UnlockSetActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is missing from source or the
    // view has another type, so the layout must define all ten ids.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.unlock_me_head_iv, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.unlock_me_name_tv, "field 'nameTv'", TextView.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.unlock_more_tv, "field 'moreTv'", TextView.class);
    target.noSetTv = Utils.findRequiredViewAsType(source, R.id.unlock_noset_tv, "field 'noSetTv'", TextView.class);
    target.fingerprintIv = Utils.findRequiredViewAsType(source, R.id.unlock_fingerprint_iv, "field 'fingerprintIv'", ImageView.class);
    target.fingerprintLayout = Utils.findRequiredViewAsType(source, R.id.unlock_fingerprint_layout, "field 'fingerprintLayout'", LinearLayout.class);
    target.lockviewLayout = Utils.findRequiredViewAsType(source, R.id.unlock_lockview_layout, "field 'lockviewLayout'", LinearLayout.class);
    target.lockView = Utils.findRequiredViewAsType(source, R.id.unlock_lockview_gl, "field 'lockView'", GestureLockView.class);
    target.lockViewTv = Utils.findRequiredViewAsType(source, R.id.unlock_lockview_tv, "field 'lockViewTv'", TextView.class);
    target.fingerprintTv = Utils.findRequiredViewAsType(source, R.id.unlock_fingerprint_tv, "field 'fingerprintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.headIv = null;
    target.nameTv = null;
    target.moreTv = null;
    target.noSetTv = null;
    target.fingerprintIv = null;
    target.fingerprintLayout = null;
    target.lockviewLayout = null;
    target.lockView = null;
    target.lockViewTv = null;
    target.fingerprintTv = null;

    this.target = null;
  }
}
