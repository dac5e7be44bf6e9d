/*
 * Connects the detail activity's four TextView fields to views in its layout. The constructor
 * looks each one up by id, and unbind clears them again, so unbind must follow construction and
 * run only once.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class TycJudicialAuctionDetailActivity_ViewBinding<T extends TycJudicialAuctionDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TycJudicialAuctionDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if source has no view with this id, so
    // every id here must exist in the layout.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.judicial_auction_detail_title_tv, "field 'titleTv'", TextView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.judicial_auction_detail_company_tv, "field 'companyTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.judicial_auction_detail_date_tv, "field 'dateTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.judicial_auction_detail_content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.companyTv = null;
    target.dateTv = null;
    target.contentTv = null;

    this.target = null;
  }
}
