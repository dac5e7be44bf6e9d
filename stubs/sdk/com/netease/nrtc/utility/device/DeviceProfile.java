/*
 * Stand-in for the NRTC SDK's device rating (not served): a level from the device's memory:
 * 20 from 6 GB, 10 from 3 GB, 5 from 2 GB, else 1.
 */
package com.netease.nrtc.utility.device;

import android.app.ActivityManager;
import android.content.Context;

public final class DeviceProfile {

    public static final int LEVEL_TOP = 20;
    public static final int LEVEL_HIGH = 10;
    public static final int LEVEL_MIDDLE = 5;
    public static final int LEVEL_LOW = 1;

    private static final long GB = 1024L * 1024L * 1024L;

    private DeviceProfile() {
    }

    public static int getLevel(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return LEVEL_LOW;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return levelForMemory(info.totalMem);
    }

    static int levelForMemory(long totalBytes) {
        if (totalBytes >= 6 * GB) return LEVEL_TOP;
        if (totalBytes >= 3 * GB) return LEVEL_HIGH;
        if (totalBytes >= 2 * GB) return LEVEL_MIDDLE;
        return LEVEL_LOW;
    }
}
