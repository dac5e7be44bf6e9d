/*
 * ButterKnife binding for RulesItemViewHolder: the constructor assigns the name, pin and content
 * views from source, throwing if any required id is missing, and unbind nulls them.
 */
package com.sylarel.enplus.ui.rules.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class RulesItemViewHolder_ViewBinding<T extends RulesItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RulesItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rulesNameTv = Utils.findRequiredViewAsType(source, R.id.item_rules_name_tv, "field 'rulesNameTv'", TextView.class);
    target.rulesTotopIv = Utils.findRequiredViewAsType(source, R.id.item_rules_totop_iv, "field 'rulesTotopIv'", ImageView.class);
    target.rulesContentTv = Utils.findRequiredViewAsType(source, R.id.item_rules_content_tv, "field 'rulesContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind may run once; target is cleared at the end, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the holder's references to the row's views.
    target.rulesNameTv = null;
    target.rulesTotopIv = null;
    target.rulesContentTv = null;

    this.target = null;
  }
}
