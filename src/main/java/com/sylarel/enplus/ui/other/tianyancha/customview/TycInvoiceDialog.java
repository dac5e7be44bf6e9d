/*
 * Shows a company's invoice details (name, tax number, phone, address) as four labelled lines, and
 * a copy button puts the same four lines on the clipboard and closes the dialog. Both the screen
 * and the copied text read the array through valueAt, so a missing entry appears as "-" in both
 * places.
 */
package com.sylarel.enplus.ui.other.tianyancha.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ClipboardUtils;
import com.sylarel.enplus.tools.ToastUtils;

/**
 * 开票信息 of a company: name, tax number, phone and address, which "复制" puts on the
 * clipboard for an invoice request.
 */
public class TycInvoiceDialog extends Dialog {

    /**
     * Kept as passed in and read by position only; index 0 to 3 are the name, tax number, phone
     * and address.
     */
    private final String[] info;

    /**
     * @param info name, tax number, phone, address, in this order
     */
    public TycInvoiceDialog(Context context, String[] info) {
        super(context, R.style.BaseDialog);
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tyc_invoice);
        ((TextView) findViewById(R.id.tyc_invoice_name_tv)).setText("名称：" + valueAt(0));
        ((TextView) findViewById(R.id.tyc_invoice_tax_tv)).setText("税号：" + valueAt(1));
        ((TextView) findViewById(R.id.tyc_invoice_phone_tv)).setText("电话：" + valueAt(2));
        ((TextView) findViewById(R.id.tyc_invoice_address_tv)).setText("地址：" + valueAt(3));
        findViewById(R.id.tyc_invoice_close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tyc_invoice_copy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built from the same valueAt calls as the labels above, so the copied text
                // matches what is on screen line by line, joined with newlines.
                String text = "名称：" + valueAt(0) + "\n税号：" + valueAt(1) + "\n电话：" + valueAt(2) + "\n地址：" + valueAt(3);
                ClipboardUtils.copyText(getContext(), text);
                ToastUtils.show("已复制");
                // The dialog closes after the copy and toast, so a second tap cannot copy again
                // without reopening it.
                dismiss();
            }
        });
    }

    /**
     * Returns "-" when the array is null, too short, or the entry is null or empty. For example,
     * with a two-element array the phone (index 2) and the address (index 3) both show "-".
     */
    private String valueAt(int index) {
        return info != null && index < info.length && info[index] != null && !info[index].isEmpty() ? info[index] : "-";
    }
}
