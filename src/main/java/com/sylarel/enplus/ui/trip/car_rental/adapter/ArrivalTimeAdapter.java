/*
 * Single-choice list of arrival times, where each FlightTimeBean carries its own selected flag and
 * selectedPosition records which row holds it. A row click moves the flag to that row, redraws
 * both rows and then tells the OnTimeSelectedListener. getSelectedTime reads the choice back by
 * scanning the flags.
 */
package com.sylarel.enplus.ui.trip.car_rental.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.trip.car_rental.bean.FlightTimeBean;

import java.util.List;

public class ArrivalTimeAdapter extends RecyclerView.Adapter<ArrivalTimeAdapter.TimeViewHolder> {

    Context context;
    LayoutInflater inflater;
    List<FlightTimeBean> times;
    OnTimeSelectedListener listener;

    public ArrivalTimeAdapter(Context context, List<FlightTimeBean> times) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.times = times;
    }

    /**
     * Returns the first item flagged selected, or null when the list is null, empty or has no flag
     * set.
     */
    public FlightTimeBean getSelectedTime() {
        if (times == null || times.isEmpty()) {
            return null;
        }

        for (FlightTimeBean item : times) {
            if (item.isSelected()) {
                return item;
            }
        }

        return null;

    }

    @NonNull
    @Override
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null root the row's own layout_ attributes are not applied, so its size comes
        // from the layout manager's defaults.
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_arrival_time, null);

        return new TimeViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder timeViewHolder, int i) {
        timeViewHolder.bind(times.get(i));
    }

    @Override
    public int getItemCount() {
        if (times == null) {
            return 0;
        } else {
            return times.size();
        }
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView;
        private ImageView selectIcon;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);

            timeView = itemView.findViewById(R.id.arrival_time_tv);
            selectIcon = itemView.findViewById(R.id.arrival_time_select_iv);
        }

        public void bind(FlightTimeBean timeBean) {

            timeView.setText(timeBean.getTimeStr());
            selectIcon.setVisibility(timeBean.isSelected() ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example with selectedPosition 0 and a click on row 2: row 0 is cleared and
                    // redrawn, selectedPosition becomes 2, and row 2 is set and redrawn. A click
                    // on the row already chosen changes nothing but still reaches the listener.
                    int position = getAdapterPosition();
                    //选择的时间与上次不同时才更新选择状态
                    if (position != selectedPosition) {
                        //取消旧的item选择状态
                        if (selectedPosition != -1) {
                            times.get(selectedPosition).setSelected(false);
                            notifyItemChanged(selectedPosition);
                        }

                        //替换新的选择状态
                        selectedPosition = position;
                        times.get(selectedPosition).setSelected(true);
                        //刷新新的item
                        notifyItemChanged(selectedPosition);
                    }

                    // Called on every click, so setListener must be called before rows can be
                    // clicked.
                    listener.onTimeSelected();
                }
            });
        }
    }

    /**
     * Starts at 0, so the first row is treated as the earlier choice and is cleared on the first
     * click elsewhere; -1 would mean there was no earlier choice.
     */
    int selectedPosition = 0;

    public void setListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }


    public interface OnTimeSelectedListener {
        void onTimeSelected();
    }
}
