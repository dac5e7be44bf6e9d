/*
 * ButterKnife binding for a journal row. It assigns the nine text cells from the row view to the
 * holder before the holder's constructor attaches double-tap listeners to them. unbind nulls every
 * field and then the target, so each binding can be cleared only once.
 */
package com.sylarel.enplus.ui.finance.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class VoucherJournalViewHolder_ViewBinding<T extends VoucherJournalViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VoucherJournalViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every cell is required. A missing id, or a view that is not a TextView, makes the lookup
    // throw and names the field in the error. The holder's constructor uses all nine cells right
    // after binding.
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'remarkTv'", TextView.class);
    target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTv'", TextView.class);
    target.assistSubjectTv = Utils.findRequiredViewAsType(source, R.id.assist_subject_tv, "field 'assistSubjectTv'", TextView.class);
    target.subjectFor = Utils.findRequiredViewAsType(source, R.id.subject_for, "field 'subjectFor'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", TextView.class);
    target.amountdOriTv = Utils.findRequiredViewAsType(source, R.id.amountd_ori_tv, "field 'amountdOriTv'", TextView.class);
    target.amountdTv = Utils.findRequiredViewAsType(source, R.id.amountd_tv, "field 'amountdTv'", TextView.class);
    target.amountcOriTv = Utils.findRequiredViewAsType(source, R.id.amountc_ori_tv, "field 'amountcOriTv'", TextView.class);
    target.amountcTv = Utils.findRequiredViewAsType(source, R.id.amountc_tv, "field 'amountcTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the holder's cell fields are null, so bind, applyColors or a double-tap that
    // reaches them would fail.
    target.remarkTv = null;
    target.subjectTv = null;
    target.assistSubjectTv = null;
    target.subjectFor = null;
    target.totalTv = null;
    target.amountdOriTv = null;
    target.amountdTv = null;
    target.amountcOriTv = null;
    target.amountcTv = null;

    // Clearing target last is what marks this binding as used for the guard above.
    this.target = null;
  }
}
