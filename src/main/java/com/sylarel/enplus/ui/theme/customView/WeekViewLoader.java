/*
 * Supplies week-view events by mapping a Calendar to a period and loading that period.
 */
package com.sylarel.enplus.ui.theme.customView;

import java.util.Calendar;
import java.util.List;

public interface WeekViewLoader {
    double toWeekViewPeriodIndex(Calendar instance);

    List<? extends WeekViewEvent> onLoad(int periodIndex);
}
