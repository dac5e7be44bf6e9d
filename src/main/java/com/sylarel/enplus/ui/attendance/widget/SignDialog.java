/*
 * Builds the punch-success dialog in onCreate: a random picture, today's date on the bottom line,
 * and a button that dismisses the dialog. setNightMode and setSignInfo fill in the rest, and they
 * return without effect while the views are still null, so they only work once show() has run
 * onCreate. setNightMode decides the colours and whether SignTipHelper fills the four tip views
 * with a motto or a tip. setSignInfo writes the punch time and the success text for the punch
 * type.
 */
package com.sylarel.enplus.ui.attendance.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.attendance.sign.SignTipHelper;

/**
 * 打卡成功提示框: the punch time and type, a random picture and a random tip (a motto at
 * night). Closed by its button.
 */
public class SignDialog extends Dialog {

    private View rootLayout;
    private ImageView imageIv;
    private TextView timeTv;
    private TextView typeTv;
    private TextView tipLeftTv;
    private TextView tipMiddleTv;
    private TextView tipRightTv;
    private TextView tipBottomTv;

    public SignDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to precede setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sign_success);
        rootLayout = findViewById(R.id.sign_dialog_root_layout);
        imageIv = findViewById(R.id.sign_dialog_image_iv);
        timeTv = findViewById(R.id.sign_dialog_time_tv);
        typeTv = findViewById(R.id.sign_dialog_type_tv);
        tipLeftTv = findViewById(R.id.sign_dialog_tip_left_tv);
        tipMiddleTv = findViewById(R.id.sign_dialog_tip_middle_tv);
        tipRightTv = findViewById(R.id.sign_dialog_tip_right_tv);
        tipBottomTv = findViewById(R.id.sign_dialog_tip_bottom_tv);
        imageIv.setImageResource(SignTipHelper.randomSignImage());
        // The bottom line starts as today's date in yyyy年MM月dd日 form. setNightMode later passes
        // the same view to SignTipHelper.
        tipBottomTv.setText(DateUtils.formatDate(DateUtils.now(), "yyyy年MM月dd日"));
        findViewById(R.id.sign_dialog_ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Night mode darkens the dialog and shows a motto instead of a tip. Call after show().
     */
    public void setNightMode(boolean night, Context context) {
        // rootLayout is set only in onCreate, so a call made before show() does nothing.
        if (rootLayout == null) {
            return;
        }
        // Night mode uses a dark background with white time text, and day mode uses white with
        // dark grey time text.
        rootLayout.setBackgroundColor(night ? 0xFF2B2F3A : 0xFFFFFFFF);
        timeTv.setTextColor(night ? 0xFFFFFFFF : 0xFF333333);
        if (night) {
            SignTipHelper.fillRandomMotto(tipLeftTv, tipMiddleTv, tipRightTv, tipBottomTv, context);
        } else {
            SignTipHelper.fillRandomTip(tipLeftTv, tipMiddleTv, tipRightTv, tipBottomTv, context);
        }
    }

    /**
     * Shows the punch's type (1:上班；2:下班；3:加班开始；4:加班结束；5:外勤) and time (HH:mm of a
     * "yyyy-MM-dd HH:mm:ss" record time). Call after show().
     */
    public void setSignInfo(String attType, String recordTime) {
        // timeTv is set only in onCreate, so a call made before show() does nothing.
        if (timeTv == null) {
            return;
        }
        String time = DateUtils.convertFormat(recordTime, "HH:mm");
        // When the conversion gives null or an empty string, the current time is shown instead, so
        // the dialog always displays some time.
        timeTv.setText(time == null || time.isEmpty() ? DateUtils.formatDate(DateUtils.now(), "HH:mm") : time);
        String type;
        // The type codes are the same as in the attendance rows. Any other value, null included,
        // gives the plain 打卡成功.
        if ("1".equals(attType)) {
            type = "上班打卡成功";
        } else if ("2".equals(attType)) {
            type = "下班打卡成功";
        } else if ("3".equals(attType)) {
            type = "加班开始打卡成功";
        } else if ("4".equals(attType)) {
            type = "加班结束打卡成功";
        } else if ("5".equals(attType)) {
            type = "外勤打卡成功";
        } else {
            type = "打卡成功";
        }
        typeTv.setText(type);
    }
}
