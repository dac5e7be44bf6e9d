/*
 * Holds the default search conditions, the searchable field maps and an is-default flag, and pulls
 * the field keys out of the map list.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.tools.StrUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchPublicParam {

    private List<ObjectSearchfieldBean> defaultSearchParams;
    private List<Map<String, Object>> supportSearchFieldList;
    private String isDefault;


    public List<ObjectSearchfieldBean> getDefaultSearchParams() {
        return defaultSearchParams;
    }

    public void setDefaultSearchParams(List<ObjectSearchfieldBean> defaultSearchParams) {
        this.defaultSearchParams = defaultSearchParams;
    }

    public List<Map<String, Object>> getSupportSearchFieldList() {
        return supportSearchFieldList;
    }

    /**
     * Returns one entry per map, in order, taking each map's "field" value through
     * StrUtils.nullToEmpty. A null or empty source list gives an empty list, never null.
     */
    public List<String> getSearchFieldList(){
        List<String> searchFieldList = new ArrayList<>();
        if(supportSearchFieldList != null && supportSearchFieldList.size() > 0){
            for(Map<String, Object> perMap : supportSearchFieldList){
                searchFieldList.add(StrUtils.nullToEmpty(perMap.get("field")));
            }
        }
        return searchFieldList;
    }

    public void setSupportSearchFieldList(List<Map<String, Object>> supportSearchFieldList) {
        this.supportSearchFieldList = supportSearchFieldList;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
