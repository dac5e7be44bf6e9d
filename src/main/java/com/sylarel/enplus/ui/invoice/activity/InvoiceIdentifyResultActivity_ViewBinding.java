/*
 * Binds the views of the invoice recognition result screen to fields of an
 * InvoiceIdentifyResultActivity, and later releases them. The constructor looks up each view in
 * the given source by resource ID, checks its type, stores it in the matching field of the target,
 * and routes clicks on five layout rows to the target's onClick method. unbind() undoes this: it
 * nulls every field it set, removes the five click listeners, and drops its own reference to the
 * target. The binding is meant to be created once, with unbind called at most once after that.
 */
package com.sylarel.enplus.ui.invoice.activity;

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
import com.sylarel.enplus.ui.bill.customview.BillSlideScrollView;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.common.customview.UpdateEditText;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.invoice.customviews.InvoiceAttachmentView;

/**
 * The generic bound lets a subclass of the activity reuse this binder, since it only touches
 * fields and the onClick method that the base activity declares.
 */
public class InvoiceIdentifyResultActivity_ViewBinding<T extends InvoiceIdentifyResultActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind; unbind uses a null value here to detect a
   * second call.
   */
  protected T target;

  /**
   * Keeps the clickable view itself, separate from the activity's field, so unbind can still
   * remove the listener after the activity's field has been nulled.
   */
  private View invoiceTypeLayoutView;

  private View seatsLayoutView;

  private View invoiceDateLayoutView;

  private View invoiceChargeLayoutView;

  private View invoiceAttributeLayoutView;

  /**
   * Must run on the main thread. Each required lookup throws IllegalStateException if the ID is
   * absent from source or the view has the wrong class, so a layout that lacks any of these IDs
   * fails here rather than later with a NullPointerException. The quoted description strings are
   * only used in that error message.
   */
  @UiThread
  public InvoiceIdentifyResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Most bindings follow one pattern: a single findRequiredViewAsType call that finds and casts
    // in one step. It is used for views that take no click handler.
    target.lay_invoi_yl = Utils.findRequiredViewAsType(source, R.id.lay_invoi_yl, "field 'lay_invoi_yl'", LinearLayout.class);
    target.yl_jg_value = Utils.findRequiredViewAsType(source, R.id.yl_jg_value, "field 'yl_jg_value'", UpdateEditText.class);
    target.yl_name_value = Utils.findRequiredViewAsType(source, R.id.yl_name_value, "field 'yl_name_value'", UpdateEditText.class);
    target.yl_yb_value = Utils.findRequiredViewAsType(source, R.id.yl_yb_value, "field 'yl_yb_value'", UpdateEditText.class);
    target.yl_kh_value = Utils.findRequiredViewAsType(source, R.id.yl_kh_value, "field 'yl_kh_value'", UpdateEditText.class);
    target.lay_invoi_sh = Utils.findRequiredViewAsType(source, R.id.lay_invoi_sh, "field 'lay_invoi_sh'", LinearLayout.class);
    target.sh_name_value = Utils.findRequiredViewAsType(source, R.id.sh_name_value, "field 'sh_name_value'", UpdateEditText.class);
    target.goods_name_value = Utils.findRequiredViewAsType(source, R.id.goods_name_value, "field 'goods_name_value'", UpdateEditText.class);
    target.invoiceTypeTv = Utils.findRequiredViewAsType(source, R.id.invoice_type_value_suffix, "field 'invoiceTypeTv'", TextView.class);

    // Views that also get a click handler are fetched untyped first, because the same View object
    // is needed for the listener and for the saved reference. The description names both the field
    // and the method so that a missing view is reported for either use.
    View view = Utils.findRequiredView(source, R.id.invoice_type_layout, "field 'invoiceTypeLayout' and method 'onClick'");
    // castView checks the class only after the lookup succeeds. It throws if the
    // invoice_type_layout view is not a LinearLayout.
    target.invoiceTypeLayout = Utils.castView(view, R.id.invoice_type_layout, "field 'invoiceTypeLayout'", LinearLayout.class);
    // Saved before the listener is attached, so every listener set in this constructor has a
    // stored view that unbind can clear.
    invoiceTypeLayoutView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its posted re-enable
    // runs. A double tap therefore reaches onClick once rather than opening a picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same target.onClick, so the activity must tell the source
        // apart by v.getId(). A new clickable row needs its own case there.
        target.onClick(v);
      }
    });
    target.mLayoutStart = Utils.findRequiredViewAsType(source,R.id.start_site_layout,"field 'mLayoutStart'",LinearLayout.class);
    target.mLayoutInvoiceNumber = Utils.findRequiredViewAsType(source,R.id.invoice_number_layout,"field 'mLayoutInvoiceNumber'",LinearLayout.class);
    target.mLayoutCodeInvoice = Utils.findRequiredViewAsType(source,R.id.invoice_code_layout,"field 'mLayoutCodeInvoice'",LinearLayout.class);
    target.mLayoutTicketNumber = Utils.findRequiredViewAsType(source,R.id.layout_ticket_number,"field 'mLayoutTicketNumber'",LinearLayout.class);
    target.mLayoutFuelCosts = Utils.findRequiredViewAsType(source,R.id.layout_fuel_costs,"field 'mLayoutFuelCosts'",LinearLayout.class);
    target.mLayoutTrafficType = Utils.findRequiredViewAsType(source,R.id.traffic_type_layout,"field 'mLayoutTrafficType'",LinearLayout.class);
    // The seats row uses its own local variable instead of reusing view, but it goes through the
    // same find, cast, save and listen sequence as the invoice type row.
    View mSeatView = Utils.findRequiredView(source,R.id.seats_layout,"field 'mLayoutSeate' and method 'onClick'");
    target.mLayoutSeate = Utils.castView(mSeatView,R.id.seats_layout,"field 'mLayoutSeate'",LinearLayout.class);
    seatsLayoutView = mSeatView;
    mSeatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutFare = Utils.findRequiredViewAsType(source,R.id.layout_fare,"field 'mLayoutFare'",LinearLayout.class);
    target.mLayoutOtherCosts = Utils.findRequiredViewAsType(source,R.id.layout_other_costs,"field 'mLayoutOtherCosts'",LinearLayout.class);
    target.mLayoutInvoiceNotax = Utils.findRequiredViewAsType(source,R.id.invoice_notax_layout,"field 'mLayoutInvoiceNotax'",LinearLayout.class);
    target.mLayoutInvoiceTax = Utils.findRequiredViewAsType(source,R.id.invoice_tax_layout,"field 'mLayoutInvoiceTax'",LinearLayout.class);
    target.mLayoutIdNumbers = Utils.findRequiredViewAsType(source,R.id.layout_id_numbers,"field 'mLayoutIdNumbers'",LinearLayout.class);
    target.mLayoutName = Utils.findRequiredViewAsType(source,R.id.layout_name,"field 'mLayoutName'",LinearLayout.class);
    target.mTrafficCarTv = Utils.findRequiredViewAsType(source,R.id.traffic_car,"field 'mTrafficCarTv'",TextView.class);
    target.mSeatsSuffix = Utils.findRequiredViewAsType(source,R.id.seats_suffix,"field 'mSeatsSuffix'",TextView.class);
    target.mLayoutSend = Utils.findRequiredViewAsType(source,R.id.send_site_layout,"field 'mLayoutSend'",LinearLayout.class);
    target.mLayoutBuildingCosts = Utils.findRequiredViewAsType(source,R.id.layout_building_costs,"field 'mLayoutBuildingCosts'",LinearLayout.class);
    target.invoiceCodeEditTv = Utils.findRequiredViewAsType(source, R.id.invoice_code_value_edit, "field 'invoiceCodeEditTv'", UpdateEditText.class);
    target.invoiceNumberEditTv = Utils.findRequiredViewAsType(source, R.id.invoice_number_value_edit, "field 'invoiceNumberEditTv'", UpdateEditText.class);

    // The view variable is reassigned here. That is fine because the earlier view object is
    // already held in invoiceTypeLayoutView.
    view = Utils.findRequiredView(source, R.id.invoice_date_layout, "field 'invoiceDateLayout' and method 'onClick'");
    target.invoiceDateLayout = Utils.castView(view, R.id.invoice_date_layout, "field 'invoiceDateLayout'", LinearLayout.class);
    invoiceDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.invoiceDateTv = Utils.findRequiredViewAsType(source, R.id.invoice_date_value_suffix, "field 'invoiceDateTv'", TextView.class);
    target.invoiceMoneyEditTv = Utils.findRequiredViewAsType(source, R.id.invoice_money_value_edit, "field 'invoiceMoneyEditTv'", UpdateEditText.class);
    target.invoiceCheckEditTv = Utils.findRequiredViewAsType(source, R.id.invoice_check_value_edit, "field 'invoiceCheckEditTv'", UpdateEditText.class);
    target.mStartSiteEdit = Utils.findRequiredViewAsType(source, R.id.start_site_edit, "field 'mStartSiteEdit'", UpdateEditText.class);
    target.mSendSiteEdit = Utils.findRequiredViewAsType(source, R.id.send_site_edit, "field 'mSendSiteEdit'", UpdateEditText.class);
    target.mTrafficTypeEdit = Utils.findRequiredViewAsType(source, R.id.traffic_type_edit, "field 'mTrafficTypeEdit'", UpdateEditText.class);
    target.mTicketNumberEdit = Utils.findRequiredViewAsType(source, R.id.ticket_number_edit, "field 'mTicketNumberEdit'", UpdateEditText.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", UpdateEditText.class);
    target.mCardEdit = Utils.findRequiredViewAsType(source, R.id.card_edit, "field 'mCardEdit'", UpdateEditText.class);
    target.mFarePriceEdit = Utils.findRequiredViewAsType(source, R.id.fare_price_edits, "field 'mFarePriceEdit'", UpdateEditText.class);
    target.invoceChargeTv = Utils.findRequiredViewAsType(source, R.id.invoice_charge_value_suffix, "field 'invoceChargeTv'", TextView.class);
    target.otherCostsTv = Utils.findRequiredViewAsType(source,R.id.other_costs_tv,"field 'otherCostsTv'",TextView.class);
    target.otherCostsEdit = Utils.findRequiredViewAsType(source,R.id.other_costs_edits,"field 'otherCostsEdit'",UpdateEditText.class);
    target.mBuildingCostsEdit = Utils.findRequiredViewAsType(source,R.id.building_costs_edits,"field 'mBuildingCostsEdit'",UpdateEditText.class);
    target.fuelCostsEdit = Utils.findRequiredViewAsType(source,R.id.fuel_costs_edits,"field 'fuelCostsEdit'",UpdateEditText.class);
    target.attachmentView = Utils.findRequiredViewAsType(source, R.id.invoice_attachment_view, "field 'attachmentView'", InvoiceAttachmentView.class);
    target.invoiceRemarkValueEdit = Utils.findRequiredViewAsType(source, R.id.invoice_remark_value_edit, "field 'invoiceRemarkValueEdit'", MutilEditText.class);
    target.operaView = Utils.findRequiredViewAsType(source, R.id.invoice_operation_view, "field 'operaView'", OperaBtnView.class);
    target.invoiceNotaxEditTv = Utils.findRequiredViewAsType(source, R.id.invoice_notax_value_edit, "field 'invoiceNotaxEditTv'", UpdateEditText.class);
    target.invoiceTaxEdit = Utils.findRequiredViewAsType(source, R.id.invoice_tax_value_edit, "field 'invoiceTaxEdit'", UpdateEditText.class);
    target.typeTipsIv = Utils.findRequiredViewAsType(source, R.id.invoice_type_tv, "field 'typeTipsIv'", TextView.class);
    target.codeTipsIv = Utils.findRequiredViewAsType(source, R.id.invoice_code_tv, "field 'codeTipsIv'", TextView.class);
    target.numberTipsIv = Utils.findRequiredViewAsType(source, R.id.invoice_number_tv, "field 'numberTipsIv'", TextView.class);
    target.dateTipsIv = Utils.findRequiredViewAsType(source, R.id.invoice_date_tv, "field 'dateTipsIv'", TextView.class);
    target.moneyTipsIv = Utils.findRequiredViewAsType(source, R.id.invoice_money_tv, "field 'moneyTipsIv'", TextView.class);
    target.checkTipsIv = Utils.findRequiredViewAsType(source, R.id.invoice_check_tv, "field 'checkTipsIv'", TextView.class);
    target.invoiceTypeArrow = Utils.findRequiredViewAsType(source, R.id.invoice_type_arrow, "field 'invoiceTypeArrow'", ImageView.class);
    target.invoiceDateArrow = Utils.findRequiredViewAsType(source, R.id.invoice_date_tag_img, "field 'invoiceDateArrow'", ImageView.class);
    target.invoiceScrollview = Utils.findRequiredViewAsType(source, R.id.invoice_scrollview, "field 'invoiceScrollview'", BillSlideScrollView.class);
    target.invoiceNumTitle = Utils.findRequiredViewAsType(source, R.id.invoice_number_title, "field 'invoiceNumTitle'", TextView.class);
    target.attachmentTopLayout = Utils.findRequiredViewAsType(source, R.id.invoice_attachment_top_layout, "field 'attachmentTopLayout'", LinearLayout.class);
    target.buyLayout = Utils.findRequiredViewAsType(source, R.id.invoice_buy_layout, "field 'buyLayout'", LinearLayout.class);
    target.buyValueTv = Utils.findRequiredViewAsType(source, R.id.invoice_buy_value, "field 'buyValueTv'", UpdateEditText.class);
    // buyLine and sellLine are bound as plain View with no type check, so any widget class with
    // these IDs is accepted.
    target.buyLine = Utils.findRequiredView(source, R.id.invoice_buy_line, "field 'buyLine'");
    target.sellLayout = Utils.findRequiredViewAsType(source, R.id.invoice_sell_layout, "field 'sellLayout'", LinearLayout.class);
    target.sellValueTv = Utils.findRequiredViewAsType(source, R.id.invoice_sell_value, "field 'sellValueTv'", UpdateEditText.class);
    target.sellLine = Utils.findRequiredView(source, R.id.invoice_sell_line, "field 'sellLine'");
    target.attributeTv = Utils.findRequiredViewAsType(source, R.id.invoice_attribute_value_suffix, "field 'attributeTv'", TextView.class);
    target.attributeIv = Utils.findRequiredViewAsType(source, R.id.invoice_attribute_value_arrow_iv, "field 'attributeIv'", ImageView.class);

    // The charge and attribute rows are bound only for clicks and are not stored on the activity.
    // The local fields here are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.invoice_charge_layout, "method 'onClick'");
    invoiceChargeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // Attached last. Because a missing earlier view throws before this point, a fully constructed
    // binding has all five listener views set, which unbind relies on.
    view = Utils.findRequiredView(source, R.id.invoice_attribute_layout, "method 'onClick'");
    invoiceAttributeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Subclass overrides must call super so that these fields and listeners are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local first, so the null check and every assignment below act on the same
    // instance.
    T target = this.target;
    // A second unbind call reaches this throw, since the last step sets this.target to null.
    // Callers such as onDestroy must therefore unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the destroyed layout be collected even if the activity object itself
    // is retained. Every field set in the constructor is cleared here, and a field added above
    // needs a matching line.
    target.lay_invoi_yl = null;
    target.yl_jg_value = null;
    target.yl_name_value = null;
    target.yl_yb_value = null;
    target.yl_kh_value = null;
    target.lay_invoi_sh = null;
    target.sh_name_value = null;
    target.goods_name_value = null;
    target.invoiceTypeTv = null;
    target.invoiceTypeLayout = null;
    target.mLayoutStart = null;
    target.mLayoutInvoiceNumber = null;
    target.mLayoutCodeInvoice = null;
    target.mLayoutTicketNumber = null;
    target.mLayoutFuelCosts = null;
    target.mLayoutTrafficType = null;
    target.mLayoutSeate = null;
    target.mLayoutFare = null;
    target.mLayoutOtherCosts = null;
    target.mLayoutInvoiceNotax = null;
    target.mLayoutInvoiceTax = null;
    target.mLayoutIdNumbers = null;
    target.mLayoutName = null;
    target.mTrafficCarTv = null;
    target.mSeatsSuffix = null;
    target.mLayoutSend = null;
    target.mLayoutBuildingCosts = null;
    target.invoiceCodeEditTv = null;
    target.invoiceNumberEditTv = null;
    target.invoiceDateLayout = null;
    target.invoiceDateTv = null;
    target.invoiceMoneyEditTv = null;
    target.invoiceCheckEditTv = null;
    target.mStartSiteEdit = null;
    target.mSendSiteEdit = null;
    target.mTrafficTypeEdit = null;
    target.mTicketNumberEdit = null;
    target.mNameEdit = null;
    target.mCardEdit = null;
    target.mFarePriceEdit = null;
    target.invoceChargeTv = null;
    target.otherCostsTv = null;
    target.otherCostsEdit = null;
    target.mBuildingCostsEdit = null;
    target.fuelCostsEdit = null;
    target.attachmentView = null;
    target.invoiceRemarkValueEdit = null;
    target.operaView = null;
    target.invoiceNotaxEditTv = null;
    target.invoiceTaxEdit = null;
    target.typeTipsIv = null;
    target.codeTipsIv = null;
    target.numberTipsIv = null;
    target.dateTipsIv = null;
    target.moneyTipsIv = null;
    target.checkTipsIv = null;
    target.invoiceTypeArrow = null;
    target.invoiceDateArrow = null;
    target.invoiceScrollview = null;
    target.invoiceNumTitle = null;
    target.attachmentTopLayout = null;
    target.buyLayout = null;
    target.buyValueTv = null;
    target.buyLine = null;
    target.sellLayout = null;
    target.sellValueTv = null;
    target.sellLine = null;
    target.attributeTv = null;
    target.attributeIv = null;

    // Each anonymous listener captured the final target parameter. Removing the listeners is what
    // breaks the link from these views back to the activity; clearing this.target alone would not.
    invoiceTypeLayoutView.setOnClickListener(null);
    invoiceTypeLayoutView = null;
    seatsLayoutView.setOnClickListener(null);
    seatsLayoutView = null;
    invoiceDateLayoutView.setOnClickListener(null);
    invoiceDateLayoutView = null;
    invoiceChargeLayoutView.setOnClickListener(null);
    invoiceChargeLayoutView = null;
    invoiceAttributeLayoutView.setOnClickListener(null);
    invoiceAttributeLayoutView = null;

    // Cleared last, after all use of the target is done. It also arms the already-cleared check
    // for any later call.
    this.target = null;
  }
}
