/*
 * Event carrying the map of menu codes to their common flag. The map is kept by reference and not
 * copied, so later changes made by the sender are visible to every receiver.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

import java.util.Map;

/**
 * Description 分类菜单的常用标记已修改，commonMap 为菜单编码 -> 是否常用
 */

public class MenuTypeRefreshEvent {
    private Map<String, String> commonMap;

    public MenuTypeRefreshEvent(Map<String, String> commonMap) {
        this.commonMap = commonMap;
    }

    public Map<String, String> getCommonMap() {
        return commonMap;
    }
}
