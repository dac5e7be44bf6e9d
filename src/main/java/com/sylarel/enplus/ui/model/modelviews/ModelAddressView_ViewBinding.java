/*
 * Connects ModelAddressView to its inflated layout by filling its twenty view fields and routing
 * taps on the car icon, the auto button and the city row to its onClick. The city row is bound
 * only for its click and so has no field on the view. unbind sets every field back to null and
 * removes all three listeners, and works only once.
 */
package com.sylarel.enplus.ui.model.modelviews;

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
import com.sylarel.enplus.ui.common.customview.MutilEditText;

public class ModelAddressView_ViewBinding<T extends ModelAddressView> implements Unbinder {
  protected T target;

  /**
   * These three references exist only so unbind can detach the listeners from the exact views they
   * were set on.
   */
  private View carIconView;

  private View autoBtnView;

  private View cityLayoutView;

  @UiThread
  public ModelAddressView_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is of another type, so a
    // mismatched layout fails here instead of leaving a null field.
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.model_field_city_tv, "field 'cityTv'", TextView.class);
    target.cityValueTv = Utils.findRequiredViewAsType(source, R.id.model_field_city_value_tv, "field 'cityValueTv'", TextView.class);
    target.tagIv = Utils.findRequiredViewAsType(source, R.id.model_field_city_tag_iv, "field 'tagIv'", ImageView.class);
    target.detailLl = Utils.findRequiredViewAsType(source, R.id.model_address_detail_ll, "field 'detailLl'", LinearLayout.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.model_field_address_et, "field 'addressEt'", MutilEditText.class);
    View view;
    // carImg is both stored as a field and wired to onClick, so a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.model_field_address_car_icon, "field 'carImg' and method 'onClick'");
    target.carImg = Utils.castView(view, R.id.model_field_address_car_icon, "field 'carImg'", ImageView.class);
    carIconView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.starTv1 = Utils.findRequiredViewAsType(source, R.id.model_field_star_tv, "field 'starTv1'", TextView.class);
    target.starTv2 = Utils.findRequiredViewAsType(source, R.id.model_field_star_tv2, "field 'starTv2'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.poi_address_content_rv, "field 'recyclerView'", RecyclerView.class);
    target.recyLayout = Utils.findRequiredViewAsType(source, R.id.poi_address_content_layout, "field 'recyLayout'", LinearLayout.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.model_field_normal_layout, "field 'normalLayout'", LinearLayout.class);
    target.compoundLayout = Utils.findRequiredViewAsType(source, R.id.model_field_compound_layout, "field 'compoundLayout'", LinearLayout.class);
    target.compoundPrefixTv = Utils.findRequiredViewAsType(source, R.id.model_field_compound_prefix_tv, "field 'compoundPrefixTv'", TextView.class);
    target.compoundAddressTv = Utils.findRequiredViewAsType(source, R.id.model_field_compound_address_tv, "field 'compoundAddressTv'", TextView.class);
    target.manualLayout = Utils.findRequiredViewAsType(source, R.id.manual_layout, "field 'manualLayout'", LinearLayout.class);
    target.autoLayout = Utils.findRequiredViewAsType(source, R.id.auto_layout, "field 'autoLayout'", LinearLayout.class);
    target.fieldTv = Utils.findRequiredViewAsType(source, R.id.auto_model_field_tv, "field 'fieldTv'", TextView.class);
    target.starTv3 = Utils.findRequiredViewAsType(source, R.id.model_field_star_tv3, "field 'starTv3'", TextView.class);
    target.autoAddressTv = Utils.findRequiredViewAsType(source, R.id.auto_address_tv, "field 'autoAddressTv'", TextView.class);
    // Same pattern as the car icon: one lookup fills autoBtn and receives the click listener.
    view = Utils.findRequiredView(source, R.id.auto_btn, "field 'autoBtn' and method 'onClick'");
    target.autoBtn = Utils.castView(view, R.id.auto_btn, "field 'autoBtn'", ImageView.class);
    autoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Looked up as a plain View with no cast, since only its click is needed.
    view = Utils.findRequiredView(source, R.id.model_field_city_layout, "method 'onClick'");
    cityLayoutView = view;
    // All three listeners call the same onClick, which must tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cityTv = null;
    target.cityValueTv = null;
    target.tagIv = null;
    target.detailLl = null;
    target.addressEt = null;
    target.carImg = null;
    target.starTv1 = null;
    target.starTv2 = null;
    target.recyclerView = null;
    target.recyLayout = null;
    target.normalLayout = null;
    target.compoundLayout = null;
    target.compoundPrefixTv = null;
    target.compoundAddressTv = null;
    target.manualLayout = null;
    target.autoLayout = null;
    target.fieldTv = null;
    target.starTv3 = null;
    target.autoAddressTv = null;
    target.autoBtn = null;

    // Listeners are removed before the references are dropped so the views stop calling back into
    // the old target.
    carIconView.setOnClickListener(null);
    carIconView = null;
    autoBtnView.setOnClickListener(null);
    autoBtnView = null;
    cityLayoutView.setOnClickListener(null);
    cityLayoutView = null;

    // Clearing target last lets the null check above catch any later unbind call.
    this.target = null;
  }
}
