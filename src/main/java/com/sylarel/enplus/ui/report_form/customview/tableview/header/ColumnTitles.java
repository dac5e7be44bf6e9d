/*
 * Maps column indexes to a title and an optional span; a null span reads as 1, and an index
 * missing from the map throws NullPointerException. The count starts at the map's size and
 * setCount can change it.
 */
package com.sylarel.enplus.ui.report_form.customview.tableview.header;

import android.util.Pair;

import java.util.Map;

public class ColumnTitles {

    private static final int DEFAULT_SPAN = 1;

    private int count;

    private final Map<Integer, Pair<String, Integer>> titles;

    public ColumnTitles(Map<Integer, Pair<String, Integer>> titles) {
        this.titles = titles;
        count = titles.size();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getTitle(int column) {
        return titles.get(column).first;
    }

    public int getSpan(int column) {
        Integer span = titles.get(column).second;
        return span == null ? DEFAULT_SPAN : span;
    }
}
