/*
 * Captures a handwritten signature, saves it as a local JPEG, uploads it, and returns the upload's
 * file code and local path to the caller. A submit click saves the drawing and posts message 3 to
 * SignHandler one second later. Message 3 starts the upload, and the upload callbacks post 1 on
 * success or 2 on failure. SignHandler reaches the activity through a WeakReference and ignores
 * messages once it is gone. fileCode and uploadPath are shared between the click, the upload
 * callback and returnResult.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.customview.SignPathView;
import com.sylarel.enplus.ui.common.bean.UploadFileData;
import com.sylarel.enplus.ui.common.customview.LoadDialog;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class BillSignActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.sign_path_view)
    SignPathView pathView;//手绘view
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.clear_iv)
    ImageView clearIv;
    @BindView(R.id.submit_iv)
    ImageView submitIv;
    @BindView(R.id.hint_sign_tv)
    TextView hintSignTv;

    /**
     * Created together with the activity, so its messages run on the thread that built it. The
     * upload callbacks pass their outcome back through it.
     */
    private final Handler handler = new SignHandler(this);
    private LoadDialog loadDialog;

    private String fileCode = "";//上传签名之后服务器返回的文件编码
    private String fileUrl = "";//上传签名之后的服务器路径
    private String uploadPath;//手写签名生成的本地图片路径
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, and the window is also
        // made fullscreen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bill_sign);
        initViews();
    }

    public void initViews() {
        ButterKnife.bind(this);
        loadDialog = new LoadDialog(this);
        //画线过程变化text hint
        pathView.setTextView(hintSignTv);
    }

    @OnClick({R.id.close_iv, R.id.clear_iv, R.id.submit_iv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                finish();
                break;
            case R.id.clear_iv:
                pathView.clear();
                // Clearing the drawing brings the hint text back.
                hintSignTv.setVisibility(View.VISIBLE);
                break;
            case R.id.submit_iv:
                if (pathView.hasSignature()) {
                    // Submit is disabled to stop duplicate uploads. On a failure path it is
                    // turned back on.
                    submitIv.setEnabled(false);

                    // Appends "sign", the current time in milliseconds and ".jpg" to the sign
                    // directory path, so each submit writes a new file.
                    uploadPath = FileUtils.getManualSignDir();
                    uploadPath = uploadPath + "sign" + System.currentTimeMillis() + ".jpg";
                    try {
                        loadDialog.showDialog("正在上传...");
                        pathView.save(uploadPath, false, 0);//本地保存手写签名图片
                        // The upload is posted 1000 ms later, only when saving succeeded.
                        handler.sendEmptyMessageDelayed(3, 1000);//上传手写签名图片到服务器
                    } catch (IOException e) {
                        // A failed save undoes the submit state: the dialog is closed, the button
                        // is enabled again and no upload is posted.
                        loadDialog.dismiss();
                        e.printStackTrace();
                        submitIv.setEnabled(true);
                        ToastUtils.show("签名保存失败");
                    }
                } else {
                    ToastUtils.show("请输入签名");

                }
                break;
        }
    }

    private void uploadSignature(){

        // uploadPath must already point to the saved file; this runs only from message 3, which is
        // posted after a successful save.
        FileUploader.upload(uploadPath, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadDialog();
                handler.sendEmptyMessage(2);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadDialog();
                // The body is parsed as UploadFileData. Only a non-null result with code "0"
                // counts as success; it stores fileCode and fileUrl before message 1 is sent.
                UploadFileData data = JsonUtils.fromJson(response.body().string(), UploadFileData.class);
                Handler msgHandler = handler;
                if (data != null && "0".equals(data.getCode())) {
                    fileCode = data.getFileCode();
                    fileUrl = data.getFileUrl();
                    msgHandler.sendEmptyMessage(1);
                } else {
                    msgHandler.sendEmptyMessage(2);
                }
            }

        });
    }


    /**
     * Message 1 returns the result. Message 2 shows a toast, dismisses the dialog and enables
     * submit again. Message 3 starts the upload. Other values are ignored.
     */
    private static class SignHandler extends Handler{

        private final WeakReference<BillSignActivity> activityRef;

        public SignHandler(BillSignActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BillSignActivity activity = activityRef.get();
            if(activity == null){
                return;
            }
            switch(msg.what){
                case 1 :
                    activity.returnResult();
                    break;
                case 2:
                    ToastUtils.show("请输入签名");
                    activity.dismissLoadDialog();
                    activity.submitIv.setEnabled(true);
                    break;
                case 3:
                    activity.uploadSignature();
                    break;
                default:break;
            }

        }
    }

    private void returnResult(){
        Intent i = new Intent();
        // The caller receives the server file code under "url" and the local image path under
        // "path".
        i.putExtra("url", fileCode);
        i.putExtra("path", uploadPath);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    protected void dismissLoadDialog() {
        // Dismisses the dialog only when it is showing, so both the upload callback and message 2
        // can call this.
        if(loadDialog != null && loadDialog.isShowing()){
            loadDialog.dismiss();
        }
    }
}
