/*
 * Builds, from a ModelResourceBean and a day, the data for one resource: its name, its available
 * time range, its usage-limit and online flags, and the slots already booked on that day. The
 * constructor passes the available range, split on its comma, into setUsedList. setUsedList turns
 * each booking's comma-joined date-time span into a start-end clock key, clipped to the available
 * range when the booking crosses days. The bookings behind the keys are collected alongside them
 * for outside use.
 */
package com.sylarel.enplus.ui.model.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class RingConfig {
    private String timplateId;
    private String name;
    private String useRange; //可用的时间区间
    private List<String> usedList;  //已使用的时间集合
    private List<ResourceBean> usedResourceList;  //供外部使用的

    private boolean useLimit; // 资源是否限制使用  false没有限制   true:限制

    private boolean isMyType = false;

    private ModelResourceBean bean;
    private boolean isOnline;

    /**
     * A null bean leaves every field unset; getUseRange then returns an empty string.
     */
    public RingConfig(ModelResourceBean bean , String curDate){
        this.bean = bean;
        if(this.bean != null){
            setName(this.bean.getName());
            setUseRange(this.bean.getAvailableTime());
            setUseLimit(this.bean.isUseLimit());
            // With no comma in the available time the array has one element, so setUsedList builds
            // no keys but still keeps the bookings.
            String[] useArray = this.bean.getAvailableTime().split(",");
            setUsedList(this.bean.getData(),curDate,useArray);
            setOnline(this.bean.isOnline());
        }
    }

    public String getTimplateId() {
        return timplateId;
    }

    public void setTimplateId(String timplateId) {
        this.timplateId = timplateId;
    }

    public String getName() {
        if(name == null){
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMyType() {
        return isMyType;
    }

    public void setMyType(boolean myType) {
        isMyType = myType;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    /**
     * Turns every comma into a dash, so "08:00,18:00" becomes "08:00-18:00". A null range gives an
     * empty string.
     */
    public String getUseRange() {
        String realUseRange = "";
        if(useRange != null && useRange.contains(",")){
            realUseRange =  useRange.replace(","    ,"-");
        }else if(useRange != null){
            realUseRange = useRange;
        }
        return realUseRange;
    }

    public boolean isUseLimit() {
        return useLimit;
    }

    public void setUseLimit(boolean useLimit) {
        this.useLimit = useLimit;
    }

    public void setUseRange(String useRange) {
        this.useRange = useRange;
    }

    public List<String> getUsedList() {
        return usedList;
    }

    public List<ResourceBean> getUsedResourceList() {
        return usedResourceList;
    }

    /**
     * Rebuilds both lists from scratch on each call. Bookings failing isUsableStatus or with an
     * empty time are dropped. A booking whose time has both a start and an end is kept in
     * usedResourceList even when no key can be built for it, so the two lists need not line up one
     * to one.
     */
    public void setUsedList(List<ResourceBean> resourceList, String curDate,String[] arrayUseRangeTime) {
        List<String> usList = new ArrayList<>();
        usedResourceList = new ArrayList<>();
        for(ResourceBean perRes : resourceList){
            //过滤掉 作废单据状态
            if(!perRes.isUsableStatus()){
                continue;
            }
            if(TextUtils.isEmpty(perRes.getTime())){
                continue;
            }
            String[] time = perRes.getTime().split(",");
            if(time != null && time.length > 1){
                //2017-10-12 13:30:00
                String[] startArray = time[0].split("\\s+");
                String[] endArray = time[1].split("\\s+");
                //2017-10-12 13:40:00
                if(startArray != null && startArray.length > 1 && endArray != null && endArray.length > 1
                        && arrayUseRangeTime != null && arrayUseRangeTime.length > 1){
                    String useTimeStart = arrayUseRangeTime[0];
                    String useTimeEnd = arrayUseRangeTime[1];
                    String usedTimeStart = startArray[0];
                    String usedTimeEnd = endArray[0];

                    String key = null;
                    // A cross-day booking is clipped to the available range. On its start day it
                    // runs from its own start clock to the range end, and on its end day from the
                    // range start to its own end clock. On any other day it covers the whole
                    // range. For example, with range "08:00,18:00", booking "2017-10-12
                    // 17:00:00,2017-10-13 09:00:00" and curDate 2017-10-13, the key is
                    // "08:00-09:00:00".
                    if(!DateUtils.isSameDay(usedTimeStart,usedTimeEnd)){
                        if(DateUtils.isSameDay(usedTimeStart,curDate)){
                            key = startArray[1] + "-" + useTimeEnd;
                        }else if(DateUtils.isSameDay(usedTimeEnd,curDate)){
                            key = useTimeStart + "-" + endArray[1];
                        }else{
                            key = useTimeStart + "-" + useTimeEnd;
                        }
                    }else{
                        // A same-day booking uses its own clock times, whatever curDate is.
                        key = startArray[1] + "-" + endArray[1];
                    }
                    usList.add(key);
                }
                usedResourceList.add(perRes);
            }
        }
        this.usedList = usList;
    }

    public boolean isHasUseRange(){
        // Needs a non-empty stored range whose converted form contains a dash, which means the
        // range held a comma or a dash.
        return this.useRange != null && !"".equals(useRange) && getUseRange().contains("-");
    }
    public boolean isHasUsedList(){
        return this.usedList != null && this.usedList.size() > 0;
    }
}
