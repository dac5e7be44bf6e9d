/*
 * Builds the share dialog from an inflated layout: the template name as title, one text row per
 * field map, and below them a QR code of getShareCode's text, all four fifths of the screen wide.
 * Every value is fixed in the constructor, so getShareCode gives the same text before, during and
 * after showing. Tapping the close text or outside the dialog dismisses it.
 */
package com.sylarel.enplus.ui.model.customview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.QrCodeUtil;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;

import java.util.List;
import java.util.Map;

/**
 * The QR code of a record: the template's name, the fields chosen for sharing with their values,
 * and a code that the app's scanner opens the record from
 * ("sampleapp://business/share?templateId=..&mainId=..&businessType=..").
 */
public class ModelShareDialog extends Dialog {

    private static final String SHARE_SCHEME = "sampleapp://business/share?";

    /**
     * Read only in onCreate: null adds no rows, and an empty list leaves just the title and the
     * code.
     */
    private final List<Map<String, Object>> shareContent;
    private final String templateName;
    private final String templateId;
    private final String dataId;
    private final String businessType;

    /**
     * @param shareContent the fields to show; each map has the field's name under "name" and its
     *                     display value under "extra_data"
     * @param businessType "1" for a basic-data record, "2" for a business record
     */
    public ModelShareDialog(Activity activity, List<Map<String, Object>> shareContent, String templateName,
                            String templateId, String dataId, String businessType) {
        super(activity, R.style.BaseDialog);
        this.shareContent = shareContent;
        this.templateName = templateName;
        this.templateId = templateId;
        this.dataId = dataId;
        this.businessType = businessType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_model_share, null);
        TextView titleText = contentView.findViewById(R.id.model_share_title_tv);
        LinearLayout fieldLayout = contentView.findViewById(R.id.model_share_field_layout);
        ImageView qrCodeImage = contentView.findViewById(R.id.model_share_qrcode_iv);
        contentView.findViewById(R.id.model_share_close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        titleText.setText(templateName);
        if (shareContent != null) {
            for (Map<String, Object> field : shareContent) {
                TextView fieldText = new TextView(getContext());
                fieldText.setTextSize(13);
                fieldText.setTextColor(0xFF666666);
                fieldText.setPadding(0, ScreenUtils.dpToPx(3f), 0, ScreenUtils.dpToPx(3f));
                // A field map without "name" falls back to its "fieldName" entry for the label.
                Object name = field.get("name") != null ? field.get("name") : field.get("fieldName");
                // Each row reads "label：value" with a full-width colon, e.g. name "Weight" and
                // extra_data 12 give "Weight：12".
                fieldText.setText(StrUtils.toStringSafe(name) + "：" + StrUtils.toStringSafe(field.get("extra_data")));
                fieldLayout.addView(fieldText);
            }
        }
        // The size is given in dp and converted to pixels, so the code keeps the same physical
        // size on any screen density. Level H is the strongest of ZXing's error-correction levels,
        // so the code tolerates more damage when scanned.
        int size = ScreenUtils.dpToPx(200f);
        Bitmap qrCode = QrCodeUtil.createQrCode(getShareCode(), size, size, "UTF-8", ErrorCorrectionLevel.H,
                1, Color.BLACK, Color.WHITE, null, 0f, null);
        qrCodeImage.setImageBitmap(qrCode);

        setContentView(contentView, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
    }

    /**
     * The text the QR code holds.
     */
    public String getShareCode() {
        return SHARE_SCHEME + "templateId=" + StrUtils.toStringSafe(templateId)
                + "&mainId=" + StrUtils.toStringSafe(dataId)
                + "&businessType=" + StrUtils.toStringSafe(businessType);
    }
}
