/*
 * Holds one attachment whose data may come under either of two sets of field names: url, suffix,
 * fileSize and fileType, or code, extension, attachmentSize and type. Each setter writes both
 * fields of its pair, so a value set under one name reads back under the other. Each paired getter
 * returns its own field if non-empty, then its partner, then "", so these getters never return
 * null; name has no partner and can.
 */
package com.sylarel.enplus.ui.attendance.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 附件信息，兼容两套字段名
 */

public class AttachmentBean implements Serializable {

    private String url;                 //图片地址或者文件地址
    private String name;
    private String suffix;              //文件后缀名
    private String fileSize;            //文件大小
    private String fileType;            //文件类型


    /**
     * Second naming set, each mirroring a field above: code with url, attachmentSize with
     * fileSize, type with fileType, extension with suffix.
     */
    private String code;         // 图片地址
    private String attachmentSize;            // 图片大小
    private String type;                 // 图片类型
    private String extension;            // 文件后缀名

    /**
     * Unlike the other pairs, getUrl checks code before url, the same order as getCode. If code is
     * "x.png" and url is "y.png", both getters return "x.png".
     */
    public String getUrl() {
        if (!TextUtils.isEmpty(code)) {
            return code;
        }
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return "";
    }

    /**
     * Also writes code, so getCode returns the same value; passing null clears both fields and the
     * getters then return "".
     */
    public void setUrl(String url) {
        this.url = url;
        code = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSuffix() {
        if (!TextUtils.isEmpty(suffix)) {
            return suffix;
        }
        if (!TextUtils.isEmpty(extension)) {
            return extension;
        }
        return "";
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
        extension = suffix;
    }

    public String getFileSize() {
        if (!TextUtils.isEmpty(fileSize)) {
            return fileSize;
        }
        if (!TextUtils.isEmpty(attachmentSize)) {
            return attachmentSize;
        }
        return "";
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
        attachmentSize = fileSize;
    }

    public String getFileType() {
        if (!TextUtils.isEmpty(fileType)) {
            return fileType;
        }
        if (!TextUtils.isEmpty(type)) {
            return type;
        }

        return "";
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
        type = fileType;
    }

    public String getCode() {
        if (!TextUtils.isEmpty(code)) {
            return code;
        }
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return "";
    }

    public void setCode(String code) {
        this.code = code;
        url = code;
    }

    public String getAttachmentSize() {
        if (!TextUtils.isEmpty(attachmentSize)) {
            return attachmentSize;
        }
        if (!TextUtils.isEmpty(fileSize)) {
            return fileSize;
        }
        return "";
    }

    public void setAttachmentSize(String attachmentSize) {
        this.attachmentSize = attachmentSize;
        fileSize = attachmentSize;
    }

    public String getType() {
        if (!TextUtils.isEmpty(type)) {
            return type;
        }
        if (!TextUtils.isEmpty(fileType)) {
            return fileType;
        }
        return "";
    }

    public void setType(String type) {
        this.type = type;
        fileType = type;
    }

    public String getExtension() {
        if (!TextUtils.isEmpty(extension)) {
            return extension;
        }
        if (!TextUtils.isEmpty(suffix)) {
            return suffix;
        }
        return "";
    }

    public void setExtension(String extension) {
        this.extension = extension;
        suffix = extension;
    }
}
