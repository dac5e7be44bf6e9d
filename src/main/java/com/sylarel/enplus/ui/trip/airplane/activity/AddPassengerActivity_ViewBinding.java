/*
 * Connects AddPassengerActivity's @BindView fields and @OnClick handler to the inflated layout.
 * The constructor looks up each view by id, casts it into the matching package-visible field, and
 * gives the type layout, birthday text, scan icon and contact icon a debouncing listener that
 * forwards to target.onClick. unbind nulls those fields, detaches the four listeners and drops the
 * target, so a second unbind throws.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

public class AddPassengerActivity_ViewBinding<T extends AddPassengerActivity> implements Unbinder {

  protected T target;

  /**
   * References to each clicked view are kept so that unbind can remove their listeners later.
   */
  private View typeLayoutView;

  private View birthdayTxtView;

  private View scanIvView;

  /**
   * Holds the contact icon, which has a click handler but no field in the activity, so this is its
   * only reference.
   */
  private View view;

  @UiThread
  public AddPassengerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // This local shadows the field of the same name, which is why the contact icon is stored
    // through this.view.
    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or has a different view
    // type, so a layout change fails at bind time rather than later.
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.add_passenger_name_edit, "field 'nameEdit'", ClearableEditText.class);
    target.typeTxt = Utils.findRequiredViewAsType(source, R.id.add_passenger_type_txt, "field 'typeTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_passenger_type_layout, "field 'typeLayout' and method 'onClick'");
    target.typeLayout = Utils.castView(view, R.id.add_passenger_type_layout, "field 'typeLayout'", LinearLayout.class);
    typeLayoutView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.numberEdit = Utils.findRequiredViewAsType(source, R.id.add_passenger_number_edit, "field 'numberEdit'", EditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.add_passenger_phone_edit, "field 'phoneEdit'", ClearableEditText.class);
    target.memoEdit = Utils.findRequiredViewAsType(source, R.id.add_passenger_memo_edit, "field 'memoEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_passenger_birthday_txt, "field 'birthdayTxt' and method 'onClick'");
    target.birthdayTxt = Utils.castView(view, R.id.add_passenger_birthday_txt, "field 'birthdayTxt'", TextView.class);
    birthdayTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.birthdayLayout = Utils.findRequiredViewAsType(source, R.id.add_passenger_birthday_layout, "field 'birthdayLayout'", LinearLayout.class);
    target.airTicektPriceInfoTv = Utils.findRequiredViewAsType(source, R.id.add_passenger_air_ticket_price_info_tv, "field 'airTicektPriceInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_passenger_scan_iv, "field 'scanIv' and method 'onClick'");
    target.scanIv = Utils.castView(view, R.id.add_passenger_scan_iv, "field 'scanIv'", ImageView.class);
    scanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_passenger_linkman_iv, "method 'onClick'");
    this.view = view;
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
    // target doubles as the bound flag: it is cleared at the end, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameEdit = null;
    target.typeTxt = null;
    target.typeLayout = null;
    target.numberEdit = null;
    target.phoneEdit = null;
    target.memoEdit = null;
    target.birthdayTxt = null;
    target.birthdayLayout = null;
    target.airTicektPriceInfoTv = null;
    target.scanIv = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    typeLayoutView.setOnClickListener(null);
    typeLayoutView = null;
    birthdayTxtView.setOnClickListener(null);
    birthdayTxtView = null;
    scanIvView.setOnClickListener(null);
    scanIvView = null;
    view.setOnClickListener(null);
    view = null;

    this.target = null;
  }
}
