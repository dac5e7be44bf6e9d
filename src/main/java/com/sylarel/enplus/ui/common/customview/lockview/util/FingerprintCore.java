package com.sylarel.enplus.ui.common.customview.lockview.util;

import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

/**
 * The device's fingerprint sensor: whether it exists and has fingerprints enrolled, and one
 * authentication at a time with the results going to a listener. The check stays in force:
 * only the sensor's own success counts.
 */
public class FingerprintCore {

    /** Results of an authentication. */
    public interface IFingerprintResultListener {
        /** A enrolled fingerprint was recognised. */
        void onAuthenticateSuccess();

        /** A finger was not recognised; the sensor keeps listening. */
        void onAuthenticateFailed(int helpId);

        /** The authentication stopped with this error (e.g. too many attempts). */
        void onAuthenticateError(int errMsgId);

        /** Whether listening could start. */
        void onStartAuthenticateResult(boolean isSuccess);
    }

    private final FingerprintManagerCompat manager;
    private CancellationSignal cancellationSignal;
    private IFingerprintResultListener listener;

    public FingerprintCore(Context context) {
        manager = FingerprintManagerCompat.from(context.getApplicationContext());
    }

    public void setFingerprintManager(IFingerprintResultListener listener) {
        this.listener = listener;
    }

    /** Whether the device has a fingerprint sensor. */
    public boolean isSupport() {
        try {
            return manager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Whether at least one fingerprint is enrolled. */
    public boolean isHasEnrolledFingerprints() {
        try {
            return manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean isAuthenticating() {
        return cancellationSignal != null && !cancellationSignal.isCanceled();
    }

    /** Starts listening for a finger, with the results going to the listener. */
    public void startAuthenticate() {
        if (isAuthenticating()) {
            return;
        }
        if (!isSupport() || !isHasEnrolledFingerprints()) {
            if (listener != null) {
                listener.onStartAuthenticateResult(false);
            }
            return;
        }
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        manager.authenticate(null, 0, signal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                cancellationSignal = null;
                if (listener != null) {
                    listener.onAuthenticateSuccess();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                if (listener != null) {
                    listener.onAuthenticateFailed(0);
                }
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                if (listener != null) {
                    listener.onAuthenticateFailed(helpMsgId);
                }
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                if (cancellationSignal == signal) {
                    cancellationSignal = null;
                }
                if (listener != null) {
                    listener.onAuthenticateError(errMsgId);
                }
            }
        }, null);
        if (listener != null) {
            listener.onStartAuthenticateResult(true);
        }
    }

    /** Stops listening. */
    public void cancelAuthenticate() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    public void onDestroy() {
        cancelAuthenticate();
        listener = null;
    }
}
