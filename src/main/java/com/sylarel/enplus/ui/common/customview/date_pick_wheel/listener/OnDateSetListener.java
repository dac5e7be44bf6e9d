package com.sylarel.enplus.ui.common.customview.date_pick_wheel.listener;

import com.sylarel.enplus.ui.common.customview.date_pick_wheel.DateScrollerDialog;

/**
 * Told the moment the user confirmed in the date picker.
 */
public interface OnDateSetListener {
    /**
     * @param dialog the picker
     * @param millseconds the chosen moment, in milliseconds since 1970
     */
    void onDateSet(DateScrollerDialog dialog, long millseconds);
}
