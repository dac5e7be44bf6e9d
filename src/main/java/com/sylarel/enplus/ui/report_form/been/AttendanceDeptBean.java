/*
 * Holds one department's attendance counts as strings, linked to a parent department by parentId,
 * and offers lookups keyed by a column type name. getCommonValue and getStatu accept the same type
 * keys, so a caller can fetch both a column's displayed count and the comma-separated status codes
 * that go with it. getAttendanceRate derives a percentage from the actual and must counts. Every
 * getter that getCommonValue calls turns a null field into an empty string, so neither lookup
 * returns null.
 */
package com.sylarel.enplus.ui.report_form.been;

/**
 * 描述：考勤分析部门数据bean
 */

public class AttendanceDeptBean {
    private String id;
    private String text;
    private String parentId;
    private String hasChildren;
    //应到人次
    private String must;
    //实到人次
    private String actual;
    //请假人次
    private String leave;
    //加班人次
    private String overtime;
    //差旅人次
    private String travel;
    //迟到
    private String late;
    //早退
    private String early;
    //缺卡
    private String lack;
    //旷工
    private String miner;
    //外勤
    private String outsidePerson;
    //漏签到
    private String lackPerson;
    /**
     * getStatu maps this field to the combined codes 2,3,5,11,12,17. That is the union of the
     * codes it gives for late, early, lack, abnormal, absent and lackPerson.
     */
    private String unnormalTotalPerson;
    //漏签退
    private String noAttPerson;
    //迟到
    private String latePerson;
    //早退
    private String earlyPerson;
    //旷工
    private String absentPerson;
    //旷工次数
    private String absent;
    //异常次数
    private String abnormal;
    //异常人次
    private String abnormalPerson;

    /**
     * Maps a column type key to the comma-separated status codes for that column. Several keys
     * share codes: late and latePerson both give "2", lack and noAttPerson both give "5". A key
     * not listed here, including null and "text", falls to "1". "actual" covers several codes at
     * once: "1,2,3,7,11,12,15,16".
     */
    public String getStatu(String type) {
        String states = "";
        if ("must".equals(type)) {
            states = "0";
        } else if ("actual".equals(type)) {
            states = "1,2,3,7,11,12,15,16";
        } else if ("late".equals(type) || "latePerson".equals(type)) {
            states = "2";
        } else if ("early".equals(type) || "earlyPerson".equals(type)) {
            states = "3";
        } else if ("lack".equals(type) || "noAttPerson".equals(type)) {
            states = "5";
        } else if ("miner".equals(type)) {
            states = "4";
        } else if ("travel".equals(type)) {
            states = "16";
        } else if ("overtime".equals(type)) {
            states = "9";
        } else if ("leave".equals(type)) {
            states = "14";
        } else if ("abnormalPerson".equals(type)||"abnormal".equals(type)) {
            states = "11";
        } else if ("unnormalTotalPerson".equals(type)) {
            states = "2,3,5,11,12,17";
        } else if ("outsidePerson".equals(type)) {
            states = "15";
        } else if ("lackPerson".equals(type)) {
            states = "17";
        } else if("absentPerson".equals(type)||"absent".equals(type)){
            states = "12";
        }else{
            states = "1";
        }
        return states;
    }

    /**
     * Returns the getter value for a column type key, so a table can read any count by name. Both
     * "unnormalTotalPerson" and the lower-case "unnormaltotalPerson" reach the same field. Unknown
     * or null keys give "", and so does any unset field through its getter.
     */
    public String getCommonValue(String type) {
        if ("text".equals(type)) {
            return getText();
        } else if ("must".equals(type)) {
            return getMust();
        } else if ("actual".equals(type)) {
            return getActual();
        } else if ("leave".equals(type)) {
            return getLeave();
        } else if ("travel".equals(type)) {
            return getTravel();
        } else if ("overtime".equals(type)) {
            return getOvertime();
        } else if ("late".equals(type)) {
            return getLate();
        } else if ("early".equals(type)) {
            return getEarly();
        } else if ("lack".equals(type)) {
            return getLack();
        }else if("miner".equals(type)){
            return getMiner();
        }else if("outsidePerson".equals(type)){
            return getOutsidePerson();
        }else if("lackPerson".equals(type)){
            return getLackPerson();
        }else if("unnormalTotalPerson".equals(type)
                ||"unnormaltotalPerson".equals(type)){
            return getUnnormalTotalPerson();
        }else if("noAttPerson".equals(type)){
            return getNoAttPerson();
        }else if("latePerson".equals(type)){
            return getLatePerson();
        }else if("absentPerson".equals(type)){
            return getAbsentPerson();
        }else if("abnormalPerson".equals(type)){
            return getAbnormalPerson();
        }else if("absent".equals(type)){
            return getAbsent();
        }else if("abnormal".equals(type)){
            return getAbnormal();
        }else if("earlyPerson".equals(type)){
            return getEarlyPerson();
        }
        return "";
    }

    /**
     * 获取考勤出勤率
     */
    public String getAttendanceRate(){
        // Both counts are parsed as floats. An empty string (what the getters return for null) or
        // non-numeric text throws, the exception is caught, and the method returns "0".
        try{
            float ac = Float.parseFloat(getActual());
            float must = Float.parseFloat(getMust());
            // A zero must count returns "0" before the division, so no Infinity or NaN text is
            // produced.
            if(must == 0) return "0";
            // No rounding is applied; the float percentage is concatenated as it is. For example,
            // actual "1" and must "2" give 0.5 * 100 = 50.0, returned as "50.0".
            String attendanceRate =  ac / must * 100 +"";
            return attendanceRate;
        }catch (Exception ex){

        }
        return "0";
    }

    /**
     * Like the other count getters, this turns a null field into "" so that getCommonValue and
     * getAttendanceRate never see null.
     */
    public String getEarlyPerson() {
        return earlyPerson == null ? "":earlyPerson;
    }

    public void setEarlyPerson(String earlyPerson) {
        this.earlyPerson = earlyPerson;
    }

    public String getOutsidePerson() {
        return outsidePerson == null ? "":outsidePerson;
    }

    public void setOutsidePerson(String outsidePerson) {
        this.outsidePerson = outsidePerson;
    }

    public String getLackPerson() {
        return lackPerson == null ? "":lackPerson;
    }

    public void setLackPerson(String lackPerson) {
        this.lackPerson = lackPerson;
    }

    public String getUnnormalTotalPerson() {
        return unnormalTotalPerson == null ? "":unnormalTotalPerson;
    }

    public void setUnnormalTotalPerson(String unnormalTotalPerson) {
        this.unnormalTotalPerson = unnormalTotalPerson;
    }

    public String getNoAttPerson() {
        return noAttPerson == null ? "":noAttPerson;
    }

    public void setNoAttPerson(String noAttPerson) {
        this.noAttPerson = noAttPerson;
    }

    public String getLatePerson() {
        return latePerson == null ? "":latePerson;
    }

    public void setLatePerson(String latePerson) {
        this.latePerson = latePerson;
    }

    public String getAbsentPerson() {
        return absentPerson == null ? "":absentPerson;
    }

    public void setAbsentPerson(String absentPerson) {
        this.absentPerson = absentPerson;
    }

    public String getAbnormalPerson() {
        return abnormalPerson == null ? "":abnormalPerson;
    }

    public void setAbnormalPerson(String abnormalPerson) {
        this.abnormalPerson = abnormalPerson;
    }

    public String getAbsent() {
        return absent == null ? "":absent;
    }

    public void setAbsent(String absent) {
        this.absent = absent;
    }

    public String getAbnormal() {
        return abnormal == null ? "":abnormal;
    }

    public void setAbnormal(String abnormal) {
        this.abnormal = abnormal;
    }

    public String getId() {
        return id == null ? "":id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        // Unlike the other getters, parentId and hasChildren are returned as stored and may be
        // null.
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(String hasChildren) {
        this.hasChildren = hasChildren;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMust() {
        return must == null ? "":must;
    }

    public void setMust(String must) {
        this.must = must;
    }

    public String getActual() {
        return actual == null ? "":actual;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public String getLeave() {
        return leave == null ? "":leave;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public String getOvertime() {
        return overtime == null ? "":overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public String getTravel() {
        return travel == null ? "":travel;
    }

    public void setTravel(String travel) {
        this.travel = travel;
    }

    public String getLate() {
        return late == null ? "":late;
    }

    public void setLate(String late) {
        this.late = late;
    }

    public String getEarly() {
        return early == null ? "":early;
    }

    public void setEarly(String early) {
        this.early = early;
    }

    public String getLack() {
        return lack == null ? "":lack;
    }

    public void setLack(String lack) {
        this.lack = lack;
    }

    public String getMiner() {
        return miner == null ? "":miner;
    }

    public void setMiner(String miner) {
        this.miner = miner;
    }
}
