/*
 * Holds a report class and its templates and moves them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same order of id, name and
 * template list, and CREATOR rebuilds instances through that constructor. isHasTemplate tells
 * whether any template is listed.
 */
package com.sylarel.enplus.ui.report_form.been;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 报表分类：分类信息及其下的报表模板
 */
public class ReportTypeBean implements Parcelable {

    private String id;      //分类id
    private String name;    //分类名称
    private List<ReportTypeItemBean> templateList;  //分类下的报表模板

    /**
     * Empty constructor for building the bean and filling it through the setters.
     */
    public ReportTypeBean() {
    }

    /**
     * True when the class holds at least one report template.
     */
    public boolean isHasTemplate() {
        // A null list and an empty list both give false.
        return templateList != null && !templateList.isEmpty();
    }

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

    public List<ReportTypeItemBean> getTemplateList() {
        return templateList;
    }

    public void setTemplateList(List<ReportTypeItemBean> templateList) {
        this.templateList = templateList;
    }

    @Override
    public int describeContents() {
        // No file descriptors in the contents, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // writeTypedList writes a null list as a marker that createTypedArrayList reads back as
        // null.
        dest.writeTypedList(this.templateList);
    }

    protected ReportTypeBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // Reads the three values in write order; each template is rebuilt by
        // ReportTypeItemBean.CREATOR.
        this.templateList = in.createTypedArrayList(ReportTypeItemBean.CREATOR);
    }

    public static final Parcelable.Creator<ReportTypeBean> CREATOR = new Parcelable.Creator<ReportTypeBean>() {
        @Override
        public ReportTypeBean createFromParcel(Parcel source) {
            return new ReportTypeBean(source);
        }

        @Override
        public ReportTypeBean[] newArray(int size) {
            // An array of the requested size with every entry null.
            return new ReportTypeBean[size];
        }
    };
}
