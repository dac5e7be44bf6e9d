package com.sylarel.enplus.ui.invoice.customviews;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;

/**
 * The confirmation asked before acting on several selected invoices: a title, a message (the
 * selected and the usable counts, highlighted by the caller), a grey line saying which invoices
 * are left out, and cancel and confirm. Confirm runs the sure listener when one is set, else it
 * only closes the dialog; the listener closes the dialog itself.
 */
public class InvoiceAlertDialog extends Dialog {

    private TextView titleTv;
    private TextView contentTv;
    private TextView lineTv;
    private TextView sureTv;

    public InvoiceAlertDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_invoice_alert);
        titleTv = findViewById(R.id.invoice_alert_title_tv);
        contentTv = findViewById(R.id.invoice_alert_content_tv);
        lineTv = findViewById(R.id.invoice_alert_line_tv);
        sureTv = findViewById(R.id.invoice_alert_sure_tv);
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        findViewById(R.id.invoice_alert_cancel_tv).setOnClickListener(dismissListener);
        sureTv.setOnClickListener(dismissListener);
    }

    public void canceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setTitleTxt(String title) {
        titleTv.setText(title);
    }

    /** Shows the grey note line under the message. */
    public void showContentLine(String line) {
        lineTv.setText(line);
        lineTv.setVisibility(View.VISIBLE);
    }

    public void setText(CharSequence text) {
        contentTv.setText(text);
    }

    public void setSureListener(View.OnClickListener listener) {
        sureTv.setOnClickListener(listener);
    }
}
