/*
 * Multi-choice filter list where index 0 is an "all" entry that excludes every other choice. Taps
 * on other rows toggle their bean's flag and keep selectedFilters in step. Selecting the first
 * real item turns "all" off. Deselecting the last real item calls resetSelection, which turns
 * "all" back on. The list must be non-null and non-empty, and its first bean's selected flag
 * should start true to match allSelected.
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

public class HotelFilterMultiAdapter extends RecyclerView.Adapter implements FilterSelection {
    private List<HotelFilterBean> filters;
    /**
     * Mirrors the selected flag of filters[0]; every place that changes one also changes the
     * other.
     */
    private boolean allSelected = true;
    /**
     * Holds chosen beans in tap order and never includes index 0. getSelectedFilters returns this
     * live list, not a copy.
     */
    private List<HotelFilterBean> selectedFilters = new LinkedList<>();

    public HotelFilterMultiAdapter(List<HotelFilterBean> filters) {
        this.filters = filters;
    }

    @Override
    public boolean isAllSelected() {
        return allSelected;
    }

    @Override
    public List<HotelFilterBean> getSelectedFilters() {
        return selectedFilters;
    }

    @Override
    public void resetSelection() {
        // Already "all" means nothing else is flagged, so there is nothing to undo.
        if (allSelected) {
            return;
        }

        allSelected = true;
        filters.get(0).setSelected(true);
        notifyItemChanged(0);

        // Item flags are cleared only when something was recorded. When onItemClick reaches this
        // after emptying the list, the tapped bean is already deselected.
        if (selectedFilters.isEmpty()) {
            return;
        }

        // Starts at 1 so the "all" flag just set above is not cleared.
        for (int i = 1; i < filters.size(); i++) {
            HotelFilterBean bean = filters.get(i);
            if (bean.isSelected()) {
                bean.setSelected(false);
                notifyItemChanged(i);
            }
        }
        selectedFilters.clear();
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
                onItemClick(holder, bean, position);
            }
        });
    }

    /**
     * Trace: start at "all"; tap item 2, which flags it, clears "all" and makes the list [item2].
     * Tap item 2 again, which unflags it, removes it and leaves the list empty, so resetSelection
     * re-flags "all".
     */
    void onItemClick(HotelFilterViewHolder holder, HotelFilterBean bean, int position) {
        // position 0 is the "all" entry
        if (position == 0) {
            // Tapping "all" while it is already active is ignored, so "all" can't be switched off
            // directly.
            if (!allSelected) {
                resetSelection();
            }
        } else {
            boolean selected = bean.isSelected();
            bean.setSelected(!selected);
            holder.selectIcon.setSelected(!selected);
            notifyItemChanged(position);

            if (allSelected ) {
                allSelected = false;
                filters.get(0).setSelected(false);
                notifyItemChanged(0);
            }

            // Uses the state before the toggle: false means the bean was just turned on.
            if (!selected) {
                selectedFilters.add(bean);
            } else {
                selectedFilters.remove(bean);
                if (selectedFilters.isEmpty()) {
                    resetSelection();
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // No null check, so filters must be set.
        return filters.size();
    }
}
