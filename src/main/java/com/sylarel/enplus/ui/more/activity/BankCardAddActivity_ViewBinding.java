/*
 * Connects BankCardAddActivity to its layout. The constructor looks up each view by id in source,
 * casts it to the field's type and stores it on the activity. It also gives the bank, city, branch
 * and scan views a click listener that forwards to the activity's onClick. References to those
 * four clickable views are kept so unbind can detach their listeners before every field is nulled.
 * Title bar clicks are not wired here.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class BankCardAddActivity_ViewBinding<T extends BankCardAddActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from this view; the same holds for the three view
   * fields below.
   */
  private View viewBankLayout;

  private View viewCityLayout;

  private View viewSubbranchLayout;

  private View viewOcrIv;

  @UiThread
  public BankCardAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or the view has another type, so a layout change shows up at bind time.
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.add_bank_name_txt, "field 'nameTxt'", TextView.class);
    target.bankTxt = Utils.findRequiredViewAsType(source, R.id.add_bank_bank_txt, "field 'bankTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_bank_bank_layout, "field 'bankLayout' and method 'onClick'");
    target.bankLayout = Utils.castView(view, R.id.add_bank_bank_layout, "field 'bankLayout'", LinearLayout.class);
    viewBankLayout = view;
    // The debouncing listener ignores further clicks until the current one has been handled, then
    // passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cityTxt = Utils.findRequiredViewAsType(source, R.id.add_bank_city_txt, "field 'cityTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_bank_city_layout, "field 'cityLayout' and method 'onClick'");
    target.cityLayout = Utils.castView(view, R.id.add_bank_city_layout, "field 'cityLayout'", LinearLayout.class);
    viewCityLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.subbranchTxt = Utils.findRequiredViewAsType(source, R.id.add_bank_subbranch_txt, "field 'subbranchTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_bank_subbranch_layout, "field 'subbranchLayout' and method 'onClick'");
    target.subbranchLayout = Utils.castView(view, R.id.add_bank_subbranch_layout, "field 'subbranchLayout'", LinearLayout.class);
    viewSubbranchLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bankAccountEdit = Utils.findRequiredViewAsType(source, R.id.add_bank_account_et, "field 'bankAccountEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_bank_scan_iv, "field 'ocrIv' and method 'onClick'");
    target.ocrIv = Utils.castView(view, R.id.add_bank_scan_iv, "field 'ocrIv'", ImageView.class);
    viewOcrIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTxt = null;
    target.bankTxt = null;
    target.bankLayout = null;
    target.cityTxt = null;
    target.cityLayout = null;
    target.subbranchTxt = null;
    target.subbranchLayout = null;
    target.bankAccountEdit = null;
    target.ocrIv = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewBankLayout.setOnClickListener(null);
    viewBankLayout = null;
    viewCityLayout.setOnClickListener(null);
    viewCityLayout = null;
    viewSubbranchLayout.setOnClickListener(null);
    viewSubbranchLayout = null;
    viewOcrIv.setOnClickListener(null);
    viewOcrIv = null;

    this.target = null;
  }
}
