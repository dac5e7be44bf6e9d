/*
 * Holds attendance data for a range of days: per-day schedules (WorkdayBean) and per-day punch
 * results (AttInfoBean with its RecordsBean entries), which it folds into one calendar state per
 * date. getDayStateMap walks the workdays, asks getDayState for a state code from the matching
 * attendance entry, and marks a shift when a cycle schedule is present. RecordsBean, BillBean,
 * BuninessBean and OverTimeWorkTimeBean implement Parcelable, so they can pass through an Android
 * Parcel, and each writes and reads its fields in one fixed order. Several getters return "" for
 * null, which the comparisons and the switch below depend on.
 */
package com.sylarel.enplus.ui.attendance.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sylarel.enplus.tools.StrUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both lists may be null as set; the methods below turn a null list into an empty map or an empty
 * state instead of failing.
 */
public class SignRecordBean {

    private List<WorkdayBean> workday;
    private List<AttInfoBean> attInfo;

    public List<WorkdayBean> getWorkday() {
        return workday;
    }

    public void setWorkday(List<WorkdayBean> workday) {
        this.workday = workday;
    }

    public List<AttInfoBean> getAttInfo() {
        return attInfo;
    }

    public void setAttInfo(List<AttInfoBean> attInfo) {
        this.attInfo = attInfo;
    }

    /**
     * Builds a map keyed by each workday's date string. A null workday list gives an empty map.
     * Two workdays with the same date leave only the later one, because put overwrites. The state
     * comes from attInfo through getDayState, so a date that appears in workday but not in attInfo
     * still gets an entry, with state "".
     */
    public Map<String, CalendarStateBean> getDayStateMap(){
        Map<String, CalendarStateBean> dayStateMap = new HashMap<>();
        if(workday != null){
            for(WorkdayBean bean : workday){
                CalendarStateBean stateBean = new CalendarStateBean();
                stateBean.setState(getDayState(bean.getWorkDate()));
                // Only the first cycle schedule entry supplies the shown name, and schedule is not
                // read here. A null or empty cycleSchedule marks the day as having no shift and
                // leaves the name unset.
                if(bean.getCycleSchedule() != null && bean.getCycleSchedule().size() > 0){
                    stateBean.setShift(true);
                    // getShortName already turns a missing short name into "", so a null shortName
                    // never reaches StrUtils.toStr.
                    stateBean.setName(StrUtils.toStr((Object) bean.getCycleSchedule().get(0).getShortName()));
                }else {
                    stateBean.setShift(false);
                }

                // A null work date is a valid HashMap key, so such a day is stored under null with
                // state "", because getDayState returns "" for a null date.
                dayStateMap.put(bean.getWorkDate(), stateBean);
            }
        }
        return dayStateMap;
    }

    //按日期查找考勤状态：000 或 001，未找到时返回空串
    private String getDayState(String date){
        // A null date skips the scan entirely and returns "".
        if(date != null && attInfo != null){
            // A null attInfo is treated as having no attendance records, so the date gets "".
            for(AttInfoBean bean : attInfo){
                // Entries for other dates are skipped. An entry for this date whose status matches
                // neither branch does not end the scan, so a later entry with the same date can
                // still decide the result.
                if(date.equals(bean.getWorkDate())){
                    String status = bean.getStatus();
                    // Status "1" or "4", or any status when every punch record is dealt (see
                    // isAllDeal), gives "000". The allDeal test runs before the "2"/"3" check, so
                    // status "2" with every record's isDeal at "0" returns "000", while status "2"
                    // with one record whose isDeal is "1" returns "001".
                    if("1".equals(status) || "4".equals(status) || bean.isAllDeal()){
                        return "000";
                    }else if("2".equals(status) || "3".equals(status)){
                        return "001";
                    }
                }
            }
        }
        return "";
    }


    /**
     * One day's attendance result: the date, a status code read by getDayState, the punch records,
     * and overtime data.
     */
    public static class AttInfoBean {

        private String workDate;
        private String status;
        private List<RecordsBean> records;
        private BuninessBean buniness;

        /**
         * True only when records is non-null, non-empty, and every record's isDeal equals "0"; a
         * null isDeal counts as not "0". A day with no records is never all dealt, so an empty
         * list returns false rather than a vacuous true.
         */
        public boolean isAllDeal(){
            boolean allDeal = true;
            if(records != null && !records.isEmpty()){
                for (RecordsBean recordsBean : records) {
                    // The loop stops at the first failing record, because one is enough to make
                    // the result false.
                    if(!"0".equals(recordsBean.getIsDeal())){
                        allDeal = false;
                        break;
                    }
                }
            }else {
                allDeal = false;
            }
            return allDeal;
        }

        /**
         * Returns "" for an unset date, so an entry without a date never matches a non-empty date
         * in getDayState.
         */
        public String getWorkDate() {
            if (workDate == null) {
                return "";
            }
            return workDate;
        }

        public void setWorkDate(String workDate) {
            this.workDate = workDate;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public BuninessBean getBuniness() {
            return buniness;
        }

        public void setBuniness(BuninessBean buniness) {
            this.buniness = buniness;
        }



        /**
         * One punch record. Its fields travel through a Parcel in the order fixed by writeToParcel
         * and the Parcel constructor, and most of its flags are string codes compared with "0" or
         * "1".
         */
        public static class RecordsBean implements Parcelable {

            private String commuteType; //打卡方式
            private String recordType;//打卡类型，决定地址显示的来源
            private String recordTime;//打卡时间
            private String wifiName;//wifi
            private String mac;//mac
            private String addrName;//地点名称
            private String address;//地址
            private String ipAddress;//ip地址
            private String lon;//经度
            private String lat;//纬度
            private String formType; //表单类型
            private String ipName; //IP名称
            private String remark; //备注
            private String id;//打卡ID
            private String dealEnableFlag;  //是否可处理
            private String status;//状态，1为正常
            private String isLegWork;//是否合法
            private String isDeal;//是否已处理
            private String isDealName;//处理名称或未处理原因
            private BillBean bill;
            private List<AttachmentBean> attachment;
            private List<RelationsBean> relations;
            private String isPicture;
            private String isRemark;
            private String isModify;

            /**
             * Because && binds tighter than ||, this reads as: status is not "1", or status is "1"
             * and isLegWork is "0". So status "2" gives true whatever isLegWork is; status "1"
             * with isLegWork "0" gives true; status "1" with isLegWork "1" or unset gives false.
             * Both getters map null to "", so an unset status counts as not "1" and gives true.
             */
            public boolean isClockCard(){
                return !"1".equals(getStatus()) || "1".equals(getStatus()) && "0".equals(getIsLegWork());
            }

            public String getIsDealName() {
                if(isDealName == null){
                    return "";
                }
                return isDealName;
            }

            public void setIsDealName(String isDealName) {
                this.isDealName = isDealName;
            }

            public String getFormType() {
                return formType;
            }

            public void setFormType(String formType) {
                this.formType = formType;
            }

            public String getIpName() {
                return ipName;
            }

            public void setIpName(String ipName) {
                this.ipName = ipName;
            }

            public String getCommuteType() {
                return commuteType;
            }

            public void setCommuteType(String commuteType) {
                this.commuteType = commuteType;
            }

            public String getDealEnableFlag() {
                return dealEnableFlag;
            }

            public void setDealEnableFlag(String dealEnableFlag) {
                this.dealEnableFlag = dealEnableFlag;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getWifiName() {
                return wifiName;
            }

            public void setWifiName(String wifiName) {
                this.wifiName = wifiName;
            }

            public String getMac() {
                return mac;
            }

            public void setMac(String mac) {
                this.mac = mac;
            }

            /**
             * Picks the text shown as the location. With an empty recordType it prefers addrName,
             * then address, then wifiName, then ipAddress. With recordType "1" it prefers addrName
             * and falls back to address; "2" always gives wifiName, and any other value always
             * gives ipAddress, even when addrName is set. It reads the raw recordType field, so
             * null and "" both count as empty, and the result is null when the chosen field is
             * null.
             */
            public String getAddrName() {
                if(TextUtils.isEmpty(recordType)){
                    if(TextUtils.isEmpty(addrName)){
                        if(TextUtils.isEmpty(address)){
                            if(!TextUtils.isEmpty(wifiName)){
                                return wifiName;
                            }else{
                                return ipAddress;
                            }
                        }else{
                            return address;
                        }
                    }
                }else{
                    if("1".equals(recordType)){
                        if(TextUtils.isEmpty(addrName)){
                            return address;
                        }
                    }else if("2".equals(recordType)){
                        return wifiName;
                    }else {
                        return ipAddress;
                    }
                }

                return addrName;
            }

            public void setAddrName(String addrName) {
                this.addrName = addrName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getIpAddress() {
                return ipAddress;
            }

            public void setIpAddress(String ipAddress) {
                this.ipAddress = ipAddress;
            }

            public String getLon() {
                return lon;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getRecordType() {
                if(recordType == null){
                    return "";
                }
                return recordType;
            }

            public void setRecordType(String recordType) {
                this.recordType = recordType;
            }


            private String workTime; //工作时间
            public String getWorkTime() {
                return workTime;
            }

            public void setWorkTime(String workTime) {
                this.workTime = workTime;
            }

            public String getRecordTime() {
                if(recordTime == null){
                    return "";
                }
                return recordTime;
            }

            public void setRecordTime(String recordTime) {
                this.recordTime = recordTime;
            }

            public String getIsLegWork() {
                if(isLegWork == null){
                    return "";
                }
                return isLegWork;
            }

            public void setIsLegWork(String isLegWork) {
                this.isLegWork = isLegWork;
            }

            public String getStatus() {
                if(status == null){
                    return "";
                }
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getIsDeal() {
                return isDeal;
            }

            public void setIsDeal(String isDeal) {
                this.isDeal = isDeal;
            }

            public BillBean getBill() {
                return bill;
            }

            /**
             * A record has a bill exactly when the bill object is set; the bill's contents are not
             * checked.
             */
            public boolean isHasBill(){
                return bill != null;
            }
            public void setBill(BillBean bill) {
                this.bill = bill;
            }

            public List<AttachmentBean> getAttachment() {
                return attachment;
            }

            public void setAttachment(List<AttachmentBean> attachment) {
                this.attachment = attachment;
            }

            public List<RelationsBean> getRelations() {
                return relations;
            }

            public void setRelations(List<RelationsBean> relations) {
                this.relations = relations;
            }

            public String getIsPicture() {
                if(isPicture == null){
                    return "";
                }
                return isPicture;
            }

            public void setIsPicture(String isPicture) {
                this.isPicture = isPicture;
            }

            public String getIsRemark() {
                if(isRemark == null){
                    return "";
                }
                return isRemark;
            }

            public void setIsRemark(String isRemark) {
                this.isRemark = isRemark;
            }

            public String getIsModify() {
                if(isModify == null){
                    return "";
                }
                return isModify;
            }

            public void setIsModify(String isModify) {
                this.isModify = isModify;
            }

            //状态为1时表示正常
            public boolean isRightStatus(){
                return "1".equals(getStatus());
            }

            /**
             * False for both a null list and an empty list.
             */
            public boolean isHasAttachment(){
                return attachment != null && attachment.size() > 0;
            }

            /**
             * A form attached to a punch record; billStatus holds a three-digit code that
             * getStatusCh turns into a label.
             */
            public static class BillBean implements Parcelable {

                private String formType;
                private String id; //单据id
                private String formId;//表单id
                private String billStatus;//状态

                public String getFormType() {
                    return formType;
                }

                public void setFormType(String formType) {
                    this.formType = formType;
                }

                public String getFormId() {
                    return formId;
                }

                public void setFormId(String formId) {
                    this.formId = formId;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getBillStatus() {
                    if(billStatus == null){
                        return "";
                    }
                    return billStatus;
                }

                /**
                 * Switches on getBillStatus rather than on the field, because a switch on a null
                 * String throws NullPointerException. With "", no case matches and the label stays
                 * "". Codes outside "000" to "008" also return "".
                 */
                public String getStatusCh(){
                    String statusCh = "";
                    switch (getBillStatus()){
                        case "000":
                            statusCh = "未提交";
                            break;
                        case "001":
                            statusCh = "待处理";
                            break;
                        case "002":
                            statusCh = "审批中";
                            break;
                        case "003":
                            statusCh = "已结束";
                            break;
                        case "004":
                            statusCh = "终止";
                            break;
                        case "005":
                            statusCh = "暂缓";
                            break;
                        case "006":
                            statusCh = "已审批";
                            break;
                        case "007":
                            statusCh = "已作废";
                            break;
                        case "008":
                            statusCh = "已提交";
                            break;
                    }
                    return statusCh;
                }

                public void setBillStatus(String billStatus) {
                    this.billStatus = billStatus;
                }

                public BillBean() {
                }

                /**
                 * 0 says the written contents hold no file descriptors.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Write order is id, billStatus, formType, formId. The Parcel constructor must
                    // read in exactly this order, or values land in the wrong fields.
                    dest.writeString(this.id);
                    dest.writeString(this.billStatus);
                    dest.writeString(this.formType);
                    dest.writeString(this.formId);
                }

                /**
                 * Reads the fields back in the same order writeToParcel wrote them; called by
                 * CREATOR below.
                 */
                protected BillBean(Parcel in) {
                    this.id = in.readString();
                    this.billStatus = in.readString();
                    this.formType = in.readString();
                    this.formId = in.readString();
                }

                /**
                 * CREATOR is the static field the Android Parcelable contract looks up to rebuild
                 * BillBean instances and arrays.
                 */
                public static final Creator<BillBean> CREATOR = new Creator<BillBean>() {
                    @Override
                    public BillBean createFromParcel(Parcel source) {
                        return new BillBean(source);
                    }

                    @Override
                    public BillBean[] newArray(int size) {
                        return new BillBean[size];
                    }
                };
            }



            public RecordsBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This sequence is the stored layout: id first, then location data, time and
                // status flags, the bill, the two lists, and the remaining string flags, ending
                // with dealEnableFlag. A new field must be added at the same position here and in
                // the Parcel constructor.
                dest.writeString(this.id);
                dest.writeString(this.wifiName);
                dest.writeString(this.mac);
                dest.writeString(this.addrName);
                dest.writeString(this.address);
                dest.writeString(this.ipAddress);
                dest.writeString(this.lon);
                dest.writeString(this.lat);
                dest.writeString(this.remark);
                dest.writeString(this.recordType);
                dest.writeString(this.workTime);
                dest.writeString(this.recordTime);
                dest.writeString(this.isLegWork);
                dest.writeString(this.status);
                dest.writeString(this.isDeal);
                dest.writeString(this.isDealName);
                // writeParcelable stores the bill's class name along with its data, so
                // readParcelable can rebuild a BillBean, or give null when no bill was set.
                dest.writeParcelable(this.bill, flags);
                // writeList writes each element through Parcel.writeValue, so the elements of both
                // lists must be types a Parcel can hold.
                dest.writeList(this.attachment);
                dest.writeList(this.relations);
                dest.writeString(this.isPicture);
                dest.writeString(this.isRemark);
                dest.writeString(this.isModify);
                dest.writeString(this.formType);
                dest.writeString(this.ipName);
                dest.writeString(this.commuteType);
                dest.writeString(this.dealEnableFlag);
            }

            /**
             * Called by CREATOR below; it reads values in writeToParcel's order, and any mismatch
             * shifts every later field.
             */
            protected RecordsBean(Parcel in) {
                this.id = in.readString();
                this.wifiName = in.readString();
                this.mac = in.readString();
                this.addrName = in.readString();
                this.address = in.readString();
                this.ipAddress = in.readString();
                this.lon = in.readString();
                this.lat = in.readString();
                this.remark = in.readString();
                this.recordType = in.readString();
                this.workTime = in.readString();
                this.recordTime = in.readString();
                this.isLegWork = in.readString();
                this.status = in.readString();
                this.isDeal = in.readString();
                this.isDealName = in.readString();
                // BillBean's class loader is passed so the stored class name can be resolved when
                // the bill is rebuilt.
                this.bill = in.readParcelable(BillBean.class.getClassLoader());
                // Both lists are created empty before readList so it has a list to add into; after
                // unparceling, neither list is null.
                this.attachment = new ArrayList<AttachmentBean>();
                in.readList(this.attachment, AttachmentBean.class.getClassLoader());
                this.relations = new ArrayList<RelationsBean>();
                in.readList(this.relations, RelationsBean.class.getClassLoader());
                this.isPicture = in.readString();
                this.isRemark = in.readString();
                this.isModify = in.readString();
                this.formType = in.readString();
                this.ipName = in.readString();
                this.commuteType = in.readString();
                this.dealEnableFlag = in.readString();
            }

            public static final Creator<RecordsBean> CREATOR = new Creator<RecordsBean>() {
                @Override
                public RecordsBean createFromParcel(Parcel source) {
                    return new RecordsBean(source);
                }

                @Override
                public RecordsBean[] newArray(int size) {
                    return new RecordsBean[size];
                }
            };
        }



        /**
         * Holds a list of overtime periods and parcels it as a single list.
         */
        public static class BuninessBean implements Parcelable {

            private List<OverTimeWorkTimeBean> overTimeWorkTime;

            public List<OverTimeWorkTimeBean> getOverTimeWorkTime() {
                return overTimeWorkTime;
            }

            public void setOverTimeWorkTime(List<OverTimeWorkTimeBean> overTimeWorkTime) {
                this.overTimeWorkTime = overTimeWorkTime;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeList(this.overTimeWorkTime);
            }

            public BuninessBean() {
            }

            /**
             * The list is allocated before readList, as in RecordsBean, so it is never null after
             * unparceling.
             */
            protected BuninessBean(Parcel in) {
                this.overTimeWorkTime = new ArrayList<OverTimeWorkTimeBean>();
                in.readList(this.overTimeWorkTime, OverTimeWorkTimeBean.class.getClassLoader());
            }

            public static final Creator<BuninessBean> CREATOR = new Creator<BuninessBean>() {
                @Override
                public BuninessBean createFromParcel(Parcel source) {
                    return new BuninessBean(source);
                }

                @Override
                public BuninessBean[] newArray(int size) {
                    return new BuninessBean[size];
                }
            };

            /**
             * One overtime period as start and end strings, parceled start first.
             */
            public static class OverTimeWorkTimeBean implements Parcelable {

                private String overtimeTimeStart;
                private String overtimeTimeEnd;

                public String getOvertimeTimeStart() {
                    return overtimeTimeStart;
                }

                public void setOvertimeTimeStart(String overtimeTimeStart) {
                    this.overtimeTimeStart = overtimeTimeStart;
                }

                public String getOvertimeTimeEnd() {
                    return overtimeTimeEnd;
                }

                public void setOvertimeTimeEnd(String overtimeTimeEnd) {
                    this.overtimeTimeEnd = overtimeTimeEnd;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.overtimeTimeStart);
                    dest.writeString(this.overtimeTimeEnd);
                }

                public OverTimeWorkTimeBean() {
                }

                protected OverTimeWorkTimeBean(Parcel in) {
                    this.overtimeTimeStart = in.readString();
                    this.overtimeTimeEnd = in.readString();
                }

                public static final Creator<OverTimeWorkTimeBean> CREATOR = new Creator<OverTimeWorkTimeBean>() {
                    @Override
                    public OverTimeWorkTimeBean createFromParcel(Parcel source) {
                        return new OverTimeWorkTimeBean(source);
                    }

                    @Override
                    public OverTimeWorkTimeBean[] newArray(int size) {
                        return new OverTimeWorkTimeBean[size];
                    }
                };
            }
        }
    }

    /**
     * One scheduled day: its date, a type code, and two schedule lists, of which getDayStateMap
     * reads only cycleSchedule.
     */
    public static class WorkdayBean {

        private String workDate;//日期
        private String type;//类型
        private List<ScheduleBean> schedule;
        private List<ScheduleBean> cycleSchedule;

        public List<ScheduleBean> getCycleSchedule() {
            return cycleSchedule;
        }

        public void setCycleSchedule(List<ScheduleBean> cycleSchedule) {
            this.cycleSchedule = cycleSchedule;
        }

        /**
         * Used as the key in getDayStateMap and matched against AttInfoBean dates; unlike
         * AttInfoBean.getWorkDate, this getter can return null.
         */
        public String getWorkDate() {
            return workDate;
        }

        public void setWorkDate(String workDate) {
            this.workDate = workDate;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<ScheduleBean> getSchedule() {
            return schedule;
        }

        public void setSchedule(List<ScheduleBean> schedule) {
            this.schedule = schedule;
        }

        /**
         * One shift definition with an optional rest period and its work time slots.
         */
        public static class ScheduleBean {

            private String id;
            private String name;
            private String shortName;
            private String restTimeStart;
            private String restTimeEnd;
            private String restTimeFlag;
            private List<WorkTimeDataListBean> workTimeDataList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Never returns null, which getDayStateMap relies on when it takes the first cycle
             * schedule's short name.
             */
            public String getShortName() {
                if(shortName != null){
                    return shortName;
                }else {
                    return "";
                }
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public String getRestTimeStart() {
                return restTimeStart;
            }

            public void setRestTimeStart(String restTimeStart) {
                this.restTimeStart = restTimeStart;
            }

            public String getRestTimeEnd() {
                return restTimeEnd;
            }

            public void setRestTimeEnd(String restTimeEnd) {
                this.restTimeEnd = restTimeEnd;
            }

            public String getRestTimeFlag() {
                return restTimeFlag;
            }

            public void setRestTimeFlag(String restTimeFlag) {
                this.restTimeFlag = restTimeFlag;
            }

            public List<WorkTimeDataListBean> getWorkTimeDataList() {
                return workTimeDataList;
            }

            public void setWorkTimeDataList(List<WorkTimeDataListBean> workTimeDataList) {
                this.workTimeDataList = workTimeDataList;
            }

            /**
             * One work slot with work and punch windows; isAcrossDay is a flag string whose getter
             * returns "" when it is unset.
             */
            public static class WorkTimeDataListBean {

                private String workStartTime;
                private String workEndTime;
                private String punchStartTime;
                private String punchEndTime;
                private String isAcrossDay;

                public String getWorkStartTime() {
                    return workStartTime;
                }

                public void setWorkStartTime(String workStartTime) {
                    this.workStartTime = workStartTime;
                }

                public String getWorkEndTime() {
                    return workEndTime;
                }

                public void setWorkEndTime(String workEndTime) {
                    this.workEndTime = workEndTime;
                }

                public String getPunchStartTime() {
                    return punchStartTime;
                }

                public void setPunchStartTime(String punchStartTime) {
                    this.punchStartTime = punchStartTime;
                }

                public String getPunchEndTime() {
                    return punchEndTime;
                }

                public void setPunchEndTime(String punchEndTime) {
                    this.punchEndTime = punchEndTime;
                }

                public String getIsAcrossDay() {
                    if (isAcrossDay == null){
                        return "";
                    }
                    return isAcrossDay;
                }

                public void setIsAcrossDay(String isAcrossDay) {
                    this.isAcrossDay = isAcrossDay;
                }
            }
        }
    }
}
