/*
 * Binds a passenger row that shows only the name and a letter avatar. On every refresh with data
 * it adds the right-swipe action with code 10001; PassengerCountViewHolder adds the same action
 * only when its index argument is positive.
 */
package com.sylarel.enplus.ui.trip.airplane.passenger;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.BillPayeeAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;

/**
 * 描述: 乘客信息
 */
public class PassengerInfoViewHolder extends SweepViewHolder {
    private ImageView logoImage;
    private TextView  nameText ;

    @Override
    protected void inflateView() {
        logoImage   = view.findViewById(R.id.passenger_info_logo_img);
        nameText    = view.findViewById(R.id.passenger_info_name_txt);

    }

    @Override
    public void refreshView(Object... datas) {

        // No arguments means no binding. datas[0] must be a PassengerBean, or the cast throws
        // ClassCastException.
        if (datas.length>0){

            PassengerBean passenger = (PassengerBean) datas[0];
            nameText.setText(passenger.getName());

            ImageLoader.loadLetterAvatar(BaseApplication.getContext(),passenger.getUserLogo(),passenger.getName(),logoImage);

            // Added on every refresh with data, with no index check and no clearAction call
            // beforehand.
            BillPayeeAction action = new BillPayeeAction();
            action.setAction(10001);
            sweepView.addRightAction(action);


        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_passenger_information;
    }
}
