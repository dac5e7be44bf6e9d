/*
 * Connects an InvoiceInfoActivity to the views of its inflated layout. The constructor looks up
 * each required view by resource id, casts it and stores it in a field of the target, then
 * attaches debounced click listeners to three views that all forward to the target's onClick.
 * unbind reverses this: it nulls every view field on the target, removes the three listeners and
 * drops the target reference. The constructor must be given the layout's root before the activity
 * uses any bound field. unbind may run only once per binding, because a second call finds target
 * null and throws.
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
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

/**
 * The binding is generic in T so it also accepts subclasses of InvoiceInfoActivity; it writes the
 * target's fields directly, so those fields must be visible from this package and cannot be
 * private.
 */
public class InvoiceInfoActivity_ViewBinding<T extends InvoiceInfoActivity>
  implements Unbinder
{
  /**
   * The three clickable views are kept here, not only on the target, so unbind can detach their
   * listeners; typeResultLayoutView has no matching field on the target at all.
   */
  private View checkStatusView;
  private View typeResultLayoutView;
  private View attachmentView;
  /**
   * Set by the constructor and nulled at the end of unbind; that null is how unbind detects a
   * second call.
   */
  protected T target;
  
  /**
   * Runs on the UI thread with the root of the inflated layout. If an id is missing from paramView
   * or its view has another class, the Utils lookup throws and names the field from the
   * description string, so the layout and the target's fields must change together.
   */
  @UiThread
  public InvoiceInfoActivity_ViewBinding(T paramT, View paramView)
  {
    this.target = paramT;
    // Each plain lookup is independent of the others, so their order does not matter; only the
    // three click bindings also keep the View in a field of this binding.
    paramT.lay_invoi_yl = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.lay_invoi_yl, "field 'lay_invoi_yl'", LinearLayout.class));
    paramT.yl_jg_value = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.yl_jg_value, "field 'yl_jg_value'", TextView.class));
    paramT.yl_name_value = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.yl_name_value, "field 'yl_name_value'", TextView.class));
    paramT.yl_yb_value = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.yl_yb_value, "field 'yl_yb_value'", TextView.class));
    paramT.yl_kh_value = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.yl_kh_value, "field 'yl_kh_value'", TextView.class));
    paramT.lay_invoi_sh = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.lay_invoi_sh, "field 'lay_invoi_sh'", LinearLayout.class));
    paramT.sh_name_value = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.sh_name_value, "field 'sh_name_value'", TextView.class));
    paramT.goods_name_value = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.goods_name_value, "field 'goods_name_value'", TextView.class));
    // The id and the field name differ here (invoice_operation_view goes into operaView); the
    // description string carries the field name, not the id.
    paramT.operaView = ((OperaBtnView)Utils.findRequiredViewAsType(paramView, R.id.invoice_operation_view, "field 'operaView'", OperaBtnView.class));
    paramT.scrollView = ((BillSlideScrollView)Utils.findRequiredViewAsType(paramView, R.id.invoice_result_scrollview, "field 'scrollView'", BillSlideScrollView.class));
    // The lookup and the cast are split so the same uncast View can fill checkStatusLayout and
    // also be kept in checkStatusView for its listener.
    View localView = Utils.findRequiredView(paramView, R.id.invoice_check_status_layout, "field 'checkStatusLayout' and method 'onClick'");
    paramT.checkStatusLayout = ((LinearLayout)Utils.castView(localView, R.id.invoice_check_status_layout, "field 'checkStatusLayout'", LinearLayout.class));
    this.checkStatusView = localView;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick, so a
    // quick double tap reaches the target once.
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        // All three listeners call the same onClick method, so the target has to tell them apart
        // by the clicked view's id.
        paramT.onClick(paramAnonymousView);
      }
    });
    // From here the lookups resume the plain pattern: find by id, cast to the declared class,
    // assign to the target.
    paramT.chargeLayout = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.invoice_charge_layout, "field 'chargeLayout'", LinearLayout.class));
    paramT.mLayourStart = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.start_site_layout, "field 'mLayourStart'", LinearLayout.class));
    paramT.mStartValue = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.start_site_value_tv, "field 'mStartValue'", TextView.class));
    paramT.mLayourSeats = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.seats_layout, "field 'mLayourSeats'", LinearLayout.class));
    paramT.mSeatsValue = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.seats_value, "field 'mSeatsValue'", TextView.class));
    paramT.mLayourBuildingCosts = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.building_costs_layout, "field 'mLayourBuildingCosts'", LinearLayout.class));
    paramT.mBuildingCostsValue = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.building_costs_value, "field 'mBuildingCostsValue'", TextView.class));
    paramT.mLayourSend = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.send_site_layout, "field 'mLayourSend'", LinearLayout.class));
    paramT.mSendValue = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.send_site_value, "field 'mSendValue'", TextView.class));
    paramT.mLayourPassengersName = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.passengers_name_layout, "field 'mLayourPassengersName'", LinearLayout.class));
    paramT.mPassengersNameValue = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.passengers_name_value_tv, "field 'mPassengersNameValue'", TextView.class));
    paramT.mLayourIdNumbers = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.id_numbers_layout, "field 'mLayourIdNumbers'", LinearLayout.class));
    paramT.mIdNumbersValue = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.id_numbers_value, "field 'mIdNumbersValue'", TextView.class));
    paramT.mLayoutFarePrice = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.fare_price_layout, "field 'mLayoutFarePrice'", LinearLayout.class));
    paramT.mFarePriceValue = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.fare_price_value, "field 'mFarePriceValue'", TextView.class));
    paramT.mLayoutFuelCosts = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.fuel_costs_layout, "field 'mLayoutFuelCosts'", LinearLayout.class));
    paramT.mLayoutInvoiceCode = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.invoice_code_layout, "field 'mLayoutInvoiceCode'", LinearLayout.class));
    paramT.mLayoutInvoicecCheck = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.invoice_check_layout, "field 'mLayoutInvoicecCheck'", LinearLayout.class));
    paramT.mLayoutInvoiceNotax = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.invoice_notax_layout, "field 'mLayoutInvoiceNotax'", LinearLayout.class));
    paramT.mLayoutInvoiceTax = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.invoice_tax_layout, "field 'mLayoutInvoiceTax'", LinearLayout.class));
    paramT.mLayoutInvoiceNumber = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.invoice_number_layout, "field 'mLayoutInvoiceNumber'", LinearLayout.class));
    paramT.mFuelCostsValue = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.fuel_costs_value, "field 'mFuelCostsValue'", TextView.class));
    paramT.mLayoutOtherCosts = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.other_costs_layout, "field 'mLayoutOtherCosts'", LinearLayout.class));
    paramT.mLayoutTicketnumber = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.ticket_number_layout, "field 'mLayoutTicketnumber'", LinearLayout.class));
    paramT.mOtherCostsValue = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.other_costs_value, "field 'mOtherCostsValue'", TextView.class));
    paramT.mOtherCostsTv = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.other_costs_tv, "field 'mOtherCostsTv'", TextView.class));
    paramT.mLayoutTrafficCar = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.traffic_car_layout, "field 'mLayoutTrafficCar'", LinearLayout.class));
    paramT.mTrafficCarValue = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.traffic_car_value, "field 'mTrafficCarValue'", TextView.class));
    paramT.mTrafficCarTv = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.traffic_car_tv, "field 'mTrafficCarTv'", TextView.class));
    paramT.chargeTypeTv = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.invoice_charge_value_suffix, "field 'chargeTypeTv'", TextView.class));
    paramT.invoiceStatusTv = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.invoice_result_status, "field 'invoiceStatusTv'", TextView.class));
    paramT.resultType = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.invoice_result_type, "field 'resultType'", TextView.class));
    paramT.invoiceCode = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.invoice_code_value, "field 'invoiceCode'", TextView.class));
    paramT.invoiceNumber = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.invoice_number_value, "field 'invoiceNumber'", TextView.class));
    paramT.ticketNumberValue = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.ticket_number_value, "field 'ticketNumberValue'", TextView.class));
    paramT.invoiceDateIv = ((ImageView)Utils.findRequiredViewAsType(paramView, R.id.invoice_date_iv, "field 'invoiceDateIv'", ImageView.class));
    paramT.invoiceDate = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.invoice_date_value, "field 'invoiceDate'", TextView.class));
    paramT.invoiceNotax = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.invoice_notax_value, "field 'invoiceNotax'", TextView.class));
    paramT.invoiceTax = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.invoice_tax_value, "field 'invoiceTax'", TextView.class));
    paramT.invoiceMoney = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.invoice_money_value, "field 'invoiceMoney'", TextView.class));
    paramT.invoiceCheck = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.invoice_check_value, "field 'invoiceCheck'", TextView.class));
    paramT.invoiceCheckStatus = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.invoice_check_status_value, "field 'invoiceCheckStatus'", TextView.class));
    // remarkEdit must be the custom MutilEditText in the layout; a plain EditText there would fail
    // the class check at bind time.
    paramT.remarkEdit = ((MutilEditText)Utils.findRequiredViewAsType(paramView, R.id.invoice_remark_value_edit, "field 'remarkEdit'", MutilEditText.class));
    // localView is reused for the second clickable view; the first is already held in
    // checkStatusView, so nothing is lost by overwriting it.
    localView = Utils.findRequiredView(paramView, R.id.attachment_iv, "field 'attachmentIv' and method 'onClick'");
    paramT.attachmentIv = ((ImageView)Utils.castView(localView, R.id.attachment_iv, "field 'attachmentIv'", ImageView.class));
    this.attachmentView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramT.onClick(paramAnonymousView);
      }
    });
    paramT.arrowIv = ((ImageView)Utils.findRequiredViewAsType(paramView, R.id.invoice_charge_value_arrow_iv, "field 'arrowIv'", ImageView.class));
    paramT.invoiceNumTitle = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.invoice_number_title, "field 'invoiceNumTitle'", TextView.class));
    paramT.buyLayout = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.invoice_buy_layout, "field 'buyLayout'", LinearLayout.class));
    paramT.buyValueTv = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.invoice_buy_value, "field 'buyValueTv'", TextView.class));
    paramT.sellLayout = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.invoice_sell_layout, "field 'sellLayout'", LinearLayout.class));
    paramT.sellValueTv = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.invoice_sell_value, "field 'sellValueTv'", TextView.class));
    paramT.attributeTv = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.invoice_attribute_value_suffix, "field 'attributeTv'", TextView.class));
    paramT.attributeIv = ((ImageView)Utils.findRequiredViewAsType(paramView, R.id.invoice_attribute_value_arrow_iv, "field 'attributeIv'", ImageView.class));
    paramT.attachmentIcon = ((ImageView)Utils.findRequiredViewAsType(paramView, R.id.invoice_attachment_img, "field 'attachmentIcon'", ImageView.class));
    paramT.attachmentTopLayout = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.invoice_attachment_top_layout, "field 'attachmentTopLayout'", LinearLayout.class));
    // This view is bound only for its click and has no field on the target, so
    // typeResultLayoutView is the only reference unbind can use to remove its listener.
    localView = Utils.findRequiredView(paramView, R.id.invoice_type_result_layout, "method 'onClick'");
    this.typeResultLayoutView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramT.onClick(paramAnonymousView);
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    // Reading target once into a local and checking it for null makes a second unbind fail at once
    // with IllegalStateException, before any field is touched.
    T t = target;
    if (t == null) throw new IllegalStateException("Bindings already cleared.");
    // Every field the constructor assigns is nulled here, in the same order, so the activity drops
    // its references to the view hierarchy; a field added to the constructor must be added here
    // too.
    t.lay_invoi_yl = null;
    t.yl_jg_value = null;
    t.yl_name_value = null;
    t.yl_yb_value = null;
    t.yl_kh_value = null;
    t.lay_invoi_sh = null;
    t.sh_name_value = null;
    t.goods_name_value = null;
    t.operaView = null;
    t.scrollView = null;
    t.checkStatusLayout = null;
    t.chargeLayout = null;
    t.mLayourStart = null;
    t.mStartValue = null;
    t.mLayourSeats = null;
    t.mSeatsValue = null;
    t.mLayourBuildingCosts = null;
    t.mBuildingCostsValue = null;
    t.mLayourSend = null;
    t.mSendValue = null;
    t.mLayourPassengersName = null;
    t.mPassengersNameValue = null;
    t.mLayourIdNumbers = null;
    t.mIdNumbersValue = null;
    t.mLayoutFarePrice = null;
    t.mFarePriceValue = null;
    t.mLayoutFuelCosts = null;
    t.mLayoutInvoiceCode = null;
    t.mLayoutInvoicecCheck = null;
    t.mLayoutInvoiceNotax = null;
    t.mLayoutInvoiceTax = null;
    t.mLayoutInvoiceNumber = null;
    t.mFuelCostsValue = null;
    t.mLayoutOtherCosts = null;
    t.mLayoutTicketnumber = null;
    t.mOtherCostsValue = null;
    t.mOtherCostsTv = null;
    t.mLayoutTrafficCar = null;
    t.mTrafficCarValue = null;
    t.mTrafficCarTv = null;
    t.chargeTypeTv = null;
    t.invoiceStatusTv = null;
    t.resultType = null;
    t.invoiceCode = null;
    t.invoiceNumber = null;
    t.ticketNumberValue = null;
    t.invoiceDateIv = null;
    t.invoiceDate = null;
    t.invoiceNotax = null;
    t.invoiceTax = null;
    t.invoiceMoney = null;
    t.invoiceCheck = null;
    t.invoiceCheckStatus = null;
    t.remarkEdit = null;
    t.attachmentIv = null;
    t.arrowIv = null;
    t.invoiceNumTitle = null;
    t.buyLayout = null;
    t.buyValueTv = null;
    t.sellLayout = null;
    t.sellValueTv = null;
    t.attributeTv = null;
    t.attributeIv = null;
    t.attachmentIcon = null;
    t.attachmentTopLayout = null;
    // Each anonymous listener captures the target activity, so removing the listeners keeps a view
    // that outlives the binding from holding the activity reachable.
    this.checkStatusView.setOnClickListener(null);
    this.checkStatusView = null;
    this.attachmentView.setOnClickListener(null);
    this.attachmentView = null;
    this.typeResultLayoutView.setOnClickListener(null);
    this.typeResultLayoutView = null;
    // Cleared last, which is what makes any later unbind call hit the null check above.
    this.target = null;
  }
}
