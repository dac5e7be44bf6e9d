/*
 * Binds LandmarkActivity's views by id from a source view into the target's fields and routes taps
 * on the back icon to the target's onViewClicked. unbind reverses this binding, and a second
 * unbind throws because target is already null.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.more.view.EditTextWithDel;

public class LandmarkActivity_ViewBinding<T extends LandmarkActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view after the target's fields
   * are cleared.
   */
  private View backIvView;

  @UiThread
  public LandmarkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, so a renamed layout id fails at bind time.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.landmark_back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.landmark_back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener filters rapid repeated taps before it passes the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.landmark_search_et, "field 'searchEt'", EditTextWithDel.class);
    target.searchResultRv = Utils.findRequiredViewAsType(source, R.id.landmark_search_result_rv, "field 'searchResultRv'", RecyclerView.class);
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.landmark_history_rv, "field 'historyRv'", RecyclerView.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.landmark_history_layout, "field 'historyLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLayout = null;
    target.backIv = null;
    target.searchEt = null;
    target.searchResultRv = null;
    target.historyRv = null;
    target.historyLayout = null;

    backIvView.setOnClickListener(null);
    backIvView = null;

    this.target = null;
  }
}
