/*
 * Describes one application entry: number and bill id, goods status and cabinet, goods name, use
 * limit, bill status code and name, remark, and request, start and end times. Most getters turn
 * null into "" so views can use them directly, while getStartTime and getEndTime return the raw
 * values. Two values are derived: getUseDate joins the start and end into one string, and
 * isUseLimit tests the raw useLimit code.
 */
package com.sylarel.enplus.ui.magic_key.bean;

import com.sylarel.enplus.tools.StrUtils;

public class MyApplyBean {

    private String id;//编号
    private String dataId;//单据id
    private String goodsStatus;//货物状态
    private String location;//所在柜子
    private String name;//货物名称
    private String useLimit;//使用期限
    private String billStatus;//单据状态
    private String billStatusName;//单据状态名
    private String remark;//备注
    private String requestTime;
    private String startTime;
    private String endTime;

    public String getId() {
        if (id != null) {
            return id;
        }
        return "";
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDataId() {
        if (dataId != null) {
            return dataId;
        }
        return "";
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getName() {
        if (name != null) {
            return name;
        }
        return "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUseLimit() {
        if (useLimit != null) {
            return useLimit;
        }
        return "";
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }

    public String getLocation() {
        if (location != null) {
            return location;
        }
        return "";
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getGoodsStatus() {
        if (goodsStatus != null) {
            return goodsStatus;
        }
        return "";
    }

    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public String getBillStatus() {
        if (billStatus != null) {
            return billStatus;
        }
        return "";
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getBillStatusName() {
        if (billStatusName != null) {
            return billStatusName;
        }
        return "";
    }

    public void setBillStatusName(String billStatusName) {
        this.billStatusName = billStatusName;
    }

    public String getRemark() {
        if (remark != null) {
            return remark;
        }
        return "";
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Unlike most getters here, this one and getEndTime return null when unset, so callers must
     * allow for null.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRequestTime() {
        if (requestTime != null) {
            return requestTime;
        }
        return "";
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getUseDate() {
        // Both times must be non-blank per StrUtils.isBlank; start "08:00" and end "17:00" give
        // "08:00,17:00", and if either is blank the result is "" rather than half a range.
        if (!StrUtils.isBlank(getStartTime()) && !StrUtils.isBlank(getEndTime())) {
            return getStartTime() + "," + getEndTime();
        }
        return "";
    }

    public boolean isUseLimit() {
        // Only the exact string "0" gives true; null, "" or any other code gives false, and the
        // raw field is read rather than getUseLimit.
        return "0".equals(useLimit);
    }
}
