package com.sylarel.enplus.ui.attendance.bean;

/**
 * One row of the sign-in schedule list: either the start or the end of a shift (or of an
 * overtime period, work type "1").
 */
public class ScheduleListInfo {

    private String workStartTime;
    private String workEndTime;
    private String workType;      // 0 排班, 1 加班
    private boolean start;        // true: 上班/开始 行, false: 下班/结束 行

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

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    /** True for an overtime period (work type "1"). */
    public boolean isOverTime() {
        return "1".equals(workType);
    }
}
