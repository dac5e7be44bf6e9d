/*
 * Shows a web page in an X5 WebView under a custom title row. start puts the address, and
 * optionally a title, into the Intent. initView normalizes the address, configures and loads the
 * view, and routes both the back key and the back icon through page history before the screen
 * closes. Each page's own title replaces the title text once it arrives.
 */
package com.sylarel.enplus.ui.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class X5WebActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.title_back_iv)
    ImageView backIv;
    @BindView(R.id.title_cancel_iv)
    ImageView cancelIv;
    @BindView(R.id.title_title_txt)
    TextView  titleTxt;

    String   url;
    /**
     * Opens the screen with only an address, so the title row keeps its layout text until the page
     * reports a title.
     */
    public static void start(Context context,String url){
        Intent intent = new Intent(context,X5WebActivity.class);
        intent.putExtra("extra_url",url);
        context.startActivity(intent);
    }

    public static void start(Context context, String url, String title){
        Intent intent = new Intent(context,X5WebActivity.class);
        intent.putExtra("extra_url",url);
        intent.putExtra("extra_title",title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_web_x5);
    }

    @Override
    public void initView() {
        titlebar.hideTitleBar();

        Intent intent = getIntent();

        if(intent.hasExtra("extra_title")){
            titleTxt.setText(intent.getStringExtra("extra_title"));
        }
        url = intent.getStringExtra("extra_url");

        if(!url.startsWith("http") && !url.startsWith("https")){
            url = "https://" + url;
        }

        // The settings extension is checked for null, so content caching is switched on only when
        // the extension is present.
        if (webView.getSettingsExtension() != null) {
            webView.getSettingsExtension().setContentCacheEnable(true);
        }

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setAllowFileAccess(true);
        ws.setDomStorageEnabled(true);
        ws.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE sends each load to the network instead of serving it from the HTTP cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setSupportZoom(true);

        webView.setWebChromeClient(new WebChromeClient(){
            /**
             * get webview title from html(<title></title>)
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is read back from the view rather than taken from the callback
                // argument.
                titleTxt.setText(view.getTitle());
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The event is consumed only for a back key press while history exists; returning
                // false lets the activity handle back and close.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        webView.loadUrl(url);

    }

    /**
     * Both icons come here: the back icon walks back through history and finishes on the first
     * page, and the cancel icon finishes at once.
     */
    @OnClick({R.id.title_back_iv,R.id.title_cancel_iv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.title_back_iv:

                if(webView.canGoBack()){
                    webView.goBack();
                }else{
                    finish();
                }

                break;

            case R.id.title_cancel_iv:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webView != null){
            webView.setWebViewClient(null);
        }
    }
}
