/*
 * Holds one selected condition item shown at the top of a page and implements Android's Parcelable
 * so it can be written into and rebuilt from a Parcel. writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order and with matching types, because a Parcel is
 * read back by position, not by name. CREATOR is the entry point the framework uses to rebuild
 * instances. A new field has to be added at the same position in both methods, or every later
 * value is read into the wrong field.
 */
package com.sylarel.enplus.ui.report_form.been;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 页面上方的条件选中项
 */
public class ConditionBean implements Parcelable{
    /**
     * String fields may stay null; Parcel.writeString and readString carry null through a round
     * trip unchanged.
     */
    private String area;
    private String baseDataTableType;
    private String baseDataType;
    /**
     * Kept as a long and written with writeLong; reading it back with readInt would misalign every
     * field after it.
     */
    private long createTime;
    /**
     * Primitive int fields default to 0 when never set, and 0 is then what a parcel round trip
     * restores.
     */
    private int cycle;
    private int dataType;
    private String fieldAttr;
    private int formulaType;
    private String id;
    private String local;
    private String name;
    private String nameVariable;
    private int sort;
    private String sumEnable;
    private String templateId;
    private String tenantId;
    private String totalType;
    private String type;
    /**
     * The last value written and read, so appending a new field after it in both methods keeps the
     * existing order intact.
     */
    private int version;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBaseDataTableType() {
        return baseDataTableType;
    }

    public void setBaseDataTableType(String baseDataTableType) {
        this.baseDataTableType = baseDataTableType;
    }

    public String getBaseDataType() {
        return baseDataType;
    }

    public void setBaseDataType(String baseDataType) {
        this.baseDataType = baseDataType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getFieldAttr() {
        return fieldAttr;
    }

    public void setFieldAttr(String fieldAttr) {
        this.fieldAttr = fieldAttr;
    }

    public int getFormulaType() {
        return formulaType;
    }

    public void setFormulaType(int formulaType) {
        this.formulaType = formulaType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameVariable() {
        return nameVariable;
    }

    public void setNameVariable(String nameVariable) {
        this.nameVariable = nameVariable;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getSumEnable() {
        return sumEnable;
    }

    public void setSumEnable(String sumEnable) {
        this.sumEnable = sumEnable;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTotalType() {
        return totalType;
    }

    public void setTotalType(String totalType) {
        this.totalType = totalType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: nineteen values, with strings and primitives
        // interleaved, read back positionally by the Parcel constructor below.
        dest.writeString(this.area);
        dest.writeString(this.baseDataTableType);
        dest.writeString(this.baseDataType);
        dest.writeLong(this.createTime);
        dest.writeInt(this.cycle);
        dest.writeInt(this.dataType);
        dest.writeString(this.fieldAttr);
        dest.writeInt(this.formulaType);
        dest.writeString(this.id);
        dest.writeString(this.local);
        dest.writeString(this.name);
        dest.writeString(this.nameVariable);
        dest.writeInt(this.sort);
        dest.writeString(this.sumEnable);
        dest.writeString(this.templateId);
        dest.writeString(this.tenantId);
        dest.writeString(this.totalType);
        dest.writeString(this.type);
        // The flags argument is not consulted; every field is written the same way in all cases.
        dest.writeInt(this.version);
    }

    /**
     * Needed for code that creates an empty bean and fills it with setters, since declaring the
     * Parcel constructor removes the implicit default one.
     */
    public ConditionBean() {
    }

    /**
     * Mirrors writeToParcel step by step; for example, the fourth value is read with readLong into
     * createTime because it was written fourth with writeLong.
     */
    protected ConditionBean(Parcel in) {
        this.area = in.readString();
        this.baseDataTableType = in.readString();
        this.baseDataType = in.readString();
        this.createTime = in.readLong();
        this.cycle = in.readInt();
        this.dataType = in.readInt();
        this.fieldAttr = in.readString();
        this.formulaType = in.readInt();
        this.id = in.readString();
        this.local = in.readString();
        this.name = in.readString();
        this.nameVariable = in.readString();
        this.sort = in.readInt();
        this.sumEnable = in.readString();
        this.templateId = in.readString();
        this.tenantId = in.readString();
        this.totalType = in.readString();
        this.type = in.readString();
        this.version = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel the class, so renaming
     * or removing it breaks reading from a Parcel.
     */
    public static final Parcelable.Creator<ConditionBean> CREATOR = new Parcelable.Creator<ConditionBean>() {
        @Override
        public ConditionBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which expects the parcel to be positioned at
            // the first value writeToParcel wrote.
            return new ConditionBean(source);
        }

        @Override
        public ConditionBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the caller to fill.
            return new ConditionBean[size];
        }
    };
}
