/*
 * Binds the document-type screen. The four check images are bound as fields only. The four row
 * layouts are not stored on the activity; each gets a debounced listener that passes the tapped
 * view to onClick(View), which tells the rows apart by id. The private layout references exist
 * only so unbind can detach those listeners. unbind clears the image fields, detaches and drops
 * the four listeners, and nulls target, so calling it twice throws.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class IdCardTypeActivity_ViewBinding<T extends IdCardTypeActivity> implements Unbinder {
  protected T target;

  private View identifyLayoutView;

  private View hkMacaoLayoutView;

  private View passportLayoutView;

  private View taiwanLayoutView;

  @UiThread
  public IdCardTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.identifyImg = Utils.findRequiredViewAsType(source, R.id.id_type_identify_card_img, "field 'identifyImg'", ImageView.class);
    target.hkMacaoCardImg = Utils.findRequiredViewAsType(source, R.id.id_type_hk_macao_card_img, "field 'hkMacaoCardImg'", ImageView.class);
    target.passportImg = Utils.findRequiredViewAsType(source, R.id.id_type_passport_img, "field 'passportImg'", ImageView.class);
    target.taiwanImg = Utils.findRequiredViewAsType(source, R.id.id_type_taiwan_img, "field 'taiwanImg'", ImageView.class);
    View view;
    // No castView here: only the listener needs this view, and the description is used in the
    // error if the id is missing.
    view = Utils.findRequiredView(source, R.id.id_type_identify_card_layout, "method 'onClick'");
    identifyLayoutView = view;
    // p0 is the tapped layout itself, so v.getId() in onClick sees the layout id, which matches
    // the cases in its switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_type_hk_macao_card_layout, "method 'onClick'");
    hkMacaoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_type_passport_layout, "method 'onClick'");
    passportLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_type_taiwan_layout, "method 'onClick'");
    taiwanLayoutView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.identifyImg = null;
    target.hkMacaoCardImg = null;
    target.passportImg = null;
    target.taiwanImg = null;

    // The listeners capture target, so each must be removed before its reference is dropped.
    identifyLayoutView.setOnClickListener(null);
    identifyLayoutView = null;
    hkMacaoLayoutView.setOnClickListener(null);
    hkMacaoLayoutView = null;
    passportLayoutView.setOnClickListener(null);
    passportLayoutView = null;
    taiwanLayoutView.setOnClickListener(null);
    taiwanLayoutView = null;

    this.target = null;
  }
}
