/*
 * Lists the city names found by a search, one text row per city. setCities swaps in new results
 * and triggers a redraw. getView inflates or recycles a row and sets only the name. A null list
 * gives zero rows and makes getCity return null.
 */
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

public class SearchResultAdapter extends BaseAdapter {

    private List<CityBean> cities;
    private Context context;

    @Override
    public Object getItem(int i) {
        return getCity(i);
    }

    public SearchResultAdapter(Context context, List<CityBean> cites) {
        this.cities = cites;
        this.context = context;
    }

    /**
     * When a list is already held, its contents are replaced in place, so the list given to the
     * constructor is the one that changes. The new list is adopted as is only when no list was
     * held before. For example, holding [A, B] and passing [C] leaves the same list object with
     * just [C].
     */
    public void setCities(List<CityBean> cites) {
        if (this.cities == null) {
            this.cities = cites;
        } else {
            this.cities.clear();
            this.cities.addAll(cites);
        }
        // Called in both branches, so attached views reload the new count and rows.
        notifyDataSetChanged();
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
     * Returns null only when no list was set; a position outside the list throws from List.get.
     */
    public CityBean getCity(int position) {
        if (null == cities) {
            return null;
        }
        return cities.get(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The holder travels in the view's tag, so recycled rows skip findViewById.
        ViewHolder2 viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_search_result_listview, parent, false);
            viewHolder = new ViewHolder2();
            viewHolder.nameText = (TextView) view.findViewById(R.id.tv_item_result_listview_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) view.getTag();
        }

        String city = cities.get(position).getCityName();
        viewHolder.nameText.setText(city);

        return view;
    }

    public static class ViewHolder2 {
        TextView nameText;
    }
}
