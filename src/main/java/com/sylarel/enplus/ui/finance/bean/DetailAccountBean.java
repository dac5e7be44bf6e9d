/*
 * Carries the detail rows and the default query conditions map as the server returned them.
 */
package com.sylarel.enplus.ui.finance.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 明细账（含辅助核算明细账）查询结果：明细行及查询所用的默认条件
 */
public class DetailAccountBean {
    private Map<String, Object> dataMap;            // 默认查询条件（账簿、期间、科目等）
    private List<DetailAccountItemBean> dataList;   // 明细行

    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, Object> dataMap) {
        this.dataMap = dataMap;
    }

    /**
     * Never null: an empty list when the server sent no rows.
     */
    public List<DetailAccountItemBean> getDataList() {
        // The fresh list is not stored, so each call returns a new list and anything added to it
        // is lost.
        if (dataList == null) {
            return new ArrayList<>();
        }
        return dataList;
    }

    public void setDataList(List<DetailAccountItemBean> dataList) {
        this.dataList = dataList;
    }
}
