/*
 * Holds one city entry's name, pinyin and sort key; CityItemComparator orders entries by the sort
 * key alone.
 */
package com.sylarel.enplus.ui.more.view;

public class CityItem {
    private String name;
    private String pinyin;
    private String sortKey; //用于排序

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        // A null pinyin reads as an empty string, so callers can use the value without a null
        // check.
        if(pinyin==null){
            return "";
        }
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }
}
