package com.sylarel.enplus.ui.trip.route.bean;

import com.google.gson.n;

import java.util.List;

/**
 * Holds a node's status and its change entries. The status getter never returns null.
 */
public class RoudeNodeDetailBean {

    private String tripStatus;

    private List<n> changeInfos;

    public List<n> getChangeInfos() {
        return changeInfos;
    }

    public void setChangeInfos(List<n> changeInfos) {
        this.changeInfos = changeInfos;
    }

    /**
     * Null becomes "", so callers can compare it with equals without a null check.
     */
    public String getTripStatus() {
        if (tripStatus == null) {
            return "";
        }
        return tripStatus;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }
}
