package com.sylarel.enplus.base;

/**
 * Keys of the app's preferences (PreferenceUtils) for the screen lock and the unlock set-up.
 */
public final class KeyConstants {

    /**
     * Unlock without the gesture switched on: the fingerprint unlock UnlockSetActivity enables
     * (the same switch as {@link #FINGERPRINT_LOGIN_ENABLED}).
     */
    public static final String PASSWORD_LOCK = "FINGERPRINT_LOGIN_ENABLED";
    /** Gesture unlock switched on: a gesture was created (the same switch as {@link #HAS_CREATE_GESTURE}). */
    public static final String GESTURE_LOCK = "HAS_CREATE_GESTURE";
    /** Gesture lock of the lock-view screen switched on. */
    public static final String GESTURE_LOCK_ON = "GESTURE_LOCK_ON";
    /** The pattern saved by the lock-view screen. */
    public static final String GESTURE_LOCK_PATTERN = "GESTURE_LOCK_PATTERN";
    /** The gesture password saved by the unlock screen. */
    public static final String GESTURE_PASSWORD = "GESTURE_PASSWORD";
    /** A gesture has been created. */
    public static final String HAS_CREATE_GESTURE = "HAS_CREATE_GESTURE";
    /** Fingerprint login switched on. */
    public static final String FINGERPRINT_LOGIN_ENABLED = "FINGERPRINT_LOGIN_ENABLED";
    /** The enrolled fingerprint recorded when fingerprint login was switched on. */
    public static final String FINGERPRINT_INFO = "FINGERPRINT_INFO";
    /** How many fingerprints were enrolled when fingerprint login was switched on. */
    public static final String FINGERPRINT_COUNT = "FINGERPRINT_COUNT";
    /** The unlock set-up has been offered (first login). */
    public static final String UNLOCK_SET = "UNLOCK_SET";
    /** The unlock set-up screen has been shown. */
    public static final String UNLOCK_SET_SHOWN = "UNLOCK_SET";

    private KeyConstants() {
    }
}
