/*
 * Maps status code strings to named car order statuses, with NOKNOW as the fallback for any
 * unmatched code.
 */
package com.sylarel.enplus.ui.trip.car_rental.bean;

public enum CarStatus {
    UNSUBMIT("000"),
    BOOKFAIL("001"),
    BOOKING("002"),
    BOOKED("003"),
    USED("004"),
    SUBMITTIED("005"),
    CANCELED("006"),
    USENG("015"),
    CHANGPAI("016"),
    NOKNOW("-1");

    private String mCode;

    CarStatus(String mCode) {
        this.mCode = mCode;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals the
     * input, so "003" gives BOOKED and "999" gives NOKNOW; code must not be null because equals is
     * called on it.
     */
    public static CarStatus TypeOfCode(String code){
        for (CarStatus c:values()){
            if (code.equals(c.getmCode())){
                return c;
            }
        }
        return NOKNOW;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }
}
