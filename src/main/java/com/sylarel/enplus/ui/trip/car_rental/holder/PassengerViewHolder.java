/*
 * Binds one passenger to a swipeable list row. getResId supplies the row layout, inflateView finds
 * the avatar, name and mobile views, and refreshView fills them from a PassengerBean and adds a
 * right-side edit action with code 10001.
 */
package com.sylarel.enplus.ui.trip.car_rental.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;

/**
 * 选择乘车人
 */

public class PassengerViewHolder extends SweepViewHolder {

    ImageView headIv;
    TextView nameTv,mobileTv;

    @Override
    protected void inflateView() {
        headIv = view.findViewById(R.id.item_taxi_passenger_head_portrait_iv);
        nameTv = view.findViewById(R.id.item_taxi_passenger_name_tv);
        mobileTv = view.findViewById(R.id.item_taxi_passenger_mobile_tv);
    }

    @Override
    public void refreshView(Object... values) {
        // Does nothing for an empty argument list; otherwise the first value must be a
        // PassengerBean, and each call adds a new action to the swipe view.
        if (values.length > 0) {
            PassengerBean passenger = (PassengerBean) values[0];
            nameTv.setText(passenger.getName());
            mobileTv.setText(passenger.getMobile());
            ImageLoader.loadLetterAvatar(context,passenger.getUserLogo(),passenger.getName(),headIv);
            ComEditAction action = new ComEditAction();
            action.setAction(10001);
            sweepView.addRightAction(action);
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_taxi_passenger;
    }
}
