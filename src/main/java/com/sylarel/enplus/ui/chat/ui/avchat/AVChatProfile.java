package com.sylarel.enplus.ui.chat.ui.avchat;

/**
 * Whether a one-to-one call is going on (only one call at a time).
 */
public class AVChatProfile {

    private volatile boolean isAVChatting;

    private static class Holder {
        static final AVChatProfile INSTANCE = new AVChatProfile();
    }

    public static AVChatProfile getInstance() {
        return Holder.INSTANCE;
    }

    private AVChatProfile() {
    }

    public boolean isAVChatting() {
        return isAVChatting;
    }

    public void setAVChatting(boolean chatting) {
        isAVChatting = chatting;
    }
}
