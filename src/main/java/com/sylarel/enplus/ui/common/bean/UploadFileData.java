package com.sylarel.enplus.ui.common.bean;

import java.io.Serializable;

/**
 * The server's answer to a file upload: code "0" means stored; fileCode is the id other
 * requests refer to the file by, fileUrl where it can be fetched.
 */
public class UploadFileData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String msg;
    private String fileCode;
    private String fileUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFileCode() {
        return fileCode;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
