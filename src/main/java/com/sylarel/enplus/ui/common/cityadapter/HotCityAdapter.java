/*
 * Fills a grid of hot cities in which the current-location city is highlighted. Each cell shows
 * the city name; when isLocation() is true the cell also shows the location icon, uses the Z14
 * text color and gets the highlighted background. Other cells get the Z13 color, no icon and the
 * plain background. Rows are recycled through a ViewHolder2 stored in each view's tag.
 */
package com.sylarel.enplus.ui.common.cityadapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.bean.CityBean;

import java.util.List;

public class HotCityAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CityBean> cities;

    @Override
    public Object getItem(int i) {
        return getCity(i);
    }

    public HotCityAdapter(Context context, List<CityBean> cites) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
     * Unlike getCount, this does no null check on the list.
     */
    public CityBean getCity(int position) {
        return cities.get(position);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder2 viewHolder;
        if (view == null) {
            // Inflates with a fresh LayoutInflater from the context, not with the inflater field.
            view = LayoutInflater.from(context).inflate(R.layout.item_hot_city_gridview, parent, false);
            viewHolder = new ViewHolder2();
            viewHolder.nameText = (TextView) view.findViewById(R.id.tv_hot_city_name);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.tv_hot_city_icon);
            viewHolder.layoutView = (LinearLayout) view.findViewById(R.id.tv_hot_city_layout);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) view.getTag();
        }

        viewHolder.nameText.setText(cities.get(position).getCityName());
        // Highlight the city of the current location
        if (cities.get(position).isLocation()) {
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.nameText.setTextColor(ResourceUtils.getColor(context,R.color.Z14));
            viewHolder.layoutView.setBackgroundResource(R.drawable.skin_shape_c32_5_stroke_l7_bg);
        } else {
            // Every style the highlight branch sets is reset here; without this a recycled cell
            // that once showed the location city would keep its icon, color and background.
            viewHolder.iconView.setVisibility(View.GONE);
            viewHolder.nameText.setTextColor(ResourceUtils.getColor(context,R.color.Z13));
            viewHolder.layoutView.setBackgroundResource(R.drawable.skin_shape_c11_5_stroke_l6_bg);
        }
        return view;
    }

    /**
     * Caches the three child views of one grid cell so rebinding needs no lookups.
     */
    public class ViewHolder2 {
        private TextView nameText;
        private ImageView iconView;
        private LinearLayout layoutView;
    }
}
