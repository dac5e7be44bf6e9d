/*
 * Lets the user type an identity document number or fill it from a photo, then returns the number
 * to the caller. onCreate starts the asynchronous OCR token request before setting the layout.
 * Tapping the camera icon launches CameraActivity for the card front; onActivityResult maps the
 * returned content type to a card side, and recognizeIdCard fills the edit field from the OCR
 * result. The title-bar action checks the text and finishes with RESULT_OK and the number under
 * EXTRA_ID_CARD. onDestroy releases the OCR instance.
 */
package com.sylarel.enplus.ui.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.ocr.baidu.ocr.ui.camera.CameraActivity;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;

import java.io.File;

public class IdCardActivity extends BaseActivity {

    public static final String EXTRA_ID_CARD = "extra_id_card";
    public static final String EXTRA_ID_TYPE = "extra_id_type";

    @BindView(R.id.id_card_et)
    EditText idCardEt;

    @BindView(R.id.id_card_ocr_iv)
    ImageView ocrIv;


    /**
     * Set to true only when the OCR token request succeeds; it stays false if that request fails.
     */
    private boolean accessTokenReady;
    /**
     * Request code for the camera launch; onActivityResult compares it as this.requestCode because
     * its parameter of the same name shadows this field.
     */
    private final int requestCode = 1001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOcr();
        setContentViewId(R.layout.activity_id_card);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("证件号码");

        // Empty input is rejected with a toast. Input that passes either StrUtils format check
        // is returned and the screen closed. Anything else stays on screen with a format toast.
        titlebar.setAction1("a00_01_yc_qd", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String idCard = idCardEt.getText().toString();
                if(TextUtils.isEmpty(idCard)) {
                    showToast("请输入证件号码");
                    return;
                }

                // The number is accepted if either StrUtils check passes. The result intent
                // carries only the number, not which check matched.
                if(StrUtils.isIdCardFormat(idCard) || StrUtils.isCertificateFormat(idCard)) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_ID_CARD, idCard);
                    setResult(RESULT_OK, intent);
                    ActivityStack.getInstance().finishActivity(IdCardActivity.this);
                } else {
                    showToast("证件号码格式不正确");
                }
            }
        });
    }

    private void initOcr() {
        // 初始化Ocr
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // The token string is read but not kept; only the readiness flag records success.
                accessToken.getAccessToken();
                accessTokenReady = true;
            }
            @Override
            public void onError(OCRError error) {
                // On failure the user sees nothing: the stack trace is printed and
                // accessTokenReady stays false.
                error.printStackTrace();
            }
        }, getApplicationContext());
    }

    @OnClick(R.id.id_card_ocr_iv)
    public void onViewClicked() {
        Intent intent = new Intent(this, CameraActivity.class);
        // The camera writes to the same path that onActivityResult later rebuilds with
        // FileUtils.getPicFile, so both calls must keep resolving to the same file.
        intent.putExtra("outputFilePath",
                FileUtils.getPicFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType",
                "IDCardFront");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three conditions must hold: a cancelled camera, another request code or missing data
        // skips recognition silently.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode && data != null) {

            String contentType =  data.getStringExtra("contentType");
            // The image path is recomputed here instead of being read from data, relying on the
            // camera having written to the path passed at launch.
            String filePath = FileUtils.getPicFile(getApplicationContext()).getAbsolutePath();
            if(!TextUtils.isEmpty(contentType)){
                String type;
                if("IDCardFront".equals(contentType)){
                    type = "front";
                } else if("IDCardBack".equals(contentType)){
                    type = "back";
                } else {
                    // Any content type other than the two card sides ends handling without
                    // recognition, as does an empty one.
                    return;
                }

                recognizeIdCard(type, filePath);
            }
        }
    }

    /**
     * 证件识别
     */
    private void recognizeIdCard(String type, String filePath) {
        loadDialog.showDialog("正在识别...");
        IDCardParams idCardParams = new IDCardParams();
        idCardParams.setImageFile(new File(filePath));
        idCardParams.setIdCardSide(type);
        // The OCR service is asked to detect the image's orientation, so a rotated photo can still
        // be read.
        idCardParams.setDetectDirection(true);
        idCardParams.setImageQuality(20);

        OCR.getInstance().recognizeIDCard(idCardParams, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    closeLoadDialog();
                    // On success the recognized number replaces the field's text, and the cursor
                    // is moved to its end.
                    idCardEt.setText(result.getIdNumber().getWords());
                    idCardEt.setSelection(result.getIdNumber().getWords().length());
                }else {
                    closeLoadDialog();
                    showToast("证件识别失败");
                }
            }

            @Override
            public void onError(OCRError error) {
                // Failure closes the dialog, logs the message and shows the same toast as a null
                // result.
                closeLoadDialog();
                LogUtils.logInfo(error.getMessage());
                showToast("证件识别失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放内存资源
        OCR.getInstance().release();
    }

}
