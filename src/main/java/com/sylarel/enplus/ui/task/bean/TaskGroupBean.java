/*
 * Represents one task group: its id, its name and a page of raw task records, from which
 * getTaskList derives TaskBean objects through TaskListBuilder. The builder is created on the
 * first getTaskList call and then reused, so the curGroupId and records seen at that moment fix
 * the result for later calls. It is Parcelable, but only id, name and total travel through a
 * Parcel.
 */
package com.sylarel.enplus.ui.task.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.task.group.TaskListBuilder;

import java.util.List;
import java.util.Map;

/**
 * 任务中的一个任务组
 */
public class TaskGroupBean implements Parcelable {

    private String id;
    private String name;
    private String total;
    private BasePage<List<Map<String,Object>>> dataInfo;

    private TaskListBuilder taskBeanHolder;

    public String getName() {
        return name != null ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the count from dataInfo rather than the total field, returning "0" when no page is
     * set.
     */
    public String getTotal() {
        return dataInfo == null ? "0" : dataInfo.getTotal();
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getId() {
        return id != null ? id : "";
    }

    public void setId(String id) {
        this.id = id;
    }

    public BasePage<List<Map<String, Object>>> getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(BasePage<List<Map<String, Object>>> dataInfo) {
        this.dataInfo = dataInfo;
    }

    public List<TaskBean> getTaskList(String curGroupId){
        if(taskBeanHolder == null){
            // When dataInfo is unset, null records are handed to the builder.
            taskBeanHolder = new TaskListBuilder(dataInfo != null ? dataInfo.getRecords() : null, curGroupId, 3);
        }
        return taskBeanHolder.getTasks();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, name, total must match the read order in the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.total);
    }

    public TaskGroupBean() {
    }

    /**
     * dataInfo and taskBeanHolder stay null on an instance rebuilt here.
     */
    protected TaskGroupBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.total = in.readString();
    }

    public static final Parcelable.Creator<TaskGroupBean> CREATOR = new Parcelable.Creator<TaskGroupBean>() {
        @Override
        public TaskGroupBean createFromParcel(Parcel source) {
            return new TaskGroupBean(source);
        }

        @Override
        public TaskGroupBean[] newArray(int size) {
            return new TaskGroupBean[size];
        }
    };
}
