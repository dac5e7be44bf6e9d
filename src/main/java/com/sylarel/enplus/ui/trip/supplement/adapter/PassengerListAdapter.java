/*
 * List adapter that shows a list of PassengerBean rows, each with a letter avatar, a name and a
 * delete icon. The list is the caller's own object, and deleting is delegated: a tap on the delete
 * icon hands the passenger to the PassengerDeleteListener and then redraws. The row therefore goes
 * away only if the listener removes the bean from that list. Rows are recycled through a view
 * holder stored as the view's tag.
 */
package com.sylarel.enplus.ui.trip.supplement.adapter;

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

public class PassengerListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Held by reference from the constructor; null is allowed and counts as an empty list.
     */
    private List<PassengerBean> passengers;
    private PassengerDeleteListener listener;

    public PassengerListAdapter(Context context, PassengerDeleteListener listener, List<PassengerBean> passengers) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.passengers = passengers;

        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (passengers == null) return 0;
        else return passengers.size();
    }

    @Override
    public Object getItem(int position) {
        return getPassenger(position);
    }
    public PassengerBean getPassenger(int position) {
        // There is no bounds check, so an out-of-range position throws from List.get.
        return passengers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PassengerViewHolder viewHolder;

        // A row is inflated only when no recycled view is offered; its child views are looked up
        // once and kept in the tag for later binds.
        if (convertView == null) {
            viewHolder = new PassengerViewHolder();
            convertView = inflater.inflate(R.layout.item_supplement_passenger, null);
            viewHolder.logoIv = convertView.findViewById(R.id.passenger_info_logo_img);
            viewHolder.nameTv = convertView.findViewById(R.id.passenger_info_name_txt);
            viewHolder.deleteIv = convertView.findViewById(R.id.passenger_info_delete_img);
            viewHolder.bottomLine = convertView.findViewById(R.id.passenger_info_bottom_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PassengerViewHolder) convertView.getTag();
        }

        PassengerBean bean = getPassenger(position);
        // Name and avatar are set on every bind, since a recycled row still shows its previous
        // passenger.
        viewHolder.nameTv.setText(bean.getName());
        ImageLoader.loadLetterAvatar(context, bean.getUserLogo(), bean.getName(), viewHolder.logoIv);

        // With a single passenger the delete icon is hidden, so the last passenger cannot be
        // removed from this list.
        if (getCount() == 1) {
            viewHolder.deleteIv.setVisibility(View.GONE);
        } else {
            viewHolder.deleteIv.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind so a recycled row deletes the passenger at its
        // current position, not the one it showed before.
        viewHolder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPassengerDelete(getPassenger(position));
                }
                // Runs even when no listener is set; the list is then unchanged and the rows only
                // redraw.
                notifyDataSetChanged();
            }
        });

        // The divider is shown on the last row only; recycled rows have it hidden again.
        if (position == getCount() - 1) {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    class PassengerViewHolder {
        private ImageView logoIv;//头像
        private TextView nameTv;//姓名
        private ImageView deleteIv;//删除
        private View bottomLine;//分割线
    }

    /**
     * Receives the passenger whose delete icon was tapped; the adapter redraws as soon as the call
     * returns.
     */
    public interface PassengerDeleteListener {
        void onPassengerDelete(PassengerBean bean);
    }

}
