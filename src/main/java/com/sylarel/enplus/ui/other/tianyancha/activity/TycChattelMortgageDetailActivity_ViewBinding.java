/*
 * Connects TycChattelMortgageDetailActivity's annotated fields to views under a given root and
 * wires the three title rows to its onViewClicked handler. The constructor looks up each id in
 * source, checks the view's type and assigns it to the target's field. It also keeps the three
 * title views in private fields so unbind() can detach their listeners. unbind() clears every
 * target field, removes the three click listeners and then drops the target, so a second call
 * throws IllegalStateException.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollListView;

/**
 * The type parameter lets a subclass of the activity reuse this binding; target is held until
 * unbind().
 */
public class TycChattelMortgageDetailActivity_ViewBinding<T extends TycChattelMortgageDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The three title views are stored here so unbind() can still remove the listeners set in the
   * constructor after the target's fields are cleared.
   */
  private View viewTitleLayout1;

  private View viewTitleLayout2;

  private View viewTitleLayout3;

  @UiThread
  public TycChattelMortgageDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as a holder for each of the three title layouts, which need both a field assignment
    // and a click listener.
    View view;
    target.infoTv1 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_detail_info_tv1, "field 'infoTv1'", TextView.class);
    target.infoTv2 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_detail_info_tv2, "field 'infoTv2'", TextView.class);
    target.infoTv3 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_detail_info_tv3, "field 'infoTv3'", TextView.class);
    target.infoTv4 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_detail_info_tv4, "field 'infoTv4'", TextView.class);
    target.infoTv5 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_detail_info_tv5, "field 'infoTv5'", TextView.class);
    target.infoTv6 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_detail_info_tv6, "field 'infoTv6'", TextView.class);
    target.infoTv7 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_detail_info_tv7, "field 'infoTv7'", TextView.class);
    target.infoTv8 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_detail_info_tv8, "field 'infoTv8'", TextView.class);
    target.infoTv9 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_detail_info_tv9, "field 'infoTv9'", TextView.class);
    target.infoTv10 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_detail_info_tv10, "field 'infoTv10'", TextView.class);
    target.infoTv11 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_detail_info_tv11, "field 'infoTv11'", TextView.class);
    target.infoTv12 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_detail_info_tv12, "field 'infoTv12'", TextView.class);
    target.infoTv13 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_detail_info_tv13, "field 'infoTv13'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chattel_mortgage_title_layout1, "field 'titleLayout1' and method 'onViewClicked'");
    target.titleLayout1 = Utils.castView(view, R.id.chattel_mortgage_title_layout1, "field 'titleLayout1'", LinearLayout.class);
    // Kept so unbind() can reach this view even after target.titleLayout1 has been set to null.
    viewTitleLayout1 = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier tap is still being
    // handled. It then forwards the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    }
    );
    target.contentLayout1 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_content_layout1, "field 'contentLayout1'", LinearLayout.class);
    target.nodataTv1 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_title_nodata_tv1, "field 'nodataTv1'", TextView.class);
    target.arrowIv1 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_title_arrow_iv1, "field 'arrowIv1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.chattel_mortgage_title_layout2, "field 'titleLayout2' and method 'onViewClicked'");
    target.titleLayout2 = Utils.castView(view, R.id.chattel_mortgage_title_layout2, "field 'titleLayout2'", LinearLayout.class);
    viewTitleLayout2 = view;
    // Same wiring as the first title row, with the same shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    }
    );
    target.contentLayout2 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_content_layout2, "field 'contentLayout2'", LinearLayout.class);
    target.arrowIv2 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_title_arrow_iv2, "field 'arrowIv2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.chattel_mortgage_title_layout3, "field 'titleLayout3' and method 'onViewClicked'");
    target.titleLayout3 = Utils.castView(view, R.id.chattel_mortgage_title_layout3, "field 'titleLayout3'", LinearLayout.class);
    viewTitleLayout3 = view;
    // Same wiring for the third title row; all three rows share onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    }
    );
    target.contentLayout3 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_content_layout3, "field 'contentLayout3'", LinearLayout.class);
    target.nodataTv3 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_title_nodata_tv3, "field 'nodataTv3'", TextView.class);
    target.arrowIv3 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_title_arrow_iv3, "field 'arrowIv3'", ImageView.class);
    // Both list views are looked up as ScrollListView, the class the activity's fields declare.
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_rv1, "field 'rv1'", ScrollListView.class);
    target.rv3 = Utils.findRequiredViewAsType(source, R.id.chattel_mortgage_rv3, "field 'rv3'", ScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets one null check guard the whole method; a second call finds null and
    // throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the views from the activity; after this, any activity code that
    // reads these fields gets null.
    target.infoTv1 = null;
    target.infoTv2 = null;
    target.infoTv3 = null;
    target.infoTv4 = null;
    target.infoTv5 = null;
    target.infoTv6 = null;
    target.infoTv7 = null;
    target.infoTv8 = null;
    target.infoTv9 = null;
    target.infoTv10 = null;
    target.infoTv11 = null;
    target.infoTv12 = null;
    target.infoTv13 = null;
    target.titleLayout1 = null;
    target.contentLayout1 = null;
    target.nodataTv1 = null;
    target.arrowIv1 = null;
    target.titleLayout2 = null;
    target.contentLayout2 = null;
    target.arrowIv2 = null;
    target.titleLayout3 = null;
    target.contentLayout3 = null;
    target.nodataTv3 = null;
    target.arrowIv3 = null;
    target.rv1 = null;
    target.rv3 = null;

    // Listeners are removed through the saved views, because the target's fields were cleared
    // above.
    viewTitleLayout1.setOnClickListener(null);
    viewTitleLayout1 = null;
    viewTitleLayout2.setOnClickListener(null);
    viewTitleLayout2 = null;
    viewTitleLayout3.setOnClickListener(null);
    viewTitleLayout3 = null;

    // Clearing target last is what makes the check at the top reject any later call.
    this.target = null;
  }
}
