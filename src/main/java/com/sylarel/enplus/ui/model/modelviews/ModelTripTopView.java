/*
 * Header strip that shows a trip id; tapping it opens BillRouteActivity for that id and finishes
 * the hosting activity. Only the activity-and-id constructor inflates the layout and stores both
 * values.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;

public class ModelTripTopView extends LinearLayout implements View.OnClickListener {

    private TextView tripIdView;

    private BaseActivity activity;

    private String tripId;

    public ModelTripTopView(BaseActivity activity, String tripId) {
        // Delegates with null attributes and a null id, then assigns the fields before setupView,
        // which needs both; applyAttrs thus runs twice on this path.
        this(activity, null, null);
        this.activity = activity;
        this.tripId = tripId;
        ResourceUtils.applyAttrs(this,null,0);
        setupView();
    }

    public ModelTripTopView(Context context, @Nullable AttributeSet attrs, String tripId) {
        super(context, attrs);
        ResourceUtils.applyAttrs(this,attrs,0);
    }

    private void setupView() {
        View root = LayoutInflater.from(activity).inflate(R.layout.model_trip_top_view, this);
        tripIdView = root.findViewById(R.id.model_tripid_tv);
        tripIdView.setText(tripId);
        tripIdView.setOnClickListener(this);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        BillRouteActivity.start(activity, tripId);
        // Finishing after the start removes this screen from the back stack, so going back from
        // the route screen does not return here.
        activity.finish();
    }
}
