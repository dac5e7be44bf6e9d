package com.sylarel.enplus.ui.chat.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Whether a chat has a video meeting going on (checkVideoMeeting.app): its room and who is in it.
 */
public class CheckChatRoomResult implements Serializable {

    private boolean open;
    private String videoId;
    private List<String> members;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public List<String> getMembers() {
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }
}
