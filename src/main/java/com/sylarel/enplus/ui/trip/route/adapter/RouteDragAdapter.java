/*
 * Feeds a list of route entries to a list view, giving each entry a layout and item holder chosen
 * by the ordinal of its NodeType. A new row inflates the layout for its type and stores the holder
 * in the view tag. Recycled rows take the holder back from the tag, and every row is filled
 * through bindData. removeItem and addItem change the shared list in place and refresh the view.
 */
package com.sylarel.enplus.ui.trip.route.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.trip.route.bean.NodeType;
import com.sylarel.enplus.ui.trip.route.bean.RouteLocalBean;
import com.sylarel.enplus.ui.trip.route.item.AirRouteItemHolder;
import com.sylarel.enplus.ui.trip.route.item.CarRouteItemHolder;
import com.sylarel.enplus.ui.trip.route.item.HotelRouteItemHolder;
import com.sylarel.enplus.ui.trip.route.item.RouteItemHolder;
import com.sylarel.enplus.ui.trip.route.item.SupplementAirItemHolder;
import com.sylarel.enplus.ui.trip.route.item.SupplementCarItemHolder;
import com.sylarel.enplus.ui.trip.route.item.SupplementHotelItemHolder;
import com.sylarel.enplus.ui.trip.route.item.SupplementOtherItemHolder;
import com.sylarel.enplus.ui.trip.route.item.SupplementTrainItemHolder;

import java.util.List;

/**
 * 差旅行程适配器
 *
 */
public class RouteDragAdapter extends BaseAdapter {
    /**
     * Passed to every holder's bindData, with params2 ahead of params.
     */
    private String params, params2;
    /**
     * The caller's list, used and changed in place. A null list gives a count of zero.
     */
    private List<RouteLocalBean> routeList;
    private LayoutInflater inflater;
    private Context context;

    public RouteDragAdapter(Context context, List<RouteLocalBean> dataSrc, String param, String params2){
        this.context = context;
        routeList = dataSrc;
        params = param;
        this.params2 = params2;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if(routeList == null){
            return 0;
        }
        return routeList.size();
    }

    @Override
    public Object getItem(int position) {
        return routeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Position must be within the list, because List.remove throws for anything else.
     */
    public void removeItem(int position ){
        routeList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Position may range from 0 to the current size, and passing the size itself appends at the
     * end.
     */
    public void addItem(RouteLocalBean bean, int position ){
        routeList.add(position, bean);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteItemHolder holder = null;
        if (convertView == null) {
            // Ordinals 0, 1, 2 and 4 to 7 each have their own layout and holder. Any other
            // ordinal, 3 for instance, falls to the last branch and gets the other supplement
            // layout.
            if(getItemViewType(position) == 0){
                convertView = inflater.inflate(
                        R.layout.item_route_drag_airplane, null);
                holder = new AirRouteItemHolder(context, convertView);
            }else if(getItemViewType(position) == 1){
                convertView = inflater.inflate(
                        R.layout.item_route_drag_hotel, null);
                holder = new HotelRouteItemHolder(context, convertView);
            }else if(getItemViewType(position) == 2){
                convertView = inflater.inflate(
                        R.layout.item_route_drag_car, null);
                holder = new CarRouteItemHolder(context, convertView);
            }else if(getItemViewType(position) == 4){
                convertView = inflater.inflate(
                        R.layout.item_route_drag_supple_air, null);
                holder = new SupplementAirItemHolder(context, convertView);
            }else if(getItemViewType(position) == 5){
                convertView = inflater.inflate(
                        R.layout.item_route_drag_supple_hotel, null);
                holder = new SupplementHotelItemHolder(context, convertView);
            }else if(getItemViewType(position) == 6){
                convertView = inflater.inflate(
                        R.layout.item_route_drag_supple_car, null);
                holder = new SupplementCarItemHolder(context, convertView);
            }else if(getItemViewType(position) == 7){
                convertView = inflater.inflate(
                        R.layout.item_route_drag_supple_train, null);
                holder = new SupplementTrainItemHolder(context, convertView);
            }else {
                convertView = inflater.inflate(
                        R.layout.item_route_drag_supple_other, null);
                holder = new SupplementOtherItemHolder(context, convertView);
            }
            // The tag keeps the holder with the view, so a recycled view skips inflation and
            // holder creation.
            convertView.setTag(holder);
        } else {
            holder = (RouteItemHolder) convertView.getTag();
        }
        // The last argument is always the fixed string 001.
        holder.bindData(routeList.get(position), position, params2, params, "001");
        return convertView;
    }

    /**
     * One view type per NodeType ordinal, so a recycled view comes only from a row of its own type.
     */
    @Override
    public int getViewTypeCount() {
        return NodeType.values().length;
    }

    @Override
    public int getItemViewType(int pos) {
        // Using the ordinal keeps the type between 0 and the NodeType count minus one, which is
        // the range getViewTypeCount allows.
        RouteLocalBean bean = routeList.get(pos);
        return bean.getType().ordinal();
    }
}
