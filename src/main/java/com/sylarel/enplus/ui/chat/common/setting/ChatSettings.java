package com.sylarel.enplus.ui.chat.common.setting;

/**
 * Whether chat is switched on for this run of the app (set once the IM set-up is done).
 */
public class ChatSettings {

    private static volatile boolean enabled;

    private ChatSettings() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
