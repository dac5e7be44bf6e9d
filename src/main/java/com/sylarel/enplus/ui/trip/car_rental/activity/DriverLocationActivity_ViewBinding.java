/*
 * Fills DriverLocationActivity's map field and time-text field from a root view, and nulls them
 * again in unbind; no click listeners are attached. A missing or wrongly typed view throws at bind
 * time.
 */
package com.sylarel.enplus.ui.trip.car_rental.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.sylarel.enplus.R;

public class DriverLocationActivity_ViewBinding<T extends DriverLocationActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DriverLocationActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.driver_location_map_view, "field 'mapView'", MapView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.driver_location_time_tv, "field 'timeTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call throws here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mapView = null;
        target.timeTv = null;

        this.target = null;
    }
}
