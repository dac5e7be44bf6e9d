package com.sylarel.enplus.ui.common.bug.bean;

/**
 * ZenTao's answer to a file upload: the picture's path on the ZenTao host.
 */
public class PicDtaBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
