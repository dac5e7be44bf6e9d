/*
 * Looks up the sign-detail views, including an AMap MapView, a custom SignRelevanceView and two
 * RecyclerViews. It assigns each of them to a SignDetailActivity field. No view gets a click
 * listener here, so unbind only has to null the fields and the target. A second unbind call
 * throws.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.attendance.customview.SignRelevanceView;

/**
 * Holds only the target, because no listener-carrying views need to be remembered for unbinding.
 */
public class SignDetailActivity_ViewBinding<T extends SignDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SignDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description if the id is missing from the
    // layout or the view has another type. It is used for every lookup in this constructor, so a
    // layout lacking any one of these ids cannot be bound.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.sign_detail_map_view, "field 'mapView'", MapView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.sign_detail_time_tv, "field 'timeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.sign_detail_status_tv, "field 'statusTv'", TextView.class);
    target.billStatusTv = Utils.findRequiredViewAsType(source, R.id.sign_detail_bill_status_tv, "field 'billStatusTv'", TextView.class);
    target.signTypeIv = Utils.findRequiredViewAsType(source, R.id.sign_detail_type_iv, "field 'signTypeIv'", ImageView.class);
    target.signTypeTv = Utils.findRequiredViewAsType(source, R.id.sign_detail_type_tv, "field 'signTypeTv'", TextView.class);
    target.relationsRv = Utils.findRequiredViewAsType(source, R.id.sign_detail_relations_rv, "field 'relationsRv'", RecyclerView.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.sign_detail_remark_et, "field 'remarkEt'", EditText.class);
    target.attachmentRv = Utils.findRequiredViewAsType(source, R.id.sign_detail_attachment_rv, "field 'attachmentRv'", RecyclerView.class);
    target.processBtn = Utils.findRequiredViewAsType(source, R.id.sign_detail_process_btn, "field 'processBtn'", Button.class);
    // The id here comes from the sign-in layout namespace, unlike the sign_detail ids around it;
    // the layout in use must still contain it.
    target.relevanceView = Utils.findRequiredViewAsType(source, R.id.sign_in_relevance_view, "field 'relevanceView'", SignRelevanceView.class);
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.sign_detail_type_layout, "field 'typeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once this check passes, the fields are nulled and target is cleared at the end, so any later
    // unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the views, including the MapView, be collected with the activity's
    // layout; the activity itself must not use them after unbind.
    target.mapView = null;
    target.timeTv = null;
    target.statusTv = null;
    target.billStatusTv = null;
    target.signTypeIv = null;
    target.signTypeTv = null;
    target.relationsRv = null;
    target.remarkEt = null;
    target.attachmentRv = null;
    target.processBtn = null;
    target.relevanceView = null;
    target.typeLayout = null;

    this.target = null;
  }
}
