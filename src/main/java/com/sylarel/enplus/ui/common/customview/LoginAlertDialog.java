/*
 * A dialog with a title and one confirm button; touching outside it or pressing back does not
 * close it. Confirming calls the listener given at construction and then dismisses. showDialog
 * sets the title after show(), once the bound views exist.
 */
package com.sylarel.enplus.ui.common.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;

public class LoginAlertDialog extends Dialog {
    @BindView(R.id.login_alert_title_tv)
    TextView titleTv;
    @BindView(R.id.login_alert_confirm_tv)
    TextView mLoginAlertConfirmTv;

    private ConfirmListener mConfirmListener;

    public LoginAlertDialog(@NonNull Context context, @NonNull ConfirmListener listener) {
        super(context, R.style.BaseDialog);
        mConfirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_alert);
        ButterKnife.bind(this);
        // Together with the key listener, this leaves the confirm button as the only way to close
        // the dialog from the UI.
        setCanceledOnTouchOutside(false);

        setOnKeyListener(keylistener);

    }

    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // The first down and the up of a back press both have repeat count 0, so both are
            // consumed before the dialog's own back handling and the dialog never cancels.
            // Repeated downs are reported as unhandled.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    @OnClick(R.id.login_alert_confirm_tv)
    public void onViewClicked() {
        // The constructor marks the listener non-null, and it is called here with no check.
        mConfirmListener.onConfirm();
        this.dismiss();
    }

    private static final String TAG = "LoginAlertDialog";

    /**
     * show() runs onCreate on first use, so titleTv is bound before setText. Any exception raised
     * while showing is logged rather than passed on.
     */
    public void showDialog(String title) {
        try {
            super.show();
            titleTv.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "showDialog: " + e.getMessage());
        }
    }


    public interface ConfirmListener {
        void onConfirm();
    }
}
