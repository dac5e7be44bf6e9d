/*
 * Lists chart summary rows, each item a string split at its commas into a label and a number shown
 * in two text views. setItems and setSelectedPosition both redraw the list at once.
 */
package com.sylarel.enplus.ui.report_form.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;

import java.util.List;

public class SummaryChartAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> items;
    private Context context;
    private int selectedPosition = -1;

    public SummaryChartAdapter(Context context,List<String> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        if(items != null && items.size() > 0){
            return items.size();
        }
        return 0;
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
        SummaryViewHolder holder;
        if (convertView == null) {
            holder = new SummaryViewHolder();
            convertView = inflater.inflate(R.layout.attendance_summary_chart_item_block, null);
            holder.blockText = convertView.findViewById(R.id.attendance_item_dept_block);
            holder.numText = convertView.findViewById(R.id.attendance_item_dept_block_num);

            convertView.setTag(holder);
        } else {
            holder = (SummaryViewHolder) convertView.getTag();
        }

        // items must hold no null entries, since contains is called on each one.
        String item = items.get(position);
        // Only the first two comma parts are shown: "Sales,12" shows "Sales" and "12"; "a,b,c"
        // drops "c"; ",12" shows an empty label and "12"; "Sales," splits to a single part because
        // split drops trailing empty strings, so the whole "Sales," becomes the label and the
        // number is cleared.
        if(item.contains(",")){
            String[] arr = item.split(",");
            if(arr.length>1){
                holder.blockText.setText(arr[0]);
                holder.numText.setText(arr[1]);
            }else{
                holder.blockText.setText(item);
                holder.numText.setText("");
            }
        }else{
            // numText is cleared so a recycled row does not keep its old number text.
            holder.blockText.setText(item);
            holder.numText.setText("");
        }

        return convertView;
    }

    class SummaryViewHolder {
        private TextView blockText;
        private TextView numText;
    }
}
