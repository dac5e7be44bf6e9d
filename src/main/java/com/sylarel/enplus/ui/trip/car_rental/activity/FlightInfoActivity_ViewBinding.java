/*
 * Connects FlightInfoActivity's three view fields and its date-label click handler to views found
 * under a given root view, and undoes this in unbind. The constructor looks up each view by id and
 * casts it to the field's type. unbind clears the fields, detaches the click listener, and can run
 * only once.
 */
package com.sylarel.enplus.ui.trip.car_rental.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;

public class FlightInfoActivity_ViewBinding<T extends FlightInfoActivity> implements Unbinder {
  protected T target;

  private View timeTvView;

  @UiThread
  public FlightInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source,R.id.flight_info_time_tv, "field 'timeTv' and method 'onViewClicked'");
    target.timeTv = Utils.castView(view, R.id.flight_info_time_tv, "field 'timeTv'", TextView.class);
    // Kept so that unbind can detach the click listener from the same view.
    timeTvView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, then forwards to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source,R.id.flight_info_search_et, "field 'searchEt'", EditText.class);
    target.contentRv = Utils.findRequiredViewAsType(source,R.id.flight_info_content_rv, "field 'contentRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeTv = null;
    target.searchEt = null;
    target.contentRv = null;

    timeTvView.setOnClickListener(null);
    timeTvView = null;

    this.target = null;
  }
}
