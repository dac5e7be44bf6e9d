/*
 * Declares what a grouped list needs from its data: counts and lookup, views for group and child
 * rows built on request, a refresh hook, and a way to hand group views back for reuse.
 */
package com.sylarel.enplus.ui.report_form.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * @description: 分组列表数据源
 * @className: GroupedListSource
 */
public interface GroupedListSource {

    int getGroupCount();

    int getChildCount();

    Object getGroup(int groupPosition);

    void refresh();

    View getGroupView(int position, ViewGroup parent);

    View getChildView(int position, int itemPosition, View convertView, ViewGroup parent);

    void recycleGroupView(int position, View view);
}
