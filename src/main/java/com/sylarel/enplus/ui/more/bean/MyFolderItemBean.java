/*
 * Describes one entry of the user's folder list and derives file details from its URL. getFileUrl
 * turns a relative fileUrl into a full one using the session's attachment download URL;
 * getFileCode reads the fileCode query parameter from that full URL, getSuffix takes the text
 * after the last dot of that code, and isImageFloder checks both the URL ending and that suffix
 * for jpg, jpeg or png. Parceling writes and reads seven fields in matching order.
 */
package com.sylarel.enplus.ui.more.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.UriPathUtil;

/**
 * 我的文件夹
 */

public class MyFolderItemBean implements Parcelable{

    private String id;// 唯一id
    private String modifyTime;
    private String attachmentSize;
    private String fileUrl;
    private String fileName;// 文件名
    private String path; // 目录文件
    /**
     * Values other than "2", including null, are treated as ordinary folder files by
     * isModelTypeFile.
     */
    private String sourceType;// 1：我的文件夹(默认)，2：单据文件

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getAttachmentSize() {
        return attachmentSize;
    }

    public void setAttachmentSize(String attachmentSize) {
        this.attachmentSize = attachmentSize;
    }

    public String getFileUrl() {
        // fileUrl must be set before this is called, since a null value throws here, and
        // getFileCode, getSuffix and isImageFloder all go through this getter; the "http" prefix
        // check also matches "https" URLs.
        if (fileUrl.startsWith("http")){
            return fileUrl;
        }
        return UserSession.getUserInfoOrDefault().getAttachmentDownUrl() + fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    // 是单据文件
    public boolean isModelTypeFile(){
        // Exact match on "2"; null or "1" give false.
        return "2".equals(sourceType);
    }

    @Override
    public String toString() {
        // sourceType is not included in this text.
        return "MyFolderItemBean{" +
                "id='" + id + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", attachmentSize='" + attachmentSize + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", fileName='" + fileName + '\'' +
                ", path='" + path + '\'' +
                '}';
    }

    public boolean isImageFloder(){
        // Two routes to true: the URL itself ends in an image extension, or its fileCode parameter
        // does, e.g. "...?fileCode=p.jpg&v=1" fails the first test but passes via the suffix
        // "jpg"; both checks are case-sensitive.
        return getFileUrl().endsWith(".jpg") || getFileUrl().endsWith(".jpeg") || getFileUrl().endsWith(".png")
                || getSuffix().endsWith("jpg") || getSuffix().endsWith("jpeg") || getSuffix().endsWith("png");
    }

    public String getFileCode(){
        if (!StrUtils.isEmpty(getFileUrl())){
            // Reads the fileCode query parameter from the resolved URL through UriPathUtil.
            return UriPathUtil.getQueryParam(getFileUrl(), "fileCode");
        }
        return "";
    }



    public String getSuffix(){
        if (!StrUtils.isEmpty(getFileCode())){
            // Splits on a literal dot: "a.b.pdf" gives "pdf", while "readme" has one part and
            // gives "".
            String[] split = getFileCode().split("\\.");
            return (split != null && split.length > 1)? split[split.length-1] : "";
        }
        return "";
    }

    public MyFolderItemBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.modifyTime);
        dest.writeString(this.attachmentSize);
        dest.writeString(this.fileUrl);
        dest.writeString(this.fileName);
        dest.writeString(this.path);
        dest.writeString(this.sourceType);
    }

    protected MyFolderItemBean(Parcel in) {
        this.id = in.readString();
        this.modifyTime = in.readString();
        this.attachmentSize = in.readString();
        this.fileUrl = in.readString();
        this.fileName = in.readString();
        this.path = in.readString();
        this.sourceType = in.readString();
    }

    public static final Creator<MyFolderItemBean> CREATOR = new Creator<MyFolderItemBean>() {
        @Override
        public MyFolderItemBean createFromParcel(Parcel source) {
            return new MyFolderItemBean(source);
        }

        @Override
        public MyFolderItemBean[] newArray(int size) {
            return new MyFolderItemBean[size];
        }
    };
}
