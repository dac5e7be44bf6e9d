/*
 * Connects ModelBoardTastDialog to its layout. The list and title views are looked up and stored
 * in the dialog. The cancel and confirm views are kept only here, to carry debouncing listeners
 * that call onViewClicked. unbind clears all of these and throws IllegalStateException if called
 * again.
 */
package com.sylarel.enplus.ui.model.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class ModelBoardTastDialog_ViewBinding<T extends ModelBoardTastDialog> implements Unbinder {
  protected T target;

  private View cancelView;
  private View confirmView;

  @UiThread
  public ModelBoardTastDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.contentRv = Utils.findRequiredViewAsType(source, R.id.room_num_dialog_content_rv, "field 'contentRv'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.room_num_dialog_title_tv, "field 'titleTv'", TextView.class);
    // The button views are required by id even though the dialog has no fields for them. If one is
    // missing, the lookup throws with the given description.
    cancelView = Utils.findRequiredView(source, R.id.room_num_dialog_cancel_tv, "method 'onViewClicked'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    confirmView = Utils.findRequiredView(source, R.id.room_num_dialog_confirm_tv, "method 'onViewClicked'");
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentRv = null;
    target.titleTv = null;

    // Detaching the listeners removes the views' references to the dialog before the target is
    // cleared.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
