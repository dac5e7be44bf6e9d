/*
 * Alert dialog at full screen width that shows one message text and closes on a touch outside it.
 * The text is copied into the view in onStart, so setMessage must be called before show() for a
 * new message to appear.
 */
package com.sylarel.enplus.ui.trip.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ScreenUtils;

public class FailedAlertDialog extends Dialog{
    @BindView(R.id.dialog_failed_alert_content_tv)
    TextView contentTv;
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    public FailedAlertDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here rather than in the constructor, so contentTv stays unbound until
        // the dialog is first shown.
        setContentView(R.layout.dialog_failed_alert);
        ButterKnife.bind(this);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ScreenUtils.getScreenWidth();
        window.setAttributes(wl);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        contentTv.setText(message);
    }
}
