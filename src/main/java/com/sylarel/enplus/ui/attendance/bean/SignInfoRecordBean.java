/*
 * Holds one day's attendance: the date, attendance name, working periods, shift data, the calendar
 * mark text, and one entry per expected punch point, each with its actual punch records. The
 * working-period maps are read by the string keys workStartTime and workEndTime. Several getters
 * normalise missing data: names return "" for null, and getInfoRecords returns an empty list.
 * getRecordList flattens every punch of the day into one list sorted newest first by comparing
 * time strings. getWorkDataArray turns workDate into numbers.
 */
package com.sylarel.enplus.ui.attendance.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * One day of attendance information: the day's attendance group and working hours, and for each
 * work time of the day (上班/下班 ...) the punches made against it.
 */
public class SignInfoRecordBean {

    private String workDate;                           // 日期 yyyy-MM-dd
    private String attendanceName;                     // 考勤组/班次名称
    private List<Map<String, String>> attendanceDate;  // 工作时间段: workStartTime, workEndTime
    private List<Map<String, Object>> shiftInfo;       // 全部班次信息
    private String schemeDay;                          // 日历标记文字 (含"1"、迟、退、旷、异为异常)
    private List<InfoRecordsBean> infoRecords;         // 当天各个打卡点

    public String getWorkDate() {
        return workDate;
    }

    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }

    public String getAttendanceName() {
        // Returns "" instead of null so callers can concatenate or display it without a null
        // check; getTimeAndAttrName relies on this.
        return attendanceName == null ? "" : attendanceName;
    }

    public void setAttendanceName(String attendanceName) {
        this.attendanceName = attendanceName;
    }

    /**
     * Returns the stored list as is; the helpers below read only its first element or its size.
     */
    public List<Map<String, String>> getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(List<Map<String, String>> attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    /**
     * The first working period as start and end joined by the separator, e.g. "09:00~18:00";
     * "" when the day has none.
     */
    public String getAttendanceFirstDate(String separator) {
        // A null list, an empty list and a null first map all yield "", which getTimeAndAttrName
        // treats as no time to show.
        if (attendanceDate == null || attendanceDate.isEmpty() || attendanceDate.get(0) == null) {
            return "";
        }
        Map<String, String> first = attendanceDate.get(0);
        String start = first.get("workStartTime");
        String end = first.get("workEndTime");
        // A missing start or end becomes "", so with separator "-" a period with only start 09:00
        // gives "09:00-"; when both are missing the result is just the separator, which is not
        // empty.
        return (start == null ? "" : start) + separator + (end == null ? "" : end);
    }

    /** True when the day has more than one working period. */
    public boolean isMoreAttendanceDate() {
        // Only the count matters; a list whose second entry is a null map still counts as more
        // than one period.
        return attendanceDate != null && attendanceDate.size() > 1;
    }

    /** Attendance name followed by the first working period, e.g. "行政班 09:00-18:00". */
    public String getTimeAndAttrName() {
        String time = getAttendanceFirstDate("-");
        // Appends the time only when getAttendanceFirstDate returned a non-empty string: a day
        // with no periods gives only the name, while a first period with neither key gives the
        // name plus " -", because the separator alone is non-empty.
        return TextUtils.isEmpty(time) ? getAttendanceName() : getAttendanceName() + " " + time;
    }

    public List<Map<String, Object>> getShiftInfo() {
        return shiftInfo;
    }

    public void setShiftInfo(List<Map<String, Object>> shiftInfo) {
        this.shiftInfo = shiftInfo;
    }

    public String getSchemeDay() {
        return schemeDay;
    }

    public void setSchemeDay(String schemeDay) {
        this.schemeDay = schemeDay;
    }

    /**
     * Year, month (1-based) and day parsed from workDate, or null when it is not "yyyy-MM-dd".
     */
    public Integer[] getWorkDataArray() {
        // A null or empty date yields null before any parsing.
        if (TextUtils.isEmpty(workDate)) {
            return null;
        }
        // Trims, drops anything after the first space (a time part, if present), then splits the
        // date on "-"; any parts beyond three are ignored.
        String[] parts = workDate.trim().split(" ")[0].split("-");
        // Fewer than three parts, such as a value with only year and month, cannot give a day, so
        // null is returned.
        if (parts.length < 3) {
            return null;
        }
        try {
            // Integer.valueOf accepts leading zeros, so a month part "07" becomes 7; the month
            // stays 1-based as written, not java.util.Calendar's 0-based form.
            return new Integer[]{Integer.valueOf(parts[0]), Integer.valueOf(parts[1]), Integer.valueOf(parts[2])};
        } catch (NumberFormatException e) {
            // Any non-numeric part, such as letters in the day, also yields null instead of
            // throwing to the caller.
            return null;
        }
    }

    public List<InfoRecordsBean> getInfoRecords() {
        // A null field gives a fresh empty list that is not stored, so adding to it does not
        // change this bean; use setInfoRecords to attach records.
        if (infoRecords == null) {
            return new ArrayList<>();
        }
        return infoRecords;
    }

    public void setInfoRecords(List<InfoRecordsBean> infoRecords) {
        this.infoRecords = infoRecords;
    }

    /**
     * Every punch of the day, the latest first.
     */
    public List<InfoRecordsBean.AttRecordsBean> getRecordList() {
        // Collects punches from every punch point into one new list, so sorting it does not
        // reorder the bean's own lists.
        List<InfoRecordsBean.AttRecordsBean> list = new ArrayList<>();
        if (infoRecords != null) {
            for (InfoRecordsBean info : infoRecords) {
                // Skips null punch points and points whose attRecords is null; those contribute
                // nothing.
                if (info != null && info.getAttRecords() != null) {
                    list.addAll(info.getAttRecords());
                }
            }
        }
        Collections.sort(list, new Comparator<InfoRecordsBean.AttRecordsBean>() {
            @Override
            public int compare(InfoRecordsBean.AttRecordsBean o1, InfoRecordsBean.AttRecordsBean o2) {
                // A null record time is compared as "", which sorts below any real time and so
                // ends up last in the descending order.
                String t1 = o1.getRecordTime() == null ? "" : o1.getRecordTime();
                String t2 = o2.getRecordTime() == null ? "" : o2.getRecordTime();
                // Reversed string comparison gives newest first; this matches time order only
                // because every time uses the fixed-width yyyy-MM-dd HH:mm:ss form, so with the
                // same date part 10:05:00 comes before 09:30:00.
                return t2.compareTo(t1);
            }
        });
        return list;
    }

    /**
     * One work time of the day (上班, 下班, 加班开始 ...) with the punches recorded for it.
     */
    public static class InfoRecordsBean {

        private String id;              // 考勤记录id
        private String workTime;        // 应打卡时间 yyyy-MM-dd HH:mm:ss
        private String attType;         // 1:上班；2:下班；3:加班开始；4:加班结束；5:外勤
        private String status;          // 考勤状态, 1 正常
        private String statusName;      // 状态名称
        private String isDeal;          // 是否需处理: 0 已处理/无需处理
        private String isDealName;      // 处理名称
        private String dealEnableFlag;  // 1 已超过处理时效
        private String formType;        // 表单类型
        private String addrName;        // 地点名称
        private BillBean bill;          // 关联单据
        private List<AttRecordsBean> attRecords;   // 打卡记录

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWorkTime() {
            return workTime;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }

        public String getAttType() {
            return attType;
        }

        public void setAttType(String attType) {
            this.attType = attType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Null becomes "" for display; status itself is returned as stored and may be null.
         */
        public String getStatusName() {
            return statusName == null ? "" : statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getIsDeal() {
            return isDeal;
        }

        public void setIsDeal(String isDeal) {
            this.isDeal = isDeal;
        }

        public String getIsDealName() {
            // Same null-to-"" rule as getStatusName, for the handling label.
            return isDealName == null ? "" : isDealName;
        }

        public void setIsDealName(String isDealName) {
            this.isDealName = isDealName;
        }

        public String getDealEnableFlag() {
            return dealEnableFlag;
        }

        public void setDealEnableFlag(String dealEnableFlag) {
            this.dealEnableFlag = dealEnableFlag;
        }

        public String getFormType() {
            return formType;
        }

        public void setFormType(String formType) {
            this.formType = formType;
        }

        public String getAddrName() {
            return addrName;
        }

        public void setAddrName(String addrName) {
            this.addrName = addrName;
        }

        public BillBean getBill() {
            return bill;
        }

        public void setBill(BillBean bill) {
            this.bill = bill;
        }

        /**
         * Returns the stored list, which may be null; getRecordList and isHasAttRecords handle
         * that case.
         */
        public List<AttRecordsBean> getAttRecords() {
            return attRecords;
        }

        public void setAttRecords(List<AttRecordsBean> attRecords) {
            this.attRecords = attRecords;
        }

        /**
         * False for both a null and an empty punch list, so callers need only this check before
         * reading attRecords.
         */
        public boolean isHasAttRecords() {
            return attRecords != null && !attRecords.isEmpty();
        }

        /**
         * One punch: when and where it was made.
         */
        public static class AttRecordsBean {

            private String id;
            private String recordTime;    // 打卡时间 yyyy-MM-dd HH:mm:ss
            private String recordType;    // 0 自动, 1 定位, 2 WiFi, 3 IP
            private String commuteType;
            private String addrName;
            private String address;
            private String wifiName;
            private String mac;
            private String ipAddress;
            /**
             * lon and lat are strings here, unlike the doubles in the legwork settings, so they
             * must be parsed before any numeric use.
             */
            private String lon;
            private String lat;
            private String status;
            private String isDeal;
            private String isLegWork;
            private String remark;
            private List<AttachmentBean> attachment;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRecordTime() {
                return recordTime;
            }

            public void setRecordTime(String recordTime) {
                this.recordTime = recordTime;
            }

            public String getRecordType() {
                return recordType;
            }

            public void setRecordType(String recordType) {
                this.recordType = recordType;
            }

            public String getCommuteType() {
                return commuteType;
            }

            public void setCommuteType(String commuteType) {
                this.commuteType = commuteType;
            }

            public String getAddrName() {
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

            public String getStatus() {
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

            public String getIsLegWork() {
                return isLegWork;
            }

            public void setIsLegWork(String isLegWork) {
                this.isLegWork = isLegWork;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * Returns the stored list, which may be null; isHasAttachment is the null-tolerant
             * check.
             */
            public List<AttachmentBean> getAttachment() {
                return attachment;
            }

            public void setAttachment(List<AttachmentBean> attachment) {
                this.attachment = attachment;
            }

            /**
             * False when the attachment list is null or empty; true as soon as one attachment
             * exists.
             */
            public boolean isHasAttachment() {
                return attachment != null && !attachment.isEmpty();
            }
        }
    }
}
