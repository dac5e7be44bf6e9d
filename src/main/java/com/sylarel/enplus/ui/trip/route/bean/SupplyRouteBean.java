/*
 * Holds one itinerary node of a trip as string fields plus its passengers, and carries it between
 * Android components through a Parcel. Most getters turn a null field into an empty string, so
 * callers can compare with equals without null checks; type falls back to "000" and the departure
 * date falls back to the arrival date. isShowDelect returns false for nodes created by another
 * user and otherwise tests combinations of status codes. writeToParcel and the Parcel constructor
 * must keep exactly the same field order, because the parcel holds values without names.
 */
package com.sylarel.enplus.ui.trip.route.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;

import java.util.List;

public class SupplyRouteBean implements Parcelable {

    private String approvalPassFlag;//审批状态
    private String arrivalDate;//到达时间
    private String createTime;

    private String id;
    private String tripId;//出差id
    private String type;//行程类型
    private String departureDate;
    private String code;
    private String name;
    private String classType;//舱等
    private String startCity;
    private String arrivalCity;
    private String status;
    private String userId;
    private String totalAmount;
    private String explain;
    private String standardFlag;
    private String standardMemo;
    private String modifyTime;
    private String tenantId;
    private String createId;

    /**
     * Trip-level status, read only by isShowDelect together with this node's own status.
     */
    private String tripStatus;

    /**
     * Passengers on this node; may be null, which getUserNames and hasUserList treat the same as
     * an empty list.
     */
    private List<PassengerBean> userList;
    private NodeType nodeType;
    /**
     * Stored flag that is set and parcelled on its own; unlike hasUserList, it is not derived from
     * userList.
     */
    private boolean isUserList;     //是否存在同行人

    /**
     * Returns false at once when a creator id is present and is not the signed-in user's id; an
     * empty createId skips that check. Otherwise any one of four status combinations returns true.
     * For example, tripStatus "002" with status "005" returns true, while status "005" under any
     * other tripStatus returns false.
     */
    public boolean isShowDelect() {
        if (!TextUtils.isEmpty(createId) && !createId.equals(UserSession.getUserInfoOrDefault().getUserId()))
            return false;

        // Uses the null-safe getters, so an unset approval flag or status reads as "" and never
        // matches.
        if ("000".equals(getApprovalPassFlag()) && "000".equals(getStatus())) {
            return true;
        }

        if ("001".equals(getStatus())) {
            return true;
        }

        if ("006".equals(getStatus())) {
            return true;
        }

        if ("002".equals(getTripStatus()) && "005".equals(getStatus())) {
            return true;
        }
        return false;
    }

    public String getCreateId() {
        return createId == null ? "" : createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getTripStatus() {
        return tripStatus == null ? "" : tripStatus;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public NodeType getNodeType() {
        return nodeType;
    }

    public void setNodeType(NodeType nodeType) {
        this.nodeType = nodeType;
    }

    public boolean isUserList() {
        return isUserList;
    }

    public void setUserList(boolean userList) {
        isUserList = userList;
    }

    /**
     * Joins passenger names with "、" into one line, so two passengers A and B give "A、B"; a null
     * or empty list gives "".
     */
    public String getUserNames() {
        if (userList != null && !userList.isEmpty()) {
            StringBuilder sb = new StringBuilder();

            for (PassengerBean passenger : userList) {
                // The separator is added only once the builder holds text, so leading passengers
                // with empty names add nothing and leave no stray separator.
                if (TextUtils.isEmpty(sb)) {
                    sb.append(passenger.getName());
                } else {
                    sb.append("、");
                    sb.append(passenger.getName());
                }
            }
            return sb.toString();
        }
        return "";
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTripId() {
        return tripId == null ? "" : tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    /**
     * Unlike the other getters, a missing type reads as "000" rather than an empty string.
     */
    public String getType() {
        return type == null ? "000" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getArrivalDate() {
        return arrivalDate == null ? "" : arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    /**
     * Falls back to getArrivalDate when no departure date was set, so a node with only an arrival
     * date reports that date for both; an empty string set explicitly is returned as is.
     */
    public String getDepartureDate() {
        if(departureDate == null){
            return getArrivalDate();
        }
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassType() {
        return classType == null ? "" : classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getStartCity() {
        return startCity == null ? "" : startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getArrivalCity() {
        return arrivalCity == null ? "" : arrivalCity;
    }

    public void setArrivalCity(String arrivalCity) {
        this.arrivalCity = arrivalCity;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApprovalPassFlag() {
        return approvalPassFlag == null ? "" : approvalPassFlag;
    }

    public void setApprovalPassFlag(String approvalPassFlag) {
        this.approvalPassFlag = approvalPassFlag;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTotalAmount() {
        return totalAmount == null ? "" : totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getExplain() {
        return explain == null ? "" : explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getStandardFlag() {
        return standardFlag == null ? "" : standardFlag;
    }

    public void setStandardFlag(String standardFlag) {
        this.standardFlag = standardFlag;
    }

    public String getStandardMemo() {
        return standardMemo == null ? "" : standardMemo;
    }

    public void setStandardMemo(String standardMemo) {
        this.standardMemo = standardMemo;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime == null ? "" : modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public List<PassengerBean> getUserList() {
        return userList;
    }

    public void setUserList(List<PassengerBean> userList) {
        this.userList = userList;
    }

    /**
     * Returns the raw field, so this one can be null, unlike most getters here.
     */
    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    private String tripNodeType;

    /**
     * Also returns null when unset; the field is still parcelled with the others.
     */
    public String getTripNodeType() {
        return tripNodeType;
    }

    public void setTripNodeType(String tripNodeType) {
        this.tripNodeType = tripNodeType;
    }

    /**
     * True only when the bean carries a trip id but no id of its own; a bean with neither, or with
     * both, returns false.
     */
    public boolean isEmpty() {
        return !"".equals(getTripId()) && "".equals(getId());
    }

    /**
     * Maps the cabin code to its Chinese label: "000" economy, "001" business, "002" first class;
     * null or any other code gives "".
     */
    public String getClassTypeCh() {
        String res = "";
        if(classType == null){
            return res;
        }
        switch (classType) {
            case "000":
                res = "经济舱";
                break;
            case "001":
                res = "公务舱";
                break;
            case "002":
                res = "头等舱";
                break;
            default:
                res = "";
        }
        return res;
    }

    /**
     * Checks the list itself, independent of the stored isUserList flag.
     */
    public boolean hasUserList() {
        return userList != null && userList.size() > 0;
    }


    public SupplyRouteBean() {
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor reads back one to one;
     * adding or moving a field here without the same change there shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.approvalPassFlag);
        dest.writeString(this.arrivalCity);
        dest.writeString(this.arrivalDate);
        dest.writeString(this.classType);
        dest.writeString(this.code);
        dest.writeString(this.createTime);
        dest.writeString(this.explain);
        dest.writeString(this.id);
        dest.writeString(this.modifyTime);
        dest.writeString(this.standardFlag);
        dest.writeString(this.startCity);
        dest.writeString(this.status);
        dest.writeString(this.tenantId);
        dest.writeString(this.totalAmount);
        dest.writeString(this.tripId);
        dest.writeString(this.tripNodeType);
        dest.writeString(this.type);
        dest.writeString(this.userId);
        dest.writeString(this.createId);
        dest.writeString(this.departureDate);
        dest.writeString(this.name);
        dest.writeString(this.standardMemo);
        dest.writeString(this.tripStatus);
        dest.writeTypedList(this.userList);
        // Stores the enum as its ordinal, with -1 marking null so the reader can restore null; the
        // number depends on the order of NodeType's constants.
        dest.writeInt(this.nodeType == null ? -1 : this.nodeType.ordinal());
        // The flag travels as one byte, 1 for true and 0 for false, and is read back as true for
        // any non-zero value.
        dest.writeByte(this.isUserList ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds a bean in the same field order writeToParcel used; reached through CREATOR.
     */
    protected SupplyRouteBean(Parcel in) {
        this.approvalPassFlag = in.readString();
        this.arrivalCity = in.readString();
        this.arrivalDate = in.readString();
        this.classType = in.readString();
        this.code = in.readString();
        this.createTime = in.readString();
        this.explain = in.readString();
        this.id = in.readString();
        this.modifyTime = in.readString();
        this.standardFlag = in.readString();
        this.startCity = in.readString();
        this.status = in.readString();
        this.tenantId = in.readString();
        this.totalAmount = in.readString();
        this.tripId = in.readString();
        this.tripNodeType = in.readString();
        this.type = in.readString();
        this.userId = in.readString();
        this.createId = in.readString();
        this.departureDate = in.readString();
        this.name = in.readString();
        this.standardMemo = in.readString();
        this.tripStatus = in.readString();
        // Reads the list written by writeTypedList, using PassengerBean's creator for each
        // element.
        this.userList = in.createTypedArrayList(PassengerBean.CREATOR);
        int tmpNodeType = in.readInt();
        // -1 maps back to null; any other value indexes NodeType.values().
        this.nodeType = tmpNodeType == -1 ? null : NodeType.values()[tmpNodeType];
        this.isUserList = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild single beans and arrays of beans from a Parcel, as the Parcelable
     * contract requires.
     */
    public static final Parcelable.Creator<SupplyRouteBean> CREATOR = new Parcelable.Creator<SupplyRouteBean>() {
        @Override
        public SupplyRouteBean createFromParcel(Parcel source) {
            return new SupplyRouteBean(source);
        }

        @Override
        public SupplyRouteBean[] newArray(int size) {
            return new SupplyRouteBean[size];
        }
    };

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
