/*
 * Lists basic-data entries, each a map whose "code" and "name" values fill two text views of a
 * row.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;

import java.util.List;
import java.util.Map;

/**
 * 基础资料适配器
 */

public class BasicDataAdapter extends BaseAdapter {

    private List<Map<String, Object>> items;
    private LayoutInflater inflater;

    public BasicDataAdapter(Context context, List<Map<String, Object>> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Works out to the list size, or 0 for a null list.
        return this.items != null ? (this.items.size() > 0 ? this.items.size() : 0) : 0;
    }

    /**
     * Rows are not exposed through getItem or getItemId; they return null and 0 for every
     * position.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.basic_data_ds_item_layout, null);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The views are looked up on every bind, not only when the row is created, so the holder
        // is filled whether the row is new or recycled.
        holder.timeText = view.findViewById(R.id.basic_data_ds_item_time_tv);
        holder.contentText = view.findViewById(R.id.basic_data_ds_item_content_tv);
        Map<String, Object> item = this.items.get(index);
        // "code" goes into the view with the time id and "name" into the content view.
        holder.timeText.setText(StrUtils.objectToString(item.get("code")));
        holder.contentText.setText(StrUtils.objectToString(item.get("name")));
        return view;
    }

    class ViewHolder {

        private TextView timeText;

        private TextView contentText;
    }
}
