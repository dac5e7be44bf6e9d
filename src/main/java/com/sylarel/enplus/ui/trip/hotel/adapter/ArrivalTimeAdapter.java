/*
 * RecyclerView adapter that shows a list of arrival hours, each with a check icon driven by the
 * bean's selected flag. A tap passes the tapped bean to an ArrivalTimeDialog listener. The adapter
 * itself does not change any flags; whoever receives the callback updates the beans and refreshes
 * the list.
 */
package com.sylarel.enplus.ui.trip.hotel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.trip.hotel.bean.ArrivalTimeBean;
import com.sylarel.enplus.ui.trip.hotel.widget.ArrivalTimeDialog;

import java.util.List;

public class ArrivalTimeAdapter extends RecyclerView.Adapter {
    private List<ArrivalTimeBean> times;
    /**
     * Starts at -1; no method in this class changes it.
     */
    private int selectedIndex = -1;
    private ArrivalTimeDialog.OnTimeSelectedListener listener;

    public void setOnTimeSelectListener(ArrivalTimeDialog.OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public ArrivalTimeAdapter(List<ArrivalTimeBean> times) {
        this.times = times;
        if (times != null && !times.isEmpty() && selectedIndex != -1) {
            times.get(selectedIndex).setSelected(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item layout's own root layout params are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_arrival_time, null);
        return new ArrivalTimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ArrivalTimeViewHolder viewHolder = (ArrivalTimeViewHolder) holder;

        ArrivalTimeBean bean = times.get(position);
        viewHolder.hourText.setText(bean.getHour());
        // INVISIBLE rather than GONE keeps the icon's space, so hour text lines up whether or not
        // a row is checked.
        viewHolder.selectIcon.setVisibility(bean.isSelected() ? View.VISIBLE : View.INVISIBLE);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the bean at the position captured when the row was bound, not the
                    // holder's current adapter position.
                    listener.onTimeSelected(times.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return times == null ? 0 : times.size();
    }

    class ArrivalTimeViewHolder extends RecyclerView.ViewHolder {

        private TextView hourText;
        private ImageView selectIcon;

        public ArrivalTimeViewHolder(View itemView) {
            super(itemView);

            hourText = itemView.findViewById(R.id.arrival_time_tv);
            selectIcon = itemView.findViewById(R.id.arrival_time_select_iv);
        }
    }
}
