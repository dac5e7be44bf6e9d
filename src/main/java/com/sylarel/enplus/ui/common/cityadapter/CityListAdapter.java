/*
 * Backs an alphabetical city list with letter headers and a letter-to-position index. The
 * constructor walks the list once and records where each upper-cased first letter begins, so
 * getPositionForLetter can jump to a group. getView repeats the same comparison with the previous
 * item to decide whether a row shows its header. Clicks on a city name go through an
 * ItemClickListener, which reads the listener field and the cities list of this adapter when the
 * click happens.
 */
package com.sylarel.enplus.ui.common.cityadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.bean.CityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityListAdapter extends BaseAdapter {

    /**
     * Left null when the constructor gets null, and then getCount reports 0 rows.
     */
    List<CityBean> cities;
    private Context context;
    private LayoutInflater inflater;
    OnCitySelectListener listener;
    /**
     * Maps each upper-cased first letter to the position of its first city, for example "A"→0 and
     * "B"→2 for letters "a","A","b". A null letter is stored under a null key.
     */
    private HashMap<String, Integer> letterIndex;
    /**
     * One slot per position; it holds a letter only where a new group starts and is null
     * elsewhere, e.g. [A, null, B].
     */
    private String[] sectionLetters;
    private int selectedPosition = 111;
    private CityBean selectedCity;


    @Override
    public Object getItem(int i) {
        return getCity(i);
    }

    public CityListAdapter(Context context, List<CityBean> cites) {
        this.context = context;
        this.cities = cites;
        this.inflater = LayoutInflater.from(context);

        // Only the local is replaced, so the loop below runs zero times while this.cities stays
        // null.
        if (cites == null) {
            cites = new ArrayList<CityBean>();
        }
        int size = cites.size();
        letterIndex = new HashMap<String, Integer>();
        sectionLetters = new String[size];
        // Remember the first position of each initial letter
        for (int i = 0; i < size; i++) {
            String currentStr = cites.get(i).getFirstPy();
            if (currentStr != null) currentStr = currentStr.toUpperCase();
            // Position 0 is compared with an empty string, so the first city normally opens a
            // group.
            String previewStr = (i - 1) >= 0 ? cites.get(i - 1).getFirstPy() : "";
            if (previewStr != null) previewStr = previewStr.toUpperCase();
            if (!TextUtils.equals(currentStr, previewStr)) {
                letterIndex.put(currentStr, i);
                sectionLetters[i] = currentStr;
            }
        }
    }

    /**
     * Stores the selection and asks attached views to redraw.
     */
    public void setSelected(int position, CityBean city) {
        this.selectedPosition = position;
        this.selectedCity = city;
        notifyDataSetChanged();
    }

    /**
     * Returns the first position of the letter's group, or -1 if no group exists, e.g. "b" misses,
     * then "B" finds 2.
     */
    public int getPositionForLetter(String letter) {
        Integer position = letterIndex.get(letter);
        // Keys are stored upper-cased, so retry with the upper-cased letter.
        if (position == null) position = letterIndex.get(letter.toUpperCase());
        return position == null ? -1 : position;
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
     * Returns null only when no list was given; a position outside the list throws from List.get.
     */
    public CityBean getCity(int position) {
        if (null == cities) {
            return null;
        }
        return cities.get(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The holder is kept in the row's tag, so recycled rows skip the findViewById lookups.
        ViewHolder2 viewHolder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_city_listview, parent, false);
            viewHolder = new ViewHolder2();
            viewHolder.letterText = (TextView) view.findViewById(R.id.tv_item_city_listview_letter);
            viewHolder.nameText = (TextView) view.findViewById(R.id.tv_item_city_listview_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) view.getTag();
        }

        String city = cities.get(position).getCityName();
        viewHolder.nameText.setText(city);

        String currentStr = cities.get(position).getFirstPy();
        if (currentStr != null) currentStr = currentStr.toUpperCase();
        String previewStr = (position - 1) >= 0 ? cities.get(position - 1).getFirstPy() : "";
        if (previewStr != null) previewStr = previewStr.toUpperCase();
        // Show the letter header only on the first city of each letter group
        if (!TextUtils.equals(currentStr, previewStr)) {
            viewHolder.letterText.setVisibility(View.VISIBLE);
            // Reached with a null letter only when the previous letter is not null; the header
            // is then shown empty.
            viewHolder.letterText.setText(currentStr);
        } else {
            viewHolder.letterText.setVisibility(View.GONE);
        }
        // A new listener is made on each bind, so a recycled row always reports the position it
        // currently shows.
        viewHolder.nameText.setOnClickListener(new ItemClickListener(this,position));

        return view;
    }
    public void setOnCitySelectListener(OnCitySelectListener mListener) {
        listener = mListener;
    }
    public interface OnCitySelectListener {
        void onCitySelected(CityBean city);
        void onLocateClick();
    }

    public static class ViewHolder2 {
        TextView letterText, nameText;
    }

}
