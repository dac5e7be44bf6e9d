package com.sylarel.enplus.ui.common.customview.lockview.util;

/**
 * Fingerprint authentication: its listener tells how an authentication started and ended.
 */
public class FingerprintCore {

    /** Told the results of a fingerprint authentication. */
    public interface IFingerprintResultListener {

        /** Whether the sensor could start listening. */
        void onStartAuthenticateResult(boolean success);

        /** The sensor stopped with an error (FingerprintManager error code). */
        void onAuthenticateError(int errorNum);

        /** A finger was read but not recognised; {@code canRetry} tells how many tries are left. */
        void onAuthenticateFailed(int canRetry);
    }
}
