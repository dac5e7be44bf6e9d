/*
 * Decides, through static calls only, whether video encoding and decoding should use hardware
 * codecs, and which quality level to pick for a CPU level, device profile and resolution. init
 * must run first: it creates both flags and enables both hardware helpers, and reading a flag
 * before then throws NullPointerException. A set flag forces the hardware path, skipping the
 * pixel, CPU and device checks and re-enabling the helper. Codec type selection checks config
 * overrides before those checks, and the level methods share one table from levels 1 to 7 to the
 * values 2, 3, 5, 6, 10, 8 and 11.
 */
package com.netease.nrtc.video.hardware;

import android.content.Context;

import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.config.ConfigKeys;
import com.netease.nrtc.utility.CpuInfo;
import com.netease.nrtc.utility.device.DeviceProfile;
import com.netease.nrtc.video.codec.VideoCodecTypes;
import com.netease.nrtc.video.codec.VideoHardwareDecoderHelper;
import com.netease.nrtc.video.codec.VideoHardwareEncoderHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public class HardwareCodecManager {

    private static AtomicBoolean encoderEnabled;

    private static AtomicBoolean decoderEnabled;

    public static void init() {
        decoderEnabled = new AtomicBoolean(false);
        encoderEnabled = new AtomicBoolean(false);
        VideoHardwareDecoderHelper.enable();
        VideoHardwareEncoderHelper.enable();
    }

    /**
     * The buckets are not in rising order: 960x540 (518400) gives 6, 1280x720 (921600) gives 5,
     * 1920x1080 (2073600) gives 7, and anything larger gives 5 again. Other edges: 240x160 is 1,
     * 352x288 is 2, 480x320 is 3, 640x480 is 4. A non-positive product fails the argument check.
     */
    public static int resolutionLevel(int width, int height) {
        int pixels = width * height;
        com.netease.nrtc.base.ArgumentCheck.check(pixels > 0);
        long samples = pixels;
        if (samples <= 38400L) {
            return 1;
        } else if (samples <= 101376L) {
            return 2;
        } else if (samples <= 153600L) {
            return 3;
        } else if (samples <= 307200L) {
            return 4;
        } else if (samples <= 518400L) {
            return 6;
        } else if (samples <= 921600L || samples > 2073600L) {
            return 5;
        } else {
            return 7;
        }
    }

    /**
     * Both switches give the same values for levels 1 to 7 (4 reaches 6 through levelToValue); any
     * other level yields 6, so selectLevel(0) and selectLevel(9) are both 6.
     */
    public static int selectLevel(int level) {
        int selectLevelValue = 11;
        switch (level) {
            case 1:
                selectLevelValue = 2;
                break;
            case 2:
                selectLevelValue = 3;
                break;
            case 3:
                selectLevelValue = 5;
                break;
            case 5:
                selectLevelValue = 10;
                break;
            case 6:
                selectLevelValue = 8;
                break;
            case 7:
                selectLevelValue = 11;
                break;
            default:
                selectLevelValue = 6;
                break;
        }

        return levelToValue(level, selectLevelValue);
    }

    /**
     * Without the flag, 153600 pixels or fewer never use hardware, and on CPU level 7 or above
     * neither does anything up to 307200, so 640x480 stays in software there; larger sizes fall
     * through to the helper's availability.
     */
    private static boolean shouldUseHardwareDecoder(int width, int height) {
        if (!decoderEnabled.get()) {
            long samples = width * height;
            if (samples <= 153600L) {
                return false;
            }

            int cpu = CpuInfo.getCpuLevel();
            if (cpu >= 7 && samples <= 307200L) {
                return false;
            }
        } else {
            VideoHardwareDecoderHelper.enable();
        }
        return VideoHardwareDecoderHelper.isAvailable();
    }

    /**
     * The CPU and device-profile check covers only pixel counts strictly between 153600 and
     * 307200, so 640x480 itself skips it and depends only on availability.
     */
    private static boolean shouldUseHardwareEncoder(Context context, int width, int height) {
        if (!encoderEnabled.get()) {
            long samples = width * height;
            if (samples <= 153600L) {
                return false;
            }

            if (samples > 153600L && samples < 307200L) {
                int cpu = CpuInfo.getCpuLevel();
                if (cpu >= 7) {
                    int level = DeviceProfile.getLevel(context.getApplicationContext());
                    if (level != 10) {
                        return false;
                    }
                }
            }
        } else {
            VideoHardwareEncoderHelper.enable();
        }
        return VideoHardwareEncoderHelper.isAvailable();
    }

    /**
     * Without the flag, only device profile levels 10 and 20 count as high end, and then only if
     * the hardware encoder is available.
     */
    private static boolean isHighEndDevice(Context context) {
        if (!encoderEnabled.get()) {
            final int devLevel = DeviceProfile.getLevel(context.getApplicationContext());
            if (devLevel != 20 && devLevel != 10) {
                return false;
            }
        } else {
            VideoHardwareEncoderHelper.enable();
        }
        return VideoHardwareEncoderHelper.isAvailable();
    }

    public static void setEncoderEnabled(boolean enable) {
        encoderEnabled.set(enable);
    }

    public static boolean isEncoderEnabled() {
        return encoderEnabled.get();
    }

    public static boolean isDecoderEnabled() {
        return decoderEnabled.get();
    }

    public static void setDecoderEnabled(boolean enable) {
        decoderEnabled.set(enable);
    }

    public static boolean isEncoderHardwareReady() {
        return VideoHardwareEncoderHelper.isSupported();
    }

    public static boolean isDecoderHardwareReady() {
        return VideoHardwareDecoderHelper.isSupported();
    }

    public static boolean isEncoderUsable() {
        return VideoHardwareEncoderHelper.isAvailable();
    }

    public static boolean isDecoderUsable() {
        return VideoHardwareDecoderHelper.isAvailable();
    }

    public static void setEncoderHardwareActive(boolean active) {
        if (active) {
            VideoHardwareEncoderHelper.enable();
        } else {
            VideoHardwareEncoderHelper.disable();
        }
    }

    public static void setDecoderHardwareActive(boolean active) {
        if (active) {
            VideoHardwareDecoderHelper.enable();
        } else {
            VideoHardwareDecoderHelper.disable();
        }
    }

    /**
     * A non-empty name under ConfigKeys.videoEncoder overrides everything. Otherwise this returns 4
     * when the encoder is usable and a hardware encoder name is configured, or when the resolution
     * gating allows hardware. After that it returns 5 if preferH264, else 1.
     */
    public static int selectEncoderType(Context context, int level, int width, int height,
            boolean preferH264) {
        if (com.netease.nrtc.config.ConfigStore.contains(ConfigKeys.videoEncoder)) {
            String codecType = (String) com.netease.nrtc.config.ConfigStore.get(ConfigKeys.videoEncoder);
            if (StringUtils.isNotEmpty(codecType)) {
                return VideoCodecTypes.fromName(codecType);
            }
        }
        // The config key only needs to exist; its value is not read here. shouldUseHardwareEncoder
        // can re-enable the helper as a side effect.
        if (isEncoderUsable() && com.netease.nrtc.config.ConfigStore.contains(ConfigKeys.h264HwEncoderName)) {
            return 4;
        } else if (shouldUseHardwareEncoder(context, width, height)) {
            return 4;
        } else if (preferH264) {
            return 5;
        } else {
            return 1;
        }
    }

    public static int selectDecoderType(int level, int width, int height) {
        if (com.netease.nrtc.config.ConfigStore.contains(ConfigKeys.videoDecoder)) {
            String codecType = (String) com.netease.nrtc.config.ConfigStore.get(ConfigKeys.videoDecoder);
            if (StringUtils.isNotEmpty(codecType)) {
                return VideoCodecTypes.fromName(codecType);
            }
        }
        // Same order as the encoder path, with 2 as the software fallback.
        if (isDecoderUsable() && com.netease.nrtc.config.ConfigStore.contains(ConfigKeys.h264HwDecoderName)) {
            return 4;
        } else if (shouldUseHardwareDecoder(width, height)) {
            return 4;
        } else {
            return 2;
        }
    }

    /**
     * CPU level 1 gives value 2, levels 2 to 5 give 3, levels 8 to 10 on a high-end device give
     * 10, and every other CPU level gives 6; the result is then clamped.
     */
    private static int resolveEncodeLevel(Context context, boolean half) {
        int level;
        int cpuLevel = CpuInfo.getCpuLevel();
        switch (cpuLevel) {
            case 1:
                level = selectLevel(1);
                break;

            case 2:
            case 3:
            case 4:
            case 5:
                level = selectLevel(2);
                break;

            case 6:
            case 7:
                level = selectLevel(4);
                break;

            case 8:
            case 9:
            case 10:
                if (isHighEndDevice(context)) {
                    level = selectLevel(5);
                } else {
                    level = selectLevel(4);
                }
                break;

            default:
                level = selectLevel(4);
        }
        return clampLevel(context, level, half);
    }

    /**
     * level here is already a value, compared against selectLevel(4)=6 and selectLevel(5)=10.
     * Example: a value of 10 on device profile 5 becomes 5 when half is set and 6 otherwise; on
     * profile 10 or 20, values above 10 become 6 or 10.
     */
    private static int clampLevel(Context context, int level, boolean half) {
        int devLevel = DeviceProfile.getLevel(context.getApplicationContext());
        if (level > selectLevel(4)) {
            if (devLevel != 10 && devLevel != 20) {
                if (half) {
                    level = selectLevel(3);
                } else {
                    level = selectLevel(4);
                }
            }
        }
        if (level > selectLevel(5)) {
            if (half) {
                level = selectLevel(4);
            } else {
                level = selectLevel(5);
            }
        }
        return level;
    }

    /**
     * CPU level 1 gives 2, levels 2 and 3 give 3, levels 4 and 5 give 5, and all others give 6.
     */
    private static int defaultLevel() {
        int level;
        int cpuLevel = CpuInfo.getCpuLevel();
        switch (cpuLevel) {
            case 1:
                level = 1;
                break;

            case 2:
            case 3:
                level = 2;
                break;

            case 4:
            case 5:
                level = 3;
                break;

            default:
                level = 4;
        }
        return selectLevel(level);
    }

    /**
     * CPU levels 1 and 2 give mode 0, levels 3 and 4 give 1, anything else 2.
     */
    public static int getPreferredMode() {
        int cpuLevel = CpuInfo.getCpuLevel();
        switch (cpuLevel) {
            case 1:
            case 2:
                return 0;
            case 3:
            case 4:
                return 1;
        }
        return 2;
    }

    /**
     * 11 is the value of level 7, the highest in the table.
     */
    public static int getLevelFor(boolean admin) {
        if (admin) {
            return 11;
        }
        return defaultLevel();
    }

    /**
     * defaultHigh is passed on as the half flag, so true yields the lower choice whenever
     * clampLevel caps a value.
     */
    public static int getEncodeLevel(Context context, boolean defaultHigh) {
        return resolveEncodeLevel(context, defaultHigh);
    }

    /**
     * Compares by mapped value but returns the raw level: maxLevel(5, 6) returns 5 because 10
     * beats 8, and ties return level2.
     */
    public static int maxLevel(int level1, int level2) {
        return selectLevel(level1) > selectLevel(level2) ? level1 : level2;
    }

    /**
     * Returns 5 whatever adminCall is.
     */
    public static int getFixedLevel(boolean adminCall) {
        return 5;
    }

    /**
     * Levels outside 1 to 7 return defValue unchanged.
     */
    public static int levelToValue(int level, int defValue) {
        int levelValue = defValue;
        switch (level) {
            case 1:
                levelValue = 2;
                break;
            case 2:
                levelValue = 3;
                break;
            case 3:
                levelValue = 5;
                break;
            case 4:
                levelValue = 6;
                break;
            case 5:
                levelValue = 10;
                break;
            case 6:
                levelValue = 8;
                break;
            case 7:
                levelValue = 11;
                break;
            default:
                return levelValue;
        }
        return levelValue;
    }

    public static boolean isLevelFour(int level) {
        boolean l4 = false;
        switch (level) {
            case 4:
                l4 = true;
                break;
            default:
                l4 = false;
                break;
        }
        return l4;
    }

}
