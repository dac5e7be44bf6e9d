package com.sylarel.enplus.ui.trip.car_rental;

/**
 * Helpers for the car-hailing screens.
 */
public class CarRentalUtils {

    /** Average city driving speed used for estimates: 30 km/h, i.e. 500 metres a minute. */
    private static final int METRES_PER_MINUTE = 500;

    /**
     * How long a car needs for {@code distance} metres in city traffic, as text: "3分钟",
     * "1小时5分钟". At least one minute.
     */
    public static String getArriveTimeText(int distance) {
        int minutes = (int) Math.ceil(Math.max(0, distance) / (double) METRES_PER_MINUTE);
        if (minutes < 1) {
            minutes = 1;
        }
        if (minutes < 60) {
            return minutes + "分钟";
        }
        int hours = minutes / 60;
        int rest = minutes % 60;
        return rest == 0 ? hours + "小时" : hours + "小时" + rest + "分钟";
    }
}
