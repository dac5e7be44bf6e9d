/*
 * Wires the views of the OCR invoice detail layout into fields of an OcrInvoiceDetailFragment,
 * then releases them. The constructor runs once against the inflated root view and looks up each
 * view by resource id, storing it on the target. The invoice head image also gets a click listener
 * that calls back into target.onClick. unbind reverses this: it nulls each field the constructor
 * set, detaches that listener and drops the target, so the fragment and its views stop referencing
 * each other. Bind once and unbind once, because a second unbind throws.
 */
package com.sylarel.enplus.ui.main.fragment;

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
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;

/**
 * The generic bound lets this binding serve subclasses of OcrInvoiceDetailFragment; T is the
 * concrete fragment type whose fields are written.
 */
public class OcrInvoiceDetailFragment_ViewBinding<T extends OcrInvoiceDetailFragment> implements Unbinder {
  /**
   * This is non-null only between construction and unbind, and unbind relies on that to detect a
   * repeated call.
   */
  protected T target;

  /**
   * This is kept apart from target.invoice_im_head because unbind nulls that field first but still
   * needs the view to remove its click listener.
   */
  private View invoiceImHeadView;

  /**
   * The constructor must run on the main thread because it reads views and attaches a listener;
   * source is the view that contains every id looked up below.
   */
  @UiThread
  public OcrInvoiceDetailFragment_ViewBinding(final T target, View source) {
    // The fragment is stored so unbind can reach the same instance later. The parameter is final
    // because the anonymous click listener below captures it.
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class. If the view is
    // missing or of another type, the lookup throws, and the quoted text names the field in the
    // error. A layout that drops or retypes one of these ids therefore fails here at bind time,
    // not later with a null.
    target.resultType = Utils.findRequiredViewAsType(source, R.id.invoice_result_type, "field 'resultType'", TextView.class);
    target.checkState = Utils.findRequiredViewAsType(source, R.id.invoice_result_status, "field 'checkState'", TextView.class);
    target.invoiceCode = Utils.findRequiredViewAsType(source, R.id.invoice_code_value, "field 'invoiceCode'", TextView.class);
    target.invoiceNumber = Utils.findRequiredViewAsType(source, R.id.invoice_number_value, "field 'invoiceNumber'", TextView.class);
    target.invoiceDate = Utils.findRequiredViewAsType(source, R.id.invoice_date_value, "field 'invoiceDate'", TextView.class);
    target.invoiceNotax = Utils.findRequiredViewAsType(source, R.id.invoice_notax_value, "field 'invoiceNotax'", TextView.class);
    target.invoiceTax = Utils.findRequiredViewAsType(source, R.id.invoice_tax_value, "field 'invoiceTax'", TextView.class);
    target.invoiceMoney = Utils.findRequiredViewAsType(source, R.id.invoice_money_value, "field 'invoiceMoney'", TextView.class);
    target.invoiceCheck = Utils.findRequiredViewAsType(source, R.id.invoice_check_value, "field 'invoiceCheck'", TextView.class);
    target.dataErrorView = Utils.findRequiredViewAsType(source, R.id.data_error_layout, "field 'dataErrorView'", DataErrorView.class);
    // From here on, rows are mostly bound as a layout id followed by its value id, for example
    // start_site_layout then start_site_value_tv. Each is an independent lookup under source.
    target.mLayourStart = Utils.findRequiredViewAsType(source, R.id.start_site_layout, "field 'mLayourStart'", LinearLayout.class);
    target.mStartValue = Utils.findRequiredViewAsType(source, R.id.start_site_value_tv, "field 'mStartValue'", TextView.class);
    target.mLayourSeats = Utils.findRequiredViewAsType(source, R.id.seats_layout, "field 'mLayourSeats'", LinearLayout.class);
    target.mSeatsValue = Utils.findRequiredViewAsType(source, R.id.seats_value, "field 'mSeatsValue'", TextView.class);
    target.mLayourBuildingCosts = Utils.findRequiredViewAsType(source, R.id.building_costs_layout, "field 'mLayourBuildingCosts'", LinearLayout.class);
    target.mBuildingCostsValue = Utils.findRequiredViewAsType(source, R.id.building_costs_value, "field 'mBuildingCostsValue'", TextView.class);
    target.mLayourSend = Utils.findRequiredViewAsType(source, R.id.send_site_layout, "field 'mLayourSend'", LinearLayout.class);
    target.mSendValue = Utils.findRequiredViewAsType(source, R.id.send_site_value, "field 'mSendValue'", TextView.class);
    target.mLayourPassengersName = Utils.findRequiredViewAsType(source, R.id.passengers_name_layout, "field 'mLayourPassengersName'", LinearLayout.class);
    target.mPassengersNameValue = Utils.findRequiredViewAsType(source, R.id.passengers_name_value_tv, "field 'mPassengersNameValue'", TextView.class);
    target.mLayourIdNumbers = Utils.findRequiredViewAsType(source, R.id.id_numbers_layout, "field 'mLayourIdNumbers'", LinearLayout.class);
    target.mIdNumbersValue = Utils.findRequiredViewAsType(source, R.id.id_numbers_value, "field 'mIdNumbersValue'", TextView.class);
    target.mLayoutFarePrice = Utils.findRequiredViewAsType(source, R.id.fare_price_layout, "field 'mLayoutFarePrice'", LinearLayout.class);
    target.mFarePriceValue = Utils.findRequiredViewAsType(source, R.id.fare_price_value, "field 'mFarePriceValue'", TextView.class);
    target.mLayoutFuelCosts = Utils.findRequiredViewAsType(source, R.id.fuel_costs_layout, "field 'mLayoutFuelCosts'", LinearLayout.class);
    // These four row layouts have no value view bound beside them. Their values come from the
    // earlier invoiceCode, invoiceCheck, invoiceNotax and invoiceNumber lookups.
    target.mLayoutInvoiceCode = Utils.findRequiredViewAsType(source, R.id.invoice_code_layout, "field 'mLayoutInvoiceCode'", LinearLayout.class);
    target.mLayoutInvoicecCheck = Utils.findRequiredViewAsType(source, R.id.invoice_check_layout, "field 'mLayoutInvoicecCheck'", LinearLayout.class);
    target.mLayoutInvoiceNotax = Utils.findRequiredViewAsType(source, R.id.invoice_notax_layout, "field 'mLayoutInvoiceNotax'", LinearLayout.class);
    target.mLayoutInvoiceNumber = Utils.findRequiredViewAsType(source, R.id.invoice_number_layout, "field 'mLayoutInvoiceNumber'", LinearLayout.class);
    target.mFuelCostsValue = Utils.findRequiredViewAsType(source, R.id.fuel_costs_value, "field 'mFuelCostsValue'", TextView.class);
    target.mLayoutOtherCosts = Utils.findRequiredViewAsType(source, R.id.other_costs_layout, "field 'mLayoutOtherCosts'", LinearLayout.class);
    target.mLayoutTicketnumber = Utils.findRequiredViewAsType(source, R.id.ticket_number_layout, "field 'mLayoutTicketnumber'", LinearLayout.class);
    target.mOtherCostsValue = Utils.findRequiredViewAsType(source, R.id.other_costs_value, "field 'mOtherCostsValue'", TextView.class);
    target.mTicketNumberValue = Utils.findRequiredViewAsType(source, R.id.ticket_number_value, "field 'mTicketNumberValue'", TextView.class);
    target.mOtherCostsTv = Utils.findRequiredViewAsType(source, R.id.other_costs_tv, "field 'mOtherCostsTv'", TextView.class);
    target.mLayoutTrafficCar = Utils.findRequiredViewAsType(source, R.id.traffic_car_layout, "field 'mLayoutTrafficCar'", LinearLayout.class);
    target.mTrafficCarValue = Utils.findRequiredViewAsType(source, R.id.traffic_car_value, "field 'mTrafficCarValue'", TextView.class);
    target.mTrafficCarTv = Utils.findRequiredViewAsType(source, R.id.traffic_car_tv, "field 'mTrafficCarTv'", TextView.class);
    target.invoice_charge_value = Utils.findRequiredViewAsType(source, R.id.invoice_charge_value, "field 'invoice_charge_value'", TextView.class);
    target.invoice_attribute_value = Utils.findRequiredViewAsType(source, R.id.invoice_attribute_value, "field 'invoice_attribute_value'", TextView.class);
    // The head image is looked up untyped first because the same View object serves two uses: it
    // is cast into the field and it receives the listener. The description names both, so a
    // missing id reports the field and the onClick method together.
    View view = Utils.findRequiredView(source, R.id.invoice_im_head, "field 'invoice_im_head' and method 'onClick'");
    // castView throws if the view at this id is not an ImageView.
    target.invoice_im_head = Utils.castView(view, R.id.invoice_im_head, "field 'invoice_im_head'", ImageView.class);
    // This reference is kept so unbind can still detach the listener after the field itself is
    // nulled.
    invoiceImHeadView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before doClick runs, so a quick
    // double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the head image view itself.
        target.onClick(v);
      }
    });
    // The cast targets the custom MutilEditText type, so a plain EditText at this id fails the
    // binding.
    target.remarkEdit = Utils.findRequiredViewAsType(source, R.id.invoice_remark_value_edit, "field 'remarkEdit'", MutilEditText.class);
    target.invoice_im_body = Utils.findRequiredViewAsType(source, R.id.invoice_content_body, "field 'invoice_im_body'", LinearLayout.class);
    target.invoice_content_null = Utils.findRequiredViewAsType(source, R.id.invoice_content_null, "field 'invoice_content_null'", LinearLayout.class);
    target.mRefreshIv = Utils.findRequiredViewAsType(source, R.id.refresh_iv, "field 'mRefreshIv'", ImageView.class);
    target.mRefreshTv = Utils.findRequiredViewAsType(source, R.id.refresh_tv, "field 'mRefreshTv'", TextView.class);
    target.err_ocr_tv = Utils.findRequiredViewAsType(source, R.id.err_ocr_tv, "field 'err_ocr_tv'", TextView.class);
    target.invoice_buy_layout = Utils.findRequiredViewAsType(source, R.id.invoice_buy_layout, "field 'invoice_buy_layout'", LinearLayout.class);
    target.invoice_serr_layout = Utils.findRequiredViewAsType(source, R.id.invoice_serr_layout, "field 'invoice_serr_layout'", LinearLayout.class);
    target.invoice_buy_value = Utils.findRequiredViewAsType(source, R.id.invoice_buy_value, "field 'invoice_buy_value'", TextView.class);
    target.invoice_serr_value = Utils.findRequiredViewAsType(source, R.id.invoice_serr_value, "field 'invoice_serr_value'", TextView.class);
    // operaView must be the custom OperaBtnView; any other view type at this id makes the cast
    // throw.
    target.operaView = Utils.findRequiredViewAsType(source, R.id.invoice_operation_view, "field 'operaView'", OperaBtnView.class);
    target.invoiceCheckStatus = Utils.findRequiredViewAsType(source, R.id.invoice_check_status_value, "field 'invoiceCheckStatus'", TextView.class);
    target.invoice_check_status_layout = Utils.findRequiredViewAsType(source, R.id.invoice_check_status_layout, "field 'invoice_check_status_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null, because the first call clears it last, and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field the constructor assigned is nulled here, in the same order, so the fragment stops
    // holding views once they are released. A field added to the constructor must also be added
    // here.
    target.resultType = null;
    target.checkState = null;
    target.invoiceCode = null;
    target.invoiceNumber = null;
    target.invoiceDate = null;
    target.invoiceNotax = null;
    target.invoiceTax = null;
    target.invoiceMoney = null;
    target.invoiceCheck = null;
    target.dataErrorView = null;
    target.mLayourStart = null;
    target.mStartValue = null;
    target.mLayourSeats = null;
    target.mSeatsValue = null;
    target.mLayourBuildingCosts = null;
    target.mBuildingCostsValue = null;
    target.mLayourSend = null;
    target.mSendValue = null;
    target.mLayourPassengersName = null;
    target.mPassengersNameValue = null;
    target.mLayourIdNumbers = null;
    target.mIdNumbersValue = null;
    target.mLayoutFarePrice = null;
    target.mFarePriceValue = null;
    target.mLayoutFuelCosts = null;
    target.mLayoutInvoiceCode = null;
    target.mLayoutInvoicecCheck = null;
    target.mLayoutInvoiceNotax = null;
    target.mLayoutInvoiceNumber = null;
    target.mFuelCostsValue = null;
    target.mLayoutOtherCosts = null;
    target.mLayoutTicketnumber = null;
    target.mOtherCostsValue = null;
    target.mTicketNumberValue = null;
    target.mOtherCostsTv = null;
    target.mLayoutTrafficCar = null;
    target.mTrafficCarValue = null;
    target.mTrafficCarTv = null;
    target.invoice_charge_value = null;
    target.invoice_attribute_value = null;
    // Nulling the field does not detach its listener; that is done below through the separately
    // held view.
    target.invoice_im_head = null;
    target.remarkEdit = null;
    target.invoice_im_body = null;
    target.invoice_content_null = null;
    target.mRefreshIv = null;
    target.mRefreshTv = null;
    target.err_ocr_tv = null;
    target.invoice_buy_layout = null;
    target.invoice_serr_layout = null;
    target.invoice_buy_value = null;
    target.invoice_serr_value = null;
    target.operaView = null;
    target.invoiceCheckStatus = null;
    target.invoice_check_status_layout = null;

    // The listener captures target, so removing it stops the view from keeping the fragment
    // reachable.
    invoiceImHeadView.setOnClickListener(null);
    invoiceImHeadView = null;

    // target is cleared last because it is the marker the null check above relies on.
    this.target = null;
  }
}
