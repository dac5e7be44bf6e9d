/*
 * Holds one traveller's identity, document, contact and birthday data plus a selection flag, and
 * travels between Android components as a Parcelable. Equality and hash depend only on document
 * type and number, so the same document counts as one passenger in sets and list lookups whatever
 * the other fields hold. getAge picks an age source by document type, and getIdCardName turns
 * document type codes into labels.
 */
package com.sylarel.enplus.ui.trip.airplane.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sylarel.enplus.ui.trip.route.utils.AgeCalculator;

import java.util.Date;

public class PassengerBean implements Parcelable {

    private String id;

    private String userId;// 用户id

    private String name;// 姓名

    private String idType;// 卡证类型

    private String idNumber;// 卡证号

    private String mobile;// 电话号码

    private String flag; // 证件标识

    private String userLogo;

    private String memo;

    private String isShow;

    private long addOrUpdateTime; // 更新时间

    private String birthDay;

    /**
     * Selection state is parcelled too; isSelect/setSelect and getIsSelect/setIsSelect both read
     * and write this same field.
     */
    private boolean isSelect = false;

    public PassengerBean(String id, String userId, String name, String idType, String idNumber, String mobile, String flag, String userLogo, String memo, String isShow, long addOrUpdateTime, String birthDay) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.idType = idType;
        this.idNumber = idNumber;
        this.mobile = mobile;
        this.flag = flag;
        this.userLogo = userLogo;
        this.memo = memo;
        this.isShow = isShow;
        this.addOrUpdateTime = addOrUpdateTime;
        this.birthDay = birthDay;
    }

    public PassengerBean() {

    }

    /**
     * Two passengers are equal when idType and idNumber both match, with null equal only to null;
     * id, name and all other fields are ignored. The getClass comparison means a subclass instance
     * never equals a plain PassengerBean.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PassengerBean that = (PassengerBean) o;

        if (idType != null ? !idType.equals(that.idType) : that.idType != null) return false;
        return idNumber != null ? idNumber.equals(that.idNumber) : that.idNumber == null;

    }

    /**
     * Uses the same two fields as equals so equal objects hash alike; for example null idType and
     * null idNumber give 31 * 0 + 0 = 0.
     */
    @Override
    public int hashCode() {
        int result = idType != null ? idType.hashCode() : 0;
        result = 31 * result + (idNumber != null ? idNumber.hashCode() : 0);
        return result;
    }

    /**
     * 根据身份证或者生日计算年龄，如果没有，默认20
     */
    public int getAge(Date date) {
        // Type "000" with a non-empty number takes the age from the number; with an empty number
        // the birthday is tried next, and with neither the fixed 20 is returned. Both calculators
        // receive the same reference date.
        if ("000".equals(idType) && !TextUtils.isEmpty(idNumber)) {// 身份证
            return AgeCalculator.getAgeByIdNumber(idNumber, date);
        } else if (!TextUtils.isEmpty(birthDay)) {
            return AgeCalculator.getAgeByBirthDay(birthDay, date);
        }
        return 20;
    }

    /**
     * Codes "000" to "003" map to ID card, passport, Hong Kong and Macau pass and Taiwan
     * compatriot permit labels; any other code is returned as it is, so a null idType gives null.
     */
    public String getIdCardName() {

        if ("000".equals(idType)) {
            return "身份证";
        } else if ("001".equals(idType)) {
            return "护照";
        } else if ("002".equals(idType)) {
            return "港澳通行证";
        } else if ("003".equals(idType)) {
            return "台胞证";
        }

        return idType;

    }


    /**
     * Reads fields in the order writeToParcel writes them; isSelect is stored as one byte, and any
     * non-zero value means true.
     */
    protected PassengerBean(Parcel in) {
        id = in.readString();
        userId = in.readString();
        name = in.readString();
        idType = in.readString();
        idNumber = in.readString();
        mobile = in.readString();
        flag = in.readString();
        userLogo = in.readString();
        memo = in.readString();
        isShow = in.readString();
        addOrUpdateTime = in.readLong();
        birthDay = in.readString();
        isSelect = in.readByte() != 0;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Falls back to userId when id is null, and getUserId turns null into "", so this never
     * returns null; an empty id string is returned as it is, without the fallback.
     */
    public String getId() {
        if (id != null) {
            return id;
        }
        return getUserId();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        if (null == userId) {
            return "";

        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        if (null == name) {
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getMobile() {
        if (mobile == null) {
            return "";
        }
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public long getAddOrUpdateTime() {
        return addOrUpdateTime;
    }

    public void setAddOrUpdateTime(long addOrUpdateTime) {
        this.addOrUpdateTime = addOrUpdateTime;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order must stay in step with the Parcel constructor; addOrUpdateTime uses writeLong and
     * isSelect is written as a single byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(idType);
        dest.writeString(idNumber);
        dest.writeString(mobile);
        dest.writeString(flag);
        dest.writeString(userLogo);
        dest.writeString(memo);
        dest.writeString(isShow);
        dest.writeLong(addOrUpdateTime);
        dest.writeString(birthDay);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    public boolean getIsSelect() {
        return this.isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public static final Creator<PassengerBean> CREATOR = new Creator<PassengerBean>() {
        @Override
        public PassengerBean createFromParcel(Parcel in) {
            return new PassengerBean(in);
        }

        @Override
        public PassengerBean[] newArray(int size) {
            return new PassengerBean[size];
        }
    };

    /**
     * Concatenates the raw fields rather than the getters, so null fields print as null, and
     * idNumber and mobile appear in the text.
     */
    @Override
    public String toString() {
        return "PassengerBean{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", name='" + name + '\'' +
                ", idType='" + idType + '\'' +
                ", idNumber='" + idNumber + '\'' +
                ", mobile='" + mobile + '\'' +
                ", flag='" + flag + '\'' +
                ", userLogo='" + userLogo + '\'' +
                ", memo='" + memo + '\'' +
                ", isShow='" + isShow + '\'' +
                ", addOrUpdateTime=" + addOrUpdateTime +
                ", birthDay='" + birthDay + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
