/*
 * Lists the delay records of a route, one row per entry, showing the modify time and change
 * reason, and hides the separator line under the last row. Rows reuse their view holder through
 * the view tag.
 */
package com.sylarel.enplus.ui.trip.route.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.trip.route.bean.RouteDelayBean;

import java.util.List;

public class RouteDelayAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The caller's list is used directly, so changes to it appear after the caller notifies the
     * adapter.
     */
    private List<RouteDelayBean> delays;

    public RouteDelayAdapter(Context context, List<RouteDelayBean> delays){
        this.delays = delays;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return delays.size();
    }

    @Override
    public Object getItem(int position) {
        return getDelay(position);
    }

    public RouteDelayBean getDelay(int position){
        return delays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder2;
        if(convertView == null){
            holder2 = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_route_delay, null);
            holder2.contentTv = convertView.findViewById(R.id.tv_content);
            holder2.lineTv = convertView.findViewById(R.id.tv_line);
            convertView.setTag(holder2);
        } else {
            holder2 = (ViewHolder) convertView.getTag();
        }
        RouteDelayBean bean = getDelay(position);
        // Time and reason are joined by two spaces.
        holder2.contentTv.setText(bean.getModifyTime() + "  " + bean.getChangeReason());
        // Example with three delays: position 2 gives 3 == 3, so the line is GONE, while positions
        // 0 and 1 keep it visible.
        holder2.lineTv.setVisibility(position + 1 == delays.size() ? View.GONE : View.VISIBLE);
        return convertView;
    }

    static class ViewHolder{
        private TextView contentTv, lineTv;
    }
}
