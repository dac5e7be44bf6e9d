/*
 * Holds one processed schedule (name, work start and end times, type) and expands it into the two
 * rows a list shows for it.
 */
package com.sylarel.enplus.ui.attendance.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:处理后返回到页面的排班信息
 */

public class ProcessedScheduleInfo {
    private String scheduleName;//排班名称
    private String workStartTime;
    private String workEndTime;
    private String type;

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getWorkStartTime() {
        // Only this getter turns null into ""; getWorkEndTime and the others return the raw field.
        return workStartTime != null ? workStartTime : "";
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds two ScheduleListInfo rows with the same start time, end time and type. The first is
     * flagged start true and the second false, so one shift yields a start row and an end row. The
     * raw fields are passed, so a null start time stays null here.
     */
    public List<ScheduleListInfo> getScheduleListInfos() {
        List<ScheduleListInfo> data = new ArrayList<>();
        ScheduleListInfo startData = new ScheduleListInfo();
        startData.setWorkStartTime(workStartTime);
        startData.setWorkEndTime(workEndTime);
        startData.setWorkType(type);
        startData.setStart(true);

        ScheduleListInfo endData = new ScheduleListInfo();
        endData.setWorkStartTime(workStartTime);
        endData.setWorkEndTime(workEndTime);
        endData.setWorkType(type);
        endData.setStart(false);

        data.add(startData);
        data.add(endData);
        return data;
    }
}
