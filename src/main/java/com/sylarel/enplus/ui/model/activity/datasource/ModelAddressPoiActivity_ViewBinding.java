/*
 * Connects the activity's annotated fields and click handler to its layout. The constructor finds
 * each view by id and stores it in the matching activity field. It sends clicks on the back row,
 * the current-address row and the relocate icon to onClick. unbind reverses this by setting the
 * fields to null and removing the listeners, and it can only run once.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;

/**
 * T is limited to the activity, so the generated code can write its package-private fields
 * directly.
 */
public class ModelAddressPoiActivity_ViewBinding<T extends ModelAddressPoiActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners.
   */
  private View backLayoutView;

  private View currLayoutView;

  private View locatView;

  @UiThread
  public ModelAddressPoiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails if the view is missing from the layout or has the wrong type. The quoted text names
    // the field in that error.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.model_address_poi_map_view, "field 'mMapView'", MapView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.model_address_poi_rv, "field 'recyclerView'", RecyclerView.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.item_address_logo_iv, "field 'logoIv'", ImageView.class);
    target.currNameTv = Utils.findRequiredViewAsType(source, R.id.item_address_display_name_tv, "field 'currNameTv'", TextView.class);
    target.currAddressTv = Utils.findRequiredViewAsType(source, R.id.item_address_address_tv, "field 'currAddressTv'", TextView.class);
    target.searchRv = Utils.findRequiredViewAsType(source, R.id.model_address_poi_search_rv, "field 'searchRv'", RecyclerView.class);
    target.searchKeyEt = Utils.findRequiredViewAsType(source, R.id.get_address_key_word_et, "field 'searchKeyEt'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.get_address_back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.get_address_back_layout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // The debouncing listener filters out rapid repeated clicks before calling the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_current_address_layout, "field 'currLayout' and method 'onClick'");
    target.currLayout = Utils.castView(view, R.id.model_current_address_layout, "field 'currLayout'", RelativeLayout.class);
    currLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_address_relocation_iv, "field 'locatIv' and method 'onClick'");
    target.locatIv = Utils.castView(view, R.id.model_address_relocation_iv, "field 'locatIv'", ImageView.class);
    locatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.recyclerView = null;
    target.logoIv = null;
    target.currNameTv = null;
    target.currAddressTv = null;
    target.searchRv = null;
    target.searchKeyEt = null;
    target.backLayout = null;
    target.currLayout = null;
    target.locatIv = null;

    // Removing the listeners stops the views from keeping a reference back to the activity.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    currLayoutView.setOnClickListener(null);
    currLayoutView = null;
    locatView.setOnClickListener(null);
    locatView = null;

    this.target = null;
  }
}
