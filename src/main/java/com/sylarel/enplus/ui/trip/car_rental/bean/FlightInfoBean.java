/*
 * Holds one flight's number, airports, terminals and planned times, and can pass between Android
 * components as a Parcel. The Parcel constructor reads the ten strings in exactly the order that
 * writeToParcel writes them, so adding, removing or reordering a field means changing both
 * together. Getters turn null into an empty string, while the parcel code works on the raw fields,
 * so nulls survive a round trip.
 */
package com.sylarel.enplus.ui.trip.car_rental.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 航班信息
 * **/

public class FlightInfoBean implements Parcelable {

    /**
     * Android finds this CREATOR by name to rebuild instances; createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<FlightInfoBean> CREATOR = new Creator<FlightInfoBean>() {
        @Override
        public FlightInfoBean createFromParcel(Parcel in) {
            return new FlightInfoBean(in);
        }

        @Override
        public FlightInfoBean[] newArray(int size) {
            return new FlightInfoBean[size];
        }
    };
    /**
     * Fields are package-private, so code in the same package can read them directly and get null
     * where a getter would return "".
     */
    String flightNo;
    String flightDepcode;
    /**
     * 到达机场三字码
     */
    String flightArrcode;
    /**
     * 出发机场
     */
    String flightDep;
    /**
     * 到达机场
     */
    String flightArr;
    String flightHTerminal;
    String flightTerminal;
    String flightDeptimePlan;
    String flightArrtimePlan;
    String flightDate;

    /**
     * Leaves every field null, and each getter still returns "" for it.
     */
    public FlightInfoBean() {
    }

    /**
     * The read order must match the write order in writeToParcel field for field, or values land
     * in the wrong fields without any error.
     */
    protected FlightInfoBean(Parcel in) {
        flightNo = in.readString();
        flightDepcode = in.readString();
        flightArrcode = in.readString();
        flightDep = in.readString();
        flightArr = in.readString();
        flightHTerminal = in.readString();
        flightTerminal = in.readString();
        flightDeptimePlan = in.readString();
        flightArrtimePlan = in.readString();
        flightDate = in.readString();
    }


    /**
     * Returns 0 because only strings are written and the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Example: with flightNo unset, this returns "" while the field itself stays null.
     */
    public String getFlightNo() {
        if (flightNo == null){
            return "";
        }
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFlightDepcode() {
        if (flightDepcode == null){
            return "";
        }
        return flightDepcode;
    }

    public void setFlightDepcode(String flightDepcode) {
        this.flightDepcode = flightDepcode;
    }

    public String getFlightArrcode() {
        if (flightArrcode == null){
            return "";
        }
        return flightArrcode;
    }

    public void setFlightArrcode(String flightArrcode) {
        this.flightArrcode = flightArrcode;
    }

    public String getFlightDep() {
        if (flightDep == null){
            return "";
        }
        return flightDep;
    }

    public void setFlightDep(String flightDep) {
        this.flightDep = flightDep;
    }

    public String getFlightArr() {
        if (flightArr == null){
            return "";
        }
        return flightArr;
    }

    public void setFlightArr(String flightArr) {
        this.flightArr = flightArr;
    }

    public String getFlightHTerminal() {
        if (flightHTerminal == null){
            return "";
        }
        return flightHTerminal;
    }

    public void setFlightHTerminal(String flightHTerminal) {
        this.flightHTerminal = flightHTerminal;
    }

    public String getFlightTerminal() {
        if (flightTerminal == null){
            return "";
        }
        return flightTerminal;
    }

    public void setFlightTerminal(String flightTerminal) {
        this.flightTerminal = flightTerminal;
    }

    public String getFlightDeptimePlan() {
        if (flightDeptimePlan == null){
            return "";
        }
        return flightDeptimePlan;
    }

    public void setFlightDeptimePlan(String flightDeptimePlan) {
        this.flightDeptimePlan = flightDeptimePlan;
    }

    public String getFlightArrtimePlan() {
        if (flightArrtimePlan == null){
            return "";
        }
        return flightArrtimePlan;
    }

    public void setFlightArrtimePlan(String flightArrtimePlan) {
        this.flightArrtimePlan = flightArrtimePlan;
    }

    public String getFlightDate() {
        if (flightDate == null){
            return "";
        }
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    /**
     * Writes the fields rather than the getters, so a null flightNo goes out as null and comes
     * back as null instead of becoming "".
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flightNo);
        dest.writeString(flightDepcode);
        dest.writeString(flightArrcode);
        dest.writeString(flightDep);
        dest.writeString(flightArr);
        dest.writeString(flightHTerminal);
        dest.writeString(flightTerminal);
        dest.writeString(flightDeptimePlan);
        dest.writeString(flightArrtimePlan);
        dest.writeString(flightDate);
    }
}
