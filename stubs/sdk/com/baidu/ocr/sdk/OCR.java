/* Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), which is not served. Its recognitions run
 * in Baidu's cloud, which is not available here: initialising gives the client a local token,
 * and every recognition call answers through onError that the service cannot be reached, so the
 * app's error paths run. There are no recognition results. Answers come on the main thread, as
 * with the SDK. Only the members the app calls are here. */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.util.UUID;

/** The OCR client: {@code OCR.getInstance().initAccessToken(..)}, then the recognize calls. */
public class OCR {

    /** Error code of a call made before {@link #initAccessToken}. */
    public static final int NOT_INITIALISED = 110;

    private static final OCR INSTANCE = new OCR();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AccessToken accessToken;

    private OCR() {
    }

    public static OCR getInstance() {
        return INSTANCE;
    }

    /** Readies the client; the listener gets the token it will use. */
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        final AccessToken token = new AccessToken(UUID.randomUUID().toString());
        accessToken = token;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(token);
            }
        });
    }

    /** Forgets the token. */
    public void release() {
        accessToken = null;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        fail(listener);
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        fail(listener);
    }

    public void recognizeGeneral(GeneralParams params, OnResultListener<GeneralResult> listener) {
        fail(listener);
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        fail(listener);
    }

    public void recognizeGeneralEnhanced(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        fail(listener);
    }

    public void recognizeWebimage(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        fail(listener);
    }

    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        fail(listener);
    }

    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        fail(listener);
    }

    public void recognizeLicensePlate(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        fail(listener);
    }

    /** A recognition at the given service address. */
    public void recognizeCommon(OcrRequestParams params, OnResultListener<OcrResponseResult> listener, String url) {
        fail(listener);
    }

    /** Answers a recognition call: the cloud service is out of reach. */
    private void fail(final OnResultListener<?> listener) {
        final OCRError error = accessToken == null
                ? new OCRError(NOT_INITIALISED, "OCR client not initialised: call initAccessToken first")
                : new OCRError(OCRError.SERVICE_UNAVAILABLE, "OCR service unavailable: the recognition service cannot be reached");
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
