package com.sylarel.enplus.ui.bill.pub;

/**
 * 出差参照类别
 */

public enum TripType {
    AIR, //机票预订
    HOTEL, //酒店预订
    CAR,//用车申请
    TRAIN, //火车票预订
    /**
     * This is the catch-all for trip kinds that are not listed above.
     */
    OTHER;
}
