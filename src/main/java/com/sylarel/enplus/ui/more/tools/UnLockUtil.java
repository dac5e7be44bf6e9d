package com.sylarel.enplus.ui.more.tools;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.text.TextUtils;

import com.sylarel.enplus.base.KeyConstants;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.ui.common.customview.lockview.util.FingerprintCore;
import com.sylarel.enplus.ui.main.bean.UserInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用锁: whether the gesture or fingerprint lock is on, and the fingerprint check of the unlock
 * screen. Only the sensor's own success unlocks; nothing else passes the check.
 */
public class UnLockUtil {

    /** Results of a fingerprint check. */
    public interface UnlockCallback {
        void onFingerprintStarted();

        void onFingerprintSucceeded(FingerprintManagerCompat.AuthenticationResult result);

        /** A finger was not recognised. */
        void onFingerprintFailed();

        void onFingerprintHelp(int helpCode, CharSequence helpString);

        /** The check stopped (cancelled, too many attempts, ...). */
        void onFingerprintError(int retCode, CharSequence errString);
    }

    private final Context context;
    private final FingerprintCore fingerprintCore;
    private CancellationSignal cancellationSignal;

    public UnLockUtil(Context context) {
        this.context = context;
        this.fingerprintCore = new FingerprintCore(context);
    }

    /** The gesture lock is on: a gesture was created. */
    public boolean isGestureLockOpen() {
        return PreferenceUtils.getBoolean(KeyConstants.HAS_CREATE_GESTURE)
                && !TextUtils.isEmpty((String) PreferenceUtils.get(context, KeyConstants.GESTURE_PASSWORD, ""));
    }

    /** The fingerprint lock is on and the device can still check a fingerprint. */
    public boolean isFingerprintLockOpen() {
        return PreferenceUtils.getBoolean(KeyConstants.FINGERPRINT_LOGIN_ENABLED)
                && isFingerprintSupported() && hasEnrolledFingerprint();
    }

    public boolean isFingerprintSupported() {
        return fingerprintCore.isSupport();
    }

    public boolean hasEnrolledFingerprint() {
        return fingerprintCore.isHasEnrolledFingerprints();
    }

    /** Shown after the user's name on the unlock screen: marks a login made by authorisation. */
    public String getNameSuffix() {
        UserInfo info = UserSession.getUserInfoOrDefault();
        return info != null && info.isAuthLogin() ? "（授权登录）" : "";
    }

    /** Starts listening for a finger; the results go to the callback. */
    public void startFingerprint(final UnlockCallback callback) {
        cancelFingerprint();
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        FingerprintManagerCompat.from(context.getApplicationContext()).authenticate(null, 0, signal,
                new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        cancellationSignal = null;
                        callback.onFingerprintSucceeded(result);
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        callback.onFingerprintFailed();
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        callback.onFingerprintHelp(helpMsgId, helpString);
                    }

                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        if (cancellationSignal != signal) {
                            return;
                        }
                        cancellationSignal = null;
                        callback.onFingerprintError(errMsgId, errString);
                    }
                }, null);
        callback.onFingerprintStarted();
    }

    public void cancelFingerprint() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    /**
     * The ids of the enrolled fingerprints, to notice later when fingerprints were added or
     * removed; empty when the system does not tell them.
     */
    public List<String> getFingerprintInfo() {
        List<String> ids = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return ids;
        }
        try {
            FingerprintManager manager = context.getSystemService(FingerprintManager.class);
            if (manager == null) {
                return ids;
            }
            Method method = FingerprintManager.class.getDeclaredMethod("getEnrolledFingerprints");
            Object fingerprints = method.invoke(manager);
            if (fingerprints instanceof List) {
                for (Object fingerprint : (List<?>) fingerprints) {
                    Method getId = fingerprint.getClass().getDeclaredMethod("getFingerId");
                    ids.add(String.valueOf(getId.invoke(fingerprint)));
                }
            }
        } catch (Exception e) {
            // The hidden list is not available on this system.
        }
        return ids;
    }
}
