/*
 * Holds the fields shown for one attendance record, including clock-in place, attendance status,
 * approval bill, attachments and form details such as leave, overtime and trip times. Most getters
 * return "" instead of null, and the list getters return a fresh empty list, so views can bind
 * them directly; getAddrName, getBarCode and getRecordType can still return null. Place text is
 * picked from addrName, address, wifiName and ipAddress according to recordType. Attendance and
 * bill status codes become labels from fixed tables, and switchRecordsBean copies the record into
 * a SignRecordBean.AttInfoBean.RecordsBean.
 */
package com.sylarel.enplus.ui.attendance.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignDetailBean implements Serializable {

    private String id;                  // id
    private String wifiName;            // wifi名称
    private String ipAddress;           // IP地址
    private String address;             // 地点名称
    /**
     * Preferred place name. When it is empty, getAddrName falls back to address, wifiName or
     * ipAddress depending on recordType.
     */
    private String addrName;            // 地点名称
    private String lat;                 // 纬度
    private String lon;                 // 经度
    private String remark;              // 签到说明
    private String recordTime;          // 打卡时间
    /**
     * Chooses which place field is shown: "1" address, "2" wifiName, "3" ipAddress, as read by
     * getShowAddress and getAddrName.
     */
    private String recordType;          // 签到类型
    /**
     * Attendance status code mapped by getStatusName; getDealName also treats "1" and "7" as
     * having no handler name.
     */
    private String status;              // 考勤状态


    private String no;                  // 工号
    private String name;                // 姓名
    private String deptName;            //  部门名称

    private String isLegWork;           //是否外勤 0否 1是
    /**
     * When non-empty, overrides the label that getStatusName would derive from status.
     */
    private String statusName;          // 考勤状态（正常，迟到,早退,脱岗,未打卡）
    private String workTime;            // 工作时间

    /**
     * Plain flags touched only by their own accessors; both start false.
     */
    private boolean isShowDate = false;     //是否显示当前日期
    private boolean isSelect = false;       //是否被选中
    private String barCode;            //条形码
    private String vacName;            //请假类型名称
    private String tripStartDate;      //开始时间
    private String tripEndDate;        //结束时间
    private String outsideTime;        //外出时间
    private String outsideAddress;     //外出地点
    private String tripNo;             //补签编号
    private String attType;             //考勤状况
    private String recordDate;          //补签日期

    /**
     * Kept apart from mainId and billStatus: switchRecordsBean builds its bill from those two
     * fields, not from this one.
     */
    private BillBean bill;//单据

    private String isDeal;             //是否已经被处理过
    private String isDealName;         //处理人
    private String dealEnableFlag;     //处理中

    private String templateId;         //出差模版id
    private String tripType;           //出差类型方式
    /**
     * Trip duration as text. A leading "-" selects "销出差" in getTripTypeCN, and getTripTimes
     * appends "h".
     */
    private String tripTimes;          //出差时长
    private String dataType;
    private String overtimeType;       // 加班类型
    private String leaveWhenLong;      // 请假时长

    private String formType;            // 申请单类型
    private String overTimeSectionTime;             // 加班时长(一)
    private String overTimeWhenLong;             // 加班时长(二)
    private String leaveSectionTime;                   // 请假 时长

    private List<AttachmentBean> attachment;   // 附件列表
    /**
     * Copied as the bill id by switchRecordsBean; isMainIdEmpty tests the raw field.
     */
    private String mainId;                          //单号
    private String billStatus;                      //单据状态 未提交:000，待处理:001，审批中:002，已结束:003，终止:004，暂缓:005，已审批:006，已作废:007，已提交:008

    /**
     * Picks the place text by recordType: "1" address, "2" wifiName, "3" ipAddress, each "" when
     * null. Any other code, including null, gives "". Unlike getAddrName, it never falls back to
     * another field.
     */
    public String getShowAddress() {
        if ("1".equals(getRecordType())) {
            return getAddress();
        } else if ("2".equals(getRecordType())) {
            return getWifiName();
        } else if ("3".equals(getRecordType())) {
            return getIpAddress();
        }
        return "";
    }

    // 依次取 addrName、address、wifiName、ipAddress 中第一个非空值
    public String getNoRecordTypeAddress() {
        // getAddrName already applies its own recordType fallback, so this chain only adds further
        // fallbacks. The result is never null because the last step uses getIpAddress. Example:
        // recordType "2" with an empty wifiName but address "Gate A" gives getAddrName "", then
        // "Gate A".
        String s = getAddrName();
        if (TextUtils.isEmpty(s)) {
            s = getAddress();
        }
        if (TextUtils.isEmpty(s)) {
            s = getWifiName();
        }
        if (TextUtils.isEmpty(s)) {
            s = getIpAddress();
        }
        return s;
    }
    private List<RelationsBean> relations;// 审批记录

    /**
     * True only for null or ""; whitespace counts as present.
     */
    public boolean isMainIdEmpty() {
        return null == mainId || "".equals(mainId);
    }

    /**
     * A non-empty statusName wins. Otherwise codes 1 to 5, 11 and 18 map to labels, and any other
     * code, or null, gives "".
     */
    public String getStatusName() {
        if (!TextUtils.isEmpty(statusName)) {
            return statusName;
        }
        if ("1".equals(status)) {
            return "正常";
        }
        if ("2".equals(status)) {
            return "迟到";
        }
        if ("3".equals(status)) {
            return "早退";
        }
        if ("4".equals(status)) {
            return "脱岗";
        }
        if ("5".equals(status)) {
            return "未打卡";
        }
        if ("11".equals(status)) {
            return "异常";
        }
        if ("18".equals(status)) {
            return "时长不足";
        }
        return "";
    }

    /**
     * Chooses between the handler name and the bill status label. "008" and "003" show
     * getDealName. "000", "001", "002", "004" and "006" show it only while isDeal is "0",
     * otherwise the status label. An empty or null billStatus shows getDealName. "005", "007" and
     * unknown codes show getStatusCh, which is "" for unknown ones. Example: billStatus "002" with
     * isDeal "1" gives "审批中".
     */
    public String getShowName() {
        if ("008".equals(billStatus) || "003".equals(billStatus)) {
            return getDealName();
        } else if ("000".equals(billStatus)
                || "002".equals(billStatus)
                || "006".equals(billStatus)
                || "001".equals(billStatus)
                || "004".equals(billStatus))
        {
            // A null isDeal is not "0", so it takes the status label branch.
            if ("0".equals(isDeal)) {
                return getDealName();
            } else {
                return getStatusCh();
            }
        } else if (TextUtils.isEmpty(billStatus)) {
            // 未处理
            return getDealName();
        } else {
            return getStatusCh();
        }
    }

    public String getStatusCh() {
        // Same table as BillBean.getStatusCh. getBillStatus turns null into "", so the switch
        // never receives null and falls to default.
        switch (getBillStatus()) {
            case "000" :
                return "未提交";
            case "001" :
                return "待处理";
            case "002" :
                return "审批中";
            case "003" :
                return "已结束";
            case "004" :
                return "终止";
            case "005" :
                return "暂缓";
            case "006" :
                return "已审批";
            case "007" :
                return "已作废";
            case "008" :
                return "已提交";
            default :
                return "";
        }
    }

    public boolean isAttachEmpty() {
        // Null and empty lists both count as empty.
        return null == attachment || attachment.size() <= 0;
    }

    /**
     * Copies fields into a RecordsBean through the getters. Most null fields arrive as "",
     * attachment and relations as fresh empty lists, and addrName as the recordType-derived value
     * from getAddrName rather than the raw field. recordType is copied raw. The nested bill takes
     * billStatus and mainId, not the bill field.
     */
    public SignRecordBean.AttInfoBean.RecordsBean switchRecordsBean() {
        SignRecordBean.AttInfoBean.RecordsBean r = new SignRecordBean.AttInfoBean.RecordsBean();
        r.setId(getId());
        r.setIsLegWork(getIsLegWork());
        r.setIsDeal(getIsDeal());
        r.setWifiName(getWifiName());
        r.setAddress(getAddress());
        r.setIpAddress(getIpAddress());
        r.setAddrName(getAddrName());
        r.setLat(getLat());
        r.setLon(getLon());
        r.setRemark(getRemark());
        r.setRecordTime(getRecordTime());
        r.setAttachment(getAttachment());
        r.setStatus(getStatus());
        r.setRelations(getRelations());
        r.setWorkTime(getWorkTime());
        r.setRecordType(getRecordType());
        SignRecordBean.AttInfoBean.RecordsBean.BillBean bill = new SignRecordBean.AttInfoBean.RecordsBean.BillBean();
        bill.setBillStatus(getBillStatus());
        bill.setId(getMainId());
        r.setBill(bill);
        return r;
    }

    public String getTripTypeCN() {
        // Decides from the raw tripTimes. A leading "-", as in "-8", gives "销出差", and any other
        // non-empty value gives "出差". Null or "" gives "".
        if (!TextUtils.isEmpty(tripTimes)) {
            if (tripTimes.startsWith("-")) {
                return "销出差";
            } else {
                return "出差";
            }
        }
        return "";
    }

    public String getTemplateId() {
        if (null == templateId) {
            return "";
        }
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTripType() {
        if (null == tripType) {
            return "";
        }
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public String getTripTimes() {
        if (null == tripTimes) {
            return "";
        }
        // Appends the hour unit: "8" becomes "8h". Null gives "", but "" gives "h".
        return tripTimes+"h";
    }

    public void setTripTimes(String tripTimes) {
        this.tripTimes = tripTimes;
    }

    public String getDealEnableFlag() {
        if (null == dealEnableFlag) {
            return "";
        }
        return dealEnableFlag;
    }

    public void setDealEnableFlag(String dealEnableFlag) {
        this.dealEnableFlag = dealEnableFlag;
    }

    public BillBean getBill() {
        return bill;
    }

    public void setBill(BillBean bill) {
        this.bill = bill;
    }

    public String getRecordDate() {
        if (null == recordDate) {
            return "";
        }
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getAttType() {
        if (null == attType) {
            return "";
        }
        return attType;
    }

    public void setAttType(String attType) {
        this.attType = attType;
    }

    public String getDeptName() {
        if (null == deptName) {
            return "";
        }
        return deptName;
    }

    public String getOutsideTime() {
        if (null == outsideTime) {
            return "";
        }
        return outsideTime;
    }

    public void setOutsideTime(String outsideTime) {
        this.outsideTime = outsideTime;
    }

    public String getOutsideAddress() {
        if (null == outsideAddress) {
            return "";
        }
        return outsideAddress;
    }

    public void setOutsideAddress(String outsideAddress) {
        this.outsideAddress = outsideAddress;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDealName() {
        // Status "1" or "7" shows no handler name. Otherwise returns isDealName, falling back to
        // "未处理" only when it is null, so an empty isDealName stays empty.
        if ("1".equals(status) || "7".equals(status)){
            return "";
        }
        return null == isDealName ? "未处理" : isDealName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getOvertimeType() {
        if (null == overtimeType) {
            return "";
        }
        return overtimeType;
    }

    public void setOvertimeType(String overtimeType) {
        this.overtimeType = overtimeType;
    }

    public String getLeaveWhenLong() {

        if (null == leaveWhenLong) {
            return "";
        }
        return leaveWhenLong;
    }

    public void setLeaveWhenLong(String leaveWhenLong) {
        this.leaveWhenLong = leaveWhenLong;
    }

    public String getDataType() {
        if (null == dataType) {
            return "";
        }
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getIsDealName() {
        // Same fallback as getDealName but without the status check.
        return null == isDealName ? "未处理" : isDealName;
    }

    public void setIsDealName(String isDealName) {
        this.isDealName = isDealName;
    }

    public String getFormType() {
        if (null == formType) {
            return "";
        }
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getOverTimeSectionTime() {
        if (null == overTimeSectionTime) {
            return "";
        }
        return overTimeSectionTime;
    }

    public void setOverTimeSectionTime(String overTimeSectionTime) {
        this.overTimeSectionTime = overTimeSectionTime;
    }

    public String getOverTimeWhenLong() {
        if (null == overTimeWhenLong) {
            return "";
        }
        return overTimeWhenLong;
    }

    public void setOverTimeWhenLong(String overTimeWhenLong) {
        this.overTimeWhenLong = overTimeWhenLong;
    }


    public String getLeaveSectionTime() {
        if (null == leaveSectionTime) {
            return "";
        }
        return leaveSectionTime;
    }

    public void setLeaveSectionTime(String leaveSectionTime) {
        this.leaveSectionTime = leaveSectionTime;
    }

    public String getBarCode() {
        // Returns the raw field, so unlike most getters here it can be null.
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getVacName() {
        if (null == vacName) {
            return "";
        }
        return vacName;
    }

    public void setVacName(String vacName) {
        this.vacName = vacName;
    }

    public String getTripStartDate() {
        if (null == tripStartDate) {
            return "";
        }
        return tripStartDate;
    }

    public void setTripStartDate(String tripStartDate) {
        this.tripStartDate = tripStartDate;
    }

    public String getTripEndDate() {
        if (null == tripEndDate) {
            return "";
        }
        return tripEndDate;
    }

    public void setTripEndDate(String tripEndDate) {
        this.tripEndDate = tripEndDate;
    }

    public String getTripNo() {
        if (null == tripNo) {
            return "";
        }
        return tripNo;
    }

    public void setTripNo(String tripNo) {
        this.tripNo = tripNo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getIpAddress() {
        if (null == ipAddress) {
            return "";
        }
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getWifiName() {
        if (null == wifiName) {
            return "";
        }
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getRecordType() {
        // Raw value, possibly null. getShowAddress and getAddrName compare it by calling equals on
        // literals, so null does not throw there.
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getWorkTime() {
        if (null == workTime) {
            return "";
        }
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getId() {
        if (null == id ) {
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsLegWork() {
        if (null == isLegWork) {
            return "";
        }
        return isLegWork;
    }

    public void setIsLegWork(String isLegWork) {
        this.isLegWork = isLegWork;
    }

    public String getIsDeal() {
        if (null == isDeal) {
            return "";
        }
        return isDeal;
    }

    public void setIsDeal(String isDeal) {
        this.isDeal = isDeal;
    }

    public List<RelationsBean> getRelations() {
        // The fresh list returned for null is not stored, so items added to it are not kept in
        // this bean.
        if (null == relations) {
            return new ArrayList<>();
        }
        return relations;
    }

    public void setRelations(List<RelationsBean> relations) {
        this.relations = relations;
    }

    public boolean isShowDate() {
        return isShowDate;
    }

    public void setShowDate(boolean showDate) {
        isShowDate = showDate;
    }

    public String getNo() {
        if (null == no) {
            return "";
        }
        return no;
    }

    public void setNo(String no) {
        this.no = no;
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

    public String getRecordTime() {
        if (null == recordTime) {
            return "";
        }
        return recordTime;
    }

    public String getRecordFormatTime() {
        // Null gives "" without calling DateUtils. Otherwise recordTime and the pattern
        // "yyyy-MM-dd" go to DateUtils.convertDateList.
        if (null == recordTime) {
            return "";
        }
        return DateUtils.convertDateList(recordTime, "yyyy-MM-dd");
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    /**
     * Without a recordType, returns the first non-empty of addrName, address and wifiName, else
     * ipAddress even if that is null or empty. With recordType "1", returns addrName, or address
     * when addrName is empty. "2" always returns wifiName, ignoring addrName, and any other code
     * returns ipAddress. These are raw fields, so the result can be null, for example recordType
     * "3" with no ipAddress.
     */
    public String getAddrName() {
        if (TextUtils.isEmpty(recordType)) {
            if (TextUtils.isEmpty(addrName)) {
                if (TextUtils.isEmpty(address)) {
                    if (!TextUtils.isEmpty(wifiName)) {
                        return wifiName;
                    } else {
                        return ipAddress;
                    }
                } else {
                    return address;
                }
            }
        } else {
            if ("1".equals(recordType)) {
                if (TextUtils.isEmpty(addrName)) {
                    return address;
                }
            } else if ("2".equals(recordType)) {
                return wifiName;
            } else {
                return ipAddress;
            }
        }
        return addrName;
    }

    public void setAddrName(String addrName) {
        this.addrName = addrName;
    }

    public String getAddress() {
        if (null == address) {
            return "";
        }
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLon() {
        if (null == lon) {
            return "";
        }
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        if (null == lat) {
            return "";
        }
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getRemark() {
        if (null == remark) {
            return "";
        }
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        if (null == status) {
            return "";
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMainId() {
        if (null == mainId) {
            return "";
        }
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getBillStatus() {
        if (null == billStatus) {
            return "";
        }
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public List<AttachmentBean> getAttachment() {
        // As in getRelations, the empty list returned for null is not stored.
        if (null == attachment) {
            return new ArrayList<>();
        }
        return attachment;
    }

    public void setAttachment(List<AttachmentBean> attachment) {
        this.attachment = attachment;
    }


    //返回经纬度
    public String getLonLat() {
        // Joins the parts with a comma when either is present, so lon "120.1" with no lat gives
        // "120.1,"; both empty gives "".
        return !TextUtils.isEmpty(getLon()) || !TextUtils.isEmpty(getLat()) ? getLon() + "," + getLat() : "";
    }
}
