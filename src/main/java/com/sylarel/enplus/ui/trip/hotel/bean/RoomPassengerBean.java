/*
 * Pairs a room number with the PassengerBean assigned to that room, with no validation. Either
 * field stays null until it is set through the two-argument constructor or a setter.
 */
package com.sylarel.enplus.ui.trip.hotel.bean;

import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;

public class RoomPassengerBean {
    private String roomNumber; // 房间号
    private PassengerBean passengerBean; //乘机人

    public RoomPassengerBean() {
    }

    public RoomPassengerBean(String roomNumber, PassengerBean passengerBean) {
        this.roomNumber = roomNumber;
        this.passengerBean = passengerBean;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public PassengerBean getPassengerBean() {
        return passengerBean;
    }

    public void setPassengerBean(PassengerBean passengerBean) {
        this.passengerBean = passengerBean;
    }
}
