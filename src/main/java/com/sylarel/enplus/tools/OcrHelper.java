/*
 * Static wrappers around the OCR SDK's recognizers. Each method builds a parameter object for the
 * image file at the given path and starts an asynchronous request on OCR.getInstance(). It then
 * forwards the outcome to the caller's OcrCallback as a single string. Successes pass on the raw
 * JSON response, except the bank-card call, which passes only the card number. Failures pass the
 * error message through the same onResult2, except in recognizeVatInvoice, which can route them to
 * onError2.
 */
package com.sylarel.enplus.tools;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.File;

/**
 * 百度ocr相关
 */

public class OcrHelper {

    /**
     * 通用文字识别(含位置信息)
     *
     */
    public static void recognizeGeneral(String filepath, OcrCallback callback) {
        // Direction detection, vertex locations and the "small" granularity only shape what the
        // service puts in its JSON; the caller receives that JSON as is.
        GeneralParams param = new GeneralParams();
        param.setDetectDirection(true);
        param.setVertexesLocation(true);
        param.setRecognizeGranularity("small");
        param.setImageFile(new File(filepath));

        // 调用通用文字识别服务
        OCR.getInstance().recognizeGeneral(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                handleResult(result);
            }
            public void handleResult(GeneralResult result){
                StringBuilder sb = new StringBuilder();
                for (WordSimple wordSimple : result.getWordList()) {
                    // The cast throws ClassCastException if an entry in the word list is only a
                    // WordSimple and not a Word.
                    Word word = (Word) wordSimple;
                    sb.append(word.getWords());
                    sb.append("\n");
                }
                // Passes the whole response as a JSON string; the text gathered in sb is not what
                // the caller receives.
                callback.onResult2(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                // The error text arrives through the same onResult2 as a successful result, so the
                // callback cannot tell the two apart by method alone.
                callback.onResult2(error.getMessage());
            }
        });
    }

    /**
     * 通用文字识别
     *
     */
    public static void recognizeGeneralBasic(String filepath,
                                              OcrCallback callback) {

        // Basic recognition sets only direction detection and asks for no location data.
        GeneralBasicParams param = new GeneralBasicParams();
        param.setDetectDirection(true);
        param.setImageFile(new File(filepath));

        // 调用通用文字识别服务
        OCR.getInstance().recognizeGeneralBasic(param,
                new OnResultListener<GeneralResult>() {
                    @Override
                    public void onResult(GeneralResult result) {
                        handleResult(result);
                    }
                    public void handleResult(GeneralResult result){
                        StringBuilder sb = new StringBuilder();
                        for (WordSimple wordSimple : result.getWordList()) {
                            sb.append(wordSimple.getWords());
                            sb.append("\n");
                        }

                        callback.onResult2(result.getJsonRes());
                    }
                    @Override
                    public void onError(OCRError error) {
                        callback.onResult2(error.getMessage());
                    }
                });
    }

    /**
     * 通用文字识别(增强版)
     *
     */
    public static void recognizeEnhanced(String filepath,
                                              OcrCallback callback) {

        // Uses the same parameter type as the basic call; the SDK method below selects the
        // enhanced service.
        GeneralBasicParams param = new GeneralBasicParams();
        param.setDetectDirection(true);
        param.setImageFile(new File(filepath));

        // 调用通用文字识别服务
        OCR.getInstance().recognizeGeneralEnhanced( param,
                new OnResultListener<GeneralResult>() {
                    @Override
                    public void onResult(GeneralResult result) {
                        handleResult(result);
                    }
                    public void handleResult(GeneralResult result){
                        StringBuilder sb = new StringBuilder();
                        for (WordSimple wordSimple : result.getWordList()) {
                            sb.append(wordSimple.getWords());
                            sb.append("\n");
                        }

                        callback.onResult2(result.getJsonRes());
                    }
                    @Override
                    public void onError(OCRError error) {
                        callback.onResult2(error.getMessage());
                    }
                });
    }


    /**
     * 网络图片文字识别
     *
     */
    public static void recognizeWebImage(String filepath,
                                         OcrCallback callback) {

        // Uses the same parameter setup again; recognizeWebimage selects the web-image service.
        GeneralBasicParams param = new GeneralBasicParams();
        param.setDetectDirection(true);
        param.setImageFile(new File(filepath));

        // 调用网络图片文字识别服务
        OCR.getInstance().recognizeWebimage( param,
                new OnResultListener<GeneralResult>() {
                    @Override
                    public void onResult(GeneralResult result) {
                        handleResult(result);
                    }
                    public void handleResult(GeneralResult result){
                        StringBuilder sb = new StringBuilder();
                        for (WordSimple wordSimple : result.getWordList()) {
                            sb.append(wordSimple.getWords());
                            sb.append("\n");
                        }

                        callback.onResult2(result.getJsonRes());
                    }
                    @Override
                    public void onError(OCRError error) {
                        callback.onResult2(error.getMessage());
                    }
                });
    }

    /**
     * 识别银行卡
     *
     */
    public static void recognizeBankCard(String filePath,
                                          OcrCallback callback) {

        // No direction detection is set for bank cards.
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(filePath));

        OCR.getInstance().recognizeBankCard(param,new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                handleResult(result);
            }
            public void handleResult(BankCardResult result){
                // Only the card number is forwarded; the other BankCardResult fields are dropped.
                callback.onResult2(result.getBankCardNumber());
            }
            @Override
            public void onError(OCRError error) {
                callback.onResult2(error.getMessage());
            }
        });
    }


    /**
     * 行驶证
     *
     */
    public static void recognizeVehicleLicense(String filePath,
                                                 OcrCallback callback) {

        // A generic params object; which document type is read depends only on the SDK method
        // called below.
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));

        OCR.getInstance().recognizeVehicleLicense(param,new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                handleResult(result);
            }
            public void handleResult(OcrResponseResult result){
                // The raw JSON is forwarded with no fields extracted, which is also true of the
                // driving-licence and plate calls below.
                callback.onResult2(result.getJsonRes());
            }
            @Override
            public void onError(OCRError error) {
                callback.onResult2(error.getMessage());
            }
        });
    }


    /**
     * 驾驶证
     *
     */
    public static void recognizeDrivingLicense(String filePath,
                                                OcrCallback callback) {

        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));

        OCR.getInstance().recognizeDrivingLicense(param,new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                handleResult(result);
            }
            public void handleResult(OcrResponseResult result){
                callback.onResult2(result.getJsonRes());
            }
            @Override
            public void onError(OCRError error) {
                callback.onResult2(error.getMessage());
            }
        });
    }


    /**
     * 车牌
     *
     */
    public static void recognizeLicensePlate(String filePath, OcrCallback callback) {
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));

        OCR.getInstance().recognizeLicensePlate(param,new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                handleResult(result);
            }
            public void handleResult(OcrResponseResult result){
                callback.onResult2(result.getJsonRes());
            }
            @Override
            public void onError(OCRError error) {
                callback.onResult2(error.getMessage());
            }
        });
    }


    /**
     * 增值税发票
     *
     */
    public static void recognizeVatInvoice(String filePath, OcrCallback callback) {
        // The VAT invoice is sent through the common endpoint using the explicit URL below. Errors
        // go to onError2 when the callback implements OcrErrorCallback, otherwise to onResult2.
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));

        OCR.getInstance().recognizeCommon(param,new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                handleResult(result);
            }
            public void handleResult(OcrResponseResult result){
                callback.onResult2(result.getJsonRes());
            }
            @Override
            public void onError(OCRError error) {
                if (callback instanceof OcrErrorCallback) {
                    ((OcrErrorCallback)callback).onError2(error.getMessage());
                } else {
                    callback.onResult2(error.getMessage());
                }
            }
        },"https://aip.baidubce.com/rest/2.0/ocr/v1/vat_invoice?");
    }

    /**
     * onResult2 receives either a result string or an error message, depending on the method and
     * outcome.
     */
    public interface OcrCallback {
        void onResult2(String message);
    }

    /**
     * Redeclares onResult2 unchanged and adds onError2, which only recognizeVatInvoice calls.
     */
    public interface OcrErrorCallback extends  OcrCallback{
        @Override
        void onResult2(String message);
        void onError2(String message);
    }

}
