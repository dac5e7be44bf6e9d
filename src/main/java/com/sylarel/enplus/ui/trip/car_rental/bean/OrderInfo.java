package com.sylarel.enplus.ui.trip.car_rental.bean;

import com.sylarel.enplus.ui.trip.route.bean.CarRouteBean;
import com.sylarel.enplus.ui.trip.route.bean.SharePersonBean;

import java.util.List;

/**
 * The order part of a car order's detail (queryCarOrderDetail.app): the same fields as a car
 * trip leg, plus what the detail screen shows about sharing.
 */
public class OrderInfo extends CarRouteBean {

    /**
     * Only the person who booked the ride may share it.
     */
    public boolean isDisplayShareIcon() {
        return isCreatePerson();
    }

    /**
     * The people the ride is shared with, e.g. "由张三、李四共享"; "" when nobody.
     */
    public String getSharePersonStr() {
        List<SharePersonBean> persons = getShareUserList();
        if (persons == null || persons.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder("由");
        for (int i = 0; i < persons.size(); i++) {
            sb.append(persons.get(i).getName());
            if (i != persons.size() - 1) {
                sb.append("、");
            }
        }
        sb.append("共享");
        return sb.toString();
    }
}
