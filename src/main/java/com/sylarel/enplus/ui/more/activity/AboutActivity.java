/*
 * Shows the app's about screen: a version label, a logo and a QR code chosen from the install
 * channel in the manifest metadata, plus a marker when an update is pending. On four channel
 * markers the QR code is built at runtime on a worker thread from the download link with the app
 * logo merged in, then posted back to the UI thread. Long-pressing the QR code offers to save its
 * rendered image or open the download link. Tapping it runs an update check whose result either
 * opens an update dialog or shows a toast.
 */
package com.sylarel.enplus.ui.more.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.AppConfig;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.AppInfoUtils;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.main.bean.UpdateBean;
import com.sylarel.enplus.ui.main.customview.UpdateDialog;
import com.sylarel.enplus.ui.main.pub.AppUpdateManager;
import com.sylarel.enplus.ui.main.pub.UpdateChecker;

public class AboutActivity extends BaseScreenActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.about_phone_tv)
    TextView about_phone_tv;
    @BindView(R.id.about_version_tv)
    TextView versionTv;
    @BindView(R.id.about_qr_iv)
    ImageView aboutQrIv;
    @BindView(R.id.logo_iv)
    ImageView logoIv;
    @BindView(R.id.about_qr_tv_new)
    TextView qrTvNew;

    /**
     * Install link read in initView. The generated QR code and the second long-press option both
     * use it, so it must be set before the worker thread starts.
     */
    String downloadUrl;

    /**
     * Created from the first update result that reports a new version and reused after that, so
     * repeated taps show one dialog instead of stacking several.
     */
    private UpdateDialog updateDialog;
    /**
     * Created lazily by getVersionChecker, so its delegate is attached only once.
     */
    private UpdateChecker versionChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_about);

    }

    @Override
    public void initView() {
        // Pre-release builds get a distinct label prefix. Both branches append the trimmed name
        // from getVersionName.
        if (AppConfig.buildType.equals("A_PRE")) {
            versionTv.setText("灰度版本  V" + getVersionName());
        } else {
            versionTv.setText("版本  V" + getVersionName());
        }
        downloadUrl = AppInfoUtils.getDownloadUrl();
        titleTv.setText("关于我们");
        //显示公司logo
        try {
            // The GET_META_DATA flag is needed here, because without it metaData is not filled in
            // and the channel lookup below has nothing to read.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            // Only these four channel markers get a runtime-generated QR code. A missing or other
            // channel falls to the default logo and a prebuilt QR image. The match is by
            // substring, so a channel holding several markers takes the first matching branch.
            if (channel != null && (channel.contains("A_MY") || channel.contains("A_ZR") || channel.contains("A_YD") || channel.contains("A_JST"))) {
                if (channel.contains("A_MY")) {
                    logoIv.setImageResource(R.mipmap.icon_moyao_bg);
                } else if (channel.contains("A_ZR")) {
                    logoIv.setImageResource(R.mipmap.a00_06_logo);
                } else if (channel.contains("A_YD")) {
                    logoIv.setImageResource(R.mipmap.logo_splash_yandao);
                } else if (channel.contains("A_JST")){
                    logoIv.setImageResource(R.mipmap.logo_splash_jishutong);
                }
                // QR encoding and the blocking Glide submit().get() must stay off the main thread.
                // Any failure is only logged, and the QR view is left unchanged.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Makes a 300x300 code of the download link; the 100x100 logo loaded
                            // below is merged onto it.
                            Bitmap qrBitmap = ResourceUtils.createQrCode(downloadUrl, 300, 300, null);
                            Bitmap logo = (Bitmap) Glide.with(AboutActivity.this).asBitmap().load(Integer.valueOf(AppInfoUtils.getLogoResId())).submit(100,100).get();
                            Bitmap bitmap = ResourceUtils.mergeBitmap(qrBitmap, logo);
                            // Views may only be touched on the UI thread, so the finished bitmap
                            // is posted back.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    aboutQrIv.setImageBitmap(bitmap);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            } else {
                logoIv.setImageResource(R.mipmap.a09_logo);
                if (AppConfig.buildType == "A_PRE") {
                    aboutQrIv.setBackgroundResource(R.mipmap.app_pre);
                } else {
                    aboutQrIv.setBackgroundResource(R.mipmap.a09_erweim);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        aboutQrIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SingleSelectDialog selectDialog = new SingleSelectDialog(AboutActivity.this, "保存图片", "识别图中二维码");
                selectDialog.show();
                selectDialog.setSelectListener(new SingleSelectListener() {
                    @Override
                    public void onDialogSelect(int position, String content) {
                        if (position == 0) {
                            // The drawing cache captures whatever the view currently shows, either
                            // the generated bitmap or the prebuilt background. It is switched off
                            // again once saving is done. A null cache skips the save and shows the
                            // failure text.
                            aboutQrIv.setDrawingCacheEnabled(true);
                            aboutQrIv.buildDrawingCache();
                            Bitmap bitmap=aboutQrIv.getDrawingCache();
                            String text = "保存失败";
                            if (bitmap != null) {
                                ResourceUtils.saveImage(AboutActivity.this, bitmap, "en二维码");
                                text = "保存成功";
                            }
                            ToastUtils.show(text);
                            aboutQrIv.setDrawingCacheEnabled(false);
                        } else {
                            // The second option hands the download link to whichever app handles
                            // ACTION_VIEW for it.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(downloadUrl);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }
                });
                // Returning true consumes the long press so no click follows it.
                return true;
            }
        });

        // The marker is hidden with INVISIBLE rather than GONE, so it keeps its layout space in
        // both states.
        if (AppUpdateManager.getInstance().isVersionUpdate()) {
            qrTvNew.setVisibility(View.VISIBLE);
        } else {
            qrTvNew.setVisibility(View.INVISIBLE);
        }
    }

    private String getVersionName() {
        String version = FileOpenUtils.getAppVersion(this);
        if (version.contains(".")){
            String v = version.replace(".","_");
            String[] vsArr = v.split("_");
            if (vsArr.length>3){
                version = vsArr[0]+"."+vsArr[1]+"."+vsArr[2];
            }
        }
        return version;
    }

    /**
     * Clicks arrive from the listeners set in AboutActivity_ViewBinding. Logo taps reach this
     * method too but match no case, so they do nothing.
     */
    @SingleClick
    @OnClick({R.id.about_qr_iv, R.id.title_back_iv,R.id.logo_iv,R.id.about_phone_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_qr_iv:
                // The result comes back through the delegate attached in getVersionChecker.
                getVersionChecker().checkUpdate(1);
                break;
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.about_phone_tv:
                UserSession.getUserInfoOrDefault();
                FileOpenUtils.dialPhone(this,"4001234567");
                break;
        }
    }

    /**
     * Builds the checker once and attaches a delegate that casts the result to UpdateBean. A null
     * bean, or one without a new version, gives the already-latest toast.
     */
    private UpdateChecker getVersionChecker() {
        if (versionChecker == null) {
            versionChecker=new UpdateChecker(this);
            versionChecker.setDelegate(new DataCallback() {
                @Override
                public void onResult(Object data) {
                    UpdateBean updateBean = (UpdateBean) data;
                    if (updateBean != null && updateBean.isVersionUpdate()) {
                        // The dialog is built from the first update bean only; later results reuse
                        // it even if their bean differs.
                        if (updateDialog==null) {
                            updateDialog = new UpdateDialog(AboutActivity.this, updateBean);
                        }

                        if (!updateDialog.isShowing()) {
                            updateDialog.show();
                        }
                    } else {
                        showToast("当前已是最新版本");
                    }
                }
            });
        }
        return versionChecker;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent carrying data starts a fresh AboutActivity on top of this one. An intent
        // without data is only passed on to the superclass.
        Uri uri = intent.getData();
        if (uri != null) {

            //传递参数解析
            String id = uri.getQueryParameter("id");


            Intent forwardIntent = new Intent(this, AboutActivity.class);
            startActivity(forwardIntent);
        }
        super.onNewIntent(intent);
    }
}
