/*
 * Carries one hotel booking within a trip and turns its string codes into UI decisions. The codes
 * in status, approvalPassFlag and tripStatus drive isShowRebook, isShowDelect and
 * isShowCarEntrance, and the last two also compare createId against the signed-in user from
 * UserSession. getReserveStatus maps status to a display label, while getCarInfo and isAppointCity
 * reuse the hotel's location and city name for booking a car. Many getters return "" in place of
 * null so these checks can call equals and contains without null tests. The object is parcelled
 * field by field, so writeToParcel and the Parcel constructor must keep the same order.
 */
package com.sylarel.enplus.ui.trip.route.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.pub.db.manager.CityDataManager;
import com.sylarel.enplus.ui.common.bean.CityBean;
import com.sylarel.enplus.ui.common.bean.CityType;
import com.sylarel.enplus.ui.trip.car_rental.bean.RequestInfoBean;

import java.util.List;

public class HotelRouteBean implements Parcelable {

    private String id;
    private String hotelCode;
    private String tripId;//行程ID
    private String orderId;//订单Id
    private String hotelName;
    private String roomTypeId;
    private String roomTypeName;
    private String totalAmount;
    /**
     * The only primitive field; it is parcelled with writeInt at its own position between the
     * strings.
     */
    private int totalDays;
    private String arrivalDate;
    private String departureDate;
    private String standardFlag;//超标标志
    private String standardMemo;//超标的原因
    private String status;//订单状态
    private String stayId;
    private String stayName;
    private String stayMobile;
    private String idType;
    private String idNumber;
    private String address;
    private String phone;
    private String ratePlanId;
    private String ratePlanName;
    /**
     * Kept as a string and handed unchanged to the car request as the destination latitude;
     * baiduLon does the same for longitude.
     */
    private String baiduLat;
    private String baiduLon;
    private String city;//城市代码
    private String cityName;//  城市名称
    private String enCityCode;//城市代码
    private String latestArrivalTime;//预计到店时间
    private String tripNodeType;//行程节点类型
    private String approvalPassFlag;//行程审批是否通过标识
    private String createId;//创建人ID
    private String createTime;//创建时间
    private String hotelId;
    private String modifyTime;
    private String tenantId;//租户ID
    /**
     * Parcelled as a typed list through ChangeInfosBean.CREATOR; shareUserList is handled the same
     * way with SharePersonBean.CREATOR.
     */
    private List<ChangeInfosBean> changeInfos;
    private List<SharePersonBean> shareUserList;
    private String tripStatus;//行程状态
    /**
     * Read only by isUseReBook, and written last in the parcel.
     */
    private String destNodeId;

    // destNodeId为空时才可重新预订
    private boolean isUseReBook(){
        if (TextUtils.isEmpty(destNodeId)){
            return true ;
        }
        return false ;
    }

    // 是否显示重新预订
    public boolean isShowRebook() {
        if ("002".equals(getTripStatus()) && "001".equals(getApprovalPassFlag()) && "001".equals(getStatus())) {
            return isUseReBook();
        } else if (("003".equals(getTripStatus()) || "004".equals(getTripStatus()) || "005".equals(getTripStatus())) &&
                "001".equals(getApprovalPassFlag()) && "001".equals(getStatus())) {
            return isUseReBook();
        }
        return false;
    }

    /**
     * 是否显示删除按钮
     * @return
     */
    public boolean isShowDelect(){
        if (TextUtils.isEmpty(createId) || createId.equals(UserSession.getUserInfoOrDefault().getUserId())){//创建人 = 当前用户，显示删除按钮
            //审批标识与订单状态均为000时显示删除按钮
            if ("000".equals(getApprovalPassFlag()) && "000".equals(getStatus())){
                return true;
            }
            //订单状态为001时显示删除
            if ("001".equals(getStatus())){
                return true;
            }
            //已取消的订单显示删除
            if ("006".equals(getStatus())){
                return true;
            }
            //行程状态为002且酒店已提交时显示删除
            if ("002".equals(getTripStatus()) && "005".equals(getStatus())){
                return true;
            }
        }
        return false;
    }

    /**
     * 是否显示叫车按钮
     * @return
     */
    public boolean isShowCarEntrance() {
        if (isReserve()){
            if (hasSharePerson()){
                return true;
            }else if (getCreateId().equals(UserSession.getUserInfoOrDefault().getUserId())){
                return true;
            }
        }
        return false;
    }

    /**
     * 酒店是否是预定状态
     * @return
     */
    public boolean isReserve(){
        return "003".equals(getStatus());
    }

    /**
     * 酒店预定方是否是指定城市内预定的
     * @return
     */
    public boolean isAppointCity() {
        List<CityBean> cities = CityDataManager.getInstance().getCities(CityType.CAR_DIDI);
        if (cities != null && cities.size() > 0 && !TextUtils.isEmpty(getCityName())) {
            for (CityBean city : cities) {
                if (city.getCityName().contains(getCityName())) {
                    return true;
                }
                if (getCityName().contains(city.getCityName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取预定状态名称
     * @return
     */
    public String getReserveStatus(){
        String status = "";
        if (TextUtils.isEmpty(this.status)){
            return status;
        }
        switch (this.status){
            case "002":
                status = "预订中";
                break;
            case "003":
                status = "已预订";
                break;
            case "004":
                status = "已使用";
                break;
            case "005":
                status = "已提交";
                break;
            case "006":
                status = "已取消";
                break;
            case "000":
                status = "未提交";
                break;
            case "001":
                status = "订失败";
                break;
        }
        return status;
    }

    /**
     * Builds a car request whose destination is this hotel: the Baidu coordinates become the
     * target point, and the hotel name is used as both the end address and the end name. The guest
     * becomes the passenger. Lat, lon, hotel name, city name and guest name come through the
     * null-to-"" getters, but stayMobile and stayId may still be null. Each call returns a new
     * request object with the car type fixed to "0".
     */
    public RequestInfoBean getCarInfo(){
        RequestInfoBean carInfo = new RequestInfoBean();
        carInfo.setTlat(getBaiduLat());
        carInfo.setTlng(getBaiduLon());
        carInfo.setEndAddress(getHotelName());
        carInfo.setEndName(getHotelName());
        carInfo.setCity(getCityName());
        carInfo.setPassengerName(getStayName());//客户姓名
        carInfo.setPassengerPhone(getStayMobile());//客户电话
        carInfo.setPassengerId(getStayId());//客户ID
        carInfo.setHotel(true);
        carInfo.setCarType("0");
        return carInfo;
    }

    public String  getEnCityCode() {
        return enCityCode;
    }

    public void setEnCityCode(String enCityCode) {
        this.enCityCode = enCityCode;
    }

    public String getDestNodeId() {
        return destNodeId;
    }

    public void setDestNodeId(String destNodeId) {
        this.destNodeId = destNodeId;
    }

    /**
     * Returns "" for null so that isAppointCity can call contains on it directly.
     */
    public String getCityName() {
        if (cityName == null) return "";
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTripStatus() {
        return tripStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public String getId() {
        if (id == null) return "";
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHotelCode() {
        return hotelCode;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public String getTripId() {
        if (tripId == null) return "";
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getHotelName() {
        if (hotelName == null) return "";
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getTotalAmount() {
        if (totalAmount == null) return "";
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public String getArrivalDate() {
        if (arrivalDate == null) return "";
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getDepartureDate() {
        if (departureDate == null) return "";
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getStandardFlag() {
        if (standardFlag == null) return "";
        return standardFlag;
    }

    public void setStandardFlag(String standardFlag) {
        this.standardFlag = standardFlag;
    }

    public String getStandardMemo() {
        if (standardMemo == null) return "";
        return standardMemo;
    }

    public void setStandardMemo(String standardMemo) {
        this.standardMemo = standardMemo;
    }

    /**
     * Returns "" for null; every status check in this class goes through this getter and not
     * through the field.
     */
    public String getStatus() {
        if (status == null) return "";
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStayId() {
        return stayId;
    }

    public void setStayId(String stayId) {
        this.stayId = stayId;
    }

    public String getStayName() {
        if (stayName == null) return "";
        return stayName;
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

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getAddress() {
        if (address == null) return "";
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        if (phone == null) return "";
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public String getRatePlanName() {
        return ratePlanName;
    }

    public void setRatePlanName(String ratePlanName) {
        this.ratePlanName = ratePlanName;
    }

    public String getBaiduLat() {
        if (baiduLat == null) return "";
        return baiduLat;
    }

    public void setBaiduLat(String baiduLat) {
        this.baiduLat = baiduLat;
    }

    public String getBaiduLon() {
        if (baiduLon == null) return "";
        return baiduLon;
    }

    public void setBaiduLon(String baiduLon) {
        this.baiduLon = baiduLon;
    }

    public String getCity() {
        if (city == null) return "";
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLatestArrivalTime() {
        if (latestArrivalTime == null) return "";
        return latestArrivalTime;
    }

    public void setLatestarrivalTime(String latestArrivalTime) {
        this.latestArrivalTime = latestArrivalTime;
    }

    public String getTripNodeType() {
        return tripNodeType;
    }

    public void setTripNodeType(String tripNodeType) {
        this.tripNodeType = tripNodeType;
    }

    public String getApprovalPassFlag() {
        if (approvalPassFlag == null) return "";
        return approvalPassFlag;
    }

    public void setApprovalPassFlag(String approvalPassFlag) {
        this.approvalPassFlag = approvalPassFlag;
    }

    /**
     * Returns "" for null, which isShowCarEntrance relies on when it calls equals on the result.
     */
    public String getCreateId() {
        if (createId == null) return "";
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

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public List<ChangeInfosBean> getChangeInfos() {
        return changeInfos;
    }

    public void setChangeInfos(List<ChangeInfosBean> changeInfos) {
        this.changeInfos = changeInfos;
    }

    public List<SharePersonBean> getShareUserList() {
        return shareUserList;
    }

    public void setShareUserList(List<SharePersonBean> shareUserList) {
        this.shareUserList = shareUserList;
    }

    /**
     * Null and empty lists both count as having no shared person.
     */
    public boolean hasSharePerson(){
        return shareUserList  != null && shareUserList.size() > 0;
    }

    /**
     * Leaves every field null and totalDays at 0, so the getters that substitute "" are the ones
     * that are safe to call before the setters.
     */
    public HotelRouteBean() {
    }


    /**
     * Prints raw field values, so unset fields appear as null rather than the "" the getters give;
     * orderId, enCityCode and destNodeId are not included.
     */
    @Override
    public String toString() {
        return "HotelRouteBean{" +
                "id='" + id + '\'' +
                ", hotelCode='" + hotelCode + '\'' +
                ", tripId='" + tripId + '\'' +
                ", hotelName='" + hotelName + '\'' +
                ", roomTypeId='" + roomTypeId + '\'' +
                ", roomTypeName='" + roomTypeName + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", totalDays=" + totalDays +
                ", arrivalDate='" + arrivalDate + '\'' +
                ", departureDate='" + departureDate + '\'' +
                ", standardFlag='" + standardFlag + '\'' +
                ", standardMemo='" + standardMemo + '\'' +
                ", status='" + status + '\'' +
                ", stayId='" + stayId + '\'' +
                ", stayName='" + stayName + '\'' +
                ", stayMobile='" + stayMobile + '\'' +
                ", idType='" + idType + '\'' +
                ", idNumber='" + idNumber + '\'' +
                ", address='" + address + '\'' +
                ", phone='" + phone + '\'' +
                ", ratePlanId='" + ratePlanId + '\'' +
                ", ratePlanName='" + ratePlanName + '\'' +
                ", baiduLat='" + baiduLat + '\'' +
                ", baiduLon='" + baiduLon + '\'' +
                ", city='" + city + '\'' +
                ", cityName='" + cityName + '\'' +
                ", latestArrivalTime='" + latestArrivalTime + '\'' +
                ", tripNodeType='" + tripNodeType + '\'' +
                ", approvalPassFlag='" + approvalPassFlag + '\'' +
                ", createId='" + createId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", hotelId='" + hotelId + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", changeInfos=" + changeInfos +
                ", shareUserList=" + shareUserList +
                ", tripStatus='" + tripStatus + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are parcelled.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format: 36 values before the two typed lists, then
     * tripStatus and destNodeId. The Parcel constructor must read in exactly this order, so any
     * new field has to be added at the same position in both places.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.hotelCode);
        dest.writeString(this.tripId);
        dest.writeString(this.orderId);
        dest.writeString(this.hotelName);
        dest.writeString(this.roomTypeId);
        dest.writeString(this.roomTypeName);
        dest.writeString(this.totalAmount);
        dest.writeInt(this.totalDays);
        dest.writeString(this.arrivalDate);
        dest.writeString(this.departureDate);
        dest.writeString(this.standardFlag);
        dest.writeString(this.standardMemo);
        dest.writeString(this.status);
        dest.writeString(this.stayId);
        dest.writeString(this.stayName);
        dest.writeString(this.stayMobile);
        dest.writeString(this.idType);
        dest.writeString(this.idNumber);
        dest.writeString(this.address);
        dest.writeString(this.phone);
        dest.writeString(this.ratePlanId);
        dest.writeString(this.ratePlanName);
        dest.writeString(this.baiduLat);
        dest.writeString(this.baiduLon);
        dest.writeString(this.city);
        dest.writeString(this.cityName);
        dest.writeString(this.enCityCode);
        dest.writeString(this.latestArrivalTime);
        dest.writeString(this.tripNodeType);
        dest.writeString(this.approvalPassFlag);
        dest.writeString(this.createId);
        dest.writeString(this.createTime);
        dest.writeString(this.hotelId);
        dest.writeString(this.modifyTime);
        dest.writeString(this.tenantId);
        dest.writeTypedList(this.changeInfos);
        dest.writeTypedList(this.shareUserList);
        dest.writeString(this.tripStatus);
        dest.writeString(this.destNodeId);
    }

    /**
     * Mirrors writeToParcel one for one. createTypedArrayList rebuilds the lists with each
     * element's CREATOR, so ChangeInfosBean and SharePersonBean must stay Parcelable.
     */
    protected HotelRouteBean(Parcel in) {
        this.id = in.readString();
        this.hotelCode = in.readString();
        this.tripId = in.readString();
        this.orderId = in.readString();
        this.hotelName = in.readString();
        this.roomTypeId = in.readString();
        this.roomTypeName = in.readString();
        this.totalAmount = in.readString();
        this.totalDays = in.readInt();
        this.arrivalDate = in.readString();
        this.departureDate = in.readString();
        this.standardFlag = in.readString();
        this.standardMemo = in.readString();
        this.status = in.readString();
        this.stayId = in.readString();
        this.stayName = in.readString();
        this.stayMobile = in.readString();
        this.idType = in.readString();
        this.idNumber = in.readString();
        this.address = in.readString();
        this.phone = in.readString();
        this.ratePlanId = in.readString();
        this.ratePlanName = in.readString();
        this.baiduLat = in.readString();
        this.baiduLon = in.readString();
        this.city = in.readString();
        this.cityName = in.readString();
        this.enCityCode = in.readString();
        this.latestArrivalTime = in.readString();
        this.tripNodeType = in.readString();
        this.approvalPassFlag = in.readString();
        this.createId = in.readString();
        this.createTime = in.readString();
        this.hotelId = in.readString();
        this.modifyTime = in.readString();
        this.tenantId = in.readString();
        this.changeInfos = in.createTypedArrayList(ChangeInfosBean.CREATOR);
        this.shareUserList = in.createTypedArrayList(SharePersonBean.CREATOR);
        this.tripStatus = in.readString();
        this.destNodeId = in.readString();
    }

    /**
     * Lets Android recreate this bean from a parcel through the protected constructor, and lets it
     * allocate arrays of the bean.
     */
    public static final Parcelable.Creator<HotelRouteBean> CREATOR = new Parcelable.Creator<HotelRouteBean>() {
        @Override
        public HotelRouteBean createFromParcel(Parcel source) {
            return new HotelRouteBean(source);
        }

        @Override
        public HotelRouteBean[] newArray(int size) {
            return new HotelRouteBean[size];
        }
    };
}
