/*
 * Carries one hotel booking between screens as a Parcelable: hotel and room identity, stay dates,
 * location, price, guest and policy fields. Values go in through setters, are written field by
 * field in writeToParcel, and are read back in the same order by the protected Parcel constructor,
 * which CREATOR calls. getTotalSalePrice is the only getter that computes its result: when days is
 * non-zero it multiplies the stored price by days, and otherwise it returns the stored text.
 */
package com.sylarel.enplus.ui.trip.hotel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;

import java.util.Date;

/**
 * @Description
 * 酒店信息
 */
public class HotelConfirmBean implements Parcelable {

    private String routeId;
    private String hotelCode;
    private String hotelName;
    private String roomTypeName;
    /**
     * Stored as text. getTotalSalePrice treats it as a price per day when days is non-zero, and
     * returns it as it is when days is 0.
     */
    private String totalSalePrice;
    private Date arrivalDate;           // 入住时间
    private Date departureDate;         // 离店时间
    private String address;
    private String phone;
    private String ratePlanName;
    /**
     * Coordinates are kept as doubles. They default to 0.0 when unset and are parcelled as they
     * are.
     */
    private double baidulat;
    private double baidulon;
    private String cityCode;
    private String cityName;            // 城市
    private String pinYin;              // 拼音
    private String enCityCode;
    private String lastTime;            // 确认时间
    private int maxCustomers;           // 房间最大入住人数
    private int availableRooms;         // 房间数
    /**
     * This is the multiplier for getTotalSalePrice. The default of 0 turns the multiplication off.
     */
    private int days;
    private String roomTypeId;
    private String ratePlanId;
    private String cost;

    private int category;               // 酒店类别
    private String latestArrivalTime;   // 最晚到店时间
    private String totalAmount;         // 合计金额
    private String totalDays;           // 预计住多天
    private String stayName;            // 入住人
    private String stayMobile;          // 联系手机
    private String stayId;              // 入住人ID
    private String standardFlag;        // 是否符合差标
    private String standardMemo;        // 差标说明

    /**
     * Written last and read last in the parcel. A null value is carried through by writeParcelable
     * and readParcelable.
     */
    private PassengerBean defaultPersonBean;   // 默认出行人


    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public PassengerBean getDefaultPersonBean() {
        return defaultPersonBean;
    }

    public void setDefaultPersonBean(PassengerBean defaultPersonBean) {
        this.defaultPersonBean = defaultPersonBean;
    }

    public String getStandardFlag() {
        return standardFlag;
    }

    public void setStandardFlag(String standardFlag) {
        this.standardFlag = standardFlag;
    }

    public String getStandardMemo() {
        return standardMemo;
    }

    public void setStandardMemo(String standardMemo) {
        this.standardMemo = standardMemo;
    }

    public String getStayName() {
        return stayName;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public void setStayName(String stayName) {
        this.stayName = stayName;
    }

    public String getStayMobile() {
        return stayMobile;
    }

    public void setStayMobile(String stayMobile) {
        this.stayMobile = stayMobile;
    }

    public String getStayId() {
        return stayId;
    }

    public void setStayId(String stayId) {
        this.stayId = stayId;
    }

    public String getLatestArrivalTime() {
        return latestArrivalTime;
    }

    public void setLatestArrivalTime(String latestArrivalTime) {
        this.latestArrivalTime = latestArrivalTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(String totalDays) {
        this.totalDays = totalDays;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    /**
     * True only for a non-null, non-empty id. A string of spaces still counts as present.
     */
    public boolean isHasRouteId() {
        return routeId != null && !"".equals(routeId);
    }

    public String getHotelCode() {
        return hotelCode;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    /**
     * When days is non-zero, the stored text is parsed with NumberUtils.parseDouble, multiplied by
     * days, turned back into text with String.valueOf, and passed to
     * DecimalUtils.formatOptionalScale with "2". For example, "300.5" with days 3 gives 901.5, and
     * "901.5" goes to the formatter. A negative days also takes this path. When days is 0, the raw
     * field is returned unparsed, so it may be null.
     */
    public String getTotalSalePrice() {
        if (days != 0) {
            double sumPrice = NumberUtils.parseDouble(totalSalePrice) * days;
            return DecimalUtils.formatOptionalScale(String.valueOf(sumPrice), "2");
        }
        return totalSalePrice;
    }

    /**
     * Stores the raw text without multiplying. Passing the value from getTotalSalePrice back in
     * here would multiply it by days again on the next get.
     */
    public void setTotalSalePrice(String totalSalePrice) {
        this.totalSalePrice = totalSalePrice;
    }

    public Date getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(Date arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public Date getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(Date departureDate) {
        this.departureDate = departureDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRatePlanName() {
        return ratePlanName;
    }

    public void setRatePlanName(String ratePlanName) {
        this.ratePlanName = ratePlanName;
    }

    public double getBaidulat() {
        return baidulat;
    }

    public void setBaidulat(double baidulat) {
        this.baidulat = baidulat;
    }

    public double getBaidulon() {
        return baidulon;
    }

    public void setBaidulon(double baidulon) {
        this.baidulon = baidulon;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getEnCityCode() {
        return enCityCode;
    }

    public void setEnCityCode(String enCityCode) {
        this.enCityCode = enCityCode;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getMaxCustomers() {
        return maxCustomers;
    }

    public void setMaxCustomers(int maxCustomers) {
        this.maxCustomers = maxCustomers;
    }

    public int getAvailableRooms() {
        return availableRooms;
    }

    public void setAvailableRooms(int availableRooms) {
        this.availableRooms = availableRooms;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    /**
     * Leaves every field at its default: null references, 0 ints and 0.0 doubles.
     */
    public HotelConfirmBean() {

    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static creator required by Parcelable. createFromParcel hands the parcel to the protected
     * constructor, and newArray makes an array of nulls.
     */
    public static final Creator<HotelConfirmBean> CREATOR = new Creator<HotelConfirmBean>() {
        @Override
        public HotelConfirmBean createFromParcel(Parcel source) {
            return new HotelConfirmBean(source);
        }

        @Override
        public HotelConfirmBean[] newArray(int size) {
            return new HotelConfirmBean[size];
        }
    };

    /**
     * The order of the writes here is the parcel layout. The Parcel constructor reads in exactly
     * this order, so adding, removing or reordering a field means changing both methods together,
     * or later values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.routeId);
        dest.writeString(this.hotelCode);
        dest.writeString(this.hotelName);
        dest.writeString(this.roomTypeName);
        dest.writeString(this.totalSalePrice);
        // A null date is written as -1, and any other date as its epoch milliseconds. A real date
        // exactly -1 ms from the epoch would therefore come back as null.
        dest.writeLong(null != this.arrivalDate ? this.arrivalDate.getTime() : -1);
        dest.writeLong(null != this.departureDate ? this.departureDate.getTime() : -1);
        dest.writeString(this.address);
        dest.writeString(this.phone);
        dest.writeString(this.ratePlanName);
        dest.writeDouble(this.baidulat);
        dest.writeDouble(this.baidulon);
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeString(this.pinYin);
        dest.writeString(this.enCityCode);
        dest.writeString(this.lastTime);
        // Ints and doubles are written directly, so unset values travel as 0.
        dest.writeInt(this.maxCustomers);
        dest.writeInt(this.availableRooms);
        dest.writeInt(this.days);
        dest.writeString(this.roomTypeId);
        dest.writeString(this.ratePlanId);
        dest.writeString(this.cost);
        dest.writeInt(this.category);
        dest.writeString(this.latestArrivalTime);
        dest.writeString(this.totalAmount);
        dest.writeString(this.totalDays);
        dest.writeString(this.stayName);
        dest.writeString(this.stayMobile);
        dest.writeString(this.stayId);
        dest.writeString(this.standardFlag);
        dest.writeString(this.standardMemo);

        // flags is passed on to the nested passenger unchanged.
        dest.writeParcelable(this.defaultPersonBean, flags);
    }

    /**
     * Reads in the same order writeToParcel writes, and must be kept in step with it.
     */
    protected HotelConfirmBean(Parcel in) {
        this.routeId = in.readString();
        this.hotelCode = in.readString();
        this.hotelName = in.readString();
        this.roomTypeName = in.readString();
        this.totalSalePrice = in.readString();
        long tmpArrivalDate = in.readLong();
        // Turns the -1 marker back into null, the reverse of the write above.
        this.arrivalDate = tmpArrivalDate == -1 ? null : new Date(tmpArrivalDate);
        long tmpDepartureDate = in.readLong();
        this.departureDate = tmpDepartureDate == -1 ? null : new Date(tmpDepartureDate);
        this.address = in.readString();
        this.phone = in.readString();
        this.ratePlanName = in.readString();
        this.baidulat = in.readDouble();
        this.baidulon = in.readDouble();
        this.cityCode = in.readString();
        this.cityName = in.readString();
        this.pinYin = in.readString();
        this.enCityCode = in.readString();
        this.lastTime = in.readString();
        this.maxCustomers = in.readInt();
        this.availableRooms = in.readInt();
        this.days = in.readInt();
        this.roomTypeId = in.readString();
        this.ratePlanId = in.readString();
        this.cost = in.readString();
        this.category = in.readInt();
        this.latestArrivalTime = in.readString();
        this.totalAmount = in.readString();
        this.totalDays = in.readString();
        this.stayName = in.readString();
        this.stayMobile = in.readString();
        this.stayId = in.readString();
        this.standardFlag = in.readString();
        this.standardMemo = in.readString();

        // Uses the class loader of PassengerBean so the nested object can be rebuilt.
        this.defaultPersonBean = in.readParcelable(PassengerBean.class.getClassLoader());
    }
}
