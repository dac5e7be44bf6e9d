/*
 * Carries a sign-in's ids, time, place and attachments as plain fields, plus three booleans that
 * only shape how list rows look. The booleans default to false, so a record built without setting
 * them reads as an ordinary row: not a date header, and neither first nor last.
 */
package com.sylarel.enplus.ui.model.bean;

import com.sylarel.enplus.ui.attendance.bean.AttachmentBean;

import java.io.Serializable;
import java.util.List;

/**
 * One sign-in of an event: who, when and where. List rows also use it as a date header (dateType) and mark the first and last sign-in of a day.
 */
public class ModelSignInRecord implements Serializable {

    private String id;
    private String mainId;
    private String templateId;
    private String createId;
    /**
     * The accessors keep this spelling (getSinginTime, setSinginTime), so any code that maps the
     * field by name uses singinTime.
     */
    private String singinTime;
    private String address;
    /**
     * Latitude and longitude are kept as strings. Nothing here parses them or checks their range.
     */
    private String lat;
    private String lon;
    private String remark;
    /**
     * Null until it is set. The setter stores the list it is given, so later changes to that list
     * show here.
     */
    private List<AttachmentBean> attachment;
    private boolean dateType;
    /**
     * For a day with a single sign-in, first and last can both be true. Nothing here keeps them
     * exclusive.
     */
    private boolean first;
    private boolean last;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getSinginTime() {
        return singinTime;
    }

    public void setSinginTime(String singinTime) {
        this.singinTime = singinTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<AttachmentBean> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<AttachmentBean> attachment) {
        this.attachment = attachment;
    }

    public boolean isDateType() {
        return dateType;
    }

    public void setDateType(boolean dateType) {
        this.dateType = dateType;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
