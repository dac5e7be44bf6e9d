/*
 * Butter Knife binding that looks up RecentContactsActivity's message list view under the given
 * root view, and sets the field back to null on unbind.
 */
package com.sylarel.enplus.ui.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * Butter Knife binding for RecentContactsActivity: fills its list view field.
 */
public class RecentContactsActivity_ViewBinding<T extends RecentContactsActivity> implements Unbinder {
  /**
   * Activity whose field gets filled. unbind sets this to null, which marks the binding as used
   * up.
   */
  protected T target;

  @UiThread
  public RecentContactsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.lvMessages = Utils.findRequiredViewAsType(source, R.id.lvMessages, "field 'lvMessages'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvMessages = null;

    this.target = null;
  }
}
