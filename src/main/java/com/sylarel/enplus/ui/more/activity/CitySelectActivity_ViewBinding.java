/*
 * Binds the city picker's views to a CitySelectActivity: the constructor stores the root layout,
 * search box, list, side letter bar and letter overlay in the target's fields. There are no click
 * listeners here, so unbind only has to clear those fields and drop the target. A second call to
 * unbind throws.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.SideLetterBar;

public class CitySelectActivity_ViewBinding<T extends CitySelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CitySelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time with the quoted field name if the layout lacks the id or the
    // view has another type.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.common_search_edit, "field 'searchEdit'", ClearableEditText.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.bank_select_content_lv, "field 'contentLv'", ListView.class);
    target.mLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mLetterBar'", SideLetterBar.class);
    target.overlayTv = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'overlayTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind after the bindings have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.searchEdit = null;
    target.contentLv = null;
    target.mLetterBar = null;
    target.overlayTv = null;

    // Clearing target last is what makes the guard above trip on any later call.
    this.target = null;
  }
}
