/*
 * Describes a resource item with its name, display colour, available count, date, a list of
 * ResourceBean entries and a sale status, and passes it between Android components as a
 * Parcelable. The sale status can be stored directly or derived from a second status field when
 * the first is empty, and getGoodsStatus and isOnline apply that same rule. Several getters
 * replace null with "" or an empty list so display code can use them directly.
 */
package com.sylarel.enplus.ui.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ModelResourceBean implements Parcelable {

    private String id;

    /**
     * 资源名称
     */
    private String name;

    /**
     * 显示颜色
     */
    private String graphColorArr;

    /**
     * 可用次数
     */
    private String availableTime;

    /**
     * 日期
     */
    private String date;

    /**
     * 数据量
     */
    private int dataSize;

    /**
     * 0 显示data数据
     */
    private String useLimit;

    /**
     * 实体集合
     */
    private List<ResourceBean> data;

    /**
     * 商品状态
     * 3 上架  4下架
     */
    private String goodsStatus;

    /**
     * 名称
     */
    private String resourceName;

    /**
     * 状态，商品状态为空时用于推算商品状态
     */
    private String ztStatus;

    public ModelResourceBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        if(name != null)return name;
        return "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGraphColorArr() {
        return graphColorArr;
    }

    public void setGraphColorArr(String graphColorArr) {
        this.graphColorArr = graphColorArr;
    }

    public String getAvailableTime() {
        if(availableTime != null)return availableTime;
        return "";
    }

    public void setAvailableTime(String availableTime) {
        this.availableTime = availableTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<ResourceBean> getData() {
        // A null list yields a fresh empty ArrayList on each call, so items added to the returned
        // list are not stored in the bean.
        if(data != null)return data;
        return new ArrayList<>();
    }

    public void setData(List<ResourceBean> data) {
        this.data = data;
    }

    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public String getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }

    public String getGoodsStatus() {
        // The derived value is used only when goodsStatus is null or empty and ztStatus has text:
        // "2" maps to "3" and "3" maps to "4".
        if (TextUtils.isEmpty(goodsStatus) && !TextUtils.isEmpty(ztStatus)){
            //可用
            if("2".equals(ztStatus))return "3";
            //使用完
            if("3".equals(ztStatus))return "4";
        }
        // Any other ztStatus falls through here; for example goodsStatus null with ztStatus "1"
        // returns "", and a stored goodsStatus "" also returns "".
        if(goodsStatus != null)return goodsStatus;
        return "";
    }

    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public String getResourceName() {
        if(resourceName != null)return resourceName;
        return "";
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }


    /**
     * Not written by writeToParcel, so a copy rebuilt from a parcel starts with false.
     */
    private boolean isLastData;


    public boolean isLastData() {
        return isLastData;
    }

    public void setLastData(boolean lastData) {
        isLastData = lastData;
    }


    public boolean isOnline(){
        // && binds tighter than ||, so this reads as (goodsStatus empty and ztStatus is "2") or
        // goodsStatus is "3"; goodsStatus null with ztStatus "2" gives true, while goodsStatus "4"
        // with ztStatus "2" gives false.
        return TextUtils.isEmpty(goodsStatus) && !TextUtils.isEmpty(ztStatus) && "2".equals(ztStatus) || "3".equals(goodsStatus);
    }

    public boolean isUseLimit(){
        return "0".equals(useLimit);
    }

    public boolean isHasDataSize(){
        return dataSize > 0;
    }

    public boolean isHasData(){
        // Checks the field itself rather than getData, so null and an empty list both give false.
        return data != null && data.size()> 0;
    }
    //按“-”拆分日期，不足三段时返回null
    public String[] getDateStrs() {
        if(date != null && !"".equals(date) && date.contains("-")){
            String[] strs =  date.split("-");
            // A value with two dashes splits into three parts and is returned; one dash gives two
            // parts and null, and trailing dashes add no parts because split drops trailing empty
            // strings.
            if(strs.length>2)return strs;
        }
        return null;
    }







    /**
     * The field order here must match the Parcel constructor read for read; ResourceBean entries
     * go through writeTypedList and come back through its CREATOR.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.graphColorArr);
        dest.writeString(this.availableTime);
        dest.writeString(this.date);
        dest.writeInt(this.dataSize);
        dest.writeString(this.useLimit);
        dest.writeTypedList(this.data);
        dest.writeString(this.goodsStatus);
        dest.writeString(this.resourceName);
        dest.writeString(this.ztStatus);
    }

    protected ModelResourceBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.graphColorArr = in.readString();
        this.availableTime = in.readString();
        this.date = in.readString();
        this.dataSize = in.readInt();
        this.useLimit = in.readString();
        this.data = in.createTypedArrayList(ResourceBean.CREATOR);
        this.goodsStatus = in.readString();
        this.resourceName = in.readString();
        this.ztStatus = in.readString();
    }

    @Override
    public int describeContents() { return 0; }

    public static final Parcelable.Creator<ModelResourceBean> CREATOR = new Parcelable.Creator<ModelResourceBean>() {
        @Override
        public ModelResourceBean createFromParcel(Parcel source) { return new ModelResourceBean(source); }

        @Override
        public ModelResourceBean[] newArray(int size) { return new ModelResourceBean[size]; }
    };
}
