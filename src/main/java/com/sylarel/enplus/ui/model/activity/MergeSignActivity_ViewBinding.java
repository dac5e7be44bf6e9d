/*
 * Binds the activity's list and back layout from its view tree and sends back-layout clicks to the
 * activity's onClick; unbind clears these references and may run only once.
 */
package com.sylarel.enplus.ui.model.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class MergeSignActivity_ViewBinding<T extends MergeSignActivity> implements Unbinder {
  protected T target;

  private View backClickView;

  @UiThread
  public MergeSignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rightListview = Utils.findRequiredViewAsType(source, R.id.right_listview, "field 'rightListview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.layout_right_back, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.layout_right_back, "field 'backLayout'", LinearLayout.class);
    // Kept so that unbind can remove the click listener from the same view.
    backClickView = view;
    // The debouncing listener drops clicks that come right after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rightListview = null;
    target.backLayout = null;

    backClickView.setOnClickListener(null);
    backClickView = null;

    this.target = null;
  }
}
