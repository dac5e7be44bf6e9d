package com.sylarel.enplus.ui.trip.route.tools;

import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;

import java.util.Date;

/**
 * Day counts for trip plans.
 */
public class RouteDateUtils {

    /**
     * Whole days between two dates, at least 1 (see {@link TripDateUtils#daysBetween(Date, Date)}).
     */
    public static int getDays(Date start, Date end) {
        return TripDateUtils.daysBetween(start, end);
    }
}
