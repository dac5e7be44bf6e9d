/*
 * Binds VoucherChartActivity's view fields and click handlers to a given view tree, and releases
 * them again. The constructor looks up each required view by id, casts it into the target's field,
 * and routes clicks on the more image and the title back image to target.onClick. The two clicked
 * views are kept so that unbind can detach their listeners. unbind nulls every bound field and
 * listener and may be called only once.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class VoucherChartActivity_ViewBinding<T extends VoucherChartActivity> implements Unbinder {
  protected T target;

  private View moreImgView;

  private View backImgView;

  @UiThread
  public VoucherChartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing from source or has the wrong type, so the
    // layout must contain all these views.
    target.voucherContentLayout = Utils.findRequiredViewAsType(source, R.id.voucher_content_layout, "field 'voucherContentLayout'", LinearLayout.class);
    target.headerGv = Utils.findRequiredViewAsType(source, R.id.voucher_header_gv, "field 'headerGv'", GridView.class);
    target.journalRv = Utils.findRequiredViewAsType(source, R.id.journal_rv, "field 'journalRv'", RecyclerView.class);
    // more_img is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.more_img, "field 'moreImg' and method 'onClick'");
    target.moreImg = Utils.castView(view, R.id.more_img, "field 'moreImg'", ImageView.class);
    moreImgView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back image is only a click target, not a field.
    view = Utils.findRequiredView(source, R.id.base_title_back_img, "method 'onClick'");
    backImgView = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.voucherContentLayout = null;
    target.headerGv = null;
    target.journalRv = null;
    target.moreImg = null;

    moreImgView.setOnClickListener(null);
    moreImgView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;

    this.target = null;
  }
}
