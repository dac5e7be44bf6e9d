/*
 * Binds thirteen display views of a UserInfoActivity to its fields, and attaches click listeners
 * to ten more views, each of which forwards to the target's single onClick. The constructor fills
 * the fields first and then wires the listeners. unbind nulls the fields, removes each listener
 * and finally drops the target, so it can run only once.
 */
package com.sylarel.enplus.ui.more.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * These ten View fields exist only so unbind can remove the listeners; the activity itself gets
   * no reference to these views.
   */
  private View titleBackView;

  private View headLayout;

  private View idTypeLayout;

  private View idCardLayout;

  private View phoneLayout;

  private View emailLayout;

  private View orgLayout;

  private View companyLayout;

  private View departmentLayout;

  private View bankCardLayout;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each typed lookup throws, naming the field, if the id is missing from source or holds a view
    // of another type, so the layout must define all thirteen ids.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.user_info_head_img, "field 'headImg'", ImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.user_info_name_txt, "field 'nameTxt'", TextView.class);
    target.idTypeTxt = Utils.findRequiredViewAsType(source, R.id.user_info_id_type_txt, "field 'idTypeTxt'", TextView.class);
    target.idCardTxt = Utils.findRequiredViewAsType(source, R.id.user_info_id_card_txt, "field 'idCardTxt'", TextView.class);
    target.phoneTxt = Utils.findRequiredViewAsType(source, R.id.user_info_phone_txt, "field 'phoneTxt'", TextView.class);
    target.emailTxt = Utils.findRequiredViewAsType(source, R.id.user_info_email_txt, "field 'emailTxt'", TextView.class);
    target.companyTxt = Utils.findRequiredViewAsType(source, R.id.user_info_company_txt, "field 'companyTxt'", TextView.class);
    target.orgTxt = Utils.findRequiredViewAsType(source, R.id.user_info_org_txt, "field 'orgTxt'", TextView.class);
    target.departmentTxt = Utils.findRequiredViewAsType(source, R.id.user_info_department_txt, "field 'departmentTxt'", TextView.class);
    target.companyTagIv = Utils.findRequiredViewAsType(source, R.id.user_info_company_tag_iv, "field 'companyTagIv'", ImageView.class);
    target.orgTagIv = Utils.findRequiredViewAsType(source, R.id.user_info_org_tag_iv, "field 'orgTagIv'", ImageView.class);
    target.departmentTagIv = Utils.findRequiredViewAsType(source, R.id.user_info_department_tag_iv, "field 'departmentTagIv'", ImageView.class);
    // One local is reused for every clickable view, since each view is copied into its own field
    // right after its lookup.
    View view;
    // These lookups are untyped because only a listener is attached, and the message names the
    // method because no field is set.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackView = view;
    // Debouncing drops a click that arrives before the previous one has finished dispatching,
    // which keeps a quick double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same wiring for the header row; all ten listeners call the same onClick, so the activity
    // must tell them apart by the id of the view passed in.
    view = Utils.findRequiredView(source, R.id.user_info_head_layout, "method 'onClick'");
    headLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_id_type_layout, "method 'onClick'");
    idTypeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_id_card_layout, "method 'onClick'");
    idCardLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_phone_layout, "method 'onClick'");
    phoneLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_email_layout, "method 'onClick'");
    emailLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_org_layout, "method 'onClick'");
    orgLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_company_layout, "method 'onClick'");
    companyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_department_layout, "method 'onClick'");
    departmentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last of the ten listeners; the bank card row has no display field of its own
    // among the thirteen bound above.
    view = Utils.findRequiredView(source, R.id.user_info_bank_card_layout, "method 'onClick'");
    bankCardLayout = view;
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
    // A second unbind finds target null and throws instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling these drops the activity's references to views of this layout.
    target.titleTv = null;
    target.headImg = null;
    target.nameTxt = null;
    target.idTypeTxt = null;
    target.idCardTxt = null;
    target.phoneTxt = null;
    target.emailTxt = null;
    target.companyTxt = null;
    target.orgTxt = null;
    target.departmentTxt = null;
    target.companyTagIv = null;
    target.orgTagIv = null;
    target.departmentTagIv = null;

    // Each listener is removed before its field is nulled, because the field is the only handle to
    // that view left here.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    headLayout.setOnClickListener(null);
    headLayout = null;
    idTypeLayout.setOnClickListener(null);
    idTypeLayout = null;
    idCardLayout.setOnClickListener(null);
    idCardLayout = null;
    phoneLayout.setOnClickListener(null);
    phoneLayout = null;
    emailLayout.setOnClickListener(null);
    emailLayout = null;
    orgLayout.setOnClickListener(null);
    orgLayout = null;
    companyLayout.setOnClickListener(null);
    companyLayout = null;
    departmentLayout.setOnClickListener(null);
    departmentLayout = null;
    bankCardLayout.setOnClickListener(null);
    bankCardLayout = null;

    // Cleared last; from here any further unbind fails the null check above.
    this.target = null;
  }
}
