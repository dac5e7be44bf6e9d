/*
 * Shows one attachment, given as a string map, in one of three ways. Image types load into an
 * image view, and a long press saves the picture to the gallery. Other files either open as a web
 * page built from oosUrl, a viewer action and wopiUrl, preview in a TbsReaderView from a local
 * path, or show a size notice with a download button. The fragment fields mode, filePath and
 * previewView are shared between initView, updatePreviewState, onClick and the download callbacks.
 * A finished download hands its result to handler, which switches the view to a preview. Arguments
 * must come from newInstance, because initView reads them back by the same keys.
 */
package com.sylarel.enplus.ui.common.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.FileCodeUtils;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.chat.ui.tools.FileUtil;
import com.sylarel.enplus.ui.common.attachment.AttachmentInfo;
import com.sylarel.enplus.ui.common.customview.AnimImageView;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.helper.FileTypeChecker;
import com.sylarel.enplus.ui.common.media.FrameLists;
import com.sylarel.enplus.ui.model.tools.AttachmentUtils;
import com.sylarel.enplus.frame.transfer.listener.download.DownloadProgressListener;
import com.sylarel.enplus.frame.transfer.FileDownloader;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.util.PermissionChecker;
import com.sylarel.enplus.pub.session.UserSession;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

/**
 * Serves as the click and long-click listener for its own views, and as the ReaderCallback passed
 * to every TbsReaderView it creates.
 */
public class AttachmentFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, TbsReaderView.ReaderCallback {

    /**
     * Attachment fields read by key (type, localAdd, path, code, name, extension, size,
     * attachmentSize, url, fileCode); most reads go through getMapValue, so a null or empty map
     * yields empty strings.
     */
    private Map<String, String> attachment;
    /**
     * Prefix of the viewer address; buildWopiUrl joins oosUrl, the action path and wopiUrl with no
     * separators added, so any slash must already be in these values.
     */
    private String oosUrl;
    private String wopiUrl;
    /**
     * Local path chosen by updatePreviewState and opened by PREVIEW clicks; until then it is null,
     * and getDisplayName falls back to the map fields.
     */
    private String filePath;
    /**
     * When the local file is absent, true turns the main button into a download button (LOAD mode)
     * and false hides it.
     */
    private boolean isEdit;
    /**
     * Compared with "MODEL", which loads the web page at once, and with "RULES", which adds a
     * rules download call after a download starts.
     */
    private String source;

    @BindView(R.id.attachment_img)
    ImageView attachImg;

    @BindView(R.id.attachment_other_txt)
    TextView attachTxt;

    @BindView(R.id.upload_and_preview_btn)
    Button btn;

    @BindView(R.id.web_btn)
    Button webBtn;

    @BindView(R.id.attachment_other_layout)
    FrameLayout otherLayout;

    @BindView(R.id.attachment_preview_layout)
    RelativeLayout previewLayout;

    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.web_load_layou)
    LinearLayout webLoadLayout;
    @BindView(R.id.web_load_iv)
    ImageView webLoadIv;
    /**
     * Created only when initView loads a web page straight away; onPageFinished stops it if it
     * exists.
     */
    private AnimImageView loadingAnim;

    @BindView(R.id.attachment_size_txt)
    TextView sizeTv;

    /**
     * PREVIEW makes the main button open filePath in another app, and LOAD makes it download.
     * Image attachments never call updatePreviewState, so mode stays PREVIEW for them.
     */
    Mode mode = Mode.PREVIEW;

    /**
     * 用于界面更新的主线程handler
     */
    Handler handler = new Handler();

    private final int loadingDuration = 30;
    /**
     * Replaced by a new TbsReaderView each time a local file is previewed; onStop forwards only to
     * the latest one.
     */
    TbsReaderView previewView;

    /**
     * Request code attached to the storage permission request made by requestStoragePermission.
     */
    private final int permissionRequestCode = 10006;

    /**
     * preview-可以点击按钮打开
     * load-需要用的时候才加载
     */
    public enum Mode{
        /**
         * updatePreviewState sets LOAD only when the file is missing and isEdit is true.
         */
        LOAD,PREVIEW
    }

    public AttachmentFragment() {
        super();
    }

    /**
     * The arguments go into the fragment's Bundle so they survive recreation. params must be a
     * Serializable Map implementation such as HashMap, or the cast throws ClassCastException.
     */
    public static AttachmentFragment newInstance(Map<String, String> params,String oosUrl,String wopiUrl,boolean isEdit,String source) {
        AttachmentFragment hc = new AttachmentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) params);
        bundle.putString("oosUrl", oosUrl);
        bundle.putString("wopiUrl", wopiUrl);
        bundle.putBoolean("isEdit",isEdit);
        bundle.putString("source",source);
        hc.setArguments(bundle);
        return hc;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, then ButterKnife fills every @BindView field, so those views
        // are usable only after this returns.
        View view = inflater.inflate(R.layout.attachment_layout_fragment, container, false);
        ButterKnife.bind(this,view);
        return view;
    }



    /**
     * 网页预览可见时将其隐藏并显示网页按钮
     * @return 是否隐藏了网页预览
     */
    public boolean hideWebPreview(){
        // Reshowing webBtn lets onClick rebuild and reload the page later; false means the page
        // was not showing and nothing changed.
        if(webView.getVisibility() == View.VISIBLE){
            webView.setVisibility(View.GONE);
            webBtn.setVisibility(View.VISIBLE);
            return true;
        }else{
            return false;
        }
    }

    /**
     * Reads the arguments back and picks a display: image, immediate web page, or local preview
     * with an optional web button.
     */
    @Override
    public void initView() {


        Bundle bundle = getArguments();
        // Unchecked cast; the value is whatever Map newInstance stored.
        this.attachment = (Map<String, String>) bundle.getSerializable("data");
        this.oosUrl = bundle.getString("oosUrl");
        this.wopiUrl = bundle.getString("wopiUrl");
        this.isEdit = bundle.getBoolean("isEdit");
        this.source = bundle.getString("source");

        String type = getMapValue(attachment,"type");
        boolean localAdd = "1".equals(getMapValue(attachment,"localAdd"));

        // Types "000" and "file" are treated as images. The URL from AttachmentUtils goes to
        // ImageLoader with a no-picture placeholder, and the other panels stay hidden.
        if("000".equals(type) || "file".equals(type)) {
            otherLayout.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            attachImg.setVisibility(View.VISIBLE);

            //设置长按，提示保存
            attachImg.setOnLongClickListener(this);

            previewLayout.setVisibility(View.GONE);
            ImageLoader.loadImageWithPlaceholder(getContext(), AttachmentUtils.getAttachmentUrl(attachment),R.mipmap.default_no_picture,attachImg);
        }else{
            attachImg.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            //office等类型
            webBtn.setVisibility(View.GONE);
            webLoadLayout.setVisibility(View.GONE);


            // The page loads at once only when both URLs are set, the extension is one of
            // isWopiSupported's seven, and source is "MODEL". Otherwise the local preview runs,
            // and under the same URL and extension conditions a button offers the page on demand.
            if(!TextUtils.isEmpty(oosUrl) && !TextUtils.isEmpty(wopiUrl) && isWopiSupported() && "MODEL".equals(source)){

                // This local variable shadows the wopiUrl field, and buildWopiUrl still reads the
                // field. A null result means getWopiAction has no action for the extension, so the
                // local preview is shown instead.
                String wopiUrl = buildWopiUrl();

                if(wopiUrl == null){
                    updatePreviewState();
                }else{
                    // The loading frames keep running until onPageFinished stops them and hides
                    // webLoadLayout.
                    loadingAnim = new AnimImageView();
                    loadingAnim.setAnimation(webLoadIv, FrameLists.FrameType.LOAD_SCREEN);
                    loadingAnim.start(true, loadingDuration);
                    webLoadLayout.setVisibility(View.VISIBLE);
                }

                webView.loadUrl(wopiUrl);
                WebSettings webSettings = webView.getSettings();
                //支持js
                webSettings.setJavaScriptEnabled(true);
                //允许js自动打开窗口
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                //是否允许访问文件
                webSettings.setAllowFileAccess(true);

                //不使用缓存
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                //开启本地DOM存储
                webSettings.setDomStorageEnabled(true);

                // Links are kept inside this WebView by loading them here and returning true. The
                // view is revealed only when a page finishes, so the loading layout shows until
                // then.
                webView.setWebViewClient(new WebViewClient(){

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // This also runs for pages reached through links; repeating it just sets
                        // the same visibility again.
                        webView.setVisibility(View.VISIBLE);

                        if(loadingAnim != null){
                            loadingAnim.stop();
                        }

                        webLoadLayout.setVisibility(View.GONE);
                    }

                });
            }else{
                // Fallback path: a local preview or download prompt. The web page loads only when
                // webBtn is tapped.
                updatePreviewState();
                if(!TextUtils.isEmpty(oosUrl) && !TextUtils.isEmpty(wopiUrl) && isWopiSupported()){
                    webBtn.setOnClickListener(this);
                    webBtn.setVisibility(View.VISIBLE);

                    //需要网页的时候，才加载，默认加载手机预览
                }
            }
        }
        // The main button is wired for every type, and what it does depends on mode at click time.
        btn.setOnClickListener(this);
    }

    /**
     * Resolves filePath, then shows the reader, a third-party-app fallback, or the size notice. A
     * non-empty path entry wins; otherwise the path is FileUtils' folder for the encoded code plus
     * a sanitised file name. Example: code "A1", name "report" and extension "pdf" give that
     * folder followed by "report.pdf". createDownloadItem uses the same rule, so a download lands
     * where this check looks.
     */
    private void updatePreviewState(){
        //文档预览时，首先，有path则认为存在；其次，判断本地是否有文件
        if(attachment.containsKey("path") && !TextUtils.isEmpty(attachment.get("path"))){
            filePath = getMapValue(attachment,"path");
        }else{
            filePath = FileUtils.getOtherImgDirFor(FileCodeUtils.encode(getMapValue(attachment,"code"))) + toLocalFileName(getMapValue(attachment,"name") + "." + getMapValue(attachment,"extension"));
        }

        // When the file exists, mode becomes PREVIEW whatever the reader outcome, and the button
        // then opens the file in another app.
        if(FileUtils.fileExists(filePath)){

            //支持在线预览
            if(FileTypeChecker.getInstance().isSupportedFile(filePath)){
                otherLayout.setVisibility(View.GONE);
                previewLayout.setVisibility(View.VISIBLE);

                // The fragment is passed as the ReaderCallback; onCallBackAction ignores every
                // event.
                previewView = new TbsReaderView(getContext(), this);
                previewLayout.addView(previewView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                // openInTbsReader returns false for an empty path or a type the reader refuses to
                // pre-open; in that case the third-party-app text and button are shown.
                if(!openInTbsReader(filePath)){
                    btn.setText("使用第三方应用打开");
                    attachTxt.setText("不支持查看该文件");
                    otherLayout.setVisibility(View.VISIBLE);
                    previewLayout.setVisibility(View.GONE);
                    sizeTv.setVisibility(View.GONE);
                }
            }else{
                btn.setText("使用第三方应用打开");
                attachTxt.setText("不支持查看该文件");
                otherLayout.setVisibility(View.VISIBLE);
                previewLayout.setVisibility(View.GONE);
                sizeTv.setVisibility(View.GONE);
            }

            mode = Mode.PREVIEW;
        }else{
            // With edit rights the button downloads in LOAD mode; without them it is hidden, and
            // only the notice and size remain.
            if(isEdit){
                mode = Mode.LOAD;
                btn.setText("立即下载");
            }else{
                btn.setVisibility(View.GONE);
            }

            attachTxt.setText("该文件不支持在线预览");
            // With neither size key present, getSizeText returns "" and the label shows only its
            // prefix.
            sizeTv.setText("文件大小:" + getSizeText());
            sizeTv.setVisibility(View.VISIBLE);
            otherLayout.setVisibility(View.VISIBLE);
            previewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * attachmentSize takes priority over size. A null or empty map, or both keys absent, gives "".
     * A key present with a null value reaches FileUtils as the text "null" through getMapValue.
     */
    private String getSizeText(){
        if(attachment != null && !attachment.isEmpty()){
            String size = "";
            if(attachment.containsKey("attachmentSize")){
                size = getMapValue(attachment,"attachmentSize");
            }else if(attachment.containsKey("size")){
                size = getMapValue(attachment,"size");
            }else{
                return "";
            }

            return FileUtils.getFormattedFileSize(size);
        }else{
            return "";
        }
    }

    /**
     * Asks the reader whether it handles the extension, then opens the file with the external
     * storage root as the reader's temp folder. previewView must already exist, and both callers
     * create it just before calling. A refused pre-open shows a toast and returns false, leaving
     * the layout choice to the caller.
     */
    private boolean openInTbsReader(String desPath){// 加载文档

        if(!StrUtils.isEmpty(desPath)){
            Bundle bundle = new Bundle();
            //临时目录直接放在sd卡根目录
            bundle.putString("filePath", desPath);
            bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
            boolean bRet = previewView.preOpen(FileUtil.getExtensionName(desPath), false);
            if (bRet){
                previewView.openFile(bundle);
                return true;
            }else {
                ToastUtils.showToast("文件打开失败!");
            }
        }
        return false;
    }

    /**
     * Required by TbsReaderView.ReaderCallback; reader events are ignored.
     */
    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    /**
     * Builds the name sent with the rules download record. Without filePath it takes the name
     * entry, or else a name derived from url; with filePath it derives the name from that path. If
     * every source is empty it falls back to the current time in milliseconds as a string of
     * digits.
     */
    public String getDisplayName(){
        String name = "";
        if(TextUtils.isEmpty(filePath)){
            if(attachment != null){
                //取name
                name = StrUtils.toStringSafe(attachment.get("name"));

                //name为空时从url中取文件名
                if(TextUtils.isEmpty(name) && attachment.get("url") != null){
                    // Reached only when name is empty and url is non-null. If getFileNameNoEx
                    // leaves a name without a dot, the result of taking the name from the path
                    // twice is used instead.
                    String url = StrUtils.toStringSafe(attachment.get("url"));
                    name = FileUtil.getFileNameNoEx(FileUtil.getFileNameFromPath(url));

                    //无扩展名，则用除去路径的文件名作为文件名，一次去掉两层路径
                    if(!name.contains(".")){
                        name = FileUtil.getFileNameFromPath(FileUtil.getFileNameFromPath(url));
                    }
                }
            }
        }else{
            // The same dot test as the url branch: a result containing a dot is kept, otherwise
            // the name is taken from filePath twice.
            name = FileUtil.getFileNameNoEx(FileUtil.getFileNameFromPath(filePath));
            //去掉各种分隔符后，应该有扩展名了
            if(name.contains(".")){

            }else{
                name = FileUtil.getFileNameFromPath(FileUtil.getFileNameFromPath(filePath));
            }
        }

        // Ensures a non-empty result, so the rules call always receives some name.
        if(TextUtils.isEmpty(name)){
            name = System.currentTimeMillis() + "";
        }

        return name;
    }

    /**
     * Never returns null. A null or empty map gives "". A missing key or null value gives "null",
     * because concatenating null produces that text, so callers treat it as non-empty.
     * buildWopiUrl therefore also checks the raw map value before using fileCode.
     */
    private String getMapValue(Map<String,String> map,String key){
        String value = "";

        if(map != null && !map.isEmpty()){
            value += map.get(key);
        }

        return value;
    }

    /**
     * 页面onStop的时候关闭插件预览器
     */
    @Override
    public void onStop() {
        // Only the most recently created reader view receives onStop.
        super.onStop();
        if (previewView != null) previewView.onStop();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; only webBtn and the main button register this listener.
        switch (v.getId()){
            case R.id.web_btn:
                // Opens the web page on demand. When there is no viewer action for the extension,
                // updatePreviewState runs again and the web view stays hidden.
                webBtn.setVisibility(View.GONE);

                //网页查看
                String url = buildWopiUrl();
                if(url == null){
                    updatePreviewState();
                    webView.setVisibility(View.GONE);
                }else{
                    webView.setVisibility(View.VISIBLE);
                }
                webView.loadUrl(url);
                // Unlike the initial load, this path also turns on zoom, overview mode and a wide
                // viewport. Its client has no onPageFinished step because the view is already
                // visible.
                WebSettings webSettings = webView.getSettings();
                //支持js
                webSettings.setJavaScriptEnabled(true);
                //支持缩放
                webSettings.setBuiltInZoomControls(true);
                //是否允许js弹出窗口
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                //是否可以访问文件
                webSettings.setAllowFileAccess(true);
                //是否自适应屏幕
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                //支持插件
                webSettings.setPluginState(WebSettings.PluginState.ON);
                //不使用缓存
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

                //支持本地储存
                webSettings.setDomStorageEnabled(true);

                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                break;
            case R.id.upload_and_preview_btn:
                // LOAD checks both storage permissions first; without them it requests them and
                // breaks, so the user taps again once they are granted. PREVIEW hands filePath to
                // FileOpenUtils.
                if(mode == Mode.LOAD){
                    //判断sd卡权限和读取权限是否有   没有就去申请
                    if(!PermissionChecker.hasPermission(getBaseActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            !PermissionChecker.hasPermission(getBaseActivity(),Manifest.permission.READ_EXTERNAL_STORAGE)){
                        requestStoragePermission();
                        ToastUtils.showToastLong(getString(R.string.down_loaded_per_tips));
                        break;
                    }
                    // The rules record call starts right after the download is queued, not after
                    // it completes.
                    downloadAttachment(createDownloadItem(attachment));
                    if("RULES".equals(source)){
                         downloadRulesAttachment();
                    }
                }else if(mode == Mode.PREVIEW){
                    FileOpenUtils.openFile(getContext(),filePath);
                }

                break;

        }
    }

    /**
     * Starts an asynchronous download. Progress goes to AttachmentDownloadListener, and the result
     * arrives at the okhttp Callback off the main thread. State and view changes are posted
     * through handler so they run on its thread.
     */
    private void downloadAttachment(final AttachmentInfo info){

        FileDownloader.download(info.getUrl(), info.getFilePath(), new AttachmentDownloadListener(info), new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                //回调到主线程更新文件下载结果
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failure returns the item to NOT_STARTED and leaves mode at LOAD, so
                        // the button still offers a download.
                        info.setState(AttachmentInfo.DownloadState.NOT_STARTED);
                    }
                });

                LogUtils.info("下载失败");

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response httpResponse) throws IOException {
                LogUtils.info("下载成功");
                // Non-success status codes and save errors are both routed into onFailure, so
                // every failure resets the state the same way.
                if(!httpResponse.isSuccessful()){
                    onFailure(call, new IOException("HTTP " + httpResponse.code()));
                    return;
                }
                //保存文件
                try {
                    // Errors while saving are reported as a failed download.
                    FileDownloader.saveToFile(httpResponse, info.getFilePath());
                } catch (Exception e) {
                    onFailure(call, new IOException(e));
                    return;
                }

                //回调到主线程更新文件下载结果
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // After a successful save, the view switches to the reader or to the
                        // third-party-app fallback, mirroring updatePreviewState for an existing
                        // file.
                        info.setState(AttachmentInfo.DownloadState.COMPLETE);

                        //可以预览则展示预览，否则提示用第三方应用打开
                        if(FileTypeChecker.getInstance().isSupportedFile(info.getFilePath())){
                            otherLayout.setVisibility(View.GONE);
                            previewLayout.setVisibility(View.VISIBLE);

                            previewView = new TbsReaderView(getContext(), AttachmentFragment.this);
                            previewLayout.addView(previewView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                            if(openInTbsReader(info.getFilePath())){
                                return;
                            }else{
                                btn.setText("使用第三方应用打开");
                                attachTxt.setText("不支持查看该文件");
                                otherLayout.setVisibility(View.VISIBLE);
                                previewLayout.setVisibility(View.GONE);
                                sizeTv.setVisibility(View.GONE);
                            }
                        }else{
                            btn.setText("使用第三方应用打开");
                            attachTxt.setText("不支持查看该文件");
                            otherLayout.setVisibility(View.VISIBLE);
                            previewLayout.setVisibility(View.GONE);
                            sizeTv.setVisibility(View.GONE);
                        }

                        mode = Mode.PREVIEW;
                    }
                });
            }
        });
    }

    /**
     * Shows a one-option dialog; choosing position 0 saves the image unless the attachment URL
     * names an existing local file. Returning false leaves the long press unconsumed.
     */
    @Override
    public boolean onLongClick(View view) {
        //弹框提示保存图片
        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(getContext(),"保存图片");
        singleSelectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String value) {
                switch (position){
                    case 0:
                        // An existing local path counts as already saved; a remote URL does not
                        // name a local file, so it goes to saveImage.
                        if(new File(AttachmentUtils.getAttachmentUrl(attachment)).exists()){
                            ToastUtils.showToast("图片已保存");
                        }else{
                            saveImage(true,AttachmentUtils.getAttachmentUrl(attachment));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        singleSelectDialog.show();
        singleSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        return false;
    }

    /**
     * 保存单张图片
     * @param showResult 是否显示保存结果
     * @param imgUrl 图片地址
     * @return 本地保存路径
     */
    public String saveImage(final boolean showResult, String imgUrl) {
        // Saves into a fixed folder under external storage, using the encoded URL plus ".jpg", so
        // the same URL always maps to the same file. The path is returned at once, while the
        // download and write finish later in the Glide callback, so the file may not exist yet
        // when the caller receives it.
        String localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SylarelSignImg";
        File appDir = new File(localPath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }


        // The name is taken from the URL as given, before any base address is prefixed below.
        final String fileName = FileCodeUtils.encode(imgUrl) + ".jpg";
        final File file = new File(appDir, fileName);
        // An existing file returns its path with no download.
        if(file.exists()){
            if(showResult){
                ToastUtils.showToast("图片已存在");
            }
            return file.getAbsolutePath();
        }

        //如果imgUrl不是网络地址，则拼接下载地址使图片可以加载
        if(imgUrl != null && !imgUrl.contains("http")){
            // URLs without "http" are treated as relative and get the user's attachment download
            // base prefixed; any other URL is used as is.
            imgUrl = UserSession.getUserInfoOrDefault().getAttachmentDownUrl() + imgUrl;
        }

        // The progress dialog is dismissed in both Glide callbacks, whether the load fails or
        // succeeds.
        loadDialog.showDialog("正在保存...");

        //通过Glide下载原图
        Glide.with(getContext()).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            }

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // compress returns false when encoding fails, which leads to the failure
                    // toast; quality 100 is the highest JPEG setting.
                    boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    if (success) {
                        //下载的原图插入到数据库，相册可见
                        MediaStore.Images.Media.insertImage(getContext().getContentResolver(), file.getAbsolutePath(),
                                fileName, null);
                        // insertImage adds a gallery entry, and this scan broadcast also indexes
                        // the file at its own path.
                        Uri uri = Uri.fromFile(file);
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                        if(showResult){
                            ToastUtils.showToast("保存成功");
                        }

                    } else {
                        if(showResult){
                            ToastUtils.showToast("保存失败");
                        }
                    }
                } catch (IOException e) {
                    if(showResult){
                        ToastUtils.showToast("保存失败");
                    }
                    e.printStackTrace();
                }
            }
        });

        return file.getAbsolutePath();
    }

    /**
     * 根据附件数据创建下载项
     * @param attachment 附件数据
     * @return 下载项
     */
    private AttachmentInfo createDownloadItem(Map<String, String> attachment){
        // Fills the download item from the map. The URL comes from AttachmentUtils, and size is
        // copied raw from the size key.
        AttachmentInfo info = new AttachmentInfo();
        info.setCode(attachment.get("code"));
        info.setName(attachment.get("name"));
        info.setExtension(attachment.get("extension"));

        //有路径用路径，没有路径用code做文件名
        if(attachment.containsKey("path") && !TextUtils.isEmpty(attachment.get("path"))){
            info.setFilePath(attachment.get("path"));
        }else{
            info.setFilePath(FileUtils.getOtherImgDirFor(FileCodeUtils.encode(getMapValue(attachment,"code"))) + toLocalFileName(info.getName() + "." + info.getExtension()));
        }

        //设置网络路径来下载
        info.setUrl(AttachmentUtils.getAttachmentUrl(attachment));
        info.setSize(attachment.get("size"));
        return info;
    }

    /**
     * 将附件名转为单层文件名，去掉其中的路径分隔符
     * @param fileName 附件名
     * @return 本地文件名
     */
    private String toLocalFileName(String fileName){
        // Keeps the name to one path segment. Example: "a/b\c.pdf" becomes "a_b_c.pdf", and a name
        // of exactly "." or ".." becomes "_" or "__". Both callers pass a string concatenation,
        // which is never null.
        String localName = fileName.replace('/', '_').replace('\\', '_');
        if(".".equals(localName) || "..".equals(localName)){
            localName = localName.replace('.', '_');
        }
        return localName;
    }

    /**
     * 自定义下载监听，用于更新下载进度
     */
    class AttachmentDownloadListener extends DownloadProgressListener{

        /**
         * Updates the views held by the AttachmentInfo, each checked for null first; the item
         * built by createDownloadItem sets none of them.
         */
        private AttachmentInfo info;
        public AttachmentDownloadListener(AttachmentInfo info){
            this.info = info;
        }

        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            if(info.getProgressBar() != null && contentLength > 0){
                // Example: 512 of 2048 bytes gives 25. An unknown (-1) or empty length gives no
                // percentage.
                int progress = (int)(bytesRead * 100 / contentLength);
                info.getProgressBar().setProgress(progress);
            }
        }

        @Override
        public void onStart(long bytesRead, long contentLength, boolean done) {
            super.onStart(bytesRead, contentLength, done);
            // Marks the item DOWNLOADING when the transfer starts; a failure later resets it to
            // NOT_STARTED.
            info.setState(AttachmentInfo.DownloadState.DOWNLOADING);
            if(info.getProgressBar() != null){
                info.getProgressBar().setVisibility(View.VISIBLE);
            }

        }

        /**
         * 文件下载结束的时候，调用回调，更新界面
         */
        @Override
        public void onFinish(long bytesRead, long contentLength, boolean done) {
            // Switches the icon and name colour to their downloaded look and hides the progress
            // bar.
            super.onFinish(bytesRead, contentLength, done);
            if(info.getIconView() != null){
                info.getIconView().setImageResource(R.mipmap.a00_04_xyd);
            }

            if(info.getNameView() != null){
                info.getNameView().setTextColor(ResourceUtils.getColor(getContext(),R.color.Z16));
            }

            if(info.getProgressBar() != null){
                info.getProgressBar().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 申请存储读写权限
     */
    private void requestStoragePermission() {
        // Asks for write and read access together under permissionRequestCode; onClick returns
        // right after, so no download starts on this tap.
        PermissionHelper.with(this)
                .requestCode(permissionRequestCode)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }

    /**
     * 拼接OOS文档在线查看地址
     * @return 查看地址，不支持的格式返回null
     */
    private String buildWopiUrl(){
        // Result is oosUrl, then the viewer action, then wopiUrl, then "wopi/files/", then the
        // Base64 of the file id, then a dot and the extension. Example: for "xlsx" the action is
        // "x/_layouts/xlembed.aspx?WOPISrc=", so everything after it becomes the WOPISrc value.
        String wopiAction = getWopiAction();
        if(wopiAction == null){
            return null;
        }

        String url = oosUrl + wopiAction + wopiUrl + "wopi/files/";

        //优先使用fileCode作为文件标识，否则用code
        String fileCode = getMapValue(attachment,"fileCode");
        // fileCode is preferred only when present and non-empty; otherwise code is encoded.
        String encodeText = attachment.get("fileCode") != null && !TextUtils.isEmpty(fileCode) ? fileCode : getMapValue(attachment,"code");
        // Encodes the platform default bytes of the chosen id; the id is fileCode when that key
        // holds a non-empty value, otherwise code.
        String encodedFileId = Base64.encodeToString(encodeText.getBytes(), Base64.DEFAULT);

        url += encodedFileId + "." + getMapValue(attachment,"extension");

        return url;
    }

    /**
     * doc、docx、xls、xlsx、ppt、pptx、pdf地址配置规则
     * @return
     */
    private String getWopiAction(){
        // Maps each of seven extensions to a viewer action ending in "WOPISrc=", so the file
        // address appended by buildWopiUrl becomes that parameter. Matching is exact and
        // case-sensitive, so "PDF" gives null.
        String extension = getMapValue(attachment,"extension");
        String wopiAction = null;

        if("doc".equals(extension)){
            wopiAction = "wv/wordviewerframe.aspx?WOPISrc=";
        }else if("docx".equals(extension)){
            wopiAction = "wv/wordviewerframe.aspx?embed=1&WOPISrc=";
        }else if("ppt".equals(extension)){
            wopiAction ="p/PowerPointFrame.aspx?PowerPointView=ReadingView&WOPISrc=";
        }else if("pptx".equals(extension)){
            wopiAction = "p/PowerPointFrame.aspx?PowerPointView=ChromelessView&Embed=1&WOPISrc=";
        }else if("xls".equals(extension)){
            wopiAction = "x/_layouts/xlviewerinternal.aspx?WOPISrc=";
        }else if("xlsx".equals(extension)){
            wopiAction = "x/_layouts/xlembed.aspx?WOPISrc=";
        }else if("pdf".equals(extension)){
            wopiAction = "wv/wordviewerframe.aspx?embed=1&PdfMode=1&WOPISrc=";
        }

        return wopiAction;
    }

    /**
     * 判断文件格式是否支持wopi协议查看
     * @return
     */
    private boolean isWopiSupported(){
        // Accepts the same seven lowercase extensions that getWopiAction maps. Keep the two lists
        // in step, or buildWopiUrl can return null after this check passes.
        String extension = getMapValue(attachment,"extension");
        if("doc".equals(extension)){
            return true;
        }else if("docx".equals(extension)){
            return true;
        }else if("ppt".equals(extension)){
            return true;
        }else if("pptx".equals(extension)){
            return true;
        }else if("xls".equals(extension)){
            return true;
        }else if("xlsx".equals(extension)){
            return true;
        }else if("pdf".equals(extension)){
            return true;
        }
        return false;
    }

    private void downloadRulesAttachment() {
        // Records the download with the rules service, using the display name and two fixed
        // Chinese labels; success, failure and error callbacks all do nothing with the reply.
        ApiManager.getCommonService().downloadRules(getDisplayName(), "下载","附件")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {

                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        handleResult(map);
                    }

                    public void handleResult(Map<String, Object> map) {

                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }

                }));
    }



}
