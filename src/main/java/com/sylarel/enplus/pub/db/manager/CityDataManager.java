/*
 * Singleton that serves city rows, seeded once from a bundled JSON asset, and keeps a history of
 * chosen cities, both through DAOs from the application's DaoSession. Every query is scoped by
 * CityType. City rows are filtered by the partner code from getTypeStr, and history rows by the
 * tag from getHistoryTypeStr. History entries are resolved back to city rows by partner code plus
 * city code. The first getInstance call must come after the DaoSession exists, because
 * construction opens both DAOs and may import the asset.
 */
package com.sylarel.enplus.pub.db.manager;

import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.pub.db.CityBeanDao;
import com.sylarel.enplus.pub.db.CityHistoryBeanDao;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.bean.CityBean;
import com.sylarel.enplus.ui.common.bean.CityHistoryBean;
import com.sylarel.enplus.ui.common.bean.CityType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市数据管理
 */
public class CityDataManager {

    private CityBeanDao mCityBeanDao;
    private CityHistoryBeanDao mHistoryBeanDao;

    /**
     * Holder idiom: the instance is built, and any seed import run, on the first getInstance call,
     * and class initialization yields one instance across threads.
     */
    private static class SingletonHolder {
        private static final CityDataManager INSTANCE = new CityDataManager();
    }

    public static CityDataManager getInstance() {
        return CityDataManager.SingletonHolder.INSTANCE;
    }

    private CityDataManager() {
        mCityBeanDao = BaseApplication.getDaoSession().getCityBeanDao();

        // 查数据库里是否有数据，没有的话就从assets里读取并保存到数据库
        if (mCityBeanDao.count() == 0) {
            // Runs only when the city table is empty, so the asset is parsed once per fresh
            // database. insertInTx writes all rows in one transaction.
            String json = JsonUtils.getAssetsJson(BaseApplication.getContext(), "en_city");
            // The TypeToken keeps the generic element type, so Gson builds CityBean objects rather
            // than plain maps.
            Type type = new TypeToken<ArrayList<CityBean>>() {
            }.getType();
            List<CityBean> cityBeans = new Gson().fromJson(json, type);
            mCityBeanDao.insertInTx(cityBeans);
        }

        mHistoryBeanDao = BaseApplication.getDaoSession().getCityHistoryBeanDao();
    }


    /**
     * 获取城市热门列表
     */
    public List<CityBean> getHotCities(CityType type) {
        // Matches the type's partner code with IsHot equal to 0. No ordering is requested, so rows
        // come back in database order.
        List<CityBean> hotCities = mCityBeanDao.queryBuilder().where(
                CityBeanDao.Properties.PartnerCode.eq(getTypeStr(type)),
                CityBeanDao.Properties.IsHot.eq(0)).list();
        return hotCities;
    }


    /**
     * 查询历史选择城市列表
     */
    public List<CityBean> getHistoryCities(CityType type) {
        // Takes at most the 10 newest history rows carrying this type's tag, newest first by
        // CreateTime.
        List<CityHistoryBean> historys = mHistoryBeanDao.queryBuilder()
                .where(CityHistoryBeanDao.Properties.Type.eq(getHistoryTypeStr(type))).orderDesc(CityHistoryBeanDao.Properties.CreateTime).limit(10).list();
        List<CityBean> cityBeans;
        if (historys != null && historys.size() > 0) {
            cityBeans = new ArrayList<>();
            for (CityHistoryBean history : historys) {
                // Each history row is looked up as a city by partner code and city code. Rows with
                // no matching city are dropped, so the list keeps newest-first order but may hold
                // fewer than 10 entries.
                CityBean cityBean = mCityBeanDao.queryBuilder().where(CityBeanDao.Properties.PartnerCode.eq(history.getPartnerCode()),
                        CityBeanDao.Properties.CityCode.eq(history.getCityCode())).limit(1).unique();
                if (cityBean != null) {
                    cityBeans.add(cityBean);
                }
            }
        } else {
            // No history yields an empty list, so callers never receive null here.
            cityBeans = new ArrayList<>();
        }
        return cityBeans;
    }

    /**
     * @return 获取所有城市
     */
    public List<CityBean> getCities(CityType type) {
        // All cities for the type's partner code, sorted ascending by FirstPy.
        List<CityBean> cityBeans = mCityBeanDao.queryBuilder().where(CityBeanDao.Properties.PartnerCode.eq(getTypeStr(type)))
                .orderAsc(CityBeanDao.Properties.FirstPy).list();

        return cityBeans;
    }

    /**
     * 保存历史选择城市
     */
    public void setHistoryCity(CityHistoryBean cityHistoryBean, CityType type) {
        // The tag is always overwritten from the type here. insertOrReplace overwrites a row with
        // the same key instead of adding a second one.
        cityHistoryBean.setType(getHistoryTypeStr(type));
        mHistoryBeanDao.insertOrReplace(cityHistoryBean);
    }

    /**
     * @return 获取最近一次选择的城市
     */
    public CityBean getCityByLast(CityType type) {
        // Same query as getHistoryCities, but only the newest row. The result is null when there
        // is no history or when its city is missing from the table.
        CityHistoryBean pre = mHistoryBeanDao.queryBuilder().where(CityHistoryBeanDao.Properties.Type.eq(getHistoryTypeStr(type)))
                .orderDesc(CityHistoryBeanDao.Properties.CreateTime).limit(1).unique();
        CityBean city = null;
        if (pre != null) {
            city = mCityBeanDao.queryBuilder().where(CityBeanDao.Properties.PartnerCode.eq(pre.getPartnerCode()),
                    CityBeanDao.Properties.CityCode.eq(pre.getCityCode())).limit(1).unique();
        }
        return city;
    }


    /**
     * @param cityCode
     * @return 根据城市代码获取城市
     */
    public CityBean getCityByCityCode(CityType type, String cityCode) {
        // greenDAO's unique() returns null for no match and throws if several rows share this
        // partner code and city code.
        CityBean cityBean = mCityBeanDao.queryBuilder().where(CityBeanDao.Properties.PartnerCode.eq(getTypeStr(type)), CityBeanDao.Properties.CityCode.eq(cityCode)).unique();
        return cityBean;
    }

    /**
     * @param cityName
     * @return 根据城市名称获取城市
     */
    public CityBean getCityByName(CityType type, String cityName) {
        // Tries an exact English-name match first. For a non-empty name it then falls back to the
        // first substring match; for example, "ond" becomes the pattern %ond% and would find
        // "London".
        CityBean city = mCityBeanDao.queryBuilder().where(CityBeanDao.Properties.PartnerCode.eq(getTypeStr(type)), CityBeanDao.Properties.EnCityName.eq(cityName)).unique();
        if (city == null && !"".equals(cityName)) {
            city = mCityBeanDao.queryBuilder().where(CityBeanDao.Properties.PartnerCode.eq(getTypeStr(type)), CityBeanDao.Properties.EnCityName.like("%" + cityName + "%")).limit(1).unique();
        }

        return city;
    }

    /**
     * @param cityCode
     * @return 根据城市缩写获取城市
     */
    public CityBean getCityByEnCode(CityType type, String cityCode) {
        // Exact lookup on EnCityCode within the type's partner code. unique() throws if more than
        // one row matches.
        CityBean city = mCityBeanDao.queryBuilder().where(CityBeanDao.Properties.PartnerCode.eq(getTypeStr(type)), CityBeanDao.Properties.EnCityCode.eq(cityCode)).unique();
        return city;
    }

    /**
     * Maps the type to the partner code stored on city rows. AIR_GO and AIR_BACK share one code,
     * so outbound and return selections read the same cities. A type not listed yields the empty
     * string.
     */
    private String getTypeStr(CityType type) {
        String typeStr = "";
        switch (type) {
            case AIR_GO:
                typeStr = "P01";
                break;
            case AIR_BACK:
                typeStr = "P01";
                break;
            case HOTEL:
                typeStr = "H02";
                break;
            case CAR_DIDI:
                typeStr = "C01";
                break;
            case CAR_HUQ:
                typeStr = "C02";
                break;
        }
        return typeStr;
    }

    /**
     * Every listed type gets its own history tag. Outbound and return histories therefore stay
     * separate even though both read the same city rows.
     */
    private String getHistoryTypeStr(CityType type) {
        String typeStr = "";
        switch (type) {
            case AIR_GO:
                typeStr = "air_go";
                break;
            case AIR_BACK:
                typeStr = "air_back";
                break;
            case HOTEL:
                typeStr = "hotel";
                break;
            case CAR_DIDI:
                typeStr = "car_didi";
                break;
            case CAR_HUQ:
                typeStr = "car_huq";
                break;
        }
        return typeStr;
    }
}
