/*
 * Shows one attachment passed in as the "data" extra, then either opens its local copy or
 * downloads it. initView derives localDir from the attachment code and localPath from its name and
 * extension, then labels the button by whether that file already exists. A click checks that
 * localPath lies inside localDir. It then opens an existing file in the in-app viewer when the
 * type is supported, or in another app otherwise. If the file is missing, it downloads it from the
 * attachment's url with a progress listener. Once the response is saved, updateHandler switches
 * the button label on the main thread.
 */
package com.sylarel.enplus.ui.bill.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.transfer.FileDownloader;
import com.sylarel.enplus.frame.transfer.listener.download.DownloadProgressListener;
import com.sylarel.enplus.tools.FileCodeUtils;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.bean.AttachmentIntent;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.FileWebActivity;
import com.sylarel.enplus.ui.common.helper.FileTypeChecker;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AttachmentDetailActivity extends BaseActivity{
    @BindView(R.id.attachment_detail_icon_iv)
    ImageView iconIv;
    @BindView(R.id.attachment_detail_name_tv)
    TextView nameTv;
    @BindView(R.id.attachment_detail_progress_tv)
    TextView progressTv;
    @BindView(R.id.attachment_detail_probar)
    ProgressBar probar;
    @BindView(R.id.attachment_detail_probar_layout)
    LinearLayout probarLayout;
    @BindView(R.id.attachment_detail_operation_btn)
    Button operationBtn;

    private AttachmentIntent attachment;
    private String localPath;
    private String localDir;

    /**
     * Created on the main thread together with the activity, so messages sent from OkHttp's
     * background callback are handled on the UI thread, where the button can be changed. Only
     * message 1 is acted on.
     */
    Handler updateHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                operationBtn.setText("其他应用打开");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_attachment_detail);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("附件");
        attachment = (AttachmentIntent) getIntent().getSerializableExtra("data");

        //1.先查看文件是否存在
        nameTv.setText(attachment.getOtherMapValue("name"));
        iconIv.setBackgroundResource(ResourceUtils.getFileIconRes(StrUtils.toSafeString((Object) attachment.getOtherMapValue("extension"))));
        String name = attachment.getOtherMapValue("name");
        String extension = attachment.getOtherMapValue("extension");
        localDir = FileUtils.getOtherImgDirFor(FileCodeUtils.formatCode(attachment.getOtherMapValue("code")));
        // Avoids a doubled extension. Name "report.pdf" with extension "pdf" gives localDir +
        // "report.pdf", and name "report" gives the same path by appending "." plus the extension.
        if (name != null && name.endsWith(extension)){
            localPath = localDir + name;
        }else {
            localPath = localDir + name + "." + extension;
        }
        boolean b = FileUtils.fileExists(localPath);
        if (b){
            operationBtn.setText("其他应用打开");
        }else {
            // Prefers attachmentSize for the label and falls back to size when attachmentSize is
            // an empty string.
            if (!"".equals(attachment.getOtherMapValue("attachmentSize"))){
                operationBtn.setText("下载（" + FileUtils.getFormattedFileSize(attachment.getOtherMapValue("attachmentSize")) + "）");
            }else {
                operationBtn.setText("下载（" + FileUtils.getFormattedFileSize(attachment.getOtherMapValue("size")) + "）");
            }

        }

    }

    @OnClick(R.id.attachment_detail_operation_btn)
    public void onClick() {
        downloadAttachment();
    }

    /**
     * Every click reruns the existence check, so after a finished download the same button opens
     * the file instead of downloading it again.
     */
    private void downloadAttachment(){
        // Stops before any open or download when the resolved path falls outside localDir.
        if (!isInsideLocalDir(localPath)) {
            ToastUtils.showShort("地址异常，请载失败");
            return;
        }
        boolean b = FileUtils.fileExists(localPath);//文件是否存在
        if (b){
            if (FileTypeChecker.getInstance().isSupportedFile(localPath))
                FileWebActivity.start(this, localPath);
            else
                FileOpenUtils.openFile(this, localPath);
            return;
        }else {
            DownloadProgressListener listener = new DownloadProgressListener() {
                @Override
                public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                    if (remainingBytes > 0) {
                        Log.i("TAG", 100 * totalBytes / remainingBytes + "% done");
                    }
                    probarLayout.setVisibility(View.VISIBLE);
                    if (remainingBytes <= 0) {
                        return;   // no length (-1) or an empty file: no percentage to show
                    }
                    // The percentage is 100 * totalBytes / remainingBytes as the downloader passes
                    // them, computed in long before the cast. For example, 50 and 200 give 25.
                    int progress = (int) (100 * totalBytes/remainingBytes);
                    probar.setProgress(progress);
                    progressTv.setText("下载进度：" + progress + "%");
                }

                @Override
                public void onStart(long totalBytes, long remainingBytes, boolean done) {
                    super.onStart(totalBytes, remainingBytes, done);
                    probarLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish(long totalBytes, long remainingBytes, boolean done) {
                    super.onFinish(totalBytes, remainingBytes, done);
                    probarLayout.setVisibility(View.GONE);
                }
            };

            String url = attachment.getOtherMapValue("url");
            if (url != null && !"".endsWith(url)) {
                FileDownloader.download(url, localPath, listener, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.log("下载失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtils.log("下载成功");
                        // The body is written to localPath before the message is sent, so the new
                        // label only appears once the file is on disk.
                        FileDownloader.saveResponse(response, localPath);
                        updateHandler.sendEmptyMessage(1);
                    }
                });
            } else {
                ToastUtils.showShort("地址异常，请载失败");
            }
        }
    }

    /**
     * Resolves both paths canonically, so ".." parts and symbolic links are followed, then
     * requires the file to start with the directory plus a separator. For example, dir "/data/x"
     * rejects "/data/xy/f" because the prefix checked is "/data/x/". Null input or an IOException
     * yields false.
     */
    private boolean isInsideLocalDir(String path) {
        if (path == null || localDir == null) {
            return false;
        }
        try {
            String dir = new File(localDir).getCanonicalPath();
            String file = new File(path).getCanonicalPath();
            return file.startsWith(dir.endsWith(File.separator) ? dir : dir + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /** 对附件名编码进行解码 */
    private String decodeAttachmentName(String url){
        if (url == null || "".equals(url)){
            return url;
        }
        String decodeStr = url;
        // Only the value between attachmentName= and the following & is decoded, twice as UTF-8,
        // and the rest of the url is kept. For example, "a?attachmentName=x%2520y&b=1" becomes
        // "x%20y", then "a?attachmentName=x y&b=1". A value with no following & leaves the url
        // unchanged.
        if (url.contains("attachmentName=")){
            //url 开头
            String header = url.substring(0, url.indexOf("attachmentName="));
            //url  attachmentName开始段
            String content = url.substring(url.indexOf("attachmentName="));
            if (content.contains("=") && content.contains("&")){
                // content starts with attachmentName=, so its first = is the one right after that
                // key.
                String name = content.substring(content.indexOf("=") + 1, content.indexOf("&"));
                String last = content.substring(content.indexOf("&"));
                try {
                    decodeStr = header + "attachmentName=" + URLDecoder.decode(URLDecoder.decode(name, "UTF-8"), "UTF-8") + last;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return decodeStr;
    }
}
