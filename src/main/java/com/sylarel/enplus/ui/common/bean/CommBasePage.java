/*
 * Page result that adds a free-form map of common parameters to BasePage and reads its
 * fieldStatistics entry as a list of row maps for statistics display.
 */
package com.sylarel.enplus.ui.common.bean;

import com.sylarel.enplus.tools.JsonUtils;

import java.util.List;
import java.util.Map;

/**
 * 描述：普通的APIbean需要在里面通用实现的数据放在这里面
 */
public class CommBasePage<T> extends BasePage<T> {

    private Map<String,Object> commParams;

    public Map<String, Object> getCommParams() {
        return commParams;
    }

    public void setCommParams(Map<String, Object> commParams) {
        this.commParams = commParams;
    }

    /**
     * False for null and for an empty list, so an empty List stored in the map also counts as no
     * statistics.
     */
    public boolean hasStatistics(){
        List<Map<String,Object>> list = getStatistics();
        return list != null && list.size()>0;
    }

    // 要显示的统计数据
    public List<Map<String,Object>> getStatistics() {

        // Stays null when the map, the key or its value is missing, or when the value converts to
        // an empty list. A value that is already a List is returned unchanged, even if empty; any
        // other value goes through JsonUtils.toList.
        List<Map<String,Object>> commPar = null;
        if ( commParams!=null && commParams.containsKey("fieldStatistics")) {// 获取数据列表
            Object statistics = commParams.get("fieldStatistics");
            if(statistics!=null){
                if (statistics instanceof List) {
                    return (List<Map<String, Object>>) statistics;
                }
                List<Map<String, Object>> list2 = JsonUtils.toList(statistics);
                if (list2 != null && list2.size() > 0) {
                    commPar = list2;
                }
            }
        }
        return commPar;
    }
}
