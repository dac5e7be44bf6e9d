/*
 * Looks up and clears the four views of a MainOcrListViewHolder, three ImageViews and one
 * RelativeLayout, under ButterKnife's Unbinder contract.
 */
package com.sylarel.enplus.ui.main.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class MainOcrListViewHolder_ViewBinding<T extends MainOcrListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MainOcrListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must be present in source with the given type, otherwise the lookup fails and the
    // quoted field name identifies which field.
    target.ocrIv = Utils.findRequiredViewAsType(source, R.id.item_ocr_iv, "field 'ocrIv'", ImageView.class);
    target.checkIv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'checkIv'", ImageView.class);
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.item_error_iv, "field 'errorIv'", ImageView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call ends by clearing target. Subclasses that
    // override it must call super, as @CallSuper marks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ocrIv = null;
    target.checkIv = null;
    target.errorIv = null;
    target.itemContent = null;

    this.target = null;
  }
}
