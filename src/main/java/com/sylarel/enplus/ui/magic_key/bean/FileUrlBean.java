/*
 * Pairs a file URL with a needLoad flag. Until they are set, the URL is null and the flag is
 * false.
 */
package com.sylarel.enplus.ui.magic_key.bean;

public class FileUrlBean {

    private String fileUrl;
    private boolean needLoad;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public boolean isNeedLoad() {
        return needLoad;
    }

    public void setNeedLoad(boolean needLoad) {
        this.needLoad = needLoad;
    }
}
