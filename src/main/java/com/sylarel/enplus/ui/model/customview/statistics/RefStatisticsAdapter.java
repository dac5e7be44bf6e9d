/*
 * Feeds a ListView with one text row per map in a list, where each row shows the map's
 * "statisticsShow" entry and its "value" entry joined by a full-width colon. Rows reuse recycled
 * views through a holder kept in the view's tag. setItems swaps the list, and the caller must then
 * notify the adapter.
 */
package com.sylarel.enplus.ui.model.customview.statistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.MapUtils;

import java.util.List;
import java.util.Map;

public class RefStatisticsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must be non-null whenever the list asks for a count or a view, since getCount reads its size
     * directly.
     */
    private List<Map<String,Object>> items;

    @Override
    public Object getItem(int i) {
        return getItemMap(i);
    }

    public RefStatisticsAdapter(Context context,List<Map<String,Object>> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<Map<String,Object>> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Map<String,Object> getItemMap(int position){
        return items.get(position);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = null;
        ViewHolder2 viewHolder2 = null;
        // A fresh row is inflated with no parent, so its holder is created once and stored as the
        // view's tag. A recycled row gives back that same holder.
        if(convertView == null){
            viewHolder2 = new ViewHolder2();
            view = LayoutInflater.from(context).inflate(R.layout.item_ref_statistics_layout,null);
            viewHolder2.contentText = (TextView) view.findViewById(R.id.statistics_content);
            view.setTag(viewHolder2);
        }else{
            viewHolder2 = (ViewHolder2) convertView.getTag();
            view = convertView;
        }
        Map<String,Object> data = getItemMap(i);
        // For a null map the row keeps whatever text it already had.
        if(data != null){
            viewHolder2.contentText.setText(buildLabel(data));
        }
        return view;
    }

    /**
     * For statisticsShow "Total" and value "12" this yields "Total：12".
     */
    private String buildLabel(Map<String, Object> data) {
        return MapUtils.getString(data,"statisticsShow") + "："+MapUtils.getString(data,"value");
    }

    @Override
    public long getItemId(int i) {
        // Ids are simply positions, so they do not stay with an item when the list changes.
        return i;
    }

    class ViewHolder2 {
        TextView contentText;
    }
}
