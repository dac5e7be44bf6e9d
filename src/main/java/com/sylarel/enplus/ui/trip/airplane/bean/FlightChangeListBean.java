/*
 * Holds one flight of a rebooking list: route, terminal, time, fee and price fields as strings, a
 * seat count, and a list of CabinChangeBean cabins. It is filled through setters and carried
 * between components as a Parcelable. writeToParcel and the Parcel constructor form a pair that
 * must keep the same field order, with the nested cabins written as a typed list and restored
 * through CabinChangeBean.CREATOR. No field is validated or parsed here.
 */
package com.sylarel.enplus.ui.trip.airplane.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 航班改签列表
 */

public class FlightChangeListBean implements Parcelable{

    /**
     * Filled through its setter, and restored from a Parcel.
     */
    private int seatNum;
    /**
     * Every String field keeps its value as given; fees, price and times are not turned into
     * numbers or dates, so formatting and arithmetic fall to callers.
     */
    private String airPlaneSizeCh;
    private String arrAirport;
    private String arrAirportCh;
    private String arrCity;
    private String arrCityCh;
    private String arrTerminal;
    private String arriveTime;
    private String buildFee;
    /**
     * May be null or empty, and either state survives a parcel round trip, because writeTypedList
     * writes -1 for null and createTypedArrayList turns that back into null.
     */
    private List<CabinChangeBean> cabinList;
    private String carrier;
    private String carrierName;
    private String depAirport;
    private String depAirportCh;
    private String depCity;
    private String depCityCh;
    private String flightNo;
    private String fromTerminal;
    private String fuelFee;
    private String isShare;
    private String planeType;
    private String policySource;
    private String price;
    private String stopAirport;
    private String stopAirportCh;
    private String stopCityCh;
    private String takeoffTime;

    /**
     * Defaults to 0 when never set, which cannot be told apart from an explicit zero.
     */
    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public String getAirPlaneSizeCh() {
        return airPlaneSizeCh;
    }

    public void setAirPlaneSizeCh(String airPlaneSizeCh) {
        this.airPlaneSizeCh = airPlaneSizeCh;
    }

    public String getArrAirport() {
        return arrAirport;
    }

    public void setArrAirport(String arrAirport) {
        this.arrAirport = arrAirport;
    }

    public String getArrAirportCh() {
        return arrAirportCh;
    }

    public void setArrAirportCh(String arrAirportCh) {
        this.arrAirportCh = arrAirportCh;
    }

    public String getArrCity() {
        return arrCity;
    }

    public void setArrCity(String arrCity) {
        this.arrCity = arrCity;
    }

    public String getArrCityCh() {
        return arrCityCh;
    }

    public void setArrCityCh(String arrCityCh) {
        this.arrCityCh = arrCityCh;
    }

    public String getArrTerminal() {
        return arrTerminal;
    }

    public void setArrTerminal(String arrTerminal) {
        this.arrTerminal = arrTerminal;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getBuildFee() {
        return buildFee;
    }

    public void setBuildFee(String buildFee) {
        this.buildFee = buildFee;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean and in
     * any later parcel.
     */
    public List<CabinChangeBean> getCabinList() {
        return cabinList;
    }

    public void setCabinList(List<CabinChangeBean> cabinList) {
        this.cabinList = cabinList;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getDepAirport() {
        return depAirport;
    }

    public void setDepAirport(String depAirport) {
        this.depAirport = depAirport;
    }

    public String getDepAirportCh() {
        return depAirportCh;
    }

    public void setDepAirportCh(String depAirportCh) {
        this.depAirportCh = depAirportCh;
    }

    public String getDepCity() {
        return depCity;
    }

    public void setDepCity(String depCity) {
        this.depCity = depCity;
    }

    public String getDepCityCh() {
        return depCityCh;
    }

    public void setDepCityCh(String depCityCh) {
        this.depCityCh = depCityCh;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFromTerminal() {
        return fromTerminal;
    }

    public void setFromTerminal(String fromTerminal) {
        this.fromTerminal = fromTerminal;
    }

    public String getFuelFee() {
        return fuelFee;
    }

    public void setFuelFee(String fuelFee) {
        this.fuelFee = fuelFee;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getPlaneType() {
        return planeType;
    }

    public void setPlaneType(String planeType) {
        this.planeType = planeType;
    }

    public String getPolicySource() {
        return policySource;
    }

    public void setPolicySource(String policySource) {
        this.policySource = policySource;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStopAirport() {
        return stopAirport;
    }

    public void setStopAirport(String stopAirport) {
        this.stopAirport = stopAirport;
    }

    public String getStopAirportCh() {
        return stopAirportCh;
    }

    public void setStopAirportCh(String stopAirportCh) {
        this.stopAirportCh = stopAirportCh;
    }

    public String getStopCityCh() {
        return stopCityCh;
    }

    public void setStopCityCh(String stopCityCh) {
        this.stopCityCh = stopCityCh;
    }

    public String getTakeoffTime() {
        return takeoffTime;
    }

    public void setTakeoffTime(String takeoffTime) {
        this.takeoffTime = takeoffTime;
    }


    /**
     * 0 means no file descriptors among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field once: strings from airPlaneSizeCh onward, cabinList between buildFee and
     * carrier, and seatNum last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.airPlaneSizeCh);
        dest.writeString(this.arrAirport);
        dest.writeString(this.arrAirportCh);
        dest.writeString(this.arrCity);
        dest.writeString(this.arrCityCh);
        dest.writeString(this.arrTerminal);
        dest.writeString(this.arriveTime);
        dest.writeString(this.buildFee);
        // Each cabin goes through its own writeToParcel after a leading count, so
        // CabinChangeBean's format is part of this one.
        dest.writeTypedList(this.cabinList);
        dest.writeString(this.carrier);
        dest.writeString(this.carrierName);
        dest.writeString(this.depAirport);
        dest.writeString(this.depAirportCh);
        dest.writeString(this.depCity);
        dest.writeString(this.depCityCh);
        dest.writeString(this.flightNo);
        dest.writeString(this.fromTerminal);
        dest.writeString(this.fuelFee);
        dest.writeString(this.isShare);
        dest.writeString(this.planeType);
        dest.writeString(this.policySource);
        dest.writeString(this.price);
        dest.writeString(this.stopAirport);
        dest.writeString(this.stopAirportCh);
        dest.writeString(this.stopCityCh);
        dest.writeString(this.takeoffTime);
        // Kept last; moving it means moving the matching readInt in the Parcel constructor too.
        dest.writeInt(this.seatNum);
    }

    /**
     * Used by code that fills the bean through setters; every field starts null except seatNum,
     * which starts at 0.
     */
    public FlightChangeListBean() {
    }

    /**
     * This reads fields in the same order writeToParcel writes them. seatNum is read last, after
     * takeoffTime.
     */
    protected FlightChangeListBean(Parcel in) {
        // A shift between two string reads would not fail; it would silently place values in the
        // wrong fields.
        this.airPlaneSizeCh = in.readString();
        this.arrAirport = in.readString();
        this.arrAirportCh = in.readString();
        this.arrCity = in.readString();
        this.arrCityCh = in.readString();
        this.arrTerminal = in.readString();
        this.arriveTime = in.readString();
        this.buildFee = in.readString();
        // Uses CabinChangeBean.CREATOR directly, so no class loader is needed.
        this.cabinList = in.createTypedArrayList(CabinChangeBean.CREATOR);
        this.carrier = in.readString();
        this.carrierName = in.readString();
        this.depAirport = in.readString();
        this.depAirportCh = in.readString();
        this.depCity = in.readString();
        this.depCityCh = in.readString();
        this.flightNo = in.readString();
        this.fromTerminal = in.readString();
        this.fuelFee = in.readString();
        this.isShare = in.readString();
        this.planeType = in.readString();
        this.policySource = in.readString();
        this.price = in.readString();
        this.stopAirport = in.readString();
        this.stopAirportCh = in.readString();
        this.stopCityCh = in.readString();
        this.takeoffTime = in.readString();
        this.seatNum = in.readInt();
    }

    /**
     * Android looks up this static field to recreate instances from a Parcel.
     */
    public static final Parcelable.Creator<FlightChangeListBean> CREATOR = new Parcelable.Creator<FlightChangeListBean>() {
        @Override
        public FlightChangeListBean createFromParcel(Parcel source) {
            return new FlightChangeListBean(source);
        }

        @Override
        public FlightChangeListBean[] newArray(int size) {
            return new FlightChangeListBean[size];
        }
    };
}
