/*
 * Adapter for a ListView or GridView of hotel facility names. Each row shows the name with an icon
 * picked by keyword matching. getView reuses convertView and the FacilityViewHolder stored in its
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.sylarel.enplus.ui.trip.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;

import java.util.List;

/**
 * 酒店配套设施适配器
 */

public class RoomFacilityAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept as given; getCount returns 0 for a null list, but getItem and getView call it directly.
     */
    private List<String> facilities;

    public RoomFacilityAdapter(Context context, List<String> facilities) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.facilities = facilities;
    }

    @Override
    public int getCount() {
        return facilities == null ? 0 : facilities.size();
    }

    @Override
    public Object getItem(int position) {
        return facilities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FacilityViewHolder holder;
        if (convertView == null) {
            holder = new FacilityViewHolder();
            convertView = inflater.inflate(R.layout.item_room_facility, parent, false);

            holder.iconView = convertView.findViewById(R.id.room_facility_iv);
            holder.labelView = convertView.findViewById(R.id.room_facility_tv);
            // The holder is stored in the tag so that later getView calls for a recycled view can
            // get it back without looking up the views again.
            convertView.setTag(holder);
        } else {
            holder = (FacilityViewHolder) convertView.getTag();
        }
        bindFacility(facilities.get(position), holder);
        return convertView;
    }

    /**
     * Matching uses substring containment in a fixed order, and the first hit wins. "免费wifi" gets
     * the wifi icon, and "空调停车" gets the 空调 icon because that check comes first. The match is
     * case-sensitive, so "WiFi" falls through to the default icon.
     */
    private void bindFacility(String facility, FacilityViewHolder holder) {
        holder.labelView.setText(facility);
        if (facility.contains("wifi")) {
            holder.iconView.setImageResource(R.mipmap.a08_04_j_wifi);
        } else if (facility.contains("空调")) {
            holder.iconView.setImageResource(R.mipmap.a08_04_j_kongt);
        } else if (facility.contains("接机")) {
            holder.iconView.setImageResource(R.mipmap.a08_04_j_jiej);
        } else if (facility.contains("热水")) {
            holder.iconView.setImageResource(R.mipmap.a08_04_j_kongt);
        } else if (facility.contains("停车")) {
            holder.iconView.setImageResource(R.mipmap.a08_04_j_tingc);
        } else if (facility.contains("冰箱")) {
            holder.iconView.setImageResource(R.mipmap.a08_04_j_bingx);
        } else if (facility.contains("拖鞋")) {
            holder.iconView.setImageResource(R.mipmap.a08_04_j_tuox);
        } else if (facility.contains("洗衣")) {
            holder.iconView.setImageResource(R.mipmap.a08_04_j_xiy);
        } else if (facility.contains("浴缸")) {
            holder.iconView.setImageResource(R.mipmap.a08_04_j_yug);
        } else if (facility.contains("叫醒")) {
            holder.iconView.setImageResource(R.mipmap.a08_04_j_jiaox);
        } else {
            holder.iconView.setImageResource(R.mipmap.a08_04_j_mor);
        }
    }

    static class FacilityViewHolder {
        ImageView iconView;
        TextView labelView;
    }

}
