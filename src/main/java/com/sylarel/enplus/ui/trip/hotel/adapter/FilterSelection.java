/*
 * Contract shared by the single-choice and multi-choice filter adapters: read the "all" state,
 * read the chosen filters, and reset.
 */
package com.sylarel.enplus.ui.trip.hotel.adapter;

import com.sylarel.enplus.ui.trip.hotel.bean.HotelFilterBean;

import java.util.List;

public interface FilterSelection {
    boolean isAllSelected();

    public List<HotelFilterBean> getSelectedFilters();

    void resetSelection();
}
