/*
 * Builds the per-device default configuration from the running device's Build manufacturer, model
 * and board, and hands it to the parent's default store. The constructor runs loadDefaults. In
 * loadDefaults, each put helper writes one key or none into a flat flag map, and the audio mode
 * and recorder source entries go into a nested map stored under the voipProfile key. Entries that
 * ConfigKeys.resolve rejects are dropped and the rest are merged as defaults. String switch
 * matches are exact and case-sensitive, while the equalsIgnoreCase checks ignore case.
 */
package com.netease.nrtc.compat;

import android.media.AudioManager;
import android.os.Build;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.config.ConfigKeys;
import com.netease.nrtc.config.compat.IncludeExcludeList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Built in compat item, holds the per-device defaults
 */
public class BuiltinCompat extends CompatItem {
    public BuiltinCompat(CompatInfo info) {
        super(info);
        // The result lands only in the parent's defaults, so get and contains see it only after
        // reload copies defaults into values.
        loadDefaults();
    }

    public void loadDefaults() {
        Map<String, Object> flags = new HashMap<>(16);
        // Each blacklist helper writes its key on every device, so those six keys are always
        // present before verification, while putWmaFormats adds its key only for matching devices.
        putHwAecBlacklist(flags);
        putHwNsBlacklist(flags);
        putHwAgcBlacklist(flags);
        putHwEncoderBlacklist(flags);
        putHwDecoderBlacklist(flags);
        putOpenSlesBlacklist(flags);
        putWmaFormats(flags);

        // This nested map may stay empty when no model rule matches, yet it is still stored under
        // voipProfile and checked by resolve as one value.
        Map<String, Object> params = new HashMap<>();
        putModeByModel(params);
        putHtcModelValue(params);

        flags.put(ConfigKeys.voipProfile.key, params);

        // verify
        Iterator<Map.Entry<String, Object>> iterator = flags.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            // A null result discards the entry, so a rejected voipProfile map drops all of its
            // nested entries at once.
            Object configKey =  ConfigKeys.resolve(key, value);
            if (configKey == null) {
                Trace.warn("BuiltinCompatItem", "verify fails, discard by key -> " + entry.getKey());
                // Removing through the iterator is what allows deletion during the loop; calling
                // flags.remove here would make HashMap's fail-fast iterator throw
                // ConcurrentModificationException.
                iterator.remove();
            }
        }
        // Passing false routes the map into defaults rather than extras; if every entry was
        // discarded, mergeValues ignores the empty map.
        mergeValues(flags, false);
    }

    /**
     * Hardware AEC blacklist: every manufacturer except samsung, and the models
     * <li>ONE A2005</li>
     * <li>D6503(Xperia Z2)</li>
     * <li>MotoG3</li>
     * <li>Lenovo S860e</li>
     */
    private static void putHwAecBlacklist(Map<String, Object> params) {
        boolean blacklist = true;
        String manufacturer = Build.MANUFACTURER;
        // Exact match, so a manufacturer reported as "Samsung" does not match and stays
        // blacklisted.
        switch (manufacturer) {
            case "samsung":
                blacklist = false;
                break;
        }

        // The key is written first so it always exists, and the model pass can only raise it to
        // true: samsung with model "ONE A2005" goes false then true, samsung with any other model
        // stays false, and every other manufacturer is true whatever the model.
        params.put(ConfigKeys.hwAecBlacklist.key, blacklist);

        blacklist = false;
        String model = Build.MODEL;
        switch (model) {
            case "ONE A2005":
            case "D6503":
            case "MotoG3":
            case "Lenovo S860e":
                blacklist = true;
                break;
        }

        // Written only when true, so a non-listed model never clears the manufacturer result.
        if (blacklist) params.put(ConfigKeys.hwAecBlacklist.key, true);

    }

    /**
     * Hardware NS blacklist: every manufacturer except samsung, and the models
     * <li>Nexus 10</li>
     * <li>Nexus 9</li>
     * <li>ONE A2005</li>
     * <li>Lenovo S860e</li>
     */
    private static void putHwNsBlacklist(Map<String, Object> params) {
        boolean blacklist = true;
        String manufacturer = Build.MANUFACTURER;
        switch (manufacturer) {
            case "samsung":
                blacklist = false;
                break;
        }
        // Same two-pass rule as the AEC list: true for every manufacturer except an exact
        // "samsung", then forced true for the listed models.
        params.put(ConfigKeys.hwNsBlacklist.key, blacklist);

        blacklist = false;
        String model = Build.MODEL;
        switch (model) {
            case "Nexus 10":
            case "Nexus 9":
            case "ONE A2005":
            case "Lenovo S860e":
                blacklist = true;
        }

        if (blacklist) params.put(ConfigKeys.hwNsBlacklist.key, true);

    }

    /**
     * Hardware AGC is never blacklisted
     */
    private static void putHwAgcBlacklist(Map<String, Object> params) {
        boolean blacklist = false;

        // Always false; nothing in this helper depends on the device.
        params.put(ConfigKeys.hwAgcBlacklist.key, blacklist);
    }

    /**
     * Sets recorderSource to 0 for model "ROB6_QW" from any manufacturer (case-sensitive) or for
     * HTC_D820u from HTC (case ignored). Other devices get no key at all. The entry goes into the
     * nested voipProfile map, not the flat flags.
     */
    private static void putHtcModelValue(Map<String, Object> params) {
        if (Build.MODEL.equals("ROB6_QW")) {
            params.put(ConfigKeys.recorderSource.key, 0);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("HTC") && Build.MODEL.equalsIgnoreCase("HTC_D820u")) {
            params.put(ConfigKeys.recorderSource.key, 0);//htc D820u
        }
    }


    /**
     * 硬编H264黑名单机型:
     * MI 2S
     * Nexus 4
     * Nexus 7
     * SAMSUNG-SGH-I337
     */
    private static void putHwEncoderBlacklist(Map<String, Object> params) {
        boolean blacklist = false;

        // 默认视频硬编
        params.put(ConfigKeys.hwEncoderH264Blacklist.key, blacklist);

        blacklist = false;
        String model = Build.MODEL;
        switch (model) {
            case "MI 2S":
            case "Nexus 4":
            case "Nexus 7":
            case "SAMSUNG-SGH-I337":
                blacklist = true;
                break;
        }

        // Only listed models flip the stored false to true.
        if (blacklist) {
            params.put(ConfigKeys.hwEncoderH264Blacklist.key, true);
        }

    }

    /**
     * Same pattern as the encoder list, with the single model "HTC 802t" forced to true.
     */
    private static void putHwDecoderBlacklist(Map<String, Object> params) {
        boolean blacklist = false;

        // 默认视频硬解
        params.put(ConfigKeys.hwDecoderH264Blacklist.key, blacklist);

        blacklist = false;
        String model = Build.MODEL;
        switch (model) {
            case "HTC 802t":
                blacklist = true;
                break;
        }

        if (blacklist) {
            params.put(ConfigKeys.hwDecoderH264Blacklist.key, blacklist);
        }

    }


    private static void putOpenSlesBlacklist(Map<String, Object> params) {
        boolean blacklist = false;

        // Always false, independent of the device.
        params.put(ConfigKeys.openSlesBlacklist.key, blacklist);
    }



    /**
     * Computed once at class load by joining with "#", so manufacturer "A", board "B" and model
     * "C" give "A#B#C"; a match needs all three parts to be exact.
     */
    private static final String deviceTag = Build.MANUFACTURER + "#" + Build.BOARD + "#" + Build.MODEL;
    private static void putWmaFormats(Map<String, Object> params) {
        int index = -1;
        String model = Build.MODEL;
        switch (model) {
            case "vivo X5V":
                index = 0;
                break;
        }

        // index acts only as a found flag; the value 0 is the sole case that stores a list.
        if (index == 0) {
            params.put(ConfigKeys.decoderMimeBlacklist.key, IncludeExcludeList.create(new String[]{"audio/x-ms-wma"}, null, String.class));
        }

        // Reset before the second check. The two matches need different models, so at most one
        // list is stored, and other devices get no decoderMimeBlacklist key.
        index = -1;
        String tag = deviceTag;
        switch (tag) {
            case "HUAWEI#EVA-AL00#EVA-AL00":
                index = 0;
                break;
        }

        if (index == 0) {
            params.put(ConfigKeys.decoderMimeBlacklist.key, IncludeExcludeList.create(new String[]{"audio/flac"}, null, String.class));
        }
    }

    //根据兼容性对每一款机型设置录音模式
    private static void putModeByModel(Map<String, Object> params) {
        // Every match stores the same MODE_IN_CALL value and returns at once, so the order only
        // decides when checking stops. A device with no match leaves audioMode absent.
        // Manufacturer checks ignore case.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            if (Build.MODEL.equalsIgnoreCase("MI 3C")) {
                params.put(ConfigKeys.audioMode.key, AudioManager.MODE_IN_CALL);
                return;
            }
            if (Build.MODEL.equalsIgnoreCase("MI 5")) {
                params.put(ConfigKeys.audioMode.key, AudioManager.MODE_IN_CALL);
                return;
            }
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            if (Build.MODEL.equalsIgnoreCase("HUAWEI G510-0010")) {
                params.put(ConfigKeys.audioMode.key, AudioManager.MODE_IN_CALL);
                return;
            }
            if (Build.MODEL.equalsIgnoreCase("HUAWEI A199")) {
                params.put(ConfigKeys.audioMode.key, AudioManager.MODE_IN_CALL);
                return;
            }
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("LENOVO")) {
            if (Build.MODEL.equalsIgnoreCase("Lenovo K910e")) {
                params.put(ConfigKeys.audioMode.key, AudioManager.MODE_IN_CALL);
                return;
            }
            if (Build.MODEL.equalsIgnoreCase("Lenovo S860e")) {
                params.put(ConfigKeys.audioMode.key, AudioManager.MODE_IN_CALL);
                return;
            }
            if (Build.MODEL.equalsIgnoreCase("Lenovo A750e")) {
                params.put(ConfigKeys.audioMode.key, AudioManager.MODE_IN_CALL);
                return;
            }
        }
        // Model "9070" here and "SM701" below must match exactly, unlike the other model checks.
        if (Build.MANUFACTURER.equalsIgnoreCase("YuLong") && Build.MODEL.equals("9070")) {
            params.put(ConfigKeys.audioMode.key, AudioManager.MODE_IN_CALL);
            return;

        }
        // This model and the ones that follow are checked without regard to manufacturer, except
        // where a manufacturer test is combined.
        if (Build.MODEL.equals("SM701")) {
            params.put(ConfigKeys.audioMode.key, AudioManager.MODE_IN_CALL);
            return;
        }
        if (Build.MODEL.equalsIgnoreCase("A0001")) {
            params.put(ConfigKeys.audioMode.key, AudioManager.MODE_IN_CALL);
            return;
        }
        if (Build.MODEL.equalsIgnoreCase("XT1058") || Build.MODEL.equalsIgnoreCase("XT1053") || Build.MODEL.equalsIgnoreCase("XT1060")) {//摩托罗拉
            params.put(ConfigKeys.audioMode.key, AudioManager.MODE_IN_CALL);
            return;
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("Sony") && Build.MODEL.equalsIgnoreCase("L39h")) {
            params.put(ConfigKeys.audioMode.key, AudioManager.MODE_IN_CALL);
            return;
        }
        if (Build.MANUFACTURER.equalsIgnoreCase("Meizu") && Build.MODEL.equalsIgnoreCase("MX4 Pro")) {
            params.put(ConfigKeys.audioMode.key, AudioManager.MODE_IN_CALL);
            return;
        }
    }

}
