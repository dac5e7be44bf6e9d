/*
 * Holds one attachment's metadata, local path and download state, plus the row widgets last bound
 * to it. Getters turn null text into empty strings and a null state into NOT_STARTED, so callers
 * never get null there. AttachmentViewHolder.bind sets and clears the widget fields, and the
 * adapter's download callbacks read them. toParams and the name and path helpers build request
 * fields and file names from the stored values.
 */
package com.sylarel.enplus.ui.common.attachment;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarel.enplus.pub.session.UserSession;

import java.util.HashMap;
import java.util.Map;

public class AttachmentInfo {
    private String code;
    private String name;
    private String size;
    private String extension;
    private String filePath;
    private String url;       //下载地址
    private String attachmentId;	//附件ID

    private boolean checked;    //选择
    /** Added from this device (not yet on the server). */
    private boolean localAdd;
    /**
     * Null until set; getState reads that as NOT_STARTED.
     */
    private DownloadState state;                //下载状态

    /**
     * These widgets belong to the row that shows this item now, or are null when none does; they
     * let download callbacks update the screen.
     */
    private TextView nameView;  //附件名称控件
    private ImageView iconView;
    private ProgressBar progressBar;

    public enum DownloadState {
        NOT_STARTED, DOWNLOADING, COMPLETE
    }

    public String getUrl() {
        if (url == null) {
            return "";
        }
        return url;
    }

    public void setUrl(String url) {
        // A value without "http" anywhere in it is prefixed with the session user's download base;
        // any other value is stored unchanged.
        if (!url.contains("http")) {
            this.url = UserSession.getUserInfo().getAttachmentDownUrl() + url;
        } else {
            this.url = url;
        }
    }

    public String getAttachmentId() {
        if(this.attachmentId == null){
            return "";
        }
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    /**
     * 设置文件名称
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        if (size == null) {
            return "";
        }
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * 获取后缀名
     *
     * @return 后缀名
     */
    public String getExtension() {
        if (extension == null) {
            return "";
        }
        return extension;
    }

    /**
     * 设置后缀名
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getCode() {
        if (code == null) {
            return "";
        }
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 文件的本地路径
     */
    public String getFilePath() {
        if (filePath == null) {
            return "";
        }
        return filePath;
    }

    /**
     * 文件的本地路径
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public TextView getNameView() {
        return nameView;
    }

    public void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public DownloadState getState() {
        if (state == null) {
            // A state never set reads as NOT_STARTED, so the row shows the download image and a
            // tap starts a download.
            return AttachmentInfo.DownloadState.NOT_STARTED;
        }
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public boolean isLocalAdd() {
        return localAdd;
    }

    public void setLocalAdd(boolean localAdd) {
        this.localAdd = localAdd;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 对象转map
     */
    public Map<String, String> toParams() {
        // Both size keys carry the same value, and type is always the fixed string "001".
        Map<String, String> params = new HashMap<>();
        params.put("code", getCode());
        params.put("name", getName());
        params.put("extension", getExtension());
        params.put("url", getUrl());
        params.put("size", getSize());
        params.put("attachmentSize", getSize());//两种size
        params.put("type", "001");
        return params;
    }

    /**
     * The extension is added only when the name lacks it, e.g. report with pdf gives report.pdf
     * while report.pdf stays. An empty extension makes the check look for a trailing dot, so
     * report becomes "report.".
     */
    public String getFullName() {
        String name = getName();
        if (name.endsWith("." + getExtension())) {
            return name;
        } else {
            return name + "." + getExtension();
        }
    }

    /**
     * An empty or null path leaves filePath unchanged. Otherwise a path ending in the extension is
     * kept, one ending in a dot gets the extension, and any other gets a dot plus the extension,
     * e.g. /tmp/a with pdf gives /tmp/a.pdf. The end check includes no dot, so /tmp/apdf is kept
     * as is.
     */
    public void setFilePathWithSuffix(String filePath, String originalExtension){
        if(!TextUtils.isEmpty(filePath)){
            if(filePath.endsWith(originalExtension)){
                this.filePath = filePath;
            } else {
                if(filePath.endsWith(".")){
                    this.filePath = filePath + originalExtension;
                } else {
                    this.filePath = filePath + "." + originalExtension;
                }
            }
        }
    }
}
