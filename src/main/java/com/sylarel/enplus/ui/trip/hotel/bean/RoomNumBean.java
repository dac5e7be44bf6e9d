package com.sylarel.enplus.ui.trip.hotel.bean;

/**
 * A room count offered when booking a hotel: the number, its label ("2间") and whether it is
 * the chosen one.
 */
public class RoomNumBean {

    private int roomNum;
    private String displayStr;
    private boolean select;

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public String getDisplayStr() {
        return displayStr;
    }

    public void setDisplayStr(String displayStr) {
        this.displayStr = displayStr;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
