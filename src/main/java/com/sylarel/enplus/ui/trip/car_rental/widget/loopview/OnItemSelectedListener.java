package com.sylarel.enplus.ui.trip.car_rental.widget.loopview;

/**
 * Told by {@link LoopView} which row ends up in the middle once the wheel stops.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
