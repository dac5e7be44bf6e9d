/*
 * Shows one WeChat official account in a dialog: its name as the title, its account number with a
 * label, and its QR code image loaded from an address. All three come from the position-based
 * array through valueAt. The close button is the only action.
 */
package com.sylarel.enplus.ui.other.tianyancha.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;

/**
 * A company's WeChat official account: its name, account number and QR code.
 */
public class TycWechatAccountsDialog extends Dialog {

    private final String[] data;

    /**
     * @param data the account's name, number and QR image address, in this order
     */
    public TycWechatAccountsDialog(Context context, String[] data) {
        super(context, R.style.BaseDialog);
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tyc_wechat_accounts);
        ((TextView) findViewById(R.id.tyc_wechat_title_tv)).setText(valueAt(0));
        ((TextView) findViewById(R.id.tyc_wechat_account_tv)).setText("微信号：" + valueAt(1));
        // R.mipmap.default_no_picture is passed to the loader along with the address; the address
        // is "" when the array has no third entry.
        ImageLoader.loadImage(getContext(), valueAt(2), R.mipmap.default_no_picture, (ImageView) findViewById(R.id.tyc_wechat_qr_iv));
        findViewById(R.id.tyc_wechat_close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private String valueAt(int index) {
        // Unlike the invoice dialog, a missing or null entry becomes "" rather than "-". A null
        // array or one shorter than the index also yields "", so the title can be blank and the
        // account line reads just the label.
        return data != null && index < data.length && data[index] != null ? data[index] : "";
    }
}
