/*
 * Holds one related-object entry for a sign record: the object type taken from an attendance
 * strategy, the ids selected by default, and the id and name the user actually picked. Equality
 * and hashing use only the object type id. As a result, List.contains or a HashSet treats every
 * entry for the same type as one. It is Parcelable so it can travel inside a StrategyBean.
 * writeToParcel and the Parcel constructor must list the seven strings in the same order.
 */
package com.sylarel.enplus.ui.attendance.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One related object a sign record may be linked to (a customer, a project, a person ...): the
 * object type configured in the attendance strategy, and the data the user picked for it.
 */
public class RelationsBean implements Parcelable {

    private String objectTypeId;      // 关联对象类型id
    private String objectTypeName;    // 关联对象类型名称
    private String objectDataType;    // 关联对象是否为数据
    private String isRequired;        // 是否必填: "0" 必填
    private String value;             // 默认选中数据的ids, 多个用逗号连接
    private String dataId;            // 已选数据id
    private String dataName;          // 已选数据名称

    /**
     * No-arg constructor leaves every field null; callers fill it through the setters.
     */
    public RelationsBean() {
    }

    public String getObjectTypeId() {
        return objectTypeId;
    }

    public void setObjectTypeId(String objectTypeId) {
        this.objectTypeId = objectTypeId;
    }

    public String getObjectTypeName() {
        return objectTypeName;
    }

    public void setObjectTypeName(String objectTypeName) {
        this.objectTypeName = objectTypeName;
    }

    public String getObjectDataType() {
        return objectDataType;
    }

    public void setObjectDataType(String objectDataType) {
        this.objectDataType = objectDataType;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(String isRequired) {
        this.isRequired = isRequired;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    /**
     * Two relations are the same when they name the same object type, so one type configured in
     * several strategies is listed once.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RelationsBean)) {
            return false;
        }
        // TextUtils.equals treats two null ids as equal, so two entries with no type id also count
        // as the same relation; the selected data, names and flags are ignored.
        return TextUtils.equals(objectTypeId, ((RelationsBean) o).objectTypeId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal relations always get equal
        // hash codes; a null id hashes to 0.
        return objectTypeId == null ? 0 : objectTypeId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: the Parcel constructor reads the values back in
        // exactly this order, so adding or moving a field means changing both places.
        dest.writeString(this.objectTypeId);
        dest.writeString(this.objectTypeName);
        dest.writeString(this.objectDataType);
        dest.writeString(this.isRequired);
        dest.writeString(this.value);
        dest.writeString(this.dataId);
        dest.writeString(this.dataName);
    }

    protected RelationsBean(Parcel in) {
        this.objectTypeId = in.readString();
        this.objectTypeName = in.readString();
        this.objectDataType = in.readString();
        this.isRequired = in.readString();
        this.value = in.readString();
        this.dataId = in.readString();
        this.dataName = in.readString();
    }

    public static final Creator<RelationsBean> CREATOR = new Creator<RelationsBean>() {
        @Override
        public RelationsBean createFromParcel(Parcel source) {
            return new RelationsBean(source);
        }

        @Override
        public RelationsBean[] newArray(int size) {
            return new RelationsBean[size];
        }
    };
}
