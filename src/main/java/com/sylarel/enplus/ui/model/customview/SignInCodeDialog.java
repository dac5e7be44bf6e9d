/*
 * Shows a record's sign-in QR code and, for the creator, a refresh action. onCreate inflates the
 * layout, hides the refresh text from non-creators and draws the code through showCode.
 * refreshCode asks ModelSignInQrCodeHelper for a new code and redraws with it while the dialog
 * stays open. signinCode is the only state that changes, and getCodeContent turns it into the
 * scanned text.
 */
package com.sylarel.enplus.ui.model.customview;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.QrCodeUtil;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.model.pub.ModelSignInQrCodeHelper;

/**
 * The sign-in code of an event record as a QR code: attendees scan it with the app's scanner to
 * sign in ("sampleapp://business/signin?templateId=..&mainId=..&code=.."). The record's creator
 * can refresh the code, which makes the old one invalid.
 */
public class SignInCodeDialog extends Dialog {

    private static final String SIGN_IN_SCHEME = "sampleapp://business/signin?";

    private final BaseActivity activity;
    private final String templateId;
    private final String templateName;
    private final String dataId;
    private final String signId;
    private final boolean isCreator;
    /**
     * Not final because refreshCode replaces it. It may hold either a bare code or a text that
     * already starts with the sign-in scheme.
     */
    private String signinCode;
    /**
     * Set in onCreate; showCode draws into it, so showCode works only once the dialog has been
     * created.
     */
    private ImageView codeImage;

    public SignInCodeDialog(BaseActivity activity, String templateId, String templateName, String dataId,
                            String signId, String signinCode, boolean isCreator) {
        super(activity, R.style.BaseDialog);
        this.activity = activity;
        this.templateId = templateId;
        this.templateName = templateName;
        this.dataId = dataId;
        this.signId = signId;
        this.signinCode = signinCode;
        this.isCreator = isCreator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sign_in_code, null);
        TextView titleText = contentView.findViewById(R.id.sign_in_code_title_tv);
        codeImage = contentView.findViewById(R.id.sign_in_code_iv);
        TextView refreshText = contentView.findViewById(R.id.sign_in_code_refresh_tv);
        // An empty or null template name gives the plain title; otherwise the name is put in front
        // of it.
        titleText.setText(TextUtils.isEmpty(templateName) ? "签到码" : templateName + "签到码");
        // The click listener below is attached either way, but a GONE view receives no clicks, so
        // only the creator can refresh.
        refreshText.setVisibility(isCreator ? View.VISIBLE : View.GONE);
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCode();
            }
        });
        contentView.findViewById(R.id.sign_in_code_close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        showCode();
        setContentView(contentView, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
    }

    /**
     * The text the QR code holds.
     */
    public String getCodeContent() {
        if (signinCode != null && signinCode.startsWith(SIGN_IN_SCHEME)) {
            return signinCode;
        }
        return SIGN_IN_SCHEME + "templateId=" + templateId + "&mainId=" + dataId + "&code=" + signinCode;
    }

    private void showCode() {
        // A 220dp square converted to pixels, drawn at the strongest error-correction level.
        int size = ScreenUtils.dpToPx(220f);
        Bitmap code = QrCodeUtil.createQrCode(getCodeContent(), size, size, "UTF-8", ErrorCorrectionLevel.H,
                1, Color.BLACK, Color.WHITE, null, 0f, null);
        codeImage.setImageBitmap(code);
    }

    private void refreshCode() {
        new ModelSignInQrCodeHelper(activity).refreshSingInCode(templateId, dataId, signId, new DataCallback() {
            @Override
            public void onResult(Object data) {
                // The new code replaces the old one, and showCode redraws the same ImageView in
                // place.
                signinCode = String.valueOf(data);
                showCode();
            }
        });
    }
}
