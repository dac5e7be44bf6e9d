/*
 * Shows one room's passenger row in a swipe list. getResId names the layout, inflateView finds its
 * four views, and refreshView fills them from a RoomPassengerBean. An empty room shows the add
 * icon and has no swipe action. A filled room shows the avatar and name and gets a right-side edit
 * action.
 */
package com.sylarel.enplus.ui.trip.hotel.passenger;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.hotel.bean.RoomPassengerBean;

/**
 * @Description
 * 酒店预订出行人有滑动布局
 */
public class PassengerViewHolder extends SweepViewHolder {
    private ImageView headPortraitIv;
    private ImageView addIv;       // 添加出行人

    private TextView roomNumberTv;
    private TextView nameTv;

    /**
     * inflateView looks up its ids inside this layout.
     */
    @Override
    protected int getResId() {
        return R.layout.item_hotel_passenger;
    }

    @Override
    protected void inflateView() {
        // view is the inflated row held by SweepViewHolder. These lookups must run before
        // refreshView touches the fields.
        headPortraitIv = view.findViewById(R.id.hotel_passenger_head_portrait_iv);
        addIv = view.findViewById(R.id.hotel_passenger_add_iv);

        roomNumberTv = view.findViewById(R.id.hotel_passenger_room_number_tv);
        nameTv = view.findViewById(R.id.hotel_passenger_name_tv);
    }

    @Override
    public void refreshView(Object... args) {
        // Args that are null, empty, or not a RoomPassengerBean leave the row as it was.
        if (args == null || args.length == 0) {
            return;
        }
        Object arg = args[0];
        if (!(arg instanceof RoomPassengerBean)) {
            return;
        }
        RoomPassengerBean info = (RoomPassengerBean) arg;
        // The room number is set in both branches, so it shows even when the room has no
        // passenger.
        roomNumberTv.setText(info.getRoomNumber());
        PassengerBean passengerBean = info.getPassengerBean();
        // 出行人信息空,显示加号
        if (null == passengerBean) {
            // INVISIBLE keeps each view's space, so the row layout does not shift between the two
            // states.
            headPortraitIv.setVisibility(View.INVISIBLE);
            nameTv.setVisibility(View.INVISIBLE);
            addIv.setVisibility(View.VISIBLE);
            // Clears any action added by an earlier refresh of this holder, so an empty room
            // cannot be swiped to edit.
            sweepView.clearAction();
        } else {
            headPortraitIv.setVisibility(View.VISIBLE);
            nameTv.setVisibility(View.VISIBLE);
            addIv.setVisibility(View.INVISIBLE);
            // The name is passed along with the logo for ImageLoader.loadLetterAvatar.
            ImageLoader.loadLetterAvatar(context, passengerBean.getUserLogo(), passengerBean.getName(),
                    headPortraitIv);
            nameTv.setText(passengerBean.getName());
            // 添加右侧滑动操作
            ComEditAction editAction = new ComEditAction();
            // The edit action gets code 10001 before it is attached to the right side of the row.
            editAction.setAction(10001);
            sweepView.addRightAction(editAction);
        }
    }
}
