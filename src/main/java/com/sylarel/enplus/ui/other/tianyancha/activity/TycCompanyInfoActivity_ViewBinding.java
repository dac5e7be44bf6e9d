/*
 * Connects TycCompanyInfoActivity's fields to the views with matching ids under the given source
 * view. It sends clicks on five of those views (phone, website, email, address and invoice title)
 * to the activity's onClick. The constructor does all the binding in one pass once the layout
 * exists. unbind later nulls every field the constructor set and removes the five listeners, and
 * it may run only once per instance.
 */
package com.sylarel.enplus.ui.other.tianyancha.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ScrollListView;

public class TycCompanyInfoActivity_ViewBinding<T extends TycCompanyInfoActivity> implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields. unbind sets it to null at the end, and a later
   * call finds that null and throws.
   */
  protected T target;

  /**
   * The five clickable views are kept separately so unbind can still remove their listeners after
   * the activity's own fields have been nulled.
   */
  private View phoneView;

  private View urlView;

  private View emailView;

  private View addressView;

  private View invoiceView;

  @UiThread
  public TycCompanyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted text names
    // the field, or the field and method, in that error.
    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.company_info_root_layout, "field 'rootLayout'", LinearLayout.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.company_info_logo_iv, "field 'logoIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.company_info_name_tv, "field 'nameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.company_info_date_tv, "field 'dateTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.company_info_type_tv, "field 'typeTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.company_info_score_tv, "field 'scoreTv'", TextView.class);
    // A clickable view is found once, cast for the field, stored for unbind, and then given its
    // listener.
    view = Utils.findRequiredView(source, R.id.company_info_phone_tv, "field 'phoneTv' and method 'onClick'");
    target.phoneTv = Utils.castView(view, R.id.company_info_phone_tv, "field 'phoneTv'", TextView.class);
    phoneView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. doClick hands
    // the view to target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_info_url_tv, "field 'urlTv' and method 'onClick'");
    target.urlTv = Utils.castView(view, R.id.company_info_url_tv, "field 'urlTv'", TextView.class);
    urlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_info_email_tv, "field 'emailTv' and method 'onClick'");
    target.emailTv = Utils.castView(view, R.id.company_info_email_tv, "field 'emailTv'", TextView.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_info_address_tv, "field 'addressTv' and method 'onClick'");
    target.addressTv = Utils.castView(view, R.id.company_info_address_tv, "field 'addressTv'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.infoTv1 = Utils.findRequiredViewAsType(source, R.id.company_info_info_tv1, "field 'infoTv1'", TextView.class);
    target.infoTv2 = Utils.findRequiredViewAsType(source, R.id.company_info_info_tv2, "field 'infoTv2'", TextView.class);
    target.infoTv3 = Utils.findRequiredViewAsType(source, R.id.company_info_info_tv3, "field 'infoTv3'", TextView.class);
    target.infoTv4 = Utils.findRequiredViewAsType(source, R.id.company_info_info_tv4, "field 'infoTv4'", TextView.class);
    target.infoTv5 = Utils.findRequiredViewAsType(source, R.id.company_info_info_tv5, "field 'infoTv5'", TextView.class);
    target.infoTv6 = Utils.findRequiredViewAsType(source, R.id.company_info_info_tv6, "field 'infoTv6'", TextView.class);
    target.infoTv7 = Utils.findRequiredViewAsType(source, R.id.company_info_info_tv7, "field 'infoTv7'", TextView.class);
    target.infoTv8 = Utils.findRequiredViewAsType(source, R.id.company_info_info_tv8, "field 'infoTv8'", TextView.class);
    target.infoTv9 = Utils.findRequiredViewAsType(source, R.id.company_info_info_tv9, "field 'infoTv9'", TextView.class);
    target.infoTv10 = Utils.findRequiredViewAsType(source, R.id.company_info_info_tv10, "field 'infoTv10'", TextView.class);
    target.infoTv11 = Utils.findRequiredViewAsType(source, R.id.company_info_info_tv11, "field 'infoTv11'", TextView.class);
    target.infoTv12 = Utils.findRequiredViewAsType(source, R.id.company_info_info_tv12, "field 'infoTv12'", TextView.class);
    target.infoTv13 = Utils.findRequiredViewAsType(source, R.id.company_info_info_tv13, "field 'infoTv13'", TextView.class);
    target.infoTv14 = Utils.findRequiredViewAsType(source, R.id.company_info_info_tv14, "field 'infoTv14'", TextView.class);
    target.infoTv15 = Utils.findRequiredViewAsType(source, R.id.company_info_info_tv15, "field 'infoTv15'", TextView.class);
    // The list and the recycler view are bound by type only; the activity attaches their adapters
    // after data arrives.
    target.userLv = Utils.findRequiredViewAsType(source, R.id.company_info_user_lv, "field 'userLv'", ScrollListView.class);
    target.enterRv = Utils.findRequiredViewAsType(source, R.id.company_info_enter_rv, "field 'enterRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.company_info_invoice_title, "field 'companyInvoiceTv' and method 'onClick'");
    target.companyInvoiceTv = Utils.castView(view, R.id.company_info_invoice_title, "field 'companyInvoiceTv'", TextView.class);
    invoiceView = view;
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
    // This guard makes a second unbind fail loudly instead of hitting null listener references
    // further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views after unbind.
    target.rootLayout = null;
    target.logoIv = null;
    target.nameTv = null;
    target.dateTv = null;
    target.typeTv = null;
    target.scoreTv = null;
    target.phoneTv = null;
    target.urlTv = null;
    target.emailTv = null;
    target.addressTv = null;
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
    target.infoTv14 = null;
    target.infoTv15 = null;
    target.userLv = null;
    target.enterRv = null;
    target.companyInvoiceTv = null;

    // Each listener captures target, so removing the listeners before dropping the references
    // breaks that link from the views back to the activity.
    phoneView.setOnClickListener(null);
    phoneView = null;
    urlView.setOnClickListener(null);
    urlView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    invoiceView.setOnClickListener(null);
    invoiceView = null;

    // target is cleared last, which marks this binding as used up for the guard above.
    this.target = null;
  }
}
