/*
 * Single-choice filter list where index 0 is an "all" entry. selectedPosition tracks the one
 * flagged bean. Selecting moves the flag and refreshes only the old and new rows. selectedFilters
 * holds at most one bean and is empty when "all" is chosen. filters[0] should start flagged so it
 * agrees with selectedPosition 0.
 */
package com.sylarel.enplus.ui.trip.hotel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelFilterBean;

import java.util.LinkedList;
import java.util.List;

public class HotelFilterSingleAdapter extends RecyclerView.Adapter implements FilterSelection {
    private List<HotelFilterBean> filters;
    /**
     * Index of the one bean whose selected flag is true; 0 means "all".
     */
    private int selectedPosition = 0;
    private List<HotelFilterBean> selectedFilters = new LinkedList<>();

    public HotelFilterSingleAdapter(List<HotelFilterBean> filters) {
        this.filters = filters;
    }

    @Override
    public boolean isAllSelected() {
        return selectedPosition == 0;
    }

    @Override
    public List<HotelFilterBean> getSelectedFilters() {
        return selectedFilters;
    }

    @Override
    public void resetSelection() {
        if (selectedPosition == 0) {
            return;
        }

        // Clear the old row before moving the index; otherwise the old row would stay flagged.
        filters.get(selectedPosition).setSelected(false);
        notifyItemChanged(selectedPosition);

        selectedPosition = 0;
        filters.get(selectedPosition).setSelected(true);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFilterViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((HotelFilterViewHolder) holder, position);
    }

    public HotelFilterViewHolder createFilterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_filter, parent, false);
        return new HotelFilterViewHolder(view);
    }

    public void bindViewHolder(final HotelFilterViewHolder holder, final int position) {
        final HotelFilterBean bean = filters.get(position);
        holder.nameText.setText(bean.getName());
        if (bean.isSelected()) {
            holder.selectIcon.setSelected(true);
            holder.selectIcon.setBackgroundResource(R.mipmap.a00_04_duox2);
            holder.nameText.setTextColor(ResourceUtils.getColor(holder.itemView.getContext(), R.color.Z6));
        } else {
            holder.selectIcon.setSelected(false);
            holder.selectIcon.setBackgroundResource(R.mipmap.a00_04_duox1);
            holder.nameText.setTextColor(ResourceUtils.getColor(holder.itemView.getContext(), R.color.Z11));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                selectFilter(bean, position);
            }
        });
    }

    /**
     * Tapping the row that is already selected does nothing. Trace: at 0, tap 3, which unflags 0,
     * flags 3 and makes the list [bean3]; then tap 0, which moves the flag back and empties the
     * list.
     */
    private void selectFilter(HotelFilterBean bean, int position) {
        if (bean.isSelected()) {
            return;
        }

        filters.get(selectedPosition).setSelected(false);
        notifyItemChanged(selectedPosition);
        // Both the old and new positions are notified so each one rebinds with its updated icon
        // and color.
        selectedPosition = position;
        filters.get(selectedPosition).setSelected(true);
        notifyItemChanged(selectedPosition);

        // position 0 is the "all" entry and is not kept as a selected filter
        selectedFilters.clear();
        if (position != 0) {
            selectedFilters.add(bean);
        }
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }
}
