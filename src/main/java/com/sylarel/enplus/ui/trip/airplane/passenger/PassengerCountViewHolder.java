/*
 * Binds one passenger row in a swipeable list, showing the name, a letter avatar and a numbered
 * "乘客N" label. It adds a right-swipe action only when the caller passes a positive second
 * argument, and clears actions otherwise.
 */
package com.sylarel.enplus.ui.trip.airplane.passenger;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.BillPayeeAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;

/**
 * 描述:乘客信息
 */
public class PassengerCountViewHolder  extends SweepViewHolder{

    private ImageView logoImage;
    private TextView  nameText ;
    private TextView  countText ;
    private View topLine;
    @Override
    protected void inflateView() {
        // The ids belong to the layout returned by getResId.
        logoImage   = view.findViewById(R.id.passenger_info_logo_img);
        nameText    = view.findViewById(R.id.passenger_info_name_txt);
        countText   = view.findViewById(R.id.passenger_info_count_txt);
        topLine     = view.findViewById(R.id.passenger_info_top_line);

    }

    @Override
    public void refreshView(Object... datas) {
        // With no arguments nothing is bound. The first argument must be a PassengerBean, or the
        // cast throws ClassCastException.
        if (datas.length>0){

            PassengerBean passenger = (PassengerBean) datas[0];
            nameText.setText(passenger.getName());
            // ++position stores the increment back into the inherited position before it is shown,
            // so a position of 0 displays 乘客1.
            countText.setText("乘客"+(++position));

            ImageLoader.loadLetterAvatar(BaseApplication.getContext(),passenger.getUserLogo(),passenger.getName(),logoImage);

            //第二个参数大于0时显示右滑操作，否则清除
            int index = 0;
            if (datas.length>1){
                // The optional second argument must be an Integer. For example, 0 or no argument
                // clears actions, and 1 adds the 10001 action.
                index = (int) datas[1];
            }

            if (index>0){
                BillPayeeAction action = new BillPayeeAction();
                action.setAction(10001);
                sweepView.addRightAction(action);
            }else {
                // Removes any action left from an earlier refresh of this holder.
                sweepView.clearAction();
            }


        }
    }

    @Override
    protected int getResId() {
        return R.layout.book_item_passenger_information;
    }
}
