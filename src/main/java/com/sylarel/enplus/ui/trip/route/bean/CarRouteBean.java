/*
 * Holds one car-hire trip order as a flat set of mostly String fields, together with display
 * helpers and Android Parcel support. Many getters turn null into an empty string, so the status,
 * flag and id checks can call equals without null tests. isShowDelect and isCreatePerson compare
 * the order's createId with the current user id from UserSession. getStatusCN maps the status code
 * to a label through CarStatus. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same sequence, including two maps written as a count followed by key and value
 * pairs.
 */
package com.sylarel.enplus.ui.trip.route.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.trip.car_rental.bean.CarStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Getters are not uniform: some (getStatus, getOrderId, getDlat and others) replace null with an
 * empty string, while others (getCity, getFlat, getDepartureTime and more) return the raw field
 * and may return null, so check which kind you call before comparing.
 */
public class CarRouteBean implements Parcelable {

    private String tripNodeType;
    private String failTime;
    private String failReason;
    private String id;
    private String orderId;
    private String tripId;
    private String tenantId;
    private String type;
    private String status;
    private String subStatus; // 改派 subStatus=6104
    private String createId;
    private String cityName;
    private String estimate;
    private String approvalPassFlag;
    private String startName;
    private String carType;
    private String prodType;
    private String standardFlag;
    private String totalAmount;
    private String driverName;
    private String modifyTIme;
    private String remark;
    private String passengerPhone;
    private String standardMemo;
    private String createTime;
    private String driverPhoneReal;
    private String orderTime;
    private String passengerId;
    private String passengerName;
    private String driverPhone;
    private String complaintFlag;
    private String endName;
    private String requireLevel;   // 100舒适  400 商务  200 豪华  500 优选
    private String driverCarType;
    private String arrivalDate;  //预计到达时间
    private String driverCarColor;
    private String departureTime;
    private String driverAvatar;
    /**
     * Four coordinate pairs are kept as strings; only the dlat and dlng getters replace null with
     * an empty string, while the other six getters return the raw value.
     */
    private String flat;
    private String flng;
    private String tlat;
    private String tlng;
    private String clat;
    private String clng;
    private String dlat;
    private String dlng;
    private String flightNo;  //航班号
    private String callPhone;
    private String enableLineup;
    private String commentFlag;
    private String enableReassign;
    private String endAddress;
    private String extraInfo;
    private String startAddress;
    private String city;
    private String tripStatus;
    private String driverCard;
    private String flightAddress;
    private String call_police_url; /* 求助页面url*/
    /**
     * Written with writeTypedList and rebuilt with createTypedArrayList, so a null list stays null
     * after a Parcel round trip instead of becoming empty.
     */
    private List<ChangeInfosBean> changeInfos;
    private List<SharePersonBean> shareUserList;

    private String errorDesch5;
    private String needRecordPermission;
    private String needVideoPermission;

    //用车改派
    private Map<String,String> reassignInfo;

    /**
     * Plain int that defaults to 0 when not set, and is separate from the String field
     * enableLineup; it is written to the Parcel between the two maps.
     */
    private int isLineup;

    /**
     * After a Parcel round trip this map and reassignInfo are never null: the constructor always
     * builds a HashMap, so a null map comes back as an empty one.
     */
    private Map<String,String> lineupInfo;

    private String mainId;

    private String emergencyHelpUrl;

    /**
     * Returns true only when the creator check passes and one of four status combinations matches;
     * every other combination falls through to false.
     */
    public boolean isShowDelect() {

        // A null or empty createId skips this check, so orders without a creator go on to the
        // status tests for any user; a non-empty createId must equal the current user id. For
        // example, status "006" on another user's order returns false here.
        if(!TextUtils.isEmpty(createId) && !createId.equals(UserSession.getUserInfoOrDefault().getUserId())){

            return false;
        }

        // The getters return an empty string for null, so none of these equals calls can throw,
        // and a missing status simply matches no case.
        if("000".equals(getApprovalPassFlag()) && "000".equals(getStatus())) {
            return true;
        }

        if("001".equals(getStatus())){
            return true;
        }

        if("006".equals(getStatus())){
            return true;
        }

        // Status "005" alone is not enough; it needs tripStatus "002" as well, while "001" and
        // "006" pass on status alone.
        if("002".equals(getTripStatus()) && "005".equals(getStatus())){
            return true;
        }

        return false;
    }

    public String getStatusCN() {

        // Checked before the CarStatus lookup, so this sub-status label takes precedence over
        // whatever label plain status "006" would get from the enum mapping.
        if("006".equals(getStatus()) && "6104".equals(getSubStatus())){
            return "改派中";
        }

        // getStatus never returns null, so TypeOfCode always gets a string; comparing the result
        // with == against enum constants also works when it matches none of them.
        CarStatus status = CarStatus.TypeOfCode(getStatus());
        if(status == CarStatus.UNSUBMIT){
            return "未提交";
        }else if(status == CarStatus.BOOKFAIL){
            return "订失败";
        }else if(status == CarStatus.BOOKING){
            return "预订中";
        }else if(status == CarStatus.BOOKED){
            return "已预订";
        }else if(status == CarStatus.USED){
            return "已使用";
        }else if(status == CarStatus.SUBMITTIED){
            return "已提交";
        }else if(status == CarStatus.CANCELED){
            return "已取消";
        }else if(status == CarStatus.USENG){
            return "使用中";
        }else if (status == CarStatus.CHANGPAI){
            return "改派中";
        }

        // Any code that matches none of the listed constants gives an empty label rather than
        // null, so callers can set it on a view directly.
        return "";
    }

    public String getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(String subStatus) {
        this.subStatus = subStatus;
    }

    public String getCall_police_url() {
        return call_police_url;
    }

    public void setCall_police_url(String call_police_url) {
        this.call_police_url = call_police_url;
    }

    /**
     * Null becomes an empty string so callers can pass the value on without a null check; getDlng
     * below follows the same rule.
     */
    public String getDlat() {
        if(dlat == null){

            return "";
        }
        return dlat;
    }

    public void setDlat(String dlat) {
        this.dlat = dlat;
    }

    public String getDlng() {
        if(dlng == null){

            return "";
        }
        return dlng;
    }

    public void setDlng(String dlng) {
        this.dlng = dlng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCallPhone() {
        return callPhone;
    }

    public void setCallPhone(String callPhone) {
        this.callPhone = callPhone;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    /**
     * Unlike getDlat, this returns the stored value as is, so a missing value comes back as null.
     */
    public String getFlat() {
        return flat;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public String getFlng() {
        return flng;
    }

    public void setFlng(String flng) {
        this.flng = flng;
    }

    public String getTlat() {
        return tlat;
    }

    public void setTlat(String tlat) {
        this.tlat = tlat;
    }

    public String getTlng() {
        return tlng;
    }

    public void setTlng(String tlng) {
        this.tlng = tlng;
    }

    public String getClat() {
        return clat;
    }

    public void setClat(String clat) {
        this.clat = clat;
    }

    public String getClng() {
        return clng;
    }

    public void setClng(String clng) {
        this.clng = clng;
    }

    public String getEnableLineup() {
        return enableLineup;
    }

    public void setEnableLineup(String enableLineup) {
        this.enableLineup = enableLineup;
    }

    public String getEnableReassign() {
        return enableReassign;
    }

    public void setEnableReassign(String enableReassign) {
        this.enableReassign = enableReassign;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTIme() {
        return modifyTIme;
    }

    public void setModifyTIme(String modifyTIme) {
        this.modifyTIme = modifyTIme;
    }

    public String getErrorDesch5() {
        return errorDesch5;
    }

    public void setErrorDesch5(String errorDesch5) {
        this.errorDesch5 = errorDesch5;
    }

    public String getNeedRecordPermission() {
        return needRecordPermission;
    }

    public void setNeedRecordPermission(String needRecordPermission) {
        this.needRecordPermission = needRecordPermission;
    }

    public String getNeedVideoPermission() {
        return needVideoPermission;
    }

    public void setNeedVideoPermission(String needVideoPermission) {
        this.needVideoPermission = needVideoPermission;
    }

    public Map<String, String> getReassignInfo() {
        return reassignInfo;
    }

    public void setReassignInfo(Map<String, String> reassignInfo) {
        this.reassignInfo = reassignInfo;
    }

    public int getIsLineup() {
        return isLineup;
    }

    public void setIsLineup(int isLineup) {
        this.isLineup = isLineup;
    }

    public Map<String, String> getLineupInfo() {
        return lineupInfo;
    }

    public void setLineupInfo(Map<String, String> lineupInfo) {
        this.lineupInfo = lineupInfo;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    /**
     * Same null-to-empty rule as the other guarded getters, written as an if/else.
     */
    public String getEmergencyHelpUrl() {
        if(emergencyHelpUrl != null){
            return emergencyHelpUrl;
        }else {
            return "";
        }
    }

    public void setEmergencyHelpUrl(String emergencyHelpUrl) {
        this.emergencyHelpUrl = emergencyHelpUrl;
    }

    public CarRouteBean() {
    }

    /**
     * Returns the same static CREATOR instance that Android uses to rebuild this bean from a
     * Parcel.
     */
    public static Creator<CarRouteBean> getCREATOR() {
        return CREATOR;
    }

    public List<ChangeInfosBean> getChangeInfos() {
        return changeInfos;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    /**
     * Returning an empty string for null is what isHasOrderId relies on to treat a missing order
     * id as absent.
     */
    public String getOrderId() {
        if(orderId == null){

            return "";
        }
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setDriverCarType(String driverCarType) {
        this.driverCarType = driverCarType;
    }

    public void setStandardFlag(String standardFlag) {
        this.standardFlag = standardFlag;
    }

    public void setStandardMemo(String standardMemo) {
        this.standardMemo = standardMemo;
    }

    public void setChangeInfos(List<ChangeInfosBean> changeInfos) {
        this.changeInfos = changeInfos;
    }

    public String getDriverCarColor() {
        if(driverCarColor == null){

            return "";
        }
        return driverCarColor;
    }

    public void setDriverCarColor(String driverCarColor) {
        this.driverCarColor = driverCarColor;
    }

    public String getType() {
        if(type == null){

            return "";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        if(id == null){

            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenantId() {
        if(tenantId == null){

            return "";
        }
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * The null-to-empty conversion keeps isCreatePerson from throwing when the order has no
     * creator id.
     */
    public String getCreateId() {
        if(createId == null){

            return "";
        }
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPassengerPhone() {
        if(passengerPhone == null){

            return "";
        }
        return passengerPhone;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }

    public String getPassengerName() {
        if(passengerName == null){

            return "";
        }
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    /**
     * Both isShowDelect and getStatusCN read the status through this getter, so a missing status
     * takes part in their checks as an empty string.
     */
    public String getStatus() {
        if(status == null){

            return "";
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTripStatus() {
        if(tripStatus == null){

            return "";
        }
        return tripStatus;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public String getStartName() {
        if(startName == null){

            return "";
        }
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndName() {
        if(endName == null){

            return "";
        }
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getArrivalDate() {
        if(arrivalDate == null){

            return "";
        }
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getRequireLevel() {
        return requireLevel;
    }

    public void setRequireLevel(String requireLevel) {
        this.requireLevel = requireLevel;
    }

    public String getEstimate() {
        return estimate;
    }

    public void setEstimate(String estimate) {
        this.estimate = estimate;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        if(driverPhone == null){

            return "";
        }
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverPhoneReal() {
        return driverPhoneReal;
    }

    public void setDriverPhoneReal(String driverPhoneReal) {
        this.driverPhoneReal = driverPhoneReal;
    }

    public String getDriverCarType() {
        if(driverCarType == null){

            return "";
        }
        return driverCarType;
    }

    public String getDriverCard() {
        if(driverCard == null){

            return "";
        }
        return driverCard;
    }

    public void setDriverCard(String driverCard) {
        this.driverCard = driverCard;
    }

    public String getDriverAvatar() {
        if(driverAvatar == null){

            return "";
        }
        return driverAvatar;
    }

    public void setDriverAvatar(String driverAvatar) {
        this.driverAvatar = driverAvatar;
    }

    public String getTotalAmount() {
        if(totalAmount == null){

            return "";
        }
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getApprovalPassFlag() {
        if(approvalPassFlag == null){

            return "";
        }
        return approvalPassFlag;
    }

    public void setApprovalPassFlag(String approvalPassFlag) {
        this.approvalPassFlag = approvalPassFlag;
    }

    public String getTripNodeType() {
        return tripNodeType;
    }

    public void setTripNodeType(String tripNodeType) {
        this.tripNodeType = tripNodeType;
    }

    public String getFailReason() {
        if(failReason == null){

            return "";
        }
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getFailTime() {
        if(failTime == null){

            return "";
        }
        return failTime;
    }

    public void setFailTime(String failTime) {
        this.failTime = failTime;
    }

    public String getStandardFlag() {
        return standardFlag;
    }

    public String getStandardMemo() {
        return standardMemo;
    }

    public String getCommentFlag() {
        if(commentFlag == null){

            return "";
        }
        return commentFlag;
    }

    public void setCommentFlag(String commentFlag) {
        this.commentFlag = commentFlag;
    }

    public String getComplaintFlag() {
        if(complaintFlag == null){

            return "";
        }
        return complaintFlag;
    }

    public void setComplaintFlag(String complaintFlag) {
        this.complaintFlag = complaintFlag;
    }

    public String getCarType() {
        if(carType == null){

            return "";
        }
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

    public List<SharePersonBean> getShareUserList() {
        return shareUserList;
    }

    public void setShareUserList(List<SharePersonBean> shareUserList) {
        this.shareUserList = shareUserList;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFlightAddress() {
        return flightAddress;
    }

    public void setFlightAddress(String flightAddress) {
        this.flightAddress = flightAddress;
    }

    /**
     * A null list and an empty list both give false; only a list with at least one entry counts.
     */
    public boolean hasSharePerson(){

        if(shareUserList != null && shareUserList.size() > 0){
            return true;
        }

        return false;

    }

    /**
     * Unlike isShowDelect, a missing createId is not skipped here; it is compared as an empty
     * string with the current user id, so the two checks can disagree for orders without a
     * creator.
     */
    public boolean isCreatePerson(){

        if(getCreateId().equals(UserSession.getUserInfoOrDefault().getUserId())){

            return true;
        }

        return false;
    }

    /**
     * Maps the five known level codes to display labels, checking them in the order 100, 400, 200,
     * 500, 600. For example, "600" passes the first four tests and returns the fifth label. Any
     * other value, including null, returns an empty string.
     */
    public String getRequireLevelStr(){

        if("100".equals(getRequireLevel())){

            return "舒适车型";
        }else if("400".equals(getRequireLevel())){

            return "商务车型";
        }else if("200".equals(getRequireLevel())){

            return "豪华车型";
        }else if("500".equals(getRequireLevel())){

            return "优选车型";
        }else if("600".equals(getRequireLevel())){

            return "快车车型";
        }

        return "";
    }

    /**
     * A null order id arrives here as an empty string and gives false; any non-empty value, even
     * whitespace, gives true.
     */
    public boolean isHasOrderId(){

        if(!"".equals(getOrderId())){

            return true;
        }

        return false;
    }

    /**
     * True only when commentFlag is exactly "0"; a null flag becomes an empty string and gives
     * false, as does any other value.
     */
    public boolean isHasJudgement(){

        if("0".equals(getCommentFlag())){

            return true;
        }

        return false;
    }

    /**
     * Same rule as isHasJudgement, applied to complaintFlag: only the exact value "0" gives true.
     */
    public boolean isHasComplain(){

        if("0".equals(getComplaintFlag())){

            return true;
        }

        return false;
    }

    /**
     * Returns 0 because the Parcel holds only strings, ints and typed lists, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence does not follow the field declarations. The Parcel constructor must read
     * every value in exactly this sequence, so a field added here must be read at the same
     * position there. Otherwise every later field is read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.tripId);
        dest.writeString(this.orderId);
        dest.writeString(this.id);
        dest.writeString(this.tenantId);
        dest.writeString(this.createId);
        dest.writeString(this.cityName);
        dest.writeString(this.passengerPhone);
        dest.writeString(this.passengerName);
        dest.writeString(this.call_police_url);
        dest.writeString(this.status);
        dest.writeString(this.tripStatus);
        dest.writeString(this.startName);
        dest.writeString(this.startAddress);
        dest.writeString(this.endName);
        dest.writeString(this.endAddress);
        dest.writeString(this.arrivalDate);
        dest.writeString(this.departureTime);
        dest.writeString(this.requireLevel);
        dest.writeString(this.estimate);
        dest.writeString(this.driverName);
        dest.writeString(this.driverPhone);
        dest.writeString(this.driverPhoneReal);
        dest.writeString(this.driverCarType);
        dest.writeString(this.driverCarColor);
        dest.writeString(this.driverCard);
        dest.writeString(this.driverAvatar);
        dest.writeString(this.totalAmount);
        dest.writeString(this.approvalPassFlag);
        dest.writeString(this.tripNodeType);
        dest.writeString(this.failReason);
        dest.writeString(this.failTime);
        dest.writeString(this.standardFlag);
        dest.writeString(this.standardMemo);
        dest.writeString(this.commentFlag);
        dest.writeString(this.complaintFlag);
        // The two typed lists sit between strings; their element classes must write and read
        // themselves consistently, or all the strings after them shift.
        dest.writeTypedList(this.shareUserList);
        dest.writeTypedList(this.changeInfos);
        dest.writeString(this.carType);
        dest.writeString(this.prodType);
        dest.writeString(this.flightNo);
        dest.writeString(this.flightAddress);
        dest.writeString(this.city);
        dest.writeString(this.callPhone);
        dest.writeString(this.passengerId);
        dest.writeString(this.flat);
        dest.writeString(this.flng);
        dest.writeString(this.tlat);
        dest.writeString(this.tlng);
        dest.writeString(this.clat);
        dest.writeString(this.clng);
        dest.writeString(this.dlat);
        dest.writeString(this.dlng);
        dest.writeString(this.enableLineup);
        dest.writeString(this.enableReassign);
        dest.writeString(this.extraInfo);
        dest.writeString(this.orderTime);
        dest.writeString(this.remark);
        dest.writeString(this.createTime);
        dest.writeString(this.modifyTIme);
        dest.writeString(this.errorDesch5);
        dest.writeString(this.needRecordPermission);
        dest.writeString(this.needVideoPermission);
        // a missing map is written as an empty one
        if (this.reassignInfo == null) {
            dest.writeInt(0);
        } else {
            // The count comes first so the reader knows how many pairs follow. For example, a map
            // {a=1, b=2} writes 2, then a, 1, b, 2 in the map's own iteration sequence, which the
            // reader does not depend on.
            dest.writeInt(this.reassignInfo.size());
            for (Map.Entry<String, String> vo : this.reassignInfo.entrySet()) {
                dest.writeString(vo.getKey());
                dest.writeString(vo.getValue());
            }
        }

        // isLineup is written between the two maps, so the reader takes one int right after the
        // last reassignInfo pair.
        dest.writeInt(this.isLineup);
        // Same scheme as reassignInfo: a null map writes a count of 0 and comes back as an empty
        // map.
        if (this.lineupInfo == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.lineupInfo.size());
            for (Map.Entry<String, String> vo : this.lineupInfo.entrySet()) {
                dest.writeString(vo.getKey());
                dest.writeString(vo.getValue());
            }
        }

        // These three strings come last, so the constructor reads them after the lineupInfo pairs.
        dest.writeString(this.mainId);
        dest.writeString(this.emergencyHelpUrl);
        dest.writeString(this.subStatus);
    }

    /**
     * Reached through CREATOR; mirrors writeToParcel step for step, so any change to one must be
     * made to the other in the same place.
     */
    protected CarRouteBean(Parcel in) {
        this.type = in.readString();
        this.tripId = in.readString();
        this.orderId = in.readString();
        this.id = in.readString();
        this.tenantId = in.readString();
        this.createId = in.readString();
        this.cityName = in.readString();
        this.passengerPhone = in.readString();
        this.passengerName = in.readString();
        this.call_police_url = in.readString();
        this.status = in.readString();
        this.tripStatus = in.readString();
        this.startName = in.readString();
        this.startAddress = in.readString();
        this.endName = in.readString();
        this.endAddress = in.readString();
        this.arrivalDate = in.readString();
        this.departureTime = in.readString();
        this.requireLevel = in.readString();
        this.estimate = in.readString();
        this.driverName = in.readString();
        this.driverPhone = in.readString();
        this.driverPhoneReal = in.readString();
        this.driverCarType = in.readString();
        this.driverCarColor = in.readString();
        this.driverCard = in.readString();
        this.driverAvatar = in.readString();
        this.totalAmount = in.readString();
        this.approvalPassFlag = in.readString();
        this.tripNodeType = in.readString();
        this.failReason = in.readString();
        this.failTime = in.readString();
        this.standardFlag = in.readString();
        this.standardMemo = in.readString();
        this.commentFlag = in.readString();
        this.complaintFlag = in.readString();
        // Uses the element classes' CREATOR fields to rebuild the lists; a list written as null
        // comes back as null.
        this.shareUserList = in.createTypedArrayList(SharePersonBean.CREATOR);
        this.changeInfos = in.createTypedArrayList(ChangeInfosBean.CREATOR);
        this.carType = in.readString();
        this.prodType = in.readString();
        this.flightNo = in.readString();
        this.flightAddress = in.readString();
        this.city = in.readString();
        this.callPhone = in.readString();
        this.passengerId = in.readString();
        this.flat = in.readString();
        this.flng = in.readString();
        this.tlat = in.readString();
        this.tlng = in.readString();
        this.clat = in.readString();
        this.clng = in.readString();
        this.dlat = in.readString();
        this.dlng = in.readString();
        this.enableLineup = in.readString();
        this.enableReassign = in.readString();
        this.extraInfo = in.readString();
        this.orderTime = in.readString();
        this.remark = in.readString();
        this.createTime = in.readString();
        this.modifyTIme = in.readString();
        this.errorDesch5 = in.readString();
        this.needRecordPermission = in.readString();
        this.needVideoPermission = in.readString();
        // The count read here is the one writeToParcel wrote, 0 when the map was null.
        int reassignInfoSize = in.readInt();
        // The map is always created, even for a count of 0, so reassignInfo is never null after
        // unparcelling; if two pairs shared a key, the later put would win.
        this.reassignInfo = new HashMap<>(reassignInfoSize);

        // i is declared outside the loop because it is reused below to hold the lineupInfo entry
        // count.
        int i;
        String key;
        String value;
        for(i = 0; i < reassignInfoSize; ++i) {
            key = in.readString();
            value = in.readString();
            this.reassignInfo.put(key, value);
        }

        this.isLineup = in.readInt();
        // i now holds the number of lineupInfo pairs, so the second loop needs its own counter,
        // i1.
        i = in.readInt();
        this.lineupInfo = new HashMap<>(i);

        for(int i1 = 0; i1 < i; ++i1) {
            key = in.readString();
            value = in.readString();
            this.lineupInfo.put(key, value);
        }

        // Read in the same sequence in which writeToParcel appended them after the maps.
        this.mainId = in.readString();
        this.emergencyHelpUrl = in.readString();
        this.subStatus = in.readString();
    }

    /**
     * Android uses this to rebuild beans from a Parcel; createFromParcel delegates to the
     * protected constructor above.
     */
    public static final Creator<CarRouteBean> CREATOR = new Creator<CarRouteBean>() {
        @Override
        public CarRouteBean createFromParcel(Parcel source) {
            return new CarRouteBean(source);
        }

        @Override
        public CarRouteBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null until filled.
            return new CarRouteBean[size];
        }
    };
}
