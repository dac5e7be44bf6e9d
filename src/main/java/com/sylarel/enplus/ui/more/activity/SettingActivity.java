/*
 * Drives the settings screen: initView shows the size of AppConfig.cacheDir, and one debounced
 * click handler routes taps to password change, security settings, cache clearing, logout or log
 * upload. refreshCacheSize is the one place that turns the measured size into the hasCache flag
 * and the clear row's enabled state, so it runs at start and again after each clear. Log upload
 * zips the external storage "logger" directory into log.zip at the storage root and hands that
 * file to UploadManager under a time-stamped key, with a load dialog open until the callback or
 * the catch block closes it.
 */
package com.sylarel.enplus.ui.more.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.AppConfig;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.upload.FileZipper;
import com.sylarel.enplus.frame.upload.ResponseInfo;
import com.sylarel.enplus.frame.upload.UpCancellationSignal;
import com.sylarel.enplus.frame.upload.UpCompletionHandler;
import com.sylarel.enplus.frame.upload.UpProgressHandler;
import com.sylarel.enplus.frame.upload.UploadAuth;
import com.sylarel.enplus.frame.upload.UploadManager;
import com.sylarel.enplus.frame.upload.UploadOptions;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;

import java.io.File;

import org.json.JSONObject;

public class SettingActivity extends BaseScreenActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.setting_cache_size_txt)
    TextView cacheSizeTxt;
    @BindView(R.id.setting_clear_layout)
    LinearLayout clearLayout;
    @BindView(R.id.setting_cache_tag_img)
    ImageView cacheTagImg;
    @BindView(R.id.setting_exit_btn)
    Button exitBtn;
    @BindView(R.id.setting_log_layout)
    LinearLayout logLayout;

    /**
     * Set only by refreshCacheSize; a tap on the clear row shows the confirm dialog only while
     * this is true.
     */
    private boolean hasCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_setting);
    }

    @Override
    public void initView() {
        titleTv.setText("设置");
        // refreshCacheSize is called here both for the text it returns and for its side effects on
        // the tag icon, the clear row and hasCache.
        cacheSizeTxt.setText(refreshCacheSize());
    }

    /**
     * Measures the cache directory and treats the exact formatted text "0KB" as empty: hasCache
     * becomes false, the tag icon is hidden but keeps its space (INVISIBLE), and the row is
     * disabled. Any other text, such as "12KB", sets the opposite three states. The formatted text
     * is returned for the caller to display.
     */
    final String refreshCacheSize() {
        String cacheSizetxt = FileUtils.getFormattedPathSize(AppConfig.cacheDir);
        if("0KB".equals(cacheSizetxt)){
            hasCache = false;
            cacheTagImg.setVisibility(View.INVISIBLE);
            clearLayout.setEnabled(false);
        }else{
            hasCache = true;
            cacheTagImg.setVisibility(View.VISIBLE);
            clearLayout.setEnabled(true);
        }
        return cacheSizetxt;
    }

    @SingleClick
    @OnClick({R.id.title_back_iv,R.id.setting_updatepw_layout,R.id.setting_security_layout,R.id.setting_clear_layout,
            R.id.setting_exit_btn,R.id.setting_log_layout})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.setting_updatepw_layout:
                // Mobile number and email come from getUserInfoOrDefault, while the password is
                // read from getUserInfo.
                ChangeAccountAndPwActivity.start(this, UserSession.getUserInfoOrDefault().getMobileNo(), UserSession.getUserInfoOrDefault().getEmail(), UserSession.getUserInfo().getPassword());
                break;
            case R.id.setting_security_layout:
                SecuritySetActivity.start(this);
                break;
            case R.id.setting_clear_layout:
                // With no cache the tap does nothing and no dialog is shown.
                if(hasCache){
                    final BaseCommonDialog dialog = new BaseCommonDialog(this);
                    dialog.show();
                    dialog.canceledOnTouchOutside(false);
                    dialog.setText("确定清理缓存?","取消","清理");
                    dialog.setCancelListener(null,false);
                    dialog.setSureListener(null,false);
                    // sureDialogAction is empty; deleting the directory, showing the success
                    // prompt and re-measuring all happen in cancelDialogAction.
                    dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                        @Override
                        public void sureDialogAction(Object data) {

                        }

                        @Override
                        public void cancelDialogAction(Object data) {
                            FileUtils.deleteRecursively(new File(AppConfig.cacheDir));
                            promptDialog.success();
                            // Re-measuring after the delete updates the size text and, through
                            // refreshCacheSize, disables the row once the size formats as "0KB".
                            cacheSizeTxt.setText(refreshCacheSize());
                        }
                    });
                }
                break;
            case R.id.setting_exit_btn:
                // The session is torn down before the login screen is opened.
                LogoutHelper.logout(this);
                goActivity(LoginActivity.class);
                break;
            case R.id.setting_log_layout:
                uploadLog();
                break;
        }
    }

    /**
     * 压缩 logger 目录并上传日志包
     */
    public void uploadLog(){
        // Closed in the completion callback, or in the catch block if zipping or starting the
        // upload throws.
        showLoadDialog(LoadDialogType.SUBMIT);
        // The handler reads none of its arguments, so the same toast is shown whatever
        // ResponseInfo arrives; it also closes the load dialog opened above.
        UpCompletionHandler complete  = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                ToastUtils.show("上传完成");
                closeLoadDialog();
            }
        };

        // The progress handler ignores updates and the cancellation signal always answers false,
        // so these options never cancel the upload.
        UploadOptions uploadOptions = new UploadOptions(null, null, false,
                new UpProgressHandler(){
                    public void progress(String key, double percent){
                    }
                }, new UpCancellationSignal() {
                    public boolean isCancelled(){
                        return false;
                    }
                });

        try {
            // The archive target is a fixed path, log.zip at the external storage root, so every
            // call writes to the same file.
            FileZipper.zip(new File(Environment.getExternalStorageDirectory().getAbsolutePath()  + File.separatorChar+"logger"),
                    new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separatorChar+"log"+ ".zip"));

            // The local path matches the zip target above, while the remote key is "log" plus
            // System.currentTimeMillis() plus ".zip", so uploads made at different milliseconds
            // get different keys.
            UploadManager.getInstance().upload(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separatorChar+"log"+ ".zip",
                    "log"+System.currentTimeMillis()+".zip",
                    UploadAuth.create("YOUR_ACCESS_KEY","YOUR_SECRET_KEY")
                            .setBucket("en-andriod"),complete,uploadOptions);
        } catch (Exception e) {
            // Any exception thrown while zipping or while starting the upload lands here.
            e.printStackTrace();
            closeLoadDialog();
            ToastUtils.show("上传失败");
        }



    }
}
