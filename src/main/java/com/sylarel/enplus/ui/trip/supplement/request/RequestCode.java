/*
 * Request codes that tell apart the results returning to the supplement fragment; each value is
 * distinct.
 */
package com.sylarel.enplus.ui.trip.supplement.request;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RequestCode {

    int REQUEST_DEPARTURE_DATE = 1001;

    int REQUEST_DEPARTURE_CITY = 1002;

    int REQUEST_ARRIVAL_CITY = 1003;

    int REQUEST_PASSENGERS = 1004;

}
