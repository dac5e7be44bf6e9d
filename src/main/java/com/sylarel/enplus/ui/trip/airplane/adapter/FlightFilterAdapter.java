/*
 * Lists FlightFilterInfo entries as rows, each with a text, a selection icon and a logo that only
 * company-type entries show. getView inflates item_flight_filter only when no row can be recycled,
 * and otherwise reuses the ViewHolder kept in the tag. It then sets every view in both branches of
 * each check, so a recycled row never keeps another entry's selection colours or logo. Text
 * colours are resolved through ResourceUtils with the activity given to the constructor.
 */
package com.sylarel.enplus.ui.trip.airplane.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightFilterInfo;

import java.util.List;

/**
 *	过滤航班信息列表
 */
public class FlightFilterAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<FlightFilterInfo> filters;


    /**
     * The inflater comes from the activity, and the list is kept by reference, so changes to it
     * need notifyDataSetChanged.
     */
    public FlightFilterAdapter(Activity activity, List<FlightFilterInfo> l){
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.filters = l;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so getItem and getView, which do not check for null, are
        // never asked for one.
        if (filters == null) return 0;
        return filters.size();
    }

    @Override
    public Object getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_flight_filter, null);
            holder.contentText = convertView.findViewById(R.id.flight_filter_item_content_txt);
            holder.selectIcon = convertView.findViewById(R.id.flight_filter_item_select_img);
            holder.logoImage = convertView.findViewById(R.id.flight_filter_item_logo_img);
            convertView.setTag(holder);

        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        FlightFilterInfo info = filters.get(position);

        holder.contentText.setText(info.getText());
        // Selection changes the icon background and the text colour together. A selected entry
        // gets mipmap a00_04_duox2 with colour Z6; an unselected one gets a00_04_duox1 with Z11.
        if (info.isSelect()){
            holder.selectIcon.setBackgroundResource(R.mipmap.a00_04_duox2);
            holder.contentText.setTextColor(ResourceUtils.getColor(activity, R.color.Z6));
        }else {
            holder.selectIcon.setBackgroundResource(R.mipmap.a00_04_duox1);
            holder.contentText.setTextColor(ResourceUtils.getColor(activity, R.color.Z11));
        }
        // The logo appears only for company-type entries whose text is not "不限". Any other entry,
        // including "不限" itself, sets it to GONE so it takes no space.
        if(!"不限".equals(info.getText()) && info.isCompanyType()){
			holder.logoImage.setVisibility(View.VISIBLE);
			// The logo name from info.getLogo() is turned into an image resource id by
			// ResourceUtils.getImageResId.
			holder.logoImage.setImageResource(ResourceUtils.getImageResId(activity, info.getLogo()));
		}else{
			holder.logoImage.setVisibility(View.GONE);
		}

        return convertView;
    }


    class ViewHolder{
        private TextView contentText;
        private ImageView selectIcon;
        private ImageView logoImage;
    }
}
