/*
 * Holds nine ticket attributes, all as strings, each reached through its own getter and setter
 * with no checks or conversion between them. No constructor is declared, so a new instance starts
 * with every field null until its setter is called.
 */
package com.sylarel.enplus.ui.trip.airplane.bean;

/**
 * A ticket whose refund and change rules are asked for (getTicketRuleApp.app takes a JSON list
 * of these).
 */
public class TicketInfoBean {

    private String carrier;         // 航司二字码
    private String flightNo;        // 航班号
    private String cabin;           // 舱位
    private String depAirport;      // 出发机场三字码
    private String arrAirport;      // 到达机场三字码
    /**
     * Stored as text, and nothing here parses or checks its format, so any date handling happens
     * where it is read.
     */
    private String takeoffTime;     // 起飞时间
    /**
     * Also text rather than a number, so a price is passed on exactly as it was set.
     */
    private String ticketParPrice;  // 票面价
    private String policySource;    // 政策来源
    /**
     * The value is not interpreted here, and setVoyageType accepts any string, not only the
     * one-way code.
     */
    private String voyageType;      // 航程类型 1单程

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getDepAirport() {
        return depAirport;
    }

    public void setDepAirport(String depAirport) {
        this.depAirport = depAirport;
    }

    public String getArrAirport() {
        return arrAirport;
    }

    public void setArrAirport(String arrAirport) {
        this.arrAirport = arrAirport;
    }

    public String getTakeoffTime() {
        return takeoffTime;
    }

    public void setTakeoffTime(String takeoffTime) {
        this.takeoffTime = takeoffTime;
    }

    public String getTicketParPrice() {
        return ticketParPrice;
    }

    public void setTicketParPrice(String ticketParPrice) {
        this.ticketParPrice = ticketParPrice;
    }

    public String getPolicySource() {
        return policySource;
    }

    public void setPolicySource(String policySource) {
        this.policySource = policySource;
    }

    public String getVoyageType() {
        return voyageType;
    }

    public void setVoyageType(String voyageType) {
        this.voyageType = voyageType;
    }
}
