package com.sylarel.enplus.ui.common.customview.date_pick_wheel.wheel;

/**
 * Told when the entry a wheel rests on changed.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
