/*
 * Hosts a scan screen that switches between a QR scanner fragment and an OCR fragment, plus a
 * camera path whose captured files are uploaded to the user's folder. initData reads the
 * permission object from the intent, hides disabled entries and opens the first enabled mode.
 * Scanner results arrive over RxBus, and handleScanResult routes each text by pattern to a web
 * login, a sign-in or share deep link, an invoice, scanned credentials, a link dialog or a
 * plain-text dialog. Camera results come back through onActivityResult and are uploaded after a
 * storage-quota check or after compression, then recorded by saveToMyFolder. The scanSource field
 * remembers what the last scan opened, so a later PageFinishEvent can decide whether to close this
 * screen.
 */
package com.sylarel.enplus.ui.main.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import okhttp3.Response;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.transfer.listener.ProgressListener;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.OcrVisibleEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.PageFinishEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.QrCodeResultEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.session.LocalStorage;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ClipboardUtils;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.bean.UploadFileData;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.company_circle.activity.CustomCameraActivity;
import com.sylarel.enplus.ui.invoice.activity.InvoiceInfoActivity;
import com.sylarel.enplus.ui.invoice.activity.MyInvoiceListActivty;
import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;
import com.sylarel.enplus.ui.invoice.bean.OcrInvoiceBean;
import com.sylarel.enplus.ui.invoice.bean.InvoicePermiss;
import com.sylarel.enplus.ui.invoice.fragment.QrCodeFragment;
import com.sylarel.enplus.ui.invoice.pub.GsouReimBurseHelper;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.main.fragment.MainOcrFragment;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.ModelListActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelShareQrCodeHelper;
import com.sylarel.enplus.ui.model.pub.ModelSignInQrCodeHelper;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.more.bean.MyFolderItemBean;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Launch it through start so the permission extra is present; initData finishes the screen at once
 * when that extra is missing.
 */
public class QrCodeActivity extends BaseScreenActivity {

    /**
     * Read from the KEY_INVOICE_PERMISS extra in initData, and handed to the OCR fragment each
     * time that fragment is shown.
     */
    InvoicePermiss permiss;
    @BindView(value = R.id.invoice_scan_file)
    LinearLayout mFileScan;
    @BindView(value = R.id.invoice_scan_ocr)
    LinearLayout mScanOcr;
    @BindView(value = R.id.invoice_scan_qrcode)
    LinearLayout mScanQrCode;
    /**
     * Container of the mode buttons; OcrVisibleEvent hides it or shows it again.
     */
    @BindView(value = R.id.menu_ll)
    LinearLayout menu_ll;

    private QrCodeFragment qrCodeFragment;
    private MainOcrFragment ocrFragment;
    /**
     * Fragment last placed in fl_content. It is compared by identity so a repeated tap on the same
     * mode skips a new transaction, and the page-finish handler reads it.
     */
    private BaseFragment currentFragment; 

    /**
     * Prefix of web-login codes; the text after it is passed on as the uuid.
     */
    private static final String LOGIN_URL = "https://www.sample.example/s/login/";
    private static final String APP_DOWNLOAD_URL = "https://www.pgyer.com/sampleapp";
    /**
     * A scan counts as credentials only when both markers appear in it; both are removed before
     * the rest is split on '#'.
     */
    private static final String SHARE_MARKER_HEAD = "asdj12#zlcmld294#pxcvirn#23fnsdvu#";
    private static final String SHARE_MARKER_TAIL = "xcmvnr#v254jw3e#sdsdf0nmv#4n8sdfb";
    /**
     * Deep-link prefixes are matched anywhere in the scanned text with indexOf; templateId and
     * mainId, and for share also businessType, are read as query parameters of the parsed Uri.
     */
    private static final String SIGN_IN_SCHEME = "sampleapp://business/signin?";
    private static final String SHARE_SCHEME = "sampleapp://business/share?";

    /**
     * Kept so onDestroy can unsubscribe each RxBus stream.
     */
    private Subscription resultSubscription;
    private Subscription pageFinishSubscription;
    private Subscription ocrVisibleSubscription; 

    private final PermissionDialogHelper permissionHelper = new PermissionDialogHelper();

    private GsouReimBurseHelper reimburseHelper;
    /**
     * Set to "invoice" or "model_sign" when a scan opens another page, and cleared at the start of
     * every handleScanResult; the PageFinishEvent handler checks it before closing this screen.
     */
    private String scanSource; 

    private ModelSignInQrCodeHelper signInHelper;
    private ModelShareQrCodeHelper shareHelper;
    private ComAlertDialog alertDialog;
    /**
     * Counts finished uploads and goes back to 0 when it reaches expectedCount; both values fill
     * the progress text.
     */
    private int responseCount = 0; 
    private int expectedCount = 1;
    /**
     * Puts the permission object in as a Serializable extra under the same key that initData reads
     * back.
     */
    public static void start(Context context,InvoicePermiss permiss) {
        Intent starter = new Intent(context, QrCodeActivity.class);
        starter.putExtra("KEY_INVOICE_PERMISS",permiss);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewId(R.layout.activity_qr_code);
        reimburseHelper = new GsouReimBurseHelper(this);

        // Clears any OCR invoices held in LocalStorage so each visit starts empty; onDestroy
        // clears them again.
        LocalStorage.saveOcrInvoices((ArrayList<OcrInvoiceBean>) null);
    }

    @Override
    public void initView() {
        bindRxEvents();
    }

    @Override
    public void initData() {
        super.initData();

        // A null result, from a missing extra, takes the else branch and finishes the screen.
        permiss = (InvoicePermiss) getIntent().getSerializableExtra("KEY_INVOICE_PERMISS");
        if(permiss != null) {
            // Each feature whose status is closed hides its own button.
            if (permiss.getOcrEnable() == InvoicePermiss.STATUS_CLOSE) {
                mScanOcr.setVisibility(View.GONE);
            }

            if (permiss.getScanEnable() == InvoicePermiss.STATUS_CLOSE) {
                mScanQrCode.setVisibility(View.GONE);
            }

            if (permiss.getScanFileEnable() == InvoicePermiss.STATUS_CLOSE) {
                mFileScan.setVisibility(View.GONE);
            }

            // When hasMoreItemOpen is false, all three buttons are hidden, even those whose own
            // status is open.
            if (!permiss.hasMoreItemOpen()) {
                mScanOcr.setVisibility(View.GONE);
                mScanQrCode.setVisibility(View.GONE);
                mFileScan.setVisibility(View.GONE);
            }

            // The starting mode follows a fixed priority: OCR, then the QR scanner, then the
            // camera. If none of them is STATUS_OPEN, nothing is placed in fl_content.
            if (permiss.getOcrEnable() == InvoicePermiss.STATUS_OPEN) {
                showOcrFragment();
            } else if (permiss.getScanEnable() == InvoicePermiss.STATUS_OPEN) {
                showQrCodeFragment();
            } else if (permiss.getScanFileEnable() == InvoicePermiss.STATUS_OPEN) {
                startCameraForResult();
            }
        }else {
            finish();
        }
    }

    /**
     * Subscribes to three RxBus event types. Each raw Action1 receives an Object, so every call
     * casts it to its expected event class.
     */
    private void bindRxEvents() {

        resultSubscription = RxBus.getInstance().toObservable(QrCodeResultEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onQrCodeResult((QrCodeResultEvent) o);
                    }

                    public void onQrCodeResult(QrCodeResultEvent event) {
                        if (event != null && event.getResult() != null) {
                            String result = event.getResult();

                            // A blank result is not routed. The scanner restarts only after the
                            // permission helper reports the permission granted.
                            if (StrUtils.isBlank(result)) {

                                permissionHelper.checkPermission(QrCodeActivity.this,
                                        new PermissionDialogHelper.PermissionCallback() {
                                            @Override
                                            public void onGranted() {
                                                restartPreview();
                                            }
                                        });
                                return;
                            }

                            handleScanResult(result);
                        }
                    }
                });

        pageFinishSubscription = RxBus.getInstance().toObservable(PageFinishEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onPageFinish((PageFinishEvent) o);
                    }

                    public void onPageFinish(PageFinishEvent event) {
                        // Handles the return from pages this screen opened. Example: with
                        // scanSource "invoice", a finished InvoiceInfoActivity while the QR
                        // fragment is current opens the invoice list with FLAG_ACTIVITY_CLEAR_TOP
                        // and closes this screen. A finished BusinessModelActivity after a sign-in
                        // scan only closes it.
                        if ((event.getPageName().equals(BusinessModelActivity.class.getSimpleName())
                                || event.getPageName().equals(InvoiceInfoActivity.class.getSimpleName()))
                                && "invoice".equals(scanSource)) {

                            // only leave for the invoice list when the invoice came from the QR scanner
                            if (currentFragment != qrCodeFragment) {
                                return;
                            }
                            MyInvoiceListActivty.start(QrCodeActivity.this, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            finish();
                        } else if (event.getPageName().equals(BusinessModelActivity.class.getSimpleName()) &&
                                "model_sign".equals(scanSource)) {

                            finish();
                        }
                    }
                });

        ocrVisibleSubscription = RxBus.getInstance().toObservable(OcrVisibleEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onOcrVisible((OcrVisibleEvent) o);
                    }

                    public void onOcrVisible(OcrVisibleEvent event) {
                        // A null event counts as visible, so only an explicit invisible event
                        // hides the menu.
                        if (event != null && !event.isVisible()) {
                            menu_ll.setVisibility(View.GONE);
                        } else {
                            menu_ll.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Creates the scanner fragment once and reuses it. The replace runs only when it is not
     * already current, but the highlight is refreshed on every call.
     */
    private void showQrCodeFragment() {
        if (qrCodeFragment == null) {
            qrCodeFragment = new QrCodeFragment();
        }
        if (currentFragment != qrCodeFragment) {
            replaceFragment(qrCodeFragment);
        }
        currentFragment = qrCodeFragment;
        highlightScanMode(0);
    }

    private void showOcrFragment() {
        if (ocrFragment == null) {
            ocrFragment = new MainOcrFragment();
        }
        // The permission object is set on every show, including when the existing fragment is
        // reused.
        ocrFragment.setInvoicePermiss(permiss);

        if (currentFragment != ocrFragment) {
            replaceFragment(ocrFragment);
        }
        currentFragment = ocrFragment;
        highlightScanMode(1);
    }

    /**
     * Replaces the content of fl_content with the given fragment. Exceptions from commit are
     * caught here, so the callers go on to update currentFragment and the highlight.
     */
    private void replaceFragment(BaseFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.replace(R.id.fl_content, fragment);
        try {
            ft.commit();
        } catch (Exception e) {

        }
    }

    /**
     * Back closes the screen, the two mode buttons switch fragments, and the file button opens the
     * camera for a result.
     */
    @OnClick(value = {R.id.invoice_scan_file, R.id.invoice_scan_ocr, R.id.invoice_scan_qrcode, R.id.title_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv: {
                finish();
            }
            break;
            case R.id.invoice_scan_qrcode: {
                showQrCodeFragment();  
            }
            break;
            case R.id.invoice_scan_ocr: {
                showOcrFragment();  
            }
            break;
            case R.id.invoice_scan_file: {
                startCameraForResult();  
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that were cancelled or carry no data are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // 1010 is the request code that startCameraForResult uses. A type of "img" carries a
            // list of picture paths under "data", which are compressed and uploaded. Any other
            // type carries one file path under "path", which goes through the quota check first.
            case 1010: {
                if (data == null) return;
                String type = data.getStringExtra("type");
                if ("img".equals(type)) {
                    List<String> listPicPath = (List<String>) data.getSerializableExtra("data");

                    compressAndUpload(listPicPath);
                    return;
                }
                String path = data.getStringExtra("path");

                checkUploadQuota(path);
            }
            break;
        }
    }

    /**
     * Sends the file size in bytes, as a string, to checkStorage. Example: a 2048-byte file sends
     * "2048". The upload runs only when the reply allows it. A path that does not exist sends no
     * request, and errors and failures are ignored.
     */
    public void checkUploadQuota(final String path){
        File file = new File(path);
        if (file.exists()) {
            ApiManager.getCommonService().checkStorage(file.length() + "")
                    .compose(new BaseDataTransformer<>())
                    .subscribe(getSubscriber(new ApiCallback<Map<String, String>>() {
                        @Override
                        public void onSuccess(Map<String, String> model) {
                            handleUploadResult(model);
                        }

                        private void handleUploadResult(Map<String, String> model) {
                            String upload = StrUtils.toSafeString(model.get("upload"));
                            // An upload value without "000" shows the over-quota toast, and
                            // nothing is uploaded.
                            if (upload.contains("000")) {
                                uploadFile(path);
                            } else {
                                ToastUtils.show(getString(R.string.beyond_my_cloud));
                            }
                        }

                        @Override
                        public void onError(int stateCode, Throwable e) {

                        }

                        @Override
                        public void onFailed(int errorCode, String errorMsg) {

                        }
                    }));
        }
    }

    /**
     * Compresses each picture with Tiny using default options and uploads each successful output
     * on its own. A failed compression skips that picture, and a null or empty list does nothing.
     * These uploads do not pass through checkUploadQuota.
     */
    private void compressAndUpload(List<String> pathList) {
        if (pathList != null&&pathList.size()>0) {

            for (int i = 0; i < pathList.size(); i++) {
                final String picPath = pathList.get(i);
                com.zxy.tiny.Tiny.FileCompressOptions fileCompressOptions = new com.zxy.tiny.Tiny.FileCompressOptions();
                com.zxy.tiny.Tiny.getInstance().source(picPath).asFile().withOptions(fileCompressOptions).compress(new com.zxy.tiny.callback.FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile) {
                        if (isSuccess) {
                            uploadFile(outfile);
                        }
                    }
                });
            }

        }
    }

    /**
     * Uploads through FileUploader and logs progress. When the JSON reply has code "0", the
     * returned file code is recorded with saveToMyFolder together with the local path.
     */
    public void uploadFile(final String path) {
        FileUploader.upload(path, new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                // Logged as a percentage; for example, 512 of 2048 bytes gives 25.0%.
                LogUtils.debug("================================ onProgress" + (bytesRead/(contentLength*1.0))*100 + "%");
            }

        }, new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                LogUtils.log("failure---->"+e.getMessage());
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String res = response.body().string();
                LogUtils.log("success---->"+res);
                UploadFileData data =JsonUtils.fromJson(res,UploadFileData.class);
                // A body that cannot be parsed, or a code other than "0", stops here, so nothing
                // is recorded in the folder.
                if (data == null || !"0".equals(data.getCode())) {
                    return;
                }
                String fileCode = data.getFileCode();
                saveToMyFolder(path, fileCode);
            }

        });
    }

    /**
     * Reuses one dialog, hides its buttons and fills the progress text with expectedCount and the
     * given count.
     */
    private void showUploadProgress( int responseCount) {
        if(alertDialog == null ) {
            alertDialog = new ComAlertDialog(this);
        }
        alertDialog.show();
        alertDialog.hideOperaBtn();
        alertDialog.showTitleWithoutLine(getString(R.string.upload_comfirm));
        alertDialog.setText(getString(R.string.upload_progress_tips,expectedCount,responseCount));
    }

    /**
     * Counts one finished upload. When the count reaches expectedCount, the dialog is dismissed
     * and the count resets to 0; otherwise the text is refreshed. Example: with expectedCount 1,
     * the first call dismisses at once. synchronized makes the increment and the comparison one
     * step for concurrent callers.
     */
    private synchronized void updateUploadProgress() {
        responseCount++;
        Log.e("QrCodeActivity", "onResponse: " + responseCount);
        if (responseCount == expectedCount) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }

            responseCount = 0;
        }else {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.setText(getString(R.string.upload_progress_tips,expectedCount,responseCount));
            }
        }
    }

    /**
     * Builds a one-item list holding the file name, the local size in bytes and the server file
     * code, then posts it as JSON to saveUploadRecords. The fileUrl parameter receives the file
     * code from uploadFile. Success shows a toast, and errors are ignored.
     */
    private void saveToMyFolder(String path,String fileUrl) {
        // The name is the text after the last '/'; for example, /sdcard/a/b.jpg gives b.jpg.
        String fileName = path.substring(path.lastIndexOf("/")+1);
        File file = new File(path);
        List<MyFolderItemBean> beanList = new ArrayList<>();
        MyFolderItemBean bean = new MyFolderItemBean();
        bean.setFileName(fileName);
        bean.setAttachmentSize(file.length()+"");
        bean.setFileUrl(fileUrl);
        beanList.add(bean);
        ApiManager.getCommonService().saveUploadRecords(JsonUtils.toJson(beanList),null)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String model) {
                        handleSaveResult(model);
                    }

                    private void handleSaveResult(String model) {
                        showToast("已成功上传至我的文件夹");
                    }

                    @Override
                    public void onError(int stateCode, Throwable e) {

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                    }
                }));
    }

    /**
     * Clears both backgrounds first, then marks mode 0, the QR scanner, or mode 1, OCR. Any other
     * value leaves both cleared.
     */
    private void highlightScanMode(int modeType) {
        mScanQrCode.setBackground(null);
        mScanOcr.setBackground(null);
        switch (modeType) {
            case 0:
                mScanQrCode.setBackground(getResources().getDrawable(R.mipmap.a08_01_annjianb));
                return;
            case 1:
                mScanOcr.setBackground(getResources().getDrawable(R.mipmap.a08_01_annjianb));
                return;
        }
    }

    /**
     * Routes scanned text through checks in a fixed order, and the first match wins: web login
     * prefix, sign-in deep link, share deep link, invoice, credential markers, then a link or
     * plain-text dialog. So a sign-in link that also has six comma fields is still handled as a
     * sign-in.
     */
    private void handleScanResult(final String msg) {
        // Cleared first so that a source from an earlier scan cannot close this screen when an
        // unrelated page finishes.
        scanSource = "";

        if (msg.indexOf(LOGIN_URL) >= 0) {
            // The uuid is the text from index LOGIN_URL.length() to the end. This screen closes
            // after starting the login page.
            String uuid = msg.substring(LOGIN_URL.length(), msg.length());
            Intent intent = new Intent();
            intent.setClass(QrCodeActivity.this, QrCodeLoginActivity.class);
            intent.putExtra("uuid", uuid);
            startActivity(intent);

            finish();
            return;
        }

        if (msg.indexOf(SIGN_IN_SCHEME) >= 0) {

            Uri uri = Uri.parse(msg);
            if (uri != null) {

                // getQueryParameter returns null for a missing parameter; both values go to the
                // helper unchanged, along with the full text.
                final String templateId = uri.getQueryParameter("templateId");
                final String mainId = uri.getQueryParameter("mainId");

                // The next page opens only when the helper calls back. scanSource is set inside
                // that callback, so the page-finish handler can close this screen afterwards.
                getSignInHelper().checkSingInCode(templateId, mainId, msg, new DataCallback() {
                    @Override
                    public void onResult(Object object) {
                        scanSource = "model_sign";

                        ModelActIntent intent = new ModelActIntent.Builder()
                                .setTemplateId(templateId)
                                .setDataId(mainId)
                                .setModelType(ModelType.DETAIL)
                                .build();
                        BusinessModelActivity.start(QrCodeActivity.this, intent);
                    }
                });
                return;
            }
        }


        if (msg.indexOf(SHARE_SCHEME) >= 0) {

            Uri uri = Uri.parse(msg);
            if (uri != null) {

                final String templateId = uri.getQueryParameter("templateId");
                final String mainId = uri.getQueryParameter("mainId");

                final String businessType = uri.getQueryParameter("businessType");
                // The delegate is set before the query is sent. A result of "1" opens the model
                // list. A result of "3" opens edit mode, and any other value opens detail mode.
                // businessType "1" picks BaseDataModelActivity, and anything else picks
                // BusinessModelActivity.
                getShareHelper().setDelegate(new DataCallback() {
                    @Override
                    public void onResult(Object object) {

                        if("1".equals(object)){
                            ModelListActivity.startWithModelType(QrCodeActivity.this,templateId,"2",false);
                            return;
                        }
                        ModelType modelType = "3".equals(object) ? ModelType.EDIT : ModelType.DETAIL;

                        if ("1".equals(businessType)) {
                            ModelActIntent intent = new ModelActIntent.Builder()
                                    .setTemplateId(templateId)
                                    .setDataId(mainId)
                                    .setModelType(modelType)
                                    .build();
                            BaseDataModelActivity.start(QrCodeActivity.this, intent);
                        } else {
                            ModelActIntent intent = new ModelActIntent.Builder()
                                    .setTemplateId(templateId)
                                    .setDataId(mainId)
                                    .setModelType(modelType)
                                    .build();
                            BusinessModelActivity.start(QrCodeActivity.this, intent);
                        }
                    }
                });

                // Looks up the button for this template by the QRCODE key of OperaProcessBtn.
                getShareHelper().queryMdBtnByKey(templateId, OperaProcessBtn.QRCODE.getKey());

                return;
            }
        }

        if (isInvoiceCode(msg)) {

            // Marks the source so that finishing the invoice or model page leads back to the
            // invoice list.
            scanSource = "invoice";

            // The scanner restarts when the reimbursement dialog is dismissed.
            reimburseHelper.setDialogDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    restartPreview();
                }
            });
            // convertBean builds the invoice from the raw comma-separated text.
            reimburseHelper.processInvoice(new InvoiceBean().convertBean(msg));
            return;
        }

        if (isShareCode(msg)) {

            // login code: the markers wrap "account#password[#extra]"
            String data = msg.replace(SHARE_MARKER_HEAD, "").replace(SHARE_MARKER_TAIL, "");
            // Example: after the markers are removed, "u#p#d" gives account u, password p and
            // device id d, while "u#p" leaves the device id null. Fewer than two fields falls out
            // of the method with no dialog and no preview restart.
            String[] index = data.split("#");

            if (index != null && index.length > 1) {
                String account = index[0];
                String password = index[1];
                String deviceId = index.length > 2 ? index[2] : null;
                loginWithScanData(account, password, deviceId);
                return;
            }
        } else {

            // Any text that contains "http" is offered as a link, in a dialog attached to the top
            // activity from ActivityStack.
            if (msg.indexOf("http") >= 0) {
                final BaseCommonDialog dialog = new BaseCommonDialog(ActivityStack.getInstance().getTopActivity());
                dialog.show();
                dialog.canceledOnTouchOutside(false);
                dialog.setText(msg, "取消", "打开链接");
                dialog.showUpWain("可能存在风险,是否打开此链接?");
                dialog.setCancelListener(null, false);
                dialog.setSureListener(null, false);
                // Here sureDialogAction only restarts the scanner, and cancelDialogAction opens
                // the link with ACTION_VIEW. If no app can open it, a toast is shown and scanning
                // resumes.
                dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                    @Override
                    public void sureDialogAction(Object obj) {
                        restartPreview();
                    }

                    @Override
                    public void cancelDialogAction(Object obj) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(msg);
                        intent.setData(content_url);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ToastUtils.show("没有可打开链接的应用");
                            restartPreview();
                        }
                    }
                });
            } else {
                // Other text is shown in a dialog. The sure listener dismisses it and resumes
                // scanning; the cancel listener also copies the text to the clipboard first.
                final ComAlertDialog alertDialog = new ComAlertDialog(this);
                alertDialog.show();
                alertDialog.setTitle("文本信息");
                alertDialog.setText(msg, "取消", "复制");
                alertDialog.setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        restartPreview();
                    }
                });
                alertDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        ClipboardUtils.copyText(QrCodeActivity.this, msg);
                        ToastUtils.show("复制成功");
                        restartPreview();
                    }
                });
            }
        }
    }

    /**
     * Both markers must be present, in any position and any order.
     */
    private boolean isShareCode(String msg) {
        return msg.contains(SHARE_MARKER_HEAD) && msg.contains(SHARE_MARKER_TAIL);
    }

    // invoice codes are comma-separated with at least six fields
    private boolean isInvoiceCode(String msg) {
        String[] index = msg.split(",");
        return index != null && index.length >= 6;
    }

    /**
     * Acts only on the QR fragment, and does nothing before that fragment has been created.
     */
    private void restartPreview() {
        if (qrCodeFragment != null) {
            qrCodeFragment.restartPreview();
        }
    }

    /**
     * Logs in with scanned credentials. Online mode is switched on for the request and switched
     * off again in every outcome handler. The password is URL-encoded, and both the scanned device
     * id and this device's id are sent.
     */
    private void loginWithScanData(final String account, final String password, String deviceId) {

        UserSession.setOnlineMode(true);

        loadDialog.showDialog(LoadDialogType.PROCESS.getMessage());

        ApiManager.getUserService().login(account, URLEncoder.encode(password), null, deviceId, FileOpenUtils.getDeviceId(this))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo model) {
                        handleLoginResult(model);
                    }

                    private void handleLoginResult(UserInfo model) {

                        UserSession.setOnlineMode(false);

                        // For a non-null user, the login is recorded and MainActivity starts as a
                        // new task with the old task cleared; a null user shows a data-error
                        // toast.
                        if (model != null) {

                            LogoutHelper.recordLoginWithOptions(account, password, model, true);

                            Intent intent = new Intent(QrCodeActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {

                            showToast("数据异常");
                        }
                    }

                    @Override
                    public void onError(int stateCode, Throwable e) {

                        UserSession.setOnlineMode(false);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {

                        UserSession.setOnlineMode(false);
                    }
                }));
    }

    /**
     * Created on first use and kept for the activity's lifetime, so later sign-in scans reuse the
     * same helper.
     */
    private ModelSignInQrCodeHelper getSignInHelper() {
        if (signInHelper == null) {
            signInHelper = new ModelSignInQrCodeHelper(this);
        }

        return signInHelper;
    }

    /**
     * Created on first use and kept, so each share scan sets a new delegate on the same helper.
     */
    private ModelShareQrCodeHelper getShareHelper() {
        if (shareHelper == null) {
            shareHelper = new ModelShareQrCodeHelper(this);
        }

        return shareHelper;
    }

    /**
     * Unsubscribes each RxBus subscription that is still active, and clears the stored OCR
     * invoices as onCreate does.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (resultSubscription != null && !resultSubscription.isUnsubscribed()) {
            resultSubscription.unsubscribe();
        }

        if (pageFinishSubscription != null && !pageFinishSubscription.isUnsubscribed()) {
            pageFinishSubscription.unsubscribe();
        }

        if (ocrVisibleSubscription != null && !ocrVisibleSubscription.isUnsubscribed()) {
            ocrVisibleSubscription.unsubscribe();
        }

        LocalStorage.saveOcrInvoices((ArrayList<OcrInvoiceBean>) null);
    }
    /**
     * Opens the custom camera with limit type "2", a limit of 9 and this class name as the source.
     * The result returns on request code 1010, which onActivityResult handles.
     */
    private void startCameraForResult() {
        Intent intent = new Intent();
        intent.setClass(this, CustomCameraActivity.class);
        intent.putExtra("extra_limit_type", "2");
        intent.putExtra("extra_limit_num", 9);
        intent.putExtra("resource_intent", QrCodeActivity.class.getSimpleName());
        startActivityForResult(intent, 1010);
    }
}
