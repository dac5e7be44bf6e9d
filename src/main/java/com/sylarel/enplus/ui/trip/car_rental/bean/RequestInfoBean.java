/*
 * Carries one ride request between Android components as a Parcelable. It holds 34 string fields
 * covering the trip, its start and end points, the passenger, pricing and failure details, plus
 * one hotel flag. Setters store values unchanged. Eleven getters (city, cityName, endAddress,
 * endName, flat, flng, requireLevel, startAddress, startName, tlat, tlng) turn null into "", and
 * the others return whatever is stored, null included. writeToParcel and the Parcel constructor
 * walk the fields in the same order, all strings first and the boolean last as a byte; CREATOR
 * rebuilds instances through that constructor.
 */
package com.sylarel.enplus.ui.trip.car_rental.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestInfoBean implements Parcelable {

    private String arrivalDate; //到达时间
    private String city; //请求所在城市
    private String cityName; //请求所在城市名称
    private String createId; //创建人ID
    private String createTime; //创建时间
    private String departureTime; //出发时间
    private String dynamicMd5;
    private String endAddress; //结束地址
    private String endName; //结束地址名称
    private String estiMate; //预估费用
    private String failReason; //失败原因
    private String failTime; //失败时间
    private String flat;
    private String flng;
    private String id;
    private String passengerId; //乘车人Id
    private String passengerName; //乘车人名称
    private String passengerPhone; //乘车人电话
    private String requireLevel; //约车级别
    private String rule;
    private String startAddress;
    private String startName;
    private String status;
    private String tenantId;
    private String tlat; //纬度
    private String tlng; //经度
    private String totalAmount;
    private String tripId; //行程ID
    private String tripNodeType; //行程节点类型
    private String type; //订单类型

    private String carType;
    private String prodType;
    private String depotCode;

    /**
     * Parcelled as a single byte after every string field: 1 for true, 0 for false.
     */
    private boolean isHotel;

    /**
     * Declared last but written and read first in the parcel; parcel position comes from
     * writeToParcel and the Parcel constructor, not from declaration order.
     */
    private String approvalPassFlag;

    public String getApprovalPassFlag() {
        return approvalPassFlag;
    }

    public void setApprovalPassFlag(String approvalPassFlag) {
        this.approvalPassFlag = approvalPassFlag;
    }

    /**
     * This boolean pair is named isHotel()/setHotel() rather than get/set; the value is false
     * until set or read back from a parcel.
     */
    public boolean isHotel() {
        return isHotel;
    }

    public void setHotel(boolean hotel) {
        isHotel = hotel;
    }

    /**
     * Returned as stored, so it may be null; the time fields are plain strings, and their format
     * is whatever the sender supplied.
     */
    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getCity() {
        // Null-safe read: a city never set, or read back from a parcel as null, comes out as "",
        // so callers can compare it or call string methods without a null check, while the field
        // itself still keeps null.
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName == null ? "" : cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getDynamicMd5() {
        return dynamicMd5;
    }

    public void setDynamicMd5(String dynamicMd5) {
        this.dynamicMd5 = dynamicMd5;
    }

    public String getEndAddress() {
        return endAddress == null ? "" : endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndName() {
        return endName == null ? "" : endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public String getEstiMate() {
        // Unlike the address, city and coordinate getters, this one has no null guard and can
        // return null.
        return estiMate;
    }

    public void setEstiMate(String estiMate) {
        this.estiMate = estiMate;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getFailTime() {
        return failTime;
    }

    public void setFailTime(String failTime) {
        this.failTime = failTime;
    }

    public String getFlat() {
        return flat == null ? "" : flat;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public String getFlng() {
        return flng == null ? "" : flng;
    }

    public void setFlng(String flng) {
        this.flng = flng;
    }

    /**
     * Returned raw, so it is null for an instance built with the empty constructor and never given
     * an id.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getPassengerPhone() {
        return passengerPhone;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }

    public String getRequireLevel() {
        return requireLevel == null ? "" : requireLevel;
    }

    public void setRequireLevel(String requireLevel) {
        this.requireLevel = requireLevel;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getStartAddress() {
        return startAddress == null ? "" : startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getStartName() {
        return startName == null ? "" : startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTlat() {
        return tlat == null ? "" : tlat;
    }

    public void setTlat(String tlat) {
        this.tlat = tlat;
    }

    public String getTlng() {
        return tlng == null ? "" : tlng;
    }

    public void setTlng(String tlng) {
        this.tlng = tlng;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getTripNodeType() {
        return tripNodeType;
    }

    public void setTripNodeType(String tripNodeType) {
        this.tripNodeType = tripNodeType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public String getDepotCode() {
        return depotCode;
    }

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }

    /**
     * Used to build a request field by field through the setters; every string starts null and
     * isHotel starts false.
     */
    public RequestInfoBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, because a Parcel holds
     * values by position, not by name. For example, adding a write after city without a matching
     * read here would shift cityName and every later field by one slot.
     */
    protected RequestInfoBean(Parcel in) {
        this.approvalPassFlag = in.readString();
        this.arrivalDate = in.readString();
        this.city = in.readString();
        this.cityName = in.readString();
        this.createId = in.readString();
        this.createTime = in.readString();
        this.departureTime = in.readString();
        this.dynamicMd5 = in.readString();
        this.endAddress = in.readString();
        this.endName = in.readString();
        this.estiMate= in.readString();
        this.failReason = in.readString();
        this.failTime = in.readString();
        this.flat = in.readString();
        this.flng = in.readString();
        this.id = in.readString();
        this.passengerId= in.readString();
        this.passengerName= in.readString();
        this.passengerPhone = in.readString();
        this.requireLevel = in.readString();
        this.rule = in.readString();
        this.startAddress= in.readString();
        this.startName = in.readString();
        this.status= in.readString();
        this.tenantId = in.readString();
        this.tlat= in.readString();
        this.tlng= in.readString();
        this.totalAmount = in.readString();
        this.tripId= in.readString();
        this.tripNodeType= in.readString();
        this.type = in.readString();
        this.carType = in.readString();
        this.prodType = in.readString();
        this.depotCode = in.readString();
        // Any non-zero byte counts as true, which matches the 1 or 0 written by writeToParcel.
        this.isHotel = in.readByte() != 0;
    }

    /**
     * Used by Android when unparcelling this type; createFromParcel delegates to the protected
     * constructor, so the read order lives in one place.
     */
    public static final Creator<RequestInfoBean> CREATOR = new Creator<RequestInfoBean>() {
        @Override
        public RequestInfoBean createFromParcel(Parcel in) {
            return new RequestInfoBean(in);
        }

        @Override
        public RequestInfoBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new RequestInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // When adding a field, append its write here and its read in the constructor at the same
        // position.
        parcel.writeString(approvalPassFlag);
        parcel.writeString(arrivalDate);
        parcel.writeString(city);
        parcel.writeString(cityName);
        parcel.writeString(createId);
        parcel.writeString(createTime);
        parcel.writeString(departureTime);
        parcel.writeString(dynamicMd5);
        parcel.writeString(endAddress);
        parcel.writeString(endName);
        parcel.writeString(estiMate);
        parcel.writeString(failReason);
        parcel.writeString(failTime);
        parcel.writeString(flat);
        parcel.writeString(flng);
        parcel.writeString(id);
        parcel.writeString(passengerId);
        parcel.writeString(passengerName);
        parcel.writeString(passengerPhone);
        parcel.writeString(requireLevel);
        parcel.writeString(rule);
        parcel.writeString(startAddress);
        parcel.writeString(startName);
        parcel.writeString(status);
        parcel.writeString(tenantId);
        parcel.writeString(tlat);
        parcel.writeString(tlng);
        parcel.writeString(totalAmount);
        parcel.writeString(tripId);
        parcel.writeString(tripNodeType);
        parcel.writeString(type);
        parcel.writeString(carType);
        parcel.writeString(prodType);
        parcel.writeString(depotCode);
        // Kept last so it lines up with the final readByte in the constructor.
        parcel.writeByte((byte) (isHotel ? 1 : 0));
    }
}
