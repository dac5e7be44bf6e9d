/*
 * Connects a BModelAddressView to its inflated layout. The constructor looks up each child by
 * resource id, stores it in the target's fields, and routes clicks on the car icon and the city
 * row to the target's onClick(View). unbind reverses all of it and may run only once.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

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

public class BModelAddressView_ViewBinding<T extends BModelAddressView> implements Unbinder {
  protected T target;

  private View carIconView;

  private View cityLayoutView;

  @UiThread
  public BModelAddressView_ViewBinding(final T target, View source) {
    this.target = target;

    target.cityTv = Utils.findRequiredViewAsType(source, R.id.model_field_city_tv, "field 'cityTv'", TextView.class);
    target.cityValueTv = Utils.findRequiredViewAsType(source, R.id.model_field_city_value_tv, "field 'cityValueTv'", TextView.class);
    target.tagIv = Utils.findRequiredViewAsType(source, R.id.model_field_city_tag_iv, "field 'tagIv'", ImageView.class);
    target.detailLl = Utils.findRequiredViewAsType(source, R.id.model_address_detail_ll, "field 'detailLl'", LinearLayout.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.model_field_address_et, "field 'addressEt'", MutilEditText.class);
    carIconView = Utils.findRequiredView(source, R.id.model_field_address_car_icon, "field 'carImg' and method 'onClick'");
    target.carImg = Utils.castView(carIconView, R.id.model_field_address_car_icon, "field 'carImg'", ImageView.class);
    // The debouncing listener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap reaches onClick once.
    carIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.starTv1 = Utils.findRequiredViewAsType(source, R.id.model_field_star_tv, "field 'starTv1'", TextView.class);
    target.starTv2 = Utils.findRequiredViewAsType(source, R.id.model_field_star_tv2, "field 'starTv2'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.poi_address_content_rv, "field 'recyclerView'", RecyclerView.class);
    target.recyLayout = Utils.findRequiredViewAsType(source, R.id.poi_address_content_layout, "field 'recyLayout'", LinearLayout.class);
    // The city row gets only a click handler and no target field; onClick receives the row itself
    // as its argument.
    cityLayoutView = Utils.findRequiredView(source, R.id.model_field_city_layout, "method 'onClick'");
    cityLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was cleared on the first.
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

    // Listeners are removed before the view references are dropped, so the detached views no
    // longer call back into the target.
    carIconView.setOnClickListener(null);
    carIconView = null;
    cityLayoutView.setOnClickListener(null);
    cityLayoutView = null;

    this.target = null;
  }
}
