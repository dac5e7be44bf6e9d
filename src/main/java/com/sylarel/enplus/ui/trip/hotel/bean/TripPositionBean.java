/*
 * Holds lists of business zones and districts, where each element wraps one name string.
 */
package com.sylarel.enplus.ui.trip.hotel.bean;

import java.util.ArrayList;
import java.util.List;

public class TripPositionBean {
    private List<BusinessZoneBean> businessZone;
    private List<DistrictBean> district;

    //获取商圈集合
    public List<BusinessZoneBean> getBusinessZone() {
        // A null list yields a new empty list on each call, so callers can iterate without a null
        // check. Items added to that returned list are not kept in the bean.
        if(businessZone == null){
            return new ArrayList<>();
        } else {
            return businessZone;
        }
    }

    //获取区域集合
    public List<DistrictBean> getDistrict() {
        // Uses the same null handling as getBusinessZone.
        if(district == null){
            return new ArrayList<>();
        } else {
            return district;
        }
    }

    /**
     * 商圈
     */
    public class BusinessZoneBean {
        String businessZone; // 商圈名

        public String getBusinessZone() {
            return businessZone;
        }
    }

    /**
     * 区域
     */
    public class DistrictBean {
        String district;

        public String getDistrict() {
            return district;
        }
    }
}
