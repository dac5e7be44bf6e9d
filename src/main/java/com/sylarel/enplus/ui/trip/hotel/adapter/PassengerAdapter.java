/*
 * ListView adapter for the chosen passengers, showing a letter avatar, the name, and a delete
 * icon. Views are recycled through a tag-stored holder. Tapping delete removes the passenger from
 * the list passed to the constructor, which is the caller's own list object. The adapter then
 * refreshes and notifies the optional delete listener.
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
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;

import java.util.List;

public class PassengerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PassengerBean> passengers;
    private Context context;
    private OnPassengerDeleteListener listener;

    public PassengerAdapter(Context context, List<PassengerBean> passengers) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.passengers = passengers;
    }

    public void setOnDeleteListener(OnPassengerDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return passengers == null ? 0 : passengers.size();
    }

    @Override
    public Object getItem(int position) {
        return getPassenger(position);
    }

    public PassengerBean getPassenger(int position) {
        // No null check here, unlike getCount; call it only with a non-null list and an index
        // inside its range.
        return passengers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift after a delete and aren't stable.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PassengerViewHolder holder = null;
        // A new row stores its holder in the tag; a recycled row reuses it and skips the
        // findViewById lookups.
        if (convertView == null) {
            holder = new PassengerViewHolder();
            convertView = inflater.inflate(R.layout.item_supplement_passenger, null);
            holder.logoImage = convertView.findViewById(R.id.passenger_info_logo_img);
            holder.nameText = convertView.findViewById(R.id.passenger_info_name_txt);
            holder.deleteImage = convertView.findViewById(R.id.passenger_info_delete_img);
            convertView.setTag(holder);
        } else {
            holder = (PassengerViewHolder) convertView.getTag();
        }

        final PassengerBean bean = getPassenger(position);
        holder.nameText.setText(bean.getName());
        // The name is passed along with the logo, likely so ImageLoader can build a letter avatar
        // when no image is available.
        ImageLoader.loadLetterAvatar(context, bean.getUserLogo(), bean.getName(), holder.logoImage);

        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the passenger by the position captured at bind time.
                // notifyDataSetChanged rebinds every row, so each click handler gets a current
                // index again.
                PassengerBean bean = getPassenger(position);
                passengers.remove(bean);
                // Refreshing before the callback means the listener already sees the list without
                // the removed passenger.
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onPassengerDelete(bean);
                }
            }
        });

        return convertView;
    }

    static class PassengerViewHolder {
        private ImageView logoImage;
        private TextView nameText;
        private ImageView deleteImage;
    }

    public interface OnPassengerDeleteListener {
        void onPassengerDelete(PassengerBean bean);
    }
}
