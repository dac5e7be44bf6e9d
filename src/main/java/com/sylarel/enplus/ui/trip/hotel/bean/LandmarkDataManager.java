/*
 * Reads and writes LandmarkBean rows through the application's shared greenDAO session. The two
 * lookups filter on the type tag and the city together, and saveLandmark stores a bean.
 */
package com.sylarel.enplus.ui.trip.hotel.bean;

import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.pub.db.LandmarkBeanDao;

import java.util.List;


public class LandmarkDataManager {

    public static List<LandmarkBean> getHotelLandmarkByCity(String city) {
        return BaseApplication.getDaoSession().getLandmarkBeanDao().queryBuilder()
                .where(LandmarkBeanDao.Properties.Type.eq("hotel"),
                        LandmarkBeanDao.Properties.City.eq(city)).list();
    }

    public static List<LandmarkBean> getCarLandmarkByCity(String city) {
        return BaseApplication.getDaoSession().getLandmarkBeanDao().queryBuilder()
                .where(LandmarkBeanDao.Properties.Type.eq("car"),
                        LandmarkBeanDao.Properties.City.eq(city)).list();
    }

    /**
     * insertOrReplace overwrites an existing row with the same key instead of failing, so saving a
     * landmark again updates that row.
     */
    public static void saveLandmark(LandmarkBean bean) {
        BaseApplication.getDaoSession().getLandmarkBeanDao().insertOrReplace(bean);
    }

}
