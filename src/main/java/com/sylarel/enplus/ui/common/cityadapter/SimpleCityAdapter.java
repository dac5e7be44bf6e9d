package com.sylarel.enplus.ui.common.cityadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.bean.CityBean;

import java.util.List;

/**
 * Shows city names in the same grid cell layout as the hot-city grid, with only the name bound. No
 * location icon or highlight is set. A null list yields zero cells. Views are recycled through a
 * ViewHolder2 kept in the tag.
 */
public class SimpleCityAdapter extends BaseAdapter {

    private Context context;
    private List<CityBean> cities;

    @Override
    public Object getItem(int i) {
        return getCity(i);
    }

    public SimpleCityAdapter(Context context, List<CityBean> cites) {
        this.context = context;
        this.cities = cites;
    }

    @Override
    public int getCount() {
        if (null == cities) {
            return 0;
        }
        return cities.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns null only when no list was given, matching getCount's zero for that case.
     */
    public CityBean getCity(int position) {
        if (null == cities) {
            return null;
        }
        return cities.get(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder2 viewHolder;
        if (view == null) {
            // Reuses the hot-city cell layout, but only its name view is looked up and filled.
            view = LayoutInflater.from(context).inflate(R.layout.item_hot_city_gridview, parent, false);
            viewHolder = new ViewHolder2();
            viewHolder.nameText = (TextView) view.findViewById(R.id.tv_hot_city_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) view.getTag();
        }

        viewHolder.nameText.setText(cities.get(position).getCityName());
        return view;
    }

    public class ViewHolder2 {
        TextView nameText;
    }
}
