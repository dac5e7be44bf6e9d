package com.sylarel.enplus.ui.common.bean;

import com.sylarel.enplus.ui.bill.pub.TripType;

import java.io.Serializable;

/**
 * One kind of trip booking the user's company allows (the trip resources kept in the user
 * session): its plan type code — "000" flight, "001" hotel, "002" train, "003" car — and name.
 */
public class TripDialogBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tripplanType;
    private String tripplanName;

    public String getTripplanType() {
        return tripplanType;
    }

    public void setTripplanType(String tripplanType) {
        this.tripplanType = tripplanType;
    }

    public String getTripplanName() {
        return tripplanName;
    }

    public void setTripplanName(String tripplanName) {
        this.tripplanName = tripplanName;
    }

    /** The booking kind the plan type code stands for. */
    public TripType getTripType() {
        if ("000".equals(tripplanType)) {
            return TripType.AIR;
        } else if ("001".equals(tripplanType)) {
            return TripType.HOTEL;
        } else if ("002".equals(tripplanType)) {
            return TripType.TRAIN;
        } else if ("003".equals(tripplanType)) {
            return TripType.CAR;
        }
        return TripType.OTHER;
    }
}
