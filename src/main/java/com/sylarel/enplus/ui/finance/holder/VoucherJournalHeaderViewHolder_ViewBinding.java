/*
 * ButterKnife binding for the journal header. It assigns the two amount groups, the two currency
 * groups and the subject-for label from the header view. unbind nulls all five fields and the
 * target.
 */
package com.sylarel.enplus.ui.finance.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class VoucherJournalHeaderViewHolder_ViewBinding<T extends VoucherJournalHeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VoucherJournalHeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing from the header layout or has another view type. The
    // quoted field name goes into that error.
    target.borrowLl = Utils.findRequiredViewAsType(source, R.id.borrow_ll, "field 'borrowLl'", LinearLayout.class);
    target.currencyDLl = Utils.findRequiredViewAsType(source, R.id.currency_d_ll, "field 'currencyDLl'", LinearLayout.class);
    target.loanLl = Utils.findRequiredViewAsType(source, R.id.loan_ll, "field 'loanLl'", LinearLayout.class);
    target.currencyCLl = Utils.findRequiredViewAsType(source, R.id.currency_c_ll, "field 'currencyCLl'", LinearLayout.class);
    target.subjectFor = Utils.findRequiredViewAsType(source, R.id.subject_for, "field 'subjectFor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. Once target is null, the bindings count as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.borrowLl = null;
    target.currencyDLl = null;
    target.loanLl = null;
    target.currencyCLl = null;
    target.subjectFor = null;

    // Clearing target last makes any later unbind call hit the guard.
    this.target = null;
  }
}
