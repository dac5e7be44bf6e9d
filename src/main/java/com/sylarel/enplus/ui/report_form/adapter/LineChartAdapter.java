/*
 * Draws a legend for a chart: each row pairs a label with a color block picked from the pie
 * palette by position, and the row at selectedPosition gets a different text color.
 * setSelectedPosition redraws at once, while setItems only swaps the list.
 */
package com.sylarel.enplus.ui.report_form.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;

import java.util.List;

public class LineChartAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> items;
    private Context context;
    /**
     * -1 matches no row, since positions start at 0, so nothing is highlighted until a position is
     * set.
     */
    private int selectedPosition = -1;

    public LineChartAdapter(Context context,List<String> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }


    /**
     * Does not notify, so new labels show only after a later notifyDataSetChanged, such as the one
     * in setSelectedPosition.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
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

    /**
     * Returns null here and id 0 below for every position, so rows cannot be looked up through
     * these.
     */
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
        LineChartViewHolder holder;
        if (convertView == null) {
            holder = new LineChartViewHolder();
            convertView = inflater.inflate(R.layout.attendance_line_chart_item_block, null);
            holder.blockText = convertView.findViewById(R.id.attendance_item_dept_block);
            holder.colorBlock = convertView.findViewById(R.id.attendance_item_color_block);

            convertView.setTag(holder);
        } else {
            holder = (LineChartViewHolder) convertView.getTag();
        }

        holder.blockText.setText(StrUtils.toDisplayString((Object) items.get(position)));

        if(position == selectedPosition){
            holder.blockText.setTextColor(ResourceUtils.getColorByName("Z7"));
        }else{
            holder.blockText.setTextColor(ResourceUtils.getColorByName("Z25"));
        }
        // Colors repeat around the palette: with five colors, position 7 takes index 7 % 5 = 2,
        // the third color.
        int colorPosition = position%(ColorTemplate.CHART_PIE_COLORS_HTML.length);
        holder.colorBlock.setBackgroundColor(ResourceUtils.getColor(context,ColorTemplate.CHART_PIE_COLORS_HTML[colorPosition]));

        return convertView;
    }

    class LineChartViewHolder {
        private View colorBlock;
        private TextView blockText;
    }
}
