/*
 * Lists operation logs grouped by month. Each row is one key from months, labelled with the part
 * after its first '-', and holds a nested NoScrollListView whose OpLogAdapter shows that month's
 * logs from dataMap. Taps in the nested list go to a MonthLogItemClickListener bound to that
 * month, which reads opType and dataMap back from this adapter when the tap happens.
 */
package com.sylarel.enplus.ui.magic_key.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.NoScrollListView;
import com.sylarel.enplus.ui.magic_key.bean.MyOpLogBean;

import java.util.List;
import java.util.Map;

public class MonthLogAdapter extends BaseAdapter {


    String opType;

    Context context;
    Map<String, List<MyOpLogBean>> dataMap;
    private List<String> months;
    private LayoutInflater inflater;


    public MonthLogAdapter(Context context, Map<String, List<MyOpLogBean>> monthMap, List<String> months, String opType) {
        this.inflater = LayoutInflater.from(context);
        this.dataMap = monthMap;
        this.context = context;
        this.months = months;
        this.opType = opType;
    }

    /**
     * Swaps the references only and does not call notifyDataSetChanged, so the caller must.
     * Existing click listeners read the new dataMap on their next tap.
     */
    public void updateData(Map<String, List<MyOpLogBean>> monthMap, List<String> months) {
        this.dataMap = monthMap;
        this.months = months;
    }


    @Override
    public int getCount() {
        return months == null ? 0 : (months.isEmpty() ? 0 : months.size());
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonthLogViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.good_detail_list_log_item, null);
            viewHolder = new MonthLogViewHolder();
            viewHolder.monthText = convertView.findViewById(R.id.good_detail_list_log_item_month_text);
            viewHolder.listView = convertView.findViewById(R.id.good_detail_list_log_item_list);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MonthLogViewHolder) convertView.getTag();
        }

        String month = months.get(position);
        // A key with no '-' gives an indexOf of -1, so substring(0) shows the whole key before 月.
        viewHolder.monthText.setText(month.substring(month.indexOf('-') + 1) + "月");
        // A new OpLogAdapter is built on every getView call. dataMap.get returns null for a month
        // that is missing from the map.
        OpLogAdapter adapter = new OpLogAdapter(context, dataMap.get(month), opType);
        viewHolder.listView.setAdapter(adapter);
        viewHolder.listView.setOnItemClickListener(new MonthLogItemClickListener(this, month));
        return convertView;
    }


    class MonthLogViewHolder {
        private TextView monthText;
        private NoScrollListView listView;
    }

}
