/*
 * Models one resource booking as a Parcelable, holding its time span as a comma-joined start and
 * end date-time, plus creator, ownership, usage-limit and bill status fields. Formatting helpers
 * derive display strings from that span, and a status check accepts a fixed set of bill status
 * codes. Parcel writing and the Parcel constructor must use the same field order, which differs
 * from declaration order: refResource sits between useLimit and billStatus.
 */
package com.sylarel.enplus.ui.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.DateUtils;

import java.util.List;

public class ResourceBean implements Parcelable {

    private String id;
    private String name;
    /**
     * getTimeHHmm, getTimeDateHHmm and RingConfig split this value on its comma, so it must hold
     * exactly a start and an end.
     */
    private String time;  //2017-10-10 12:00:00,2017-10-10 13:00:00
    private String displayTime;  //展示的时间 例如12:10-13:00
    private String createName;
    private String createTime;
    private String mineFlag;
    private String useLimit;
    private String billStatus;
    private String billStatusName;

    private List<RefResourceBean> refResource;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        if(name!=null){
            return name;
        }else{
            return "";
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        if(time!=null){
            return time;
        }else{
            return "";
        }
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMineFlag() {
        if(mineFlag == null){
            return "";
        }
        return mineFlag;
    }

    public void setMineFlag(String mineFlag) {
        this.mineFlag = mineFlag;
    }

    public String getCreateName() {
        if(createName!=null){
            return createName;
        }
        return "";
    }

    public String getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getBillStatusName() {
        return billStatusName;
    }

    public void setBillStatusName(String billStatusName) {
        this.billStatusName = billStatusName;
    }

    /**
     * Accepts bill status codes 002, 003, 006 and 008, and also an empty status. RingConfig skips
     * any booking for which this returns false.
     */
    public boolean isUsableStatus(){
        return "002".equals(billStatus)
                || "003".equals(billStatus)
                || "006".equals(billStatus)
                || "008".equals(billStatus)
                || StrUtils.isEmpty(billStatus);
    }
    /**
     * Keeps only the clock parts of each side when convertFormat produces the given pattern. For
     * example, "2017-10-10 12:00:00,2017-10-10 13:00:00" becomes "12:00-13:00". A missing comma, a
     * null conversion or a result without a space gives an empty string. The end date is dropped,
     * so a span crossing midnight shows only clock times.
     */
    public String getTimeHHmm(){
        if(time == null || !time.contains(",")){
            return "";
        }
        String[] timeArray = time.split(",");
        // A value such as "2017-10-10 12:00:00," passes the contains check but splits into one
        // element, because split drops trailing empty strings.
        if(timeArray == null || timeArray.length <= 1){
            return "";
        }
        String start = DateUtils.convertFormat(timeArray[0],"yyyy-MM-dd HH:mm");
        String end = DateUtils.convertFormat(timeArray[1],"yyyy-MM-dd HH:mm");
        if(start == null || end == null){
            return "";
        }
        String[] starArr = start.split("\\s+");
        String[] endArr = end.split("\\s+");
        if(starArr == null || starArr.length <= 1 || endArr == null || endArr.length <= 1){
            return "";
        }
        return starArr[1] + "-" + endArr[1];
    }

    /**
     * Parses the same way as getTimeHHmm but puts the start date in front, as in "2017-10-10
     * 12:00-13:00". The end date is never shown.
     */
    public String getTimeDateHHmm(){
        if(time == null || !time.contains(",")){
            return "";
        }
        String[] timeArray = time.split(",");
        if(timeArray == null || timeArray.length <= 1){
            return "";
        }
        String start = DateUtils.convertFormat(timeArray[0],"yyyy-MM-dd HH:mm");
        String end = DateUtils.convertFormat(timeArray[1],"yyyy-MM-dd HH:mm");
        if(start == null || end == null){
            return "";
        }
        String[] starArr = start.split("\\s+");
        String[] endArr = end.split("\\s+");
        if(starArr == null || starArr.length <= 1 || endArr == null || endArr.length <= 1){
            return "";
        }
        return starArr[0] + " " + starArr[1] + "-" + endArr[1];
    }

    public boolean isMineFlag() {
        // True only when mineFlag is exactly "0". An unset flag reads as "" and gives false.
        return "0".equals(getMineFlag());
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<RefResourceBean> getRefResource() {
        return refResource;
    }

    public void setRefResource(List<RefResourceBean> refResource) {
        this.refResource = refResource;
    }

    public String getDisplayTime() {
        if(displayTime!=null){
            return displayTime;
        }else{
            return "";
        }
    }

    //时间格式为：12:40-13:00:00
    public void setDisplayTime(String time) {
        if(time != null && time.contains("-")){
            String[] timeArray = time.split("-");
            if(timeArray != null && timeArray.length > 1 && timeArray[0].length() >= 5 && timeArray[1].length() >= 5){
                displayTime = timeArray[0].substring(0,5) + "-" +timeArray[1].substring(0,5);
            }
        }
    }

    /**
     * Uses only the first referenced resource. A null or empty list, or a null first entry, gives
     * an empty string.
     */
    public String getResoruceName(){
        String refResourceName = "";
        if(refResource != null && refResource.size() > 0){
            RefResourceBean proBean = refResource.get(0);
            if(proBean != null){
                refResourceName = proBean.getName();
            }
        }
        return refResourceName;
    }

    public boolean isUseLimit(){
        // True only when useLimit is exactly "0"; null gives false.
        return "0".equals(useLimit);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.time);
        dest.writeString(this.createName);
        dest.writeString(this.createTime);
        dest.writeString(this.mineFlag);
        dest.writeString(this.useLimit);
        dest.writeTypedList(this.refResource);
        dest.writeString(this.billStatus);
        dest.writeString(this.billStatusName);
        dest.writeString(this.displayTime);
    }

    public ResourceBean() {
    }

    protected ResourceBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.time = in.readString();
        this.createName = in.readString();
        this.createTime = in.readString();
        this.mineFlag = in.readString();
        this.useLimit = in.readString();
        // A null list written by writeTypedList comes back as null here.
        this.refResource = in.createTypedArrayList(RefResourceBean.CREATOR);
        this.billStatus = in.readString();
        this.billStatusName = in.readString();
        this.displayTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResourceBean> CREATOR = new Creator<ResourceBean>() {
        @Override
        public ResourceBean createFromParcel(Parcel source) {
            return new ResourceBean(source);
        }

        @Override
        public ResourceBean[] newArray(int size) {
            return new ResourceBean[size];
        }
    };
}
