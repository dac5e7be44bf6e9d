/*
 * Holds one rule attachment's code, name, suffix, size and download address, and carries it
 * between screens as a Parcelable.
 */
package com.sylarel.enplus.ui.rules.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 规章制度附件: one file attached to a rule document.
 */
public class AttachmentBean implements Parcelable {

    private String fileCode;   // 文件编码
    private String name;       // 文件名(不含后缀)
    private String suffix;     // 文件后缀名
    private String fileSize;   // 文件大小
    private String url;        // 下载地址

    /**
     * Creates an empty bean that is filled in through the setters.
     */
    public AttachmentBean() {
    }

    public String getFileCode() {
        return fileCode;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // A value of 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: fileCode, name,
        // suffix, fileSize, url. A new field must be added to both, in the same place.
        dest.writeString(this.fileCode);
        dest.writeString(this.name);
        dest.writeString(this.suffix);
        dest.writeString(this.fileSize);
        dest.writeString(this.url);
    }

    /**
     * Reads the five strings back in the order writeToParcel wrote them, and a field written as
     * null comes back as null.
     */
    protected AttachmentBean(Parcel in) {
        this.fileCode = in.readString();
        this.name = in.readString();
        this.suffix = in.readString();
        this.fileSize = in.readString();
        this.url = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild beans, and arrays of them, from a parcel.
     */
    public static final Creator<AttachmentBean> CREATOR = new Creator<AttachmentBean>() {
        @Override
        public AttachmentBean createFromParcel(Parcel source) {
            return new AttachmentBean(source);
        }

        @Override
        public AttachmentBean[] newArray(int size) {
            return new AttachmentBean[size];
        }
    };
}
