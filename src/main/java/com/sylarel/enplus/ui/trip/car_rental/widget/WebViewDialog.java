/*
 * Shows one URL in a dialog at the bottom of the screen. The constructor only stores the URL.
 * onCreate then sets the layout, binds the views, sizes and places the window, loads the page and
 * connects the close button.
 */
package com.sylarel.enplus.ui.trip.car_rental.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ScreenUtils;

/**
 * Bottom sheet showing one web page (a car service's rules or notice) with a close button.
 */
public class WebViewDialog extends Dialog {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.cancel)
    ImageView cancel;

    private final String url;

    public WebViewDialog(@NonNull Context context, String url) {
        super(context, R.style.BaseDialog);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_web_view);
        // Binding must come after setContentView, because the views are looked up in the content
        // that was just set. Before this call, webView and cancel are null.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.CommonDialogWindow);
            WindowManager.LayoutParams params = window.getAttributes();
            // Stretches the window across the full screen width. The gravity below pins it to the
            // bottom edge.
            params.width = ScreenUtils.getScreenWidth();
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        // A tap outside the dialog also dismisses it, in addition to the cancel icon.
        setCanceledOnTouchOutside(true);
        // Links open inside the dialog instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // A null URL leaves the page blank instead of calling loadUrl.
        if (url != null) {
            webView.loadUrl(url);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
