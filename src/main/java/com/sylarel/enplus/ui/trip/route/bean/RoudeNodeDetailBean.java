/*
 * Holds a route node's trip status with its change records kept as raw Gson JSON objects, not
 * typed beans.
 */
package com.sylarel.enplus.ui.trip.route.bean;

import com.google.gson.JsonObject;

import java.util.List;

public class RoudeNodeDetailBean {

    private String tripStatus;

    private List<JsonObject> changeInfos;

    public List<JsonObject> getChangeInfos() {
        return changeInfos;
    }

    public void setChangeInfos(List<JsonObject> changeInfos) {
        this.changeInfos = changeInfos;
    }

    /**
     * Never returns null: a null status becomes "", so callers can compare it without a null
     * check.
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
