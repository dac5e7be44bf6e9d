/*
 * Groups hotels around one map point. The package-private constructor fixes the center and starts
 * an empty list. addClusterItem appends HotelBeans in call order and keeps duplicates.
 * getCenterLatLng returns the center unchanged.
 */
package com.sylarel.enplus.ui.trip.hotel.bean;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 酒店聚类
 */

public class ClusterBean {

    /**
     * 某区域内所有的子项
     */
    private List<HotelBean> mClusterItems;

    /**
     * 区域的中心点
     */
    private LatLng mLatLng;

    ClusterBean(LatLng latLng){
        mClusterItems  = new ArrayList<>();
        mLatLng = latLng;
    }

    LatLng getCenterLatLng() {
        return mLatLng;
    }

    void addClusterItem(HotelBean clusterItem) {
        mClusterItems.add(clusterItem);
    }

}
