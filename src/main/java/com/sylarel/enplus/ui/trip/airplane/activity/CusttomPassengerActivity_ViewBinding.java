/*
 * Binds the four views of CusttomPassengerActivity by id into its package-visible fields and
 * clears them again. Each lookup is required, so source must already hold the activity's layout
 * when the constructor runs. unbind nulls the fields and releases the activity, and a second call
 * throws.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

public class CusttomPassengerActivity_ViewBinding<T extends CusttomPassengerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CusttomPassengerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEdit'", ClearableEditText.class);
    target.searchLv = Utils.findRequiredViewAsType(source, R.id.passenger_search_lv, "field 'searchLv'", ListView.class);
    target.historyLv = Utils.findRequiredViewAsType(source, R.id.passenger_history_lv, "field 'historyLv'", ListView.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.passenger_history_layout, "field 'historyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEdit = null;
    target.searchLv = null;
    target.historyLv = null;
    target.historyLayout = null;

    // Clearing target is what makes a later unbind hit the guard above.
    this.target = null;
  }
}
