/*
 * Declares the configuration keys as static ConfigKey constants, and annotates each one with a
 * KeySpec that says how its raw value is converted. A static initializer reads the declared fields
 * by reflection and maps each annotated key string to its spec. It then builds valueProvider,
 * which runs a raw value through ValueConverter using that spec. resolve is the entry point: it
 * returns the converted value, or null when the key string is not registered. ConfigKey itself is
 * a small value type whose identity is its key string alone.
 */
package com.netease.nrtc.config;

import com.netease.nrtc.config.compat.ValueConverter;
import com.netease.nrtc.config.compat.ValueConverter.ValueType;
import com.netease.nrtc.json.CompatParser;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 所有的Key
 */
public abstract class ConfigKeys {

    /**
     * allowedValues limits this key, which is STRING by default, to the listed texts;
     * ValueConverter returns null for any other text, so "aac" resolves to null.
     */
    @ValueConverter.KeySpec(allowedValues = {"g711", "ilbc", "opus"})
    public static final ConfigKey audioCodec = new ConfigKey("audio.codec");

    @ValueConverter.KeySpec(allowedValues = {"hw_h264", "i420", "openh264"})
    public static final ConfigKey videoEncoder = new ConfigKey("video.encoder");

    @ValueConverter.KeySpec(allowedValues = {"ffmpeg", "hw_h264", "i420", "openh264"})
    public static final ConfigKey videoDecoder = new ConfigKey("video.decoder");

    /**
     * A bare KeySpec means STRING with no allowed values, so any non-null value is accepted in its
     * String form.
     */
    @ValueConverter.KeySpec
    public static final ConfigKey turnServer = new ConfigKey("net.server.turn");

    @ValueConverter.KeySpec
    public static final ConfigKey proxyServer = new ConfigKey("net.server.proxy");

    @ValueConverter.KeySpec
    public static final ConfigKey h264HwEncoderName = new ConfigKey("video.h264.hw_encoder.name");

    /**
     * INT keys accept an Integer, any other Number (truncated) or a numeric string, so "21.9"
     * resolves to 21.
     */
    @ValueConverter.KeySpec(valueType = ValueType.INT)
    public static final ConfigKey h264HwEncoderYuvColor = new ConfigKey("video.h264.hw_encoder.yuv.color");

    @ValueConverter.KeySpec(valueType = ValueType.INT)
    public static final ConfigKey h264HwEncoderSurfaceColor = new ConfigKey("video.h264.hw_encoder.surface.color");

    /**
     * JSON keys turn a JSONObject into a Map through JsonUtils; any other input gives an empty map
     * rather than null.
     */
    @ValueConverter.KeySpec(valueType = ValueType.JSON)
    public static final ConfigKey h264HwEncoderParams = new ConfigKey("video.h264.hw_encoder.params");

    @ValueConverter.KeySpec
    public static final ConfigKey h265HwEncoderName = new ConfigKey("video.h265.hw_encoder.name");

    @ValueConverter.KeySpec(valueType = ValueType.INT)
    public static final ConfigKey h265HwEncoderColor = new ConfigKey("video.h265.hw_encoder.color");

    @ValueConverter.KeySpec(valueType = ValueType.JSON)
    public static final ConfigKey h265HwEncoderParams = new ConfigKey("video.h265.hw_encoder.params");

    @ValueConverter.KeySpec
    public static final ConfigKey h264HwDecoderName = new ConfigKey("video.h264.hw_decoder.name");

    @ValueConverter.KeySpec(valueType = ValueType.INT)
    public static final ConfigKey h264HwDecoderColor = new ConfigKey("video.h264.hw_decoder.color");

    @ValueConverter.KeySpec
    public static final ConfigKey h265HwDecoderName = new ConfigKey("video.h265.hw_decoder.name");

    @ValueConverter.KeySpec(valueType = ValueType.INT)
    public static final ConfigKey h265HwDecoderColor = new ConfigKey("video.h265.hw_decoder.color");

    /**
     * BOOL keys accept a Boolean or the strings "true" and "false" in any case; anything else
     * resolves to null.
     */
    @ValueConverter.KeySpec(valueType = ValueType.BOOL)
    public static final ConfigKey hwDecoderTexture = new ConfigKey("video.hw_decoder.texture");

    @ValueConverter.KeySpec(valueType = ValueType.BOOL)
    public static final ConfigKey lowLatencyBlacklist = new ConfigKey("audio.low_latency.blacklist");

    /**
     * MA with STRING elements yields an IncludeExcludeList built from a JSONObject's "include" and
     * "exclude" arrays; other input gives null.
     */
    @ValueConverter.KeySpec(valueType = ValueType.MA, elementType = ValueType.STRING)
    public static final ConfigKey decoderMimeBlacklist = new ConfigKey("audio.decoder.mime.blacklist");

    @ValueConverter.KeySpec(valueType = ValueType.BOOL)
    public static final ConfigKey hwAgcBlacklist = new ConfigKey("audio.hw_agc.blacklist");

    @ValueConverter.KeySpec(valueType = ValueType.BOOL)
    public static final ConfigKey hwAecBlacklist = new ConfigKey("audio.hw_aec.blacklist");

    @ValueConverter.KeySpec(valueType = ValueType.BOOL)
    public static final ConfigKey hwNsBlacklist = new ConfigKey("audio.hw_ns.blacklist");

    @ValueConverter.KeySpec(valueType = ValueType.BOOL)
    public static final ConfigKey openSlesBlacklist = new ConfigKey("audio.opensles.blacklist");

    @ValueConverter.KeySpec(valueType = ValueType.BOOL)
    public static final ConfigKey hwEncoderH264Blacklist = new ConfigKey("video.hw_encoder.h264.blacklist");

    @ValueConverter.KeySpec(valueType = ValueType.BOOL)
    public static final ConfigKey hwDecoderH264Blacklist = new ConfigKey("video.hw_decoder.h264.blacklist");

    /**
     * The list is checked after INT conversion, so its order does not matter; an input of 10 or
     * "10" resolves to null.
     */
    @ValueConverter.KeySpec(valueType = ValueType.INT, allowedValues = {"0", "1", "3", "2", "4", "5", "6", "7", "8", "9"})
    public static final ConfigKey recorderSource = new ConfigKey("audio.recorder.source");

    @ValueConverter.KeySpec(valueType = ValueType.INT, allowedValues = {"0", "1", "2", "3", "4", "5"})
    public static final ConfigKey playoutStreamType = new ConfigKey("audio.playout.streamtype");

    /**
     * Negative entries are parsed with Integer.parseInt like the rest, so "-2" matches an input of
     * -2 or "-2".
     */
    @ValueConverter.KeySpec(valueType = ValueType.INT, allowedValues = {"-2", "-1", "0", "1", "2", "3"})
    public static final ConfigKey audioMode = new ConfigKey("audio.mode");

    /**
     * The second argument marks the key persistent; COLLECTION converts exactly like JSON.
     */
    @ValueConverter.KeySpec(valueType = ValueType.COLLECTION)
    public static final ConfigKey musicProfile = new ConfigKey("audio.profile.music", true);

    @ValueConverter.KeySpec(valueType = ValueType.COLLECTION)
    public static final ConfigKey voipProfile = new ConfigKey("audio.profile.voip", true);

    @ValueConverter.KeySpec(valueType = ValueType.INT)
    public static final ConfigKey nsLevel = new ConfigKey("audio.ns.level");

    @ValueConverter.KeySpec(valueType = ValueType.INT)
    public static final ConfigKey aecType = new ConfigKey("audio.aec.type");

    @ValueConverter.KeySpec(valueType = ValueType.INT)
    public static final ConfigKey aecDelay = new ConfigKey("audio.aec.delay");

    @ValueConverter.KeySpec(valueType = ValueType.INT)
    public static final ConfigKey agcType = new ConfigKey("audio.agc.type");

    @ValueConverter.KeySpec(valueType = ValueType.INT)
    public static final ConfigKey nsType = new ConfigKey("audio.ns.type");

    @ValueConverter.KeySpec(valueType = ValueType.INT)
    public static final ConfigKey aecSuppression = new ConfigKey("audio.aec.suppression");

    /**
     * FLOAT keys go through ValueCoercer.toFloat, which also parses strings such as "0.5".
     */
    @ValueConverter.KeySpec(valueType = ValueType.FLOAT)
    public static final ConfigKey aecNonlinear = new ConfigKey("audio.aec.nonlinear");

    @ValueConverter.KeySpec(valueType = ValueType.FLOAT)
    public static final ConfigKey apmFixGain1 = new ConfigKey("audio.apm.fixgain1");

    @ValueConverter.KeySpec(valueType = ValueType.FLOAT)
    public static final ConfigKey apmFixGain2 = new ConfigKey("audio.apm.fixgain2");

    @ValueConverter.KeySpec(valueType = ValueType.INT)
    public static final ConfigKey jitterType = new ConfigKey("audio.jitter.type");

    @ValueConverter.KeySpec(valueType = ValueType.INT)
    public static final ConfigKey videoTurnOff = new ConfigKey("video.turn.off");

    @ValueConverter.KeySpec(valueType = ValueType.INT)
    public static final ConfigKey minKeepMode = new ConfigKey("audio.min.keep.mode");

    @ValueConverter.KeySpec(valueType = ValueType.INT)
    public static final ConfigKey videoInitBitrate = new ConfigKey("video.init.bitrate");

    @ValueConverter.KeySpec(valueType = ValueType.INT)
    public static final ConfigKey musicQos = new ConfigKey("audio.music.qos");

    @ValueConverter.KeySpec(valueType = ValueType.BOOL)
    public static final ConfigKey hdAudio60ms = new ConfigKey("live.hd.audio.60ms");

    @ValueConverter.KeySpec(valueType = ValueType.INT)
    public static final ConfigKey aecFilterLen = new ConfigKey("audio.aec.filterlen");

    @ValueConverter.KeySpec(valueType = ValueType.INT)
    public static final ConfigKey aecMode = new ConfigKey("audio.aec.mode");

    @ValueConverter.KeySpec(valueType = ValueType.INT)
    public static final ConfigKey arqMode = new ConfigKey("arq.mode");

    /**
     * Assigned once at the end of the static block, after keyRegistry is filled.
     */
    public static final CompatParser.ConfigProvider valueProvider;
    /**
     * Maps each key string to its spec and is filled only by the static block; if two fields
     * shared a key string, only one spec would survive.
     */
    private static final HashMap<String, ValueConverter.KeySpec> keyRegistry = new HashMap<>();
    static {
        // 通过反射收集所有带注解的Key
        for (Field field : ConfigKeys.class.getDeclaredFields()) {
            // Only fields whose declared type is exactly ConfigKey are registered, so
            // valueProvider and keyRegistry are skipped. Every constant and keyRegistry are
            // declared above this block, so their initializers have already run when it executes.
            if (field.getType() == ConfigKey.class) {
                ValueConverter.KeySpec spec = field.getAnnotation(ValueConverter.KeySpec.class);
                if (spec != null) {
                    try {
                        field.setAccessible(true);
                        // field.get(null) reads the static constant; if it fails, the error is
                        // printed and that key is left out, so resolve returns null for it.
                        keyRegistry.put(((ConfigKey) field.get(null)).key, spec);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // verify returns null for an unregistered key; for a registered key it returns whatever
        // ValueConverter.convert yields, which is also null when the value is null.
        valueProvider = new CompatParser.ConfigProvider() {
            @Override
            public Object verify(String key, Object object) {
                if (keyRegistry.containsKey(key)) {
                    return ValueConverter.convert(object, keyRegistry.get(key));
                }
                return null;
            }
        };
    }

    /**
     * For example, resolve("audio.mode", "1") gives Integer 1, resolve("audio.mode", 7) gives null
     * because 7 is not allowed, and an unknown key gives null.
     */
    public static Object resolve(String key, Object value) {
        return valueProvider.verify(key, value);
    }

    /**
     * Class for NRTC Configuration Key
     * <p>
     * 两个实例的key字符串相同即视为相等
     *
     * @see #ConfigKey(String, boolean)
     * @see #ConfigKey(String)
     */
    public static class ConfigKey {
        /**
         * The only input to equals, hashCode and toString.
         */
        public final String key;
        public final boolean persistent;

        /**
         * 创建配置项key实例，persistent为false
         *
         * @param key 字符串key
         * @see #ConfigKey(String, boolean)
         */
        public ConfigKey(String key) {
            // Same as the two-argument form with persistent set to false.
            this(key, false);
        }

        /**
         * 创建配置项key实例
         * <p>
         * key的命名规则： {@code category.key_name.sub_key_name}
         * <p>
         * 字符串key不可以为空，否则抛出IllegalArgumentException
         *
         * @param key   字符串key
         * @param synch 保存为persistent
         */
        public ConfigKey(String key, boolean synch) {
            // Every constant above is built during class initialization, so an empty key there
            // would make loading ConfigKeys fail with ExceptionInInitializerError.
            if (key == null || key.length() == 0) {
                throw new IllegalArgumentException("Invalid key");
            }
            this.key = key;
            this.persistent = synch;
        }

        /**
         * equals compares only the key string, so two instances with different persistent flags
         * are equal. hashCode is derived from the key string alone.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) return true;
            if (obj instanceof ConfigKey) {
                ConfigKey configKey = ConfigKey.class.cast(obj);
                return key.equals(configKey.key);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }

        @Override
        public String toString() {
            return key;
        }
    }
}
