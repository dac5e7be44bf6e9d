/*
 * Holds the over-standard result for one flight, identified by flight number and takeoff time,
 * together with a per-person list of results. isExcess and standardMode come back as "" when null,
 * and the person list is created on first read, so readers never see null from those three
 * getters.
 */
package com.sylarel.enplus.ui.trip.airplane.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 机票的超标属性
 */
public class FlightOverProofBean {

    // 是否超标
    private String isExcess;

    // 对应标准的code
    private String standardMode;

    // 航班号
    private String flightNo;

    // 起飞时间
    private String takeoffTime;

    private List<OverProofPerson> person;


    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getIsExcess() {
        if (null == isExcess) {
            return "";
        }
        return isExcess;
    }

    public void setIsExcess(String isExcess) {
        this.isExcess = isExcess;
    }

    public String getStandardMode() {
        if (null == standardMode) {
            return "";
        }
        return standardMode;
    }

    public void setStandardMode(String standardMode) {
        this.standardMode = standardMode;
    }


    public String getTakeoffTime() {
        return takeoffTime;
    }

    public void setTakeoffTime(String takeoffTime) {
        this.takeoffTime = takeoffTime;
    }

    /**
     * Creates and keeps an empty list when none is set, so callers can iterate or add without a
     * null check; after setPerson(null) the next call creates a new list.
     */
    public List<OverProofPerson> getPerson() {
        if (this.person == null) {
            person = new ArrayList<>();
        }
        return person;
    }

    public void setPerson(List<OverProofPerson> person) {
        this.person = person;
    }
}
