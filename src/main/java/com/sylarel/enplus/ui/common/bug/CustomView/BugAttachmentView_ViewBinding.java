/*
 * Connects a BugAttachmentView to its picture list. The constructor looks up the RecyclerView by
 * id in the source view and stores it in the target's imgRv field. unbind clears that field and
 * drops the target reference.
 */
package com.sylarel.enplus.ui.common.bug.CustomView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

/**
 * Butter Knife binding for BugAttachmentView: the grid of attached pictures.
 */
public class BugAttachmentView_ViewBinding<T extends BugAttachmentView> implements Unbinder {
  protected T target;

  @UiThread
  public BugAttachmentView_ViewBinding(T target) {
    this(target, target);
  }

  @UiThread
  public BugAttachmentView_ViewBinding(T target, View source) {
    this.target = target;

    target.imgRv = Utils.findRequiredViewAsType(source, R.id.bug_attachment_img_rv, "field 'imgRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binding may be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgRv = null;

    this.target = null;
  }
}
