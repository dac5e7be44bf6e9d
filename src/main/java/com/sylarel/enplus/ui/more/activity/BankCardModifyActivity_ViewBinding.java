/*
 * Wires the bank-card edit screen's views into a BankCardModifyActivity and sends clicks on the
 * bank, city and subbranch rows and the delete button to the activity's single onClick. The
 * constructor looks up each required view in source, casts it and assigns it to the target's
 * fields. It also keeps its own reference to each clickable view so that unbind can detach the
 * listener. unbind is meant to run once after construction, and a second call throws.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

public class BankCardModifyActivity_ViewBinding<T extends BankCardModifyActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind clears it; null afterwards marks the bindings as
   * released and makes any later unbind fail.
   */
  protected T target;

  /**
   * Kept apart from the target's field because unbind nulls the target's fields first and still
   * needs this view to remove its click listener.
   */
  private View viewBankLayout;

  private View viewCityLayout;

  private View viewSubbranchLayout;

  private View viewDeleteBtn;

  @UiThread
  public BankCardModifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in the message, if the layout lacks the id or
    // the view is not of the given class.
    target.modifyBankNameTxt = Utils.findRequiredViewAsType(source, R.id.modify_bank_name_txt, "field 'modifyBankNameTxt'", TextView.class);
    target.modifyBankBankTxt = Utils.findRequiredViewAsType(source, R.id.modify_bank_bank_txt, "field 'modifyBankBankTxt'", TextView.class);
    // Looked up once as a plain View so that the same instance is both cast into the field and
    // given the listener; the message names the field and the method because both depend on this
    // view.
    view = Utils.findRequiredView(source, R.id.modify_bank_bank_layout, "field 'modifyBankBankLayout' and method 'onClick'");
    target.modifyBankBankLayout = Utils.castView(view, R.id.modify_bank_bank_layout, "field 'modifyBankBankLayout'", LinearLayout.class);
    viewBankLayout = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main loop has moved
    // past the first one, so a quick double tap calls onClick once; all four views share onClick,
    // which must tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.modifyBankCityTxt = Utils.findRequiredViewAsType(source, R.id.modify_bank_city_txt, "field 'modifyBankCityTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.modify_bank_city_layout, "field 'modifyBankCityLayout' and method 'onClick'");
    target.modifyBankCityLayout = Utils.castView(view, R.id.modify_bank_city_layout, "field 'modifyBankCityLayout'", LinearLayout.class);
    viewCityLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.modifyBankSubbranchTxt = Utils.findRequiredViewAsType(source, R.id.modify_bank_subbranch_txt, "field 'modifyBankSubbranchTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.modify_bank_subbranch_layout, "field 'modifyBankSubbranchLayout' and method 'onClick'");
    target.modifyBankSubbranchLayout = Utils.castView(view, R.id.modify_bank_subbranch_layout, "field 'modifyBankSubbranchLayout'", LinearLayout.class);
    viewSubbranchLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.modifyBankAccountEt = Utils.findRequiredViewAsType(source, R.id.modify_bank_account_et, "field 'modifyBankAccountEt'", ClearableEditText.class);
    // The delete button is bound the same way as the three rows and also calls the shared onClick.
    view = Utils.findRequiredView(source, R.id.modify_bank_delete_btn, "field 'delteBtn' and method 'onClick'");
    target.delteBtn = Utils.castView(view, R.id.modify_bank_delete_btn, "field 'delteBtn'", Button.class);
    viewDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since this.target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.modifyBankNameTxt = null;
    target.modifyBankBankTxt = null;
    target.modifyBankBankLayout = null;
    target.modifyBankCityTxt = null;
    target.modifyBankCityLayout = null;
    target.modifyBankSubbranchTxt = null;
    target.modifyBankSubbranchLayout = null;
    target.modifyBankAccountEt = null;
    target.delteBtn = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity, from views
    // that may outlive it.
    viewBankLayout.setOnClickListener(null);
    viewBankLayout = null;
    viewCityLayout.setOnClickListener(null);
    viewCityLayout = null;
    viewSubbranchLayout.setOnClickListener(null);
    viewSubbranchLayout = null;
    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;

    // Cleared last; this is what makes the null check above reject later calls.
    this.target = null;
  }
}
