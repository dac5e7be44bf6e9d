/*
 * Holds header titles keyed by column position, each paired with an optional span; the count
 * starts as the map size but setCount can override it.
 */
package com.sylarel.enplus.ui.model.customview.tableview.model;

import android.util.Pair;

import java.util.Map;

/**
 *  列的合并信息
 */
public class HeaderSpanMap {
    private static final int DEFAULT_SPAN = 1;

    private final Map<Integer,Pair<String,Integer>> titles;
    private int count;

    public HeaderSpanMap(Map<Integer,Pair<String,Integer>> titles){
        this.titles = titles;
        this.count = titles.size();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount(){
        return count;
    }

    public String getTitle(int pos){
        Pair<String,Integer> p = titles.get(pos);
        return p.first;
    }

    public int getSpan(int pos){
        Pair<String,Integer> p = titles.get(pos);
        // A null span falls back to 1, so Pair("Name", null) gives 1 while Pair("Amount", 3) gives
        // 3.
        return p.second == null ? DEFAULT_SPAN : p.second;
    }

}
