/*
 * Carries the balance rows and the default query conditions as a free-form map. Both getters
 * return the stored values, so a row list the server omitted stays null, unlike
 * DetailAccountBean.getDataList.
 */
package com.sylarel.enplus.ui.finance.bean;

import java.util.List;
import java.util.Map;

/**
 * 科目余额表（含辅助核算余额表）查询结果：余额行（可带子节点）及查询所用的默认条件
 */
public class BalanceResultBean {
    private Map<String, Object> dataMap;    // 默认查询条件（账簿、期间等）
    private List<BalanceBean> dataList;     // 余额行

    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, Object> dataMap) {
        this.dataMap = dataMap;
    }

    public List<BalanceBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<BalanceBean> dataList) {
        this.dataList = dataList;
    }
}
