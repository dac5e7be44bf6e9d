/*
 * Links the fragment's chartRv field to the RecyclerView with id model_board_chart_rv in the given
 * view, and clears it on unbind. A view that is absent or of another type fails in the
 * constructor, and a second unbind throws IllegalStateException.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class BoardFragment_ViewBinding<T extends BoardFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BoardFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.chartRv = Utils.findRequiredViewAsType(source, R.id.model_board_chart_rv, "field 'chartRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chartRv = null;

    this.target = null;
  }
}
