package com.sylarel.enplus.ui.common.bean;

//主要是为了区别 在日历界面是哪个城市触发的需求
//1 去程机票选时间时的城市
//2 返程机票选时间时的城市
//3 酒店城市
public enum CityType {
    /**
     * The comment above lists only three codes, but there are five constants including the two car
     * types.
     */
    AIR_GO,
    AIR_BACK,
    HOTEL,
    CAR_DIDI,//滴滴
    CAR_HUQ;
}
