/*
 * Holds one leave type's settings as strings and can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move the nine fields in the same fixed
 * order, and CREATOR is the hook Android uses to rebuild instances. The overtime and leave
 * formatters read vacType, id and conTime from it.
 */
package com.sylarel.enplus.ui.vacation.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VacationSetBean implements Parcelable{

    private String id;
    private String vacName;
    /**
     * The overtime view holder takes its hours-per-day value from the setting whose vacType is
     * "2".
     */
    private String vacType;
    private String leaveUnit;
    private String leaveMethod;
    private String validity;
    private String conTime;
    private String addBasis;
    private String vacationRule;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVacName() {
        return vacName;
    }

    public void setVacName(String vacName) {
        this.vacName = vacName;
    }

    public String getVacType() {
        return vacType;
    }

    public void setVacType(String vacType) {
        this.vacType = vacType;
    }

    public String getLeaveUnit() {
        return leaveUnit;
    }

    public void setLeaveUnit(String leaveUnit) {
        this.leaveUnit = leaveUnit;
    }

    public String getLeaveMethod() {
        return leaveMethod;
    }

    public void setLeaveMethod(String leaveMethod) {
        this.leaveMethod = leaveMethod;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    /**
     * Null becomes "", so callers can test for a missing per-day length with "".equals alone; the
     * field itself, and so the parcel, may still hold null.
     */
    public String getConTime() {
        return conTime == null?"":conTime;
    }

    public void setConTime(String conTime) {
        this.conTime = conTime;
    }

    public String getAddBasis() {
        return addBasis;
    }

    public void setAddBasis(String addBasis) {
        this.addBasis = addBasis;
    }

    public String getVacationRule() {
        return vacationRule;
    }

    public void setVacationRule(String vacationRule) {
        this.vacationRule = vacationRule;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString must line up with the readString at the same position in the Parcel
        // constructor; adding, removing or reordering a field on one side only shifts every later
        // value into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.vacName);
        dest.writeString(this.vacType);
        dest.writeString(this.leaveUnit);
        dest.writeString(this.leaveMethod);
        dest.writeString(this.validity);
        dest.writeString(this.conTime);
        dest.writeString(this.addBasis);
        dest.writeString(this.vacationRule);
    }

    public VacationSetBean() {
    }

    protected VacationSetBean(Parcel in) {
        this.id = in.readString();
        this.vacName = in.readString();
        this.vacType = in.readString();
        this.leaveUnit = in.readString();
        this.leaveMethod = in.readString();
        this.validity = in.readString();
        this.conTime = in.readString();
        this.addBasis = in.readString();
        this.vacationRule = in.readString();
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the protected constructor, and
     * newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<VacationSetBean> CREATOR = new Parcelable.Creator<VacationSetBean>() {
        @Override
        public VacationSetBean createFromParcel(Parcel source) {
            return new VacationSetBean(source);
        }

        @Override
        public VacationSetBean[] newArray(int size) {
            return new VacationSetBean[size];
        }
    };
}
