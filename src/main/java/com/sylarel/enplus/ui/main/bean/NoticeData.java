/*
 * One page of notice records along with paging info, where commParams carries loosely typed extras
 * that are read through string conversion. getType and getUnreadNum read that map defensively, and
 * records holds the NoticeBean entries.
 */
package com.sylarel.enplus.ui.main.bean;

import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;

import java.util.List;
import java.util.Map;

public class NoticeData  extends BaseData {

    boolean hasNext;
    int total;
    Map<String,Object> commParams;
    List<NoticeBean> records;

    /**
     * A null or empty map returns "" without a lookup.
     */
    public String getType() {
        if(commParams != null && !commParams.isEmpty()){
            return StrUtils.toStr(commParams.get("type"));
        }
        return "";
    }

    /**
     * The value is converted to a string, then to an int. Example: {"num": 5} gives 5, while a
     * null map or a missing "num" key gives 0.
     */
    public int getUnreadNum() {
        return commParams != null && commParams.containsKey("num") ? NumberUtils.toInt(StrUtils.toStr(commParams.get("num"))) : 0;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public List<NoticeBean> getRecords() {
        return records;
    }

    public void setRecords(List<NoticeBean> records) {
        this.records = records;
    }

    public Map<String, Object> getCommParams() {
        return commParams;
    }

    public void setCommParams(Map<String, Object> commParams) {
        this.commParams = commParams;
    }
}
