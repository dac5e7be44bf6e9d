/*
 * Wraps one car order's order info and flow info, and both getters never return null.
 */
package com.sylarel.enplus.ui.trip.car_rental.bean;

public class CarOrderDetailBean{

    private OrderInfo orderInfo;
    private FlowInfo wfInfo;

    public FlowInfo getWfInfo() {
        // A missing part is replaced by a new empty object that is not stored in the field, so
        // each call returns a different instance and edits made to it are lost.
        if (wfInfo == null){
            return new FlowInfo();
        }
        return wfInfo;
    }

    public OrderInfo getOrderInfo() {
        if (orderInfo == null){
            return new OrderInfo();
        }
        return orderInfo;
    }
}
