/*
 * Adds the share header row to the base list bindings. The base constructor binds the inherited
 * views first, then headLl is looked up by id under the same source.
 */
package com.sylarel.enplus.ui.model.activity.share;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseListActivity_ViewBinding;

public class ShareLimitActivity_ViewBinding<T extends ShareLimitActivity> extends BaseListActivity_ViewBinding<T> {
  @UiThread
  public ShareLimitActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.headLl = Utils.findRequiredViewAsType(source, R.id.share_head_ll, "field 'headLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local before super.unbind(), so headLl can still be cleared if the
    // base unbind drops its own reference.
    T target = this.target;

    super.unbind();

    target.headLl = null;
  }
}
