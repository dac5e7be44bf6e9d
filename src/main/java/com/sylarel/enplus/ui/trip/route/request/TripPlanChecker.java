/*
 * Reports whether the session's trip-plan list holds a plan of a given type: flight ("000"), hotel
 * ("001") or car ("003").
 */
package com.sylarel.enplus.ui.trip.route.request;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.common.bean.TripDialogBean;

import java.util.List;

public class TripPlanChecker {

    /**
     * Each check re-reads the list from UserSession and returns true at the first matching plan. A
     * null or empty list gives false.
     */
    public static boolean hasAirplanePlan () {
        List<TripDialogBean> planList = UserSession.getTripDialogList();
        if (planList != null && planList.size() > 0) {
            for (TripDialogBean i : planList) {
                // "000".equals is null-safe, so a plan with no type never matches.
                if ("000".equals(i.getTripplanType()))
                    return true;
            }
        }
        return false;
    }

    public static boolean hasHotelPlan () {
        List<TripDialogBean> planList = UserSession.getTripDialogList();
        if (planList != null && planList.size() > 0) {
            for (TripDialogBean i : planList) {
                if ("001".equals(i.getTripplanType()))
                    return true;
            }
        }
        return false;
    }

    public static boolean hasCarPlan () {
        List<TripDialogBean> planList = UserSession.getTripDialogList();
        if (planList != null && planList.size() > 0) {
            for (TripDialogBean i : planList) {
                if ("003".equals(i.getTripplanType()))
                    return true;
            }
        }
        return false;
    }

}
