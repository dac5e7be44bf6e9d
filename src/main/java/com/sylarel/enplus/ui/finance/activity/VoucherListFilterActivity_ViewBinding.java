/*
 * Binds the voucher filter screen's widgets to fields of a VoucherListFilterActivity, then clears
 * them again. The constructor looks up each id in the source view and stores the result on the
 * target; unbind nulls those same fields and drops the target, so each binding can be unbound only
 * once. Every id must exist in the inflated layout with a compatible widget type, or the
 * constructor throws partway, leaving earlier fields set and later ones untouched.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableTextView;

/**
 * Generic over T so a subclass of the activity can reuse these bindings; a binding that extends
 * this one must call super.unbind because of the CallSuper mark below.
 */
public class VoucherListFilterActivity_ViewBinding<T extends VoucherListFilterActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; null means the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread, after the filter layout has been inflated into source.
   */
  @UiThread
  public VoucherListFilterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; if the view
    // is missing or has another type it throws, naming the quoted field in the message.
    target.accountSelectTv = Utils.findRequiredViewAsType(source, R.id.account_select_tv, "field 'accountSelectTv'", ClearableTextView.class);
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'accountLayout'", LinearLayout.class);
    target.subjectSelectTv = Utils.findRequiredViewAsType(source, R.id.subject_select_tv, "field 'subjectSelectTv'", ClearableTextView.class);
    target.subjectLayout = Utils.findRequiredViewAsType(source, R.id.subject_layout, "field 'subjectLayout'", LinearLayout.class);
    target.assitaccSelectTv = Utils.findRequiredViewAsType(source, R.id.assitacc_select_tv, "field 'assitaccSelectTv'", ClearableTextView.class);
    target.assitaccLayout = Utils.findRequiredViewAsType(source, R.id.assitacc_layout, "field 'assitaccLayout'", LinearLayout.class);
    // abstartSelectTv is bound as a plain EditText, not a ClearableTextView like the other select
    // fields, so the user types this value instead of picking it.
    target.abstartSelectTv = Utils.findRequiredViewAsType(source, R.id.abstart_select_tv, "field 'abstartSelectTv'", EditText.class);
    target.abstartLayout = Utils.findRequiredViewAsType(source, R.id.abstart_layout, "field 'abstartLayout'", LinearLayout.class);
    target.typeSelectTv = Utils.findRequiredViewAsType(source, R.id.type_select_tv, "field 'typeSelectTv'", ClearableTextView.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.type_layout, "field 'typeLayout'", LinearLayout.class);
    target.templateSelectTv = Utils.findRequiredViewAsType(source, R.id.template_select_tv, "field 'templateSelectTv'", ClearableTextView.class);
    target.templateLayout = Utils.findRequiredViewAsType(source, R.id.template_layout, "field 'templateLayout'", LinearLayout.class);
    target.refCodeEt = Utils.findRequiredViewAsType(source, R.id.ref_code_et, "field 'refCodeEt'", EditText.class);
    target.refCodeLayout = Utils.findRequiredViewAsType(source, R.id.ref_code_layout, "field 'refCodeLayout'", LinearLayout.class);
    // The number range uses two separate EditText bounds that share the single numberLayout
    // container.
    target.numberRangeLeastEt = Utils.findRequiredViewAsType(source, R.id.number_range_least_et, "field 'numberRangeLeastEt'", EditText.class);
    target.numberRangeMaxEt = Utils.findRequiredViewAsType(source, R.id.number_range_max_et, "field 'numberRangeMaxEt'", EditText.class);
    target.numberLayout = Utils.findRequiredViewAsType(source, R.id.number_layout, "field 'numberLayout'", LinearLayout.class);
    target.periodSelectTv = Utils.findRequiredViewAsType(source, R.id.period_select_tv, "field 'periodSelectTv'", ClearableTextView.class);
    target.periodLayout = Utils.findRequiredViewAsType(source, R.id.period_layout, "field 'periodLayout'", LinearLayout.class);
    // moneyLayout is bound here, apart from moneyRangeLeastEt and moneyRangeMaxEt further down;
    // when several views are missing, this order decides which one the error names.
    target.moneyLayout = Utils.findRequiredViewAsType(source, R.id.money_layout, "field 'moneyLayout'", LinearLayout.class);
    target.statusSelectTv = Utils.findRequiredViewAsType(source, R.id.status_select_tv, "field 'statusSelectTv'", ClearableTextView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", LinearLayout.class);
    target.classesSelectTv = Utils.findRequiredViewAsType(source, R.id.classes_select_tv, "field 'classesSelectTv'", ClearableTextView.class);
    target.classesLayout = Utils.findRequiredViewAsType(source, R.id.classes_layout, "field 'classesLayout'", LinearLayout.class);
    target.makerSelectTv = Utils.findRequiredViewAsType(source, R.id.maker_select_tv, "field 'makerSelectTv'", ClearableTextView.class);
    target.makerLayout = Utils.findRequiredViewAsType(source, R.id.maker_layout, "field 'makerLayout'", LinearLayout.class);
    target.rankSelectTv = Utils.findRequiredViewAsType(source, R.id.rank_select_tv, "field 'rankSelectTv'", ClearableTextView.class);
    target.rankLayout = Utils.findRequiredViewAsType(source, R.id.rank_layout, "field 'rankLayout'", LinearLayout.class);
    target.rankTypeSelectTv = Utils.findRequiredViewAsType(source, R.id.rank_type_select_tv, "field 'rankTypeSelectTv'", ClearableTextView.class);
    target.rankTypeLayout = Utils.findRequiredViewAsType(source, R.id.rank_type_layout, "field 'rankTypeLayout'", LinearLayout.class);
    target.moneyRangeLeastEt = Utils.findRequiredViewAsType(source, R.id.money_range_least_et, "field 'moneyRangeLeastEt'", EditText.class);
    target.moneyRangeMaxEt = Utils.findRequiredViewAsType(source, R.id.money_range_max_et, "field 'moneyRangeMaxEt'", EditText.class);
    // bookbodySelectTv pairs with bookeepLayout; the ids and field names must match the layout
    // exactly as they are spelled here.
    target.bookbodySelectTv = Utils.findRequiredViewAsType(source, R.id.bookbody_select_tv, "field 'bookbodySelectTv'", ClearableTextView.class);
    target.bookeepLayout = Utils.findRequiredViewAsType(source, R.id.bookeep_layout, "field 'bookeepLayout'", LinearLayout.class);
    target.interfaceSelectTv = Utils.findRequiredViewAsType(source, R.id.interface_select_tv, "field 'interfaceSelectTv'", ClearableTextView.class);
    target.interfaceLayout = Utils.findRequiredViewAsType(source, R.id.interface_layout, "field 'interfaceLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so that the null check and all the clearing use one reference.
    T target = this.target;
    // A second call to unbind throws, because the first call ended by setting this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is nulled here, so the activity stops holding views after
    // its layout is gone; a field added to the constructor must also be cleared in this list.
    target.accountSelectTv = null;
    target.accountLayout = null;
    target.subjectSelectTv = null;
    target.subjectLayout = null;
    target.assitaccSelectTv = null;
    target.assitaccLayout = null;
    target.abstartSelectTv = null;
    target.abstartLayout = null;
    target.typeSelectTv = null;
    target.typeLayout = null;
    target.templateSelectTv = null;
    target.templateLayout = null;
    target.refCodeEt = null;
    target.refCodeLayout = null;
    target.numberRangeLeastEt = null;
    target.numberRangeMaxEt = null;
    target.numberLayout = null;
    target.periodSelectTv = null;
    target.periodLayout = null;
    target.moneyLayout = null;
    target.statusSelectTv = null;
    target.statusLayout = null;
    target.classesSelectTv = null;
    target.classesLayout = null;
    target.makerSelectTv = null;
    target.makerLayout = null;
    target.rankSelectTv = null;
    target.rankLayout = null;
    target.rankTypeSelectTv = null;
    target.rankTypeLayout = null;
    target.moneyRangeLeastEt = null;
    target.moneyRangeMaxEt = null;
    target.bookbodySelectTv = null;
    target.bookeepLayout = null;
    target.interfaceSelectTv = null;
    target.interfaceLayout = null;

    // Clearing the target last makes any later unbind fail the check above and releases the
    // activity from this binder.
    this.target = null;
  }
}
