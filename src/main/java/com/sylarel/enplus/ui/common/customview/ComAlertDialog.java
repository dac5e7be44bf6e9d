package com.sylarel.enplus.ui.common.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;

/**
 * A simple alert: a title ("提示" unless hidden), a message and one or two buttons, each with a
 * plain click listener. {@code setText(content, leftLabel, rightLabel)}: the left button runs the
 * sure listener, the right one the cancel listener. A button without a listener closes the
 * dialog; a listener closes it itself when it wants to.
 */
public class ComAlertDialog extends Dialog {

    private View titleLayout;
    private TextView titleTv;
    private View titleLine;
    private TextView contentTv;
    private View upLine;
    private View btnLayout;
    private TextView sureTv;
    private View btnLine;
    private TextView cancelTv;

    public ComAlertDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_base_common);
        titleLayout = findViewById(R.id.base_common_dialog_title_layout);
        titleTv = findViewById(R.id.base_common_dialog_title_tv);
        titleLine = findViewById(R.id.base_common_dialog_title_line);
        contentTv = findViewById(R.id.base_common_dialog_content_tv);
        upLine = findViewById(R.id.base_common_dialog_up_line);
        btnLayout = findViewById(R.id.base_common_dialog_btn_layout);
        sureTv = findViewById(R.id.base_common_dialog_sure_tv);
        btnLine = findViewById(R.id.base_common_dialog_btn_line);
        cancelTv = findViewById(R.id.base_common_dialog_cancel_tv);

        titleLayout.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.common_dialog_title);
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        sureTv.setOnClickListener(dismissListener);
        cancelTv.setOnClickListener(dismissListener);
    }

    public void canceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    /** Hides the title. */
    public void hintTitle() {
        titleLayout.setVisibility(View.GONE);
    }

    public void showTitleWithoutLine(String title) {
        titleLayout.setVisibility(View.VISIBLE);
        titleLine.setVisibility(View.GONE);
        titleTv.setText(title);
    }

    public void setText(String content) {
        contentTv.setText(content);
    }

    /** The message and the left button's label. */
    public void setText(String content, String sureLabel) {
        contentTv.setText(content);
        sureTv.setText(sureLabel);
    }

    /** The message, the left button's label and the right button's label. */
    public void setText(String content, String sureLabel, String cancelLabel) {
        contentTv.setText(content);
        sureTv.setText(sureLabel);
        cancelTv.setText(cancelLabel);
    }

    /** Only the left (sure) button stays. */
    public void showOneBtn() {
        btnLine.setVisibility(View.GONE);
        cancelTv.setVisibility(View.GONE);
        sureTv.setTextColor(cancelTv.getCurrentTextColor());
    }

    /** Only the left (sure) button stays, with this label. */
    public void showOneBtn(String label) {
        showOneBtn();
        sureTv.setText(label);
    }

    public void hideOperaBtn() {
        upLine.setVisibility(View.GONE);
        btnLayout.setVisibility(View.GONE);
    }

    /** The left button's listener. */
    public void setSureListener(View.OnClickListener listener) {
        sureTv.setOnClickListener(listener);
    }

    /** The right button's listener. */
    public void setCancelListener(View.OnClickListener listener) {
        cancelTv.setOnClickListener(listener);
    }
}
