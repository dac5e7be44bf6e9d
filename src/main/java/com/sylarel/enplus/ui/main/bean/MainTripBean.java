/*
 * Holds one answer for the home page's trip booking block as two lists. The two has-checks let a
 * view decide whether to show each part without testing for null itself.
 */
package com.sylarel.enplus.ui.main.bean;

import java.util.List;

/**
 * 首页行程预订的数据：可预订的出行方式（typeList）和近期的订单（dataList）。
 */
public class MainTripBean {

    private List<MainTripTypeBean> typeList;
    private List<MainTripOrderBean> dataList;

    public List<MainTripTypeBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<MainTripTypeBean> typeList) {
        this.typeList = typeList;
    }

    public List<MainTripOrderBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<MainTripOrderBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Gives false both when the answer had no list (null) and when the list was empty, so a caller
     * can hide the part on either case.
     */
    public boolean isHasTypeData() {
        return typeList != null && !typeList.isEmpty();
    }

    public boolean isHasOrderData() {
        return dataList != null && !dataList.isEmpty();
    }
}
