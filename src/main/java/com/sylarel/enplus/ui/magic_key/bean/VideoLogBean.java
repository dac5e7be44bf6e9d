/*
 * Holds a video flag string and two lists of MagicVideoLogBean, normalVideoList and
 * yuyanVideoList.
 */
package com.sylarel.enplus.ui.magic_key.bean;

import java.util.List;

public class VideoLogBean {
    private String hasVideo;
    private List<MagicVideoLogBean> normalVideoList;
    private List<MagicVideoLogBean> yuyanVideoList;

    /**
     * True only when the flag is "0"; a null flag becomes "" and so counts as false.
     */
    public boolean isHasVideo() {
        return "0".equals(getHasVideo());
    }

    /**
     * Never returns null.
     */
    public String getHasVideo() {
        if (hasVideo == null){
            return "";
        }
        return hasVideo;
    }

    public void setHasVideo(String hasVideo) {
        this.hasVideo = hasVideo;
    }

    public List<MagicVideoLogBean> getNormalVideoList() {
        return normalVideoList;
    }

    public void setNormalVideoList(List<MagicVideoLogBean> normalVideoList) {
        this.normalVideoList = normalVideoList;
    }

    public List<MagicVideoLogBean> getYuyanVideoList() {
        return yuyanVideoList;
    }

    public void setYuyanVideoList(List<MagicVideoLogBean> yuyanVideoList) {
        this.yuyanVideoList = yuyanVideoList;
    }
}
