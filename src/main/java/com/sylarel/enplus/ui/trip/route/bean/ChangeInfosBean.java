/*
 * Holds one change record for a trip item, made of thirteen string fields, and passes it between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR rebuilds the object through that
 * constructor, so adding or moving a field means changing both methods at the same position.
 * isHasChangeResultTitle lets callers test whether a result title is present before showing it.
 */
package com.sylarel.enplus.ui.trip.route.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeInfosBean implements Parcelable {
    private String id;
    private String tripId;
    private String refId;
    private String changeStatus;
    private String delayDate;
    private String changeReason;
    private String changeResult;
    private String type;
    private String createTime;
    private String orderId;
    private String changeAmount;
    private String skipId;
    private String changeResultTitle;


    /**
     * True only when the title is neither null nor the empty string. For example, null or "" gives
     * false, and " " (a single space) gives true because no trimming is done.
     */
    public boolean isHasChangeResultTitle (){
        return changeResultTitle != null && !"".equals(changeResultTitle);
    }

    public String getChangeResultTitle() {
        return changeResultTitle;
    }

    public void setChangeResultTitle(String changeResultTitle) {
        this.changeResultTitle = changeResultTitle;
    }

    public String getId() {
        return id;
    }

    public String getTripId() {
        return tripId;
    }

    public String getRefId() {
        return refId;
    }

    public String getChangeStatus() {
        return changeStatus;
    }

    public String getDelayDate() {
        return delayDate;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public String getChangeResult() {
        return changeResult;
    }

    public String getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getChangeAmount() {
        return changeAmount;
    }

    public String getSkipId() {
        return skipId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setChangeStatus(String changeStatus) {
        this.changeStatus = changeStatus;
    }

    public void setDelayDate(String delayDate) {
        this.delayDate = delayDate;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public void setChangeResult(String changeResult) {
        this.changeResult = changeResult;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setChangeAmount(String changeAmount) {
        this.changeAmount = changeAmount;
    }

    public void setSkipId(String skipId) {
        this.skipId = skipId;
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all thirteen strings in declaration order, with changeResultTitle last. writeString
     * accepts null, so unset fields travel as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.tripId);
        dest.writeString(this.refId);
        dest.writeString(this.changeStatus);
        dest.writeString(this.delayDate);
        dest.writeString(this.changeReason);
        dest.writeString(this.changeResult);
        dest.writeString(this.type);
        dest.writeString(this.createTime);
        dest.writeString(this.orderId);
        dest.writeString(this.changeAmount);
        dest.writeString(this.skipId);
        dest.writeString(this.changeResultTitle);
    }

    /**
     * No-argument constructor leaves every field null until the setters are called.
     */
    public ChangeInfosBean() {
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. A mismatch would shift
     * every later value into the wrong field.
     */
    protected ChangeInfosBean(Parcel in) {
        this.id = in.readString();
        this.tripId = in.readString();
        this.refId = in.readString();
        this.changeStatus = in.readString();
        this.delayDate = in.readString();
        this.changeReason = in.readString();
        this.changeResult = in.readString();
        this.type = in.readString();
        this.createTime = in.readString();
        this.orderId = in.readString();
        this.changeAmount = in.readString();
        this.skipId = in.readString();
        this.changeResultTitle = in.readString();
    }

    /**
     * Android uses this creator to unparcel single objects and typed lists. HotelRouteBean uses it
     * when it reads its changeInfos list.
     */
    public static final Parcelable.Creator<ChangeInfosBean> CREATOR = new Parcelable.Creator<ChangeInfosBean>() {
        @Override
        public ChangeInfosBean createFromParcel(Parcel source) {
            return new ChangeInfosBean(source);
        }

        @Override
        public ChangeInfosBean[] newArray(int size) {
            return new ChangeInfosBean[size];
        }
    };
}
