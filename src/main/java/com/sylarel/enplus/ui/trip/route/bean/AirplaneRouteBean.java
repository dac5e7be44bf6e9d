/*
 * Models one air-ticket segment of a business trip as a mutable bean that Android can pass between
 * components through a Parcel. Values arrive through the setters or through the Parcel
 * constructor. Many String getters turn a null field into an empty string so callers can compare
 * and display values without null checks, while other getters return the raw value. Derived
 * methods combine the trip status, approval flag, ticket status, endorse flag, creator id and the
 * current user from UserSession to decide which action buttons to show. writeToParcel and the
 * Parcel constructor must handle the fields in one identical order, because the Parcel carries no
 * field names.
 */
package com.sylarel.enplus.ui.trip.route.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.common.bean.CityBean;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;

import java.util.List;

/**
 * The button checks read the current user's id from UserSession each time they are called, so the
 * same bean can give a different answer after the session changes.
 */
public class AirplaneRouteBean implements Parcelable {

    private String id;//id
    private String tenantId;//租户Id
    private String tripId;//订单号
    private String orderId;//Erc系统订单
    /**
     * Matched against the session user id. isShowDelect also accepts a null or empty value here,
     * but isShowRebuy does not.
     */
    private String createId;//创建人
    /**
     * Kept as text. getTotalAmount gives an empty string when this is absent, so callers that
     * parse it must handle that case.
     */
    private String totalAmount;//总金额
    /**
     * Compared against the codes 002 to 005 in isShowRebuy, isShowRebook and isShowDelect.
     */
    private String tripStatus;//出差单状态
    private String isShare;//是否共享
    private String depCityCh;//起飞城市
    private String arrCityCh;//降落城市
    private String depAirport;//起飞机场
    private String arrAirport;//降落机场
    private String depEnCityCode;//去往城市code
    private String arrEnCityCode;//返回城市code
    private String arrivalDate;//起飞日期
    private String takeoffTime;//起飞时间
    private String arriveTime;//到达时间
    /**
     * Read by isStandardFlag, which is true only for 001.
     */
    private String standardFlag;//标准   001:是
    private String standardMemo;//超标原因
    private String fromEndorsePlane;//去程改签
    /**
     * Read by both isReBuy and isChangeTicket, which give the same answer for the same value.
     */
    private String endorseFlag;//是否改签   001：是
    private String refundFlag;//退票
    private String toEndorsePlane;//返程改签
    private String backFlag;//是否退票
    /**
     * Ticket status code that decides button visibility: 011 or 014 for rebuy, 001 for rebook, and
     * 000, 001, 005 or 006 in the delete check.
     */
    private String status;//机票单状态
    /**
     * Must be 001 for the rebuy or rebook buttons. The value 000 together with ticket status 000
     * allows delete.
     */
    private String approvalPassFlag;//审批状态
    private String passengerId;//乘机人Id
    private String passengerName;//乘机人姓名
    private String passengerMobile;//乘机人手机
    private String idType;//证件类型
    private String idNumber;//证件号码
    private String classType;//舱位类型000：经济舱;001：公务舱;002：头等舱
    private String ticketNo;//票号
    /**
     * The float amounts default to 0 when never set, and the Parcel carries them as raw floats
     * rather than text.
     */
    private float ticketPrice;//票价
    private float buildFee;//基建费
    private float fuelFee;//燃油费
    private float refundAmount;//退票费
    private float changeAmount;//改签费
    private String endorseMemo;//改签原因
    private String carrier;//航空公司代码
    private String carrierCh;//航空公司名称
    /**
     * getCrrierCh turns a null here into an empty string, so getCarrierCh never returns null.
     */
    private String crrierCh;//carrierCh为null时使用
    private String flightNo;//航班号
    private String actureFlightNo;//共享航班号
    private String depAirportCh;
    private String arrAirportCh;
    private String fromTerminal;
    private String arrTerminal;
    private String stopCityCh;
    private String stopArriveTime;
    private String stopTakeoffTime;
    /**
     * getLogoStr lower-cases this value into an icon path.
     */
    private String airCode;
    private String cabin;
    private String discount;
    private String salePrice;//销售价格
    private String settlePrice;//结算价格
    private String rate;
    private String policyId;
    private String policyPlatType;
    private String policySign;
    private String policySource;
    private String tripNodeType;
    /**
     * The three lists may be null: they stay null until set, and they come back null from a Parcel
     * if they were written as null.
     */
    private List<ChangeInfosBean> changeInfos;
    private List<PassengerBean> userList;//乘机人列表
    private List<SharePersonBean> shareUserList;//共享出行人列表
    /**
     * getHasConfirmBtn turns null into an empty string. No method shown here tests the value
     * itself.
     */
    private String hasConfirmBtn;//是否有确定出票按钮
    private String confirmMsg;//确定出票按钮提示内容
    private String orgNodeId;//出发地点
    /**
     * When this is null or empty, isUseReBook reports true, so a rebook button may show.
     */
    private String destNodeId;//到达地点

    /**
     * Sums fuelFee and buildFee through DecimalUtils rather than float addition. Each float is
     * first turned into text with String.valueOf (for example, 50.0f becomes "50.0") and parsed
     * back into a double. The result of add2 is then turned into a String.
     */
    public String getOtherPrice() {
        return String.valueOf(DecimalUtils.add2(DecimalUtils.toDoubleOrZero(String.valueOf(fuelFee)), DecimalUtils.toDoubleOrZero(String.valueOf(buildFee))));
    }

    /**
     * Builds an asset path from airCode; for example, "XY" gives "v3/icon_xy.png". A null or empty
     * code gives an empty string, so callers can test for the no-logo case.
     */
    public String getLogoStr() {
        if(airCode != null && !"".equals(airCode)) {
            return "v3/icon_" + airCode.toLowerCase() + ".png";
        }
        return "";
    }

    public String getDestNodeId() {
        return destNodeId;
    }

    public void setDestNodeId(String destNodeId) {
        this.destNodeId = destNodeId;
    }

    public String getOrgNodeId() {
        return orgNodeId;
    }

    public void setOrgNodeId(String orgNodeId) {
        this.orgNodeId = orgNodeId;
    }

    /**
     * Returns an empty string in place of null, as many getters below do. Callers can safely call
     * equals on the result, but they cannot tell an absent value from an empty one.
     */
    public String getHasConfirmBtn() {
        if(hasConfirmBtn == null) {
            return "";
        }
        return hasConfirmBtn;
    }

    public void setHasConfirmBtn(String hasConfirmBtn) {
        this.hasConfirmBtn = hasConfirmBtn;
    }

    public String getConfirmMsg() {
        if(confirmMsg == null) {
            return "";
        }
        return confirmMsg;
    }

    public void setConfirmMsg(String confirmMsg) {
        this.confirmMsg = confirmMsg;
    }

    public String getId() {
        if(id == null) {
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Unlike getId, this getter passes null through; every getter here without a null check can
     * return null.
     */
    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTripId() {
        if(tripId == null) {
            return "";
        }
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    /**
     * isHasOrderId relies on this empty-string default to detect a missing order id.
     */
    public String getOrderId() {
        if(orderId == null) {
            return "";
        }
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * May return null, which is why isShowRebuy checks for null before calling equals on the
     * result.
     */
    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getTotalAmount() {
        if(totalAmount == null) {
            return "";
        }
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTripStatus() {
        if(tripStatus == null) {
            return "";
        }
        return tripStatus;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getDepCityCh() {
        if(depCityCh == null) {
            return "";
        }
        return depCityCh;
    }

    public void setDepCityCh(String depCityCh) {
        this.depCityCh = depCityCh;
    }

    public String getArrCityCh() {
        if(arrCityCh == null) {
            return "";
        }
        return arrCityCh;
    }

    public void setArrCityCh(String arrCityCh) {
        this.arrCityCh = arrCityCh;
    }

    /**
     * Null gives an empty string. The text is returned as stored, with no parsing or date
     * formatting.
     */
    public String getArrivalDate() {
        if(arrivalDate == null) {
            return "";
        }
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getTakeoffTime() {
        if(takeoffTime == null) {
            return "";
        }
        return takeoffTime;
    }

    public void setTakeoffTime(String takeoffTime) {
        this.takeoffTime = takeoffTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    /**
     * isStandardFlag compares this value with 001, so a missing flag counts as not exceeding the
     * standard.
     */
    public String getStandardFlag() {
        if(standardFlag == null) {
            return "";
        }
        return standardFlag;
    }

    public void setStandardFlag(String standardFlag) {
        this.standardFlag = standardFlag;
    }

    public String getStandardMemo() {
        if(standardMemo == null) {
            return "";
        }
        return standardMemo;
    }

    public void setStandardMemo(String standardMemo) {
        this.standardMemo = standardMemo;
    }

    public String getFromEndorsePlane() {
        return fromEndorsePlane;
    }

    public void setFromEndorsePlane(String fromEndorsePlane) {
        this.fromEndorsePlane = fromEndorsePlane;
    }

    /**
     * Feeds isChangeTicket. A null flag becomes an empty string, so it never matches 001.
     */
    public String getEndorseFlag() {
        if(endorseFlag == null) {
            return "";
        }
        return endorseFlag;
    }

    public void setEndorseFlag(String endorseFlag) {
        this.endorseFlag = endorseFlag;
    }

    public String getRefundFlag() {
        return refundFlag;
    }

    public void setRefundFlag(String refundFlag) {
        this.refundFlag = refundFlag;
    }

    public String getToEndorsePlane() {
        return toEndorsePlane;
    }

    public void setToEndorsePlane(String toEndorsePlane) {
        this.toEndorsePlane = toEndorsePlane;
    }

    public String getBackFlag() {
        return backFlag;
    }

    public void setBackFlag(String backFlag) {
        this.backFlag = backFlag;
    }

    public String getStatus() {
        if(status == null) {
            return "";
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApprovalPassFlag() {
        if(approvalPassFlag == null) {
            return "";
        }
        return approvalPassFlag;
    }

    public void setApprovalPassFlag(String approvalPassFlag) {
        this.approvalPassFlag = approvalPassFlag;
    }

    public String getPassengerId() {
        if(passengerId == null) {
            return "";
        }
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public String getPassengerName() {
        if(passengerName == null) {
            return "";
        }
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getPassengerMobile() {
        return passengerMobile;
    }

    public void setPassengerMobile(String passengerMobile) {
        this.passengerMobile = passengerMobile;
    }

    public String getIdType() {
        if(idType == null) {
            return "";
        }
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNumber() {
        if(idNumber == null) {
            return "";
        }
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getClassType() {
        if(classType == null) {
            return "";
        }
        return classType;
    }

    /**
     * Maps the class code to its Chinese label: 000 gives economy, 001 business, and 002 first
     * class. A null code or any other code gives an empty string, while getClassType returns the
     * raw code.
     */
    public String getClassTypeCh() {
        if(classType != null) {
            switch (classType) {
                case "000":
                    return "经济舱";
                case "001":
                    return "公务舱";
                case "002":
                    return "头等舱";
            }
        }
        return "";
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getTicketNo() {
        if(ticketNo == null) {
            return "";
        }
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public float getTicketPrice() {
        if(ticketPrice == 0f) {
            return 0f;
        }
        return ticketPrice;
    }

    public void setTicketPrice(float ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public float getBuildFee() {
        return buildFee;
    }

    public void setBuildFee(float buildFee) {
        this.buildFee = buildFee;
    }

    public float getFuelFee() {
        return fuelFee;
    }

    public void setFuelFee(float fuelFee) {
        this.fuelFee = fuelFee;
    }

    public float getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(float refundAmount) {
        this.refundAmount = refundAmount;
    }

    public float getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(float changeAmount) {
        this.changeAmount = changeAmount;
    }

    public String getEndorseMemo() {
        return endorseMemo;
    }

    public void setEndorseMemo(String endorseMemo) {
        this.endorseMemo = endorseMemo;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    /**
     * Falls back to crrierCh only when carrierCh is null; an empty carrierCh is returned as it is.
     * Because that fallback getter also turns null into an empty string, the result is never null.
     */
    public String getCarrierCh() {
        if(carrierCh == null) {
            return getCrrierCh();
        }
        return carrierCh;
    }

    public void setCarrierCh(String carrierCh) {
        this.carrierCh = carrierCh;
    }

    public String getCrrierCh() {
        if(crrierCh == null) {
            return "";
        }
        return crrierCh;
    }

    public void setCrrierCh(String crrierCh) {
        this.crrierCh = crrierCh;
    }

    public String getFlightNo() {
        if(flightNo == null) {
            return "";
        }
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getActureFlightNo() {
        return actureFlightNo;
    }

    public void setActureFlightNo(String actureFlightNo) {
        this.actureFlightNo = actureFlightNo;
    }

    public String getDepAirportCh() {
        return depAirportCh;
    }

    public void setDepAirportCh(String depAirportCh) {
        this.depAirportCh = depAirportCh;
    }

    public String getArrAirportCh() {
        return arrAirportCh;
    }

    public void setArrAirportCh(String arrAirportCh) {
        this.arrAirportCh = arrAirportCh;
    }

    public String getDepEnCityCode() {
        return depEnCityCode;
    }

    public void setDepEnCityCode(String depEnCityCode) {
        this.depEnCityCode = depEnCityCode;
    }

    public String getArrEnCityCode() {
        return arrEnCityCode;
    }

    public void setArrEnCityCode(String arrEnCityCode) {
        this.arrEnCityCode = arrEnCityCode;
    }

    public String getFromTerminal() {
        if(fromTerminal == null) {
            return "";
        }
        return fromTerminal;
    }

    public void setFromTerminal(String fromTerminal) {
        this.fromTerminal = fromTerminal;
    }

    public String getArrTerminal() {
        if(arrTerminal == null) {
            return "";
        }
        return arrTerminal;
    }

    public void setArrTerminal(String arrTerminal) {
        this.arrTerminal = arrTerminal;
    }

    public String getStopCityCh() {
        if(stopCityCh == null) {
            return "";
        }
        return stopCityCh;
    }

    public void setStopCityCh(String stopCityCh) {
        this.stopCityCh = stopCityCh;
    }

    public String getStopArriveTime() {
        return stopArriveTime;
    }

    public void setStopArriveTime(String stopArriveTime) {
        this.stopArriveTime = stopArriveTime;
    }

    public String getStopTakeoffTime() {
        return stopTakeoffTime;
    }

    public void setStopTakeoffTime(String stopTakeoffTime) {
        this.stopTakeoffTime = stopTakeoffTime;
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

    public String getAirCode() {
        return airCode;
    }

    public void setAirCode(String airCode) {
        this.airCode = airCode;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Prices here are kept as text, unlike the float fee fields, and null gives an empty string.
     */
    public String getSalePrice() {
        if(salePrice == null) {
            return "";
        }
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getSettlePrice() {
        if(settlePrice == null) {
            return "";
        }
        return settlePrice;
    }

    public void setSettlePrice(String settlePrice) {
        this.settlePrice = settlePrice;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getPolicyPlatType() {
        return policyPlatType;
    }

    public void setPolicyPlatType(String policyPlatType) {
        this.policyPlatType = policyPlatType;
    }

    public String getPolicySign() {
        return policySign;
    }

    public void setPolicySign(String policySign) {
        this.policySign = policySign;
    }

    public String getPolicySource() {
        return policySource;
    }

    public void setPolicySource(String policySource) {
        this.policySource = policySource;
    }

    public String getTripNodeType() {
        return tripNodeType;
    }

    public void setTripNodeType(String tripNodeType) {
        this.tripNodeType = tripNodeType;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows in this bean. The
     * result may be null.
     */
    public List<ChangeInfosBean> getChangeInfos() {
        return changeInfos;
    }

    public void setChangeInfos(List<ChangeInfosBean> changeInfos) {
        this.changeInfos = changeInfos;
    }

    public List<PassengerBean> getUserList() {
        return userList;
    }

    /**
     * Stores the caller's list reference without copying it, so later edits to that list are seen
     * here and are written to any Parcel.
     */
    public void setUserList(List<PassengerBean> userList) {
        this.userList = userList;
    }

    public List<SharePersonBean> getShareUserList() {
        return shareUserList;
    }

    public void setShareUserList(List<SharePersonBean> shareUserList) {
        this.shareUserList = shareUserList;
    }

    /**
     * A null list and an empty list both give false.
     */
    public boolean hasSharePerson() {
        return shareUserList != null && shareUserList.size() > 0;
    }

    /**
     * Reads the field directly, so a null flag gives false.
     */
    public boolean isReBuy() {
        return "001".equals(endorseFlag);
    }

    /*是否显示改签按钮*/
    public boolean isShowRebuy() {
        // 前提判断条件：创建人是当前用户
        if (getCreateId() != null && getCreateId().equals(UserSession.getUserInfoOrDefault().getUserId())) {

            // 出差单状态002，且审批状态001
            if ("002".equals(getTripStatus())
                    && "001".equals(getApprovalPassFlag())) {

                // 机票航班状态：011 可改签
                if ("011".equals(getStatus())) {
                    // Reached only when the creator is the session user, the trip status is 002
                    // and the approval flag is 001. Ticket status 011 or 014 then shows the
                    // button.
                    return true;
                }

                // 机票航班状态：014 可改签
                if ("014".equals(getStatus())) {
                    return true;
                }
            }

            // 出差单状态003、004、005，且审批状态001
            if ("003".equals(getTripStatus())
                    || "004".equals(getTripStatus())
                    || "005".equals(getTripStatus())) {

                // This branch repeats the ticket-status test of the first branch for trip status
                // 003, 004 or 005. For example, trip 004, approval 001, status 014 and a creator
                // equal to the user gives true, while status 001 falls through to false.
                if ("001".equals(getApprovalPassFlag())) {
                    // 机票航班状态：011 可改签
                    if ("011".equals(getStatus())) {
                        return true;
                    }

                    // 机票航班状态：014 可改签
                    if ("014".equals(getStatus())) {
                        return true;
                    }
                }
            }
        }

        // Returned for a null or different creator, any other trip status, an approval flag other
        // than 001, or a ticket status other than 011 and 014.
        return false;
    }

    // 是否使用重订 没有航程信息
    private boolean isUseReBook() {
        // TextUtils.isEmpty treats null and an empty string alike, so a segment with no
        // destination node counts as having no route information.
        return TextUtils.isEmpty(destNodeId);
    }
    /*是否显示重订按钮*/
    public boolean isShowRebook() {
        // 出差单状态002，且审批状态001
        if ("002".equals(getTripStatus())
                && "001".equals(getApprovalPassFlag())) {

            // 机票航班状态：001 可重订
            if ("001".equals(getStatus()) && isUseReBook()) {
                // Unlike isShowRebuy, no creator check applies here. For example, trip 002,
                // approval 001, status 001 and a null destNodeId gives true, but any non-empty
                // destNodeId gives false.
                return true;
            }
        }

        // 出差单状态003、004、005，且审批状态001
        if ("003".equals(getTripStatus())
                || "004".equals(getTripStatus())
                || "005".equals(getTripStatus())) {

            // Trip statuses 003, 004 and 005 share the same approval and ticket-status test as the
            // 002 branch above, including the destNodeId requirement.
            if ("001".equals(getApprovalPassFlag())) {
                // 机票航班状态：001 可重订
                if ("001".equals(getStatus()) && isUseReBook()) {
                    return true;
                }
            }
        }

        // Reached whenever the ticket status is not 001, a destination node is set, the approval
        // flag is not 001, or the trip status is outside 002 to 005.
        return false;
    }
    /*是否显示删除按钮*/
    public boolean isShowDelect() {

        // 飞机单创建人为空或是自己
        if (TextUtils.isEmpty(createId) ||
                createId.equals(UserSession.getUserInfoOrDefault().getUserId())) {
            // Because && binds tighter than ||, this reads as (approval 000 and status 000) or
            // status 001 or status 006. For example, approval 001 with status 001 still returns
            // true, while approval 001 with status 000 does not.
            if ("000".equals(getApprovalPassFlag()) && "000".equals(getStatus())
                    || "001".equals(getStatus())
                    || "006".equals(getStatus())) {
                return true;
            }

            // 出差单状态002时，机票状态为005才可删除
            if ("002".equals(getTripStatus()) && "005".equals(getStatus())) {
                // Checked only after the first test fails. Trip status 002 with ticket status 005
                // qualifies whatever the approval flag is.
                return true;
            }
        }

        // Also returned straight away when createId is set and differs from the session user,
        // whatever the statuses are.
        return false;
    }
    /*是否已关联ERC机票单*/
    public boolean isHasOrderId() {
        // getOrderId maps null to an empty string, so both a null and an empty order id give
        // false. Any other text, even a blank space, gives true.
        return !"".equals(getOrderId());
    }
    /*是否超标*/
    public boolean isStandardFlag() {
        // A null flag gives false, since getStandardFlag returns an empty string for it.
        return "001".equals(getStandardFlag());
    }
    /*是否改签*/
    public boolean isChangeTicket() {
        return "001".equals(getEndorseFlag());
    }

    /**
     * Builds a new CityBean on each call from the departure fields: the airport code goes into
     * cityCode, the departure city code into enCityCode, and the departure city name into
     * enCityName. Editing the result does not change this bean.
     */
    public CityBean getGoCity() {
        CityBean cityBean = new CityBean();
        cityBean.setCityCode(getDepAirport());
        cityBean.setEnCityCode(getDepEnCityCode());
        cityBean.setEnCityName(getDepCityCh());
        return cityBean;
    }

    /**
     * Mirrors getGoCity for the arrival side, filling the same three CityBean fields from the
     * arrival airport, city code and city name.
     */
    public CityBean getBackCity() {
        CityBean cityBean = new CityBean();
        cityBean.setCityCode(getArrAirport());
        cityBean.setEnCityCode(getArrEnCityCode());
        cityBean.setEnCityName(getArrCityCh());
        return cityBean;
    }

    /**
     * Leaves every String and list field null and every amount at 0 until setters run.
     */
    public AirplaneRouteBean() {

    }

    /**
     * Parcelable requires this static CREATOR field; Android uses it to rebuild single beans and
     * arrays of them from a Parcel.
     */
    public static final Creator<AirplaneRouteBean> CREATOR = new Creator<AirplaneRouteBean>() {
        // Delegates to the protected Parcel constructor, which reads the fields in the order
        // writeToParcel wrote them.
        public AirplaneRouteBean createFromParcel(Parcel source) {
            return new AirplaneRouteBean(source);
        }

        // Returns an array of nulls of the requested size for the framework to fill.
        public AirplaneRouteBean[] newArray(int size) {
            return new AirplaneRouteBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field in declaration order. Adding a field means adding a write here and a
        // read at the same position in the Parcel constructor; otherwise every later read gets the
        // wrong value.
        dest.writeString(this.id);
        dest.writeString(this.tenantId);
        dest.writeString(this.tripId);
        dest.writeString(this.orderId);
        dest.writeString(this.createId);
        dest.writeString(this.totalAmount);
        dest.writeString(this.tripStatus);
        dest.writeString(this.isShare);
        dest.writeString(this.depCityCh);
        dest.writeString(this.arrCityCh);
        dest.writeString(this.depAirport);
        dest.writeString(this.arrAirport);
        dest.writeString(this.depEnCityCode);
        dest.writeString(this.arrEnCityCode);
        dest.writeString(this.arrivalDate);
        dest.writeString(this.takeoffTime);
        dest.writeString(this.arriveTime);
        dest.writeString(this.standardFlag);
        dest.writeString(this.standardMemo);
        dest.writeString(this.fromEndorsePlane);
        dest.writeString(this.endorseFlag);
        dest.writeString(this.refundFlag);
        dest.writeString(this.toEndorsePlane);
        dest.writeString(this.backFlag);
        dest.writeString(this.status);
        dest.writeString(this.approvalPassFlag);
        dest.writeString(this.passengerId);
        dest.writeString(this.passengerName);
        dest.writeString(this.passengerMobile);
        dest.writeString(this.idType);
        dest.writeString(this.idNumber);
        dest.writeString(this.classType);
        dest.writeString(this.ticketNo);
        // The five amounts are written as floats between the strings, so the reader must call
        // readFloat at exactly this point.
        dest.writeFloat(this.ticketPrice);
        dest.writeFloat(this.buildFee);
        dest.writeFloat(this.fuelFee);
        dest.writeFloat(this.refundAmount);
        dest.writeFloat(this.changeAmount);
        dest.writeString(this.endorseMemo);
        dest.writeString(this.carrier);
        dest.writeString(this.carrierCh);
        dest.writeString(this.crrierCh);
        dest.writeString(this.flightNo);
        dest.writeString(this.actureFlightNo);
        dest.writeString(this.depAirportCh);
        dest.writeString(this.arrAirportCh);
        dest.writeString(this.fromTerminal);
        dest.writeString(this.arrTerminal);
        dest.writeString(this.stopCityCh);
        dest.writeString(this.stopArriveTime);
        dest.writeString(this.stopTakeoffTime);
        dest.writeString(this.airCode);
        dest.writeString(this.cabin);
        dest.writeString(this.discount);
        dest.writeString(this.salePrice);
        dest.writeString(this.settlePrice);
        dest.writeString(this.rate);
        dest.writeString(this.policyId);
        dest.writeString(this.policyPlatType);
        dest.writeString(this.policySign);
        dest.writeString(this.policySource);
        dest.writeString(this.tripNodeType);
        // writeTypedList records a null list as null, and each element bean writes itself through
        // its own writeToParcel.
        dest.writeTypedList(this.changeInfos);
        dest.writeTypedList(this.userList);
        dest.writeTypedList(this.shareUserList);
        // The last four strings come after the lists, matching the reads at the end of the
        // constructor.
        dest.writeString(this.hasConfirmBtn);
        dest.writeString(this.confirmMsg);
        dest.writeString(this.orgNodeId);
        dest.writeString(this.destNodeId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. A mismatch in order or
     * type would shift every later field.
     */
    protected AirplaneRouteBean(Parcel in) {
        this.id = in.readString();
        this.tenantId = in.readString();
        this.tripId = in.readString();
        this.orderId = in.readString();
        this.createId = in.readString();
        this.totalAmount = in.readString();
        this.tripStatus = in.readString();
        this.isShare = in.readString();
        this.depCityCh = in.readString();
        this.arrCityCh = in.readString();
        this.depAirport = in.readString();
        this.arrAirport = in.readString();
        this.depEnCityCode = in.readString();
        this.arrEnCityCode = in.readString();
        this.arrivalDate = in.readString();
        this.takeoffTime = in.readString();
        this.arriveTime = in.readString();
        this.standardFlag = in.readString();
        this.standardMemo = in.readString();
        this.fromEndorsePlane = in.readString();
        this.endorseFlag = in.readString();
        this.refundFlag = in.readString();
        this.toEndorsePlane = in.readString();
        this.backFlag = in.readString();
        this.status = in.readString();
        this.approvalPassFlag = in.readString();
        this.passengerId = in.readString();
        this.passengerName = in.readString();
        this.passengerMobile = in.readString();
        this.idType = in.readString();
        this.idNumber = in.readString();
        this.classType = in.readString();
        this.ticketNo = in.readString();
        // The floats are read at the same position and with the same type as they were written, so
        // the strings that follow stay aligned.
        this.ticketPrice = in.readFloat();
        this.buildFee = in.readFloat();
        this.fuelFee = in.readFloat();
        this.refundAmount = in.readFloat();
        this.changeAmount = in.readFloat();
        this.endorseMemo = in.readString();
        this.carrier = in.readString();
        this.carrierCh = in.readString();
        this.crrierCh = in.readString();
        this.flightNo = in.readString();
        this.actureFlightNo = in.readString();
        this.depAirportCh = in.readString();
        this.arrAirportCh = in.readString();
        this.fromTerminal = in.readString();
        this.arrTerminal = in.readString();
        this.stopCityCh = in.readString();
        this.stopArriveTime = in.readString();
        this.stopTakeoffTime = in.readString();
        this.airCode = in.readString();
        this.cabin = in.readString();
        this.discount = in.readString();
        this.salePrice = in.readString();
        this.settlePrice = in.readString();
        this.rate = in.readString();
        this.policyId = in.readString();
        this.policyPlatType = in.readString();
        this.policySign = in.readString();
        this.policySource = in.readString();
        this.tripNodeType = in.readString();
        // createTypedArrayList builds each element through that type's CREATOR and gives null
        // where a null list was written.
        this.changeInfos = in.createTypedArrayList(ChangeInfosBean.CREATOR);
        this.userList = in.createTypedArrayList(PassengerBean.CREATOR);
        this.shareUserList = in.createTypedArrayList(SharePersonBean.CREATOR);
        this.hasConfirmBtn = in.readString();
        this.confirmMsg = in.readString();
        this.orgNodeId = in.readString();
        // This is the last read, matching the last write, so reading stops exactly where
        // writeToParcel ended.
        this.destNodeId = in.readString();
    }
}
