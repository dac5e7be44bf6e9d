package com.sylarel.enplus.ui.common.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.trip.car_rental.TripShareHelper;
import com.sylarel.enplus.ui.trip.car_rental.bean.CarStatus;
import com.sylarel.enplus.ui.trip.car_rental.holder.CarBookHolder;

import java.util.Map;

public class WebActivity extends BaseActivity {

    private static final String TAG = "WebActivity";

    /**
     * @param context
     * @param url 没有http或https前缀时会自动添加https://
     */
    public static void start(Context context, String url) {
        // The URL is stored as given; the missing-scheme prefix is added later in initView.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }

    /**
     * 携带约车信息启动WebActivity
     *
     * @param context
     * @param url
     * @param holder
     */
    public static void start(Context context, String url, CarBookHolder holder) {
        // The holder is read back with getParcelableExtra, so CarBookHolder travels as a parcelled
        // copy and is re-bound to this activity in initView.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("car_book_holder", holder);
        context.startActivity(intent);
    }

    /**
     * 携带订单id和用车状态启动WebActivity
     *
     * @param context
     * @param url
     * @param id
     */
    public static void startWithState(Context context, String url, String id, String state) {
        // initView turns the state string into a CarStatus. Trip sharing later needs both this
        // order id and a status of USED or USENG.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_id", id);
        intent.putExtra("Select_State", state);
        context.startActivity(intent);
    }

    /**
     * 启动WebActivity，使用自定义的标题
     *
     * @param context
     * @param url
     * @param title
     */
    public static void startWithTitle(Context context, String url, String title) {
        // A title passed here stays fixed, because hasCustomTitle stops onReceivedTitle from
        // replacing it.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
    }

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.title_back_iv)
    ImageView backIv;
    @BindView(R.id.title_cancel_iv)
    ImageView cancelIv;
    @BindView(R.id.title_title_txt)
    TextView titleTxt;

    String url;
    /**
     * 是否使用自定义的标题。
     */
    private boolean hasCustomTitle;

    /**
     * The legacy onReceivedError clears the flag, and the newer one sets it only after its check.
     * So after a reset, the first newer-style error shows nothing and the next one is shown.
     */
    private boolean hasNetworkError;//为true时才显示新版回调中的加载错误

    /**
     * Matched by substring in onLoadResource. When a booking holder exists, each loaded resource
     * containing this address runs checkCarPermission.
     */
    private String updateUserInfoUrl = "https://api.udache.com/gulfstream/passenger/v2/other/pUpdateUserInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_web);


    }

    private String orderId;

    private CarStatus carStatus;

    private CarBookHolder carBookHolder;

    @Override
    public void initView() {

        // The base title bar is hidden because this layout has its own back, close and title
        // views, bound through ButterKnife.
        titlebar.hideTitleBar();

        Intent intent = getIntent();

        if(intent.hasExtra("extra_title")) {
            titleTxt.setText(intent.getStringExtra("extra_title"));
            hasCustomTitle = true;
        }

        if(intent.hasExtra("extra_id")) {
            orderId = intent.getStringExtra("extra_id");
        }

        if (intent.hasExtra("Select_State")) {
            String Select_State = intent.getStringExtra("Select_State");
            // An empty state leaves carStatus null, and the share link then shows the no-order
            // toast.
            if (!StrUtils.isEmpty(Select_State))
                carStatus = CarStatus.TypeOfCode(Select_State);
        }

        if(intent.hasExtra("car_book_holder")) {
            // A null holder keeps checkCarPermission from running, because onLoadResource checks
            // the holder first.
            carBookHolder = intent.getParcelableExtra("car_book_holder");
            if(carBookHolder != null){
                carBookHolder.setActivity(this);
            }
        }

        url = intent.getStringExtra("extra_url");
        if (!url.startsWith("http") && !url.startsWith("https")) {//如果没有http或https，加上https
            url = "https://" + url;
        }

        webView.loadUrl(url);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);                   // 设置与Js交互的权限
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置允许JS弹窗
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setPluginState(WebSettings.PluginState.ON);

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        settings.setDomStorageEnabled(true);

        webView.setWebChromeClient(chromeClient);

        webView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                dataErrorView.hide();
                if (url != null && url.contains("tel:")) {
                    String phone = url.replace("tel:", "");
                    FileOpenUtils.callPhone(WebActivity.this, phone);
                } else if (url.contains("http://sharetrips.udache") || url.contains("https://trip.example/trip-share-guide")) {// 共享行程
                    // A trip-share link works only with an order id and a car status of USED or
                    // USENG; otherwise a toast reports that there is no trip order.
                    if (!TextUtils.isEmpty(orderId)
                            && (carStatus == CarStatus.USED
                            || carStatus == CarStatus.USENG)) {
                        TripShareHelper.getInstance().init(WebActivity.this, orderId).requestShare();
                    } else {
                        ToastUtils.show(getString(R.string.no_trip_orderId));
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                if(url.contains(updateUserInfoUrl) && carBookHolder != null){
                    checkCarPermission();
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //是否显示关闭按钮
                if (webView != null && webView.canGoBack()) {
                    if (cancelIv == null) {
                        return;
                    }
                    cancelIv.setVisibility(View.VISIBLE);
                } else {
                    if (cancelIv == null) {
                        return;
                    }
                    cancelIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Legacy error callback: it dismisses the loading dialog, clears hasNetworkError
                // and reports the error. Code -2 is WebViewClient.ERROR_HOST_LOOKUP and shows
                // "连接失败", with the page title if one exists. Any other code puts its description
                // into both the error view and the title.
                super.onReceivedError(view, errorCode, description, failingUrl);

                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }

                hasNetworkError = false;
                if (errorCode == -2) {
                    dataErrorView.setNoData("连接失败");
                    if (view.getTitle() != null) {
                        titleTxt.setText(view.getTitle());
                    }
                } else {
                    dataErrorView.setNoData(description);
                    titleTxt.setText(description);
                }

            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The WebView also calls this callback for sub-resources, so hasNetworkError
                // decides whether anything is shown.
                super.onReceivedError(view, request, error);

                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }

                if (hasNetworkError) {
                    if (error.getErrorCode() == -2) {
                        // -2: 没有网络
                        dataErrorView.setNoData("无网络连接");
                        titleTxt.setText("无网络连接");
                    } else {
                        dataErrorView.setNoData(error.getDescription().toString());
                        titleTxt.setText(error.getDescription().toString());
                    }
                }

                hasNetworkError = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书校验失败时不继续加载
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of back is consumed, and only when there is history. Otherwise
                // returning false lets the activity handle the key.
                if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 点击事件。
     *
     * @param v
     */
    @OnClick({R.id.title_back_iv, R.id.title_cancel_iv})
    public void onClick(View v) {
        // The back icon walks back through page history and closes the screen only when no history
        // is left; the close icon always finishes.
        switch (v.getId()) {
            case R.id.title_back_iv:
                if (webView.canGoBack()) {
                    webView.goBack();
                    return;
                } else {
                    finish();
                    return;
                }
            case R.id.title_cancel_iv:
                finish();
                return;
        }
    }

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Page titles are ignored when a custom title was given or while the error view is
            // shown, so error text written by onReceivedError stays in the title.
            if (!hasCustomTitle && dataErrorView != null && !dataErrorView.isShow()) {
                titleTxt.setText(title);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Asks each time a page requests location. Allowing grants access and asks the WebView
            // to remember it for that origin; refusing denies without remembering, so the page may
            // ask again.
            new AlertDialog.Builder(WebActivity.this)
                    .setMessage("是否允许 " + origin + " 获取您的位置信息？")
                    .setCancelable(false)
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, true);// 注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtils.logMessage("进度 - " + newProgress);
            // The loading dialog follows progress: it closes at 100 and otherwise reopens if
            // hidden, so a new navigation shows it again.
            if (newProgress == 100) {
                loadDialog.dismiss();
            } else if (!loadDialog.isShowing()) {
                loadDialog.showDialog(LoadingTip.LOAD.getMessage());
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    /**
     * 检查是否超标
     */
    private void checkCarPermission(){
        loadDialog.show();
        // Reached only with a booking holder, as onLoadResource checks. The query is keyed by the
        // passenger's mobile number.
        ApiManager.getOrgService().getCarPermission(carBookHolder.getPassenger().getMobile()).compose(new BaseDataTransformer<>()).subscribe(getSubscriber(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Map<String,String> map = (Map<String, String>) data;
                handlePermissionStatus(map);
            }

            @Override
            public void onError(int errcode, Throwable e) {

            }

            @Override
            public void onFailed(int errcode, String msg) {

            }

            public void handlePermissionStatus(Map<String,String> map){
                // Stops without action on an empty reply, a status of "1", or "0" for either the
                // record or the video permission; only otherwise is checkOverStandard called. For
                // example, status "0" with both permissions "1" reaches the check.
                if(map == null || map.isEmpty()){
                    return;
                }

                if("1".equals(map.get("status"))){
                    return;
                }

                String recordStatus = map.get("recordPermissionStatus");
                String videoStatus = map.get("videoPermissionStatus");

                if("0".equals(recordStatus)){
                    return;
                }

                if("0".equals(videoStatus)){
                    return;
                }

                // The order JSON comes from the holder itself, and both "003" arguments are fixed
                // values.
                carBookHolder.checkOverStandard(carBookHolder.getOrderJson(), "003","003");
            }
        }));
    }
}
