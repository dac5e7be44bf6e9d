/*
 * Lets a user compose a post of text plus up to nine photos, choose who may see it and who must
 * acknowledge it, and send it to the server. Photos enter photoFiles from the album picker, the
 * launching intent or the camera, and PhotoAdapter shows that same list and reports taps back
 * through PhotoActionListener. Pressing send compresses and uploads each photo, counting them down
 * in pendingUploadCount, and the callback that brings the count to zero calls publishTheme.
 * publishTheme serializes the visibility, receipt and uploaded-file lists, URL-encodes them and
 * posts them. Results from the selection screens come back through onActivityResult, where request
 * codes route them into noticeList, receiptList and their person lists.
 */
package com.sylarel.enplus.ui.company_circle.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;


import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.RefreshThemeListEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.GuideUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.SelectImageActivity;
import com.sylarel.enplus.ui.common.activity.SelectPersonUI;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.bean.UploadFileData;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.guide.GuideBuilder;
import com.sylarel.enplus.ui.common.guide.Guide;
import com.sylarel.enplus.ui.common.guide.steps.AddReceiptGuide;
import com.sylarel.enplus.ui.common.guide.steps.SendThemeGuide;
import com.sylarel.enplus.ui.company_circle.adapter.PhotoAdapter;
import com.sylarel.enplus.ui.company_circle.bean.ThemeFileBean;
import com.sylarel.enplus.ui.company_circle.bean.ToNoticeBean;
import com.sylarel.enplus.ui.company_circle.bean.ToReceiptBean;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Registered as the PhotoAdapter listener, so a tap on a photo leads to a delete prompt and a tap
 * on the add tile opens the camera-or-album chooser.
 */
public class SendThemeActivity extends BaseActivity implements PhotoAdapter.PhotoActionListener {

    private static final String TAG = "SendThemeActivity";

    @BindView(R.id.send_theme_title_back_iv)
    ImageView backIv;
    @BindView(R.id.send_theme_title_layout)
    FrameLayout titleLayout;
    @BindView(R.id.send_theme_title_tv)
    TextView titleTv;
    @BindView(R.id.v_title_line)
    View vTitleLine;
    @BindView(R.id.send_theme_content_et)
    EditText contentEt;
    @BindView(R.id.send_theme_photo_rv)
    RecyclerView photoRv;
    @BindView(R.id.send_theme_notices_tv)
    TextView noticesTv;
    @BindView(R.id.send_theme_receipt_tv)
    TextView receiptTv;
    @BindView(R.id.send_theme_receipt_layout)
    LinearLayout receiptLayout;

    /** 已选照片 .最多9张*/
    private PhotoAdapter photoAdapter;
    /**
     * These request codes keep results apart in onActivityResult. The visibility picker uses
     * requestSelectPhoto+2, which is 10003, and no constant here names that value.
     */
    private final int requestSelectPhoto = 10001;//选相册图片
    private final int requestTakePhoto = 10002;//拍照
    private final int requestSelectReceipt = 10004;//选择回执接收人
    /**
     * Has the same value as requestTakePhoto+3 (10002 + 3 = 10005), the code that the permission
     * request and its annotated callbacks use.
     */
    private final int requestCameraPermission = 10005;//相机权限
    /** 照相完成后的图片存储地址**/
    private String cameraFilePath;

    /**
     * Set by handleNoticeResult. publishTheme treats 0, or an empty noticeList, as public and
     * replaces the list with a single public entry.
     */
    private int noticeState = 0;//0是公开，1是本部门，2是部分人
    /**
     * Sent to the visibility picker as the current choice. It is replaced only when state 2 comes
     * back with at least one person.
     */
    private ArrayList<PersonBean> noticePersons = new ArrayList<>();//已选的接受公告人
    private ArrayList<PersonBean> selectedNoticePersons = new ArrayList<>();

    /**
     * Entries built by handleNoticeResult. publishTheme turns them into the toNotice parameter.
     */
    private List<ToNoticeBean> noticeList = new LinkedList<>();//用户可见对象
    /**
     * Rebuilt from scratch on each receipt result, with one entry per chosen person.
     */
    private List<ToReceiptBean> receiptList = new LinkedList<>();//回执对象
    /**
     * The same list instance is handed to PhotoAdapter, so every add or remove here must be
     * followed by notifyDataSetChanged.
     */
    private List<ThemeFileBean> photoFiles = new LinkedList<>();//已选图片
    /**
     * Null until the first receipt result. It is passed back to the person selector as the
     * preselected list.
     */
    private List<PersonBean> receiptPersons;//已选回执接收人

    /**
     * The album picker is given the remaining room; for example, with 3 photos already chosen it
     * receives 9 - 3 = 6.
     */
    private int maxPhotoCount = 9;//最多选择图片个数

    PermissionDialogHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be recreated while the camera app is in front. Restoring the path lets
        // addCapturedPhoto find the picture when the result arrives.
        if (savedInstanceState != null) {
            cameraFilePath = savedInstanceState.getString("camera_file_path");
        }
        setContentViewId(R.layout.activity_send_theme);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putString("camera_file_path", cameraFilePath);
    }

    @Override
    public void initView() {

        titlebar.hideTitleBar();

        // A four-column grid, so adapter positions 0 to 3 form the first row.
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        photoRv.setLayoutManager(layoutManager);
        photoRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                // Only rows after the first get an 8dp top gap. For example, position 4 starts the
                // second row and gets the gap, while position 3 does not.
                if(pos > 3){
                    outRect.top = ScreenUtils.dp2px(8.0F);
                }
            }
        });
        // The adapter works on photoFiles itself rather than on a copy of it.
        photoAdapter = new PhotoAdapter(this,photoFiles);
        photoAdapter.setListener(this);
        photoRv.setAdapter(photoAdapter);

        // The guide runs only while this flag is unset. The runnable sets the flag before showing
        // the guide, so later launches skip it.
        if(!PreferenceUtils.getFlag("send_theme_guide")){
            final ImageView sendThemeIv = findViewById(R.id.send_theme_title_send_theme_iv);
            // Posting waits until the view has been laid out, so the highlight can use the
            // button's real position and size.
            sendThemeIv.post(new Runnable() {
                @Override
                public void run() {
                    PreferenceUtils.setFlag("send_theme_guide");
                    showSendGuide(sendThemeIv);
                }
            });
        }
        Intent intent = getIntent();
        // A launching intent may carry the same "data" path list that the album picker returns, so
        // it is handled by the same method.
        if(intent.hasExtra("data")){
            addSelectedPhotos(intent);
        }
    }

    /**
    * 显示发布公告和添加回执引导图
    *
    * @param iv 发布公告图片按钮
    */
    private void showSendGuide(View iv) {
        //发布公告布局
        HighlightOptions guideCfg1 = new HighlightOptions.Builder().setRelativeGuide(
                new RelativeGuide(R.layout.view_guide_send_theme, Gravity.LEFT) {})
                .build();
        //添加回执布局
        HighlightOptions guideCfg2 = new HighlightOptions.Builder().setRelativeGuide(
                new RelativeGuide(R.layout.view_guide_add_receipt, Gravity.BOTTOM) {})
                .build();

        // One guide page highlights two views at once: the send button as a circle with its hint
        // to the left, and the receipt row as a rectangle with its hint below.
        NewbieGuide.with(
                this).setLabel("guide1")
                .addGuidePage(
                        GuidePage.newInstance().addHighLightWithOptions(iv, HighLight.Shape.CIRCLE,
                                guideCfg1).addHighLightWithOptions(receiptLayout, HighLight.Shape.RECTANGLE,
                                guideCfg2))
                .show();
        com.sylarel.enplus.tools.GuideUtils.fetchGuideConfig("send_theme_guide");
    }

    /**
     * 显示发布公告引导布局
     * @param iv
     */
    private void showNoticeGuide(View iv){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(iv)
                .setAlpha(150)
                .setHighTargetGraphStyle(1)
                .setExitAnimationId(android.R.anim.fade_out)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        // Dismissing this guide starts showReceiptGuide, so the two guide steps run one after the
        // other.
        builder.setOnVisibilityChangedListener(new GuideBuilder.GuideBuilderListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                //显示添加回执引导图
                showReceiptGuide();
            }
        });
        builder.addComponent(new SendThemeGuide());
        Guide guide = builder.createGuide();
        guide.setCancelable(false);
        guide.show(this);
    }

    /**
     * 显示添加回执引导图
     */
    private void showReceiptGuide() {
        GuideBuilder builder2 = new GuideBuilder();
        // Targets the receipt row by its id, padded by 5dp, and cannot be cancelled, so the user
        // must go through it.
        builder2.setTargetViewId(R.id.send_theme_receipt_layout)
                .setAlpha(150)
                .setHighTargetPadding(ScreenUtils.dp2px(5.0F))
                .setHighTargetGraphStyle(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder2.addComponent(new AddReceiptGuide());
        Guide guide3 = builder2.createGuide();
        guide3.setCancelable(false);
        guide3.show(this);
    }

    @Override
    public void onBackPressed() {
        // A first back press only leaves photo selection mode. A later press goes on to the exit
        // check.
        if (photoAdapter.isSelectMode()) {
            photoAdapter.setSelectMode(false);
            return;
        }
        confirmExit();
    }

    @SingleClick
    @OnClick({
            R.id.send_theme_title_back_iv,
            R.id.send_theme_title_send_theme_iv,
            R.id.send_theme_notices_layout,
            R.id.send_theme_receipt_layout})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.send_theme_title_back_iv:
                confirmExit();
                break;
            case R.id.send_theme_title_send_theme_iv:
                // Sending needs either some text or at least one photo.
                if(TextUtils.isEmpty(contentEt.getText().toString()) && photoFiles.isEmpty()){
                    showToast("先说点什么吧");
                    return;
                }
                loadDialog.show();
                if(!photoFiles.isEmpty()){
                    // The count is set to the number of photos before any compression starts. This
                    // way an early callback cannot reach zero while later photos are still
                    // unscheduled.
                    pendingUploadCount.set(photoFiles.size());
                    // Each photo is compressed and then uploaded asynchronously, and publishTheme
                    // runs once the last photo finishes, whether it succeeded or failed.
                    for (ThemeFileBean themeFile : photoFiles){
                        compressPhoto(themeFile);
                    }
                } else {
                    // With no photos there is nothing to upload, so the post is published at once.
                    publishTheme();
                }
                break;

            // Opens the visibility picker with the current state and people. Its result comes back
            // under requestSelectPhoto+2 and is handled by handleNoticeResult.
            case R.id.send_theme_notices_layout:
                //选择要发布的人
                ThemeChoosePersonActivity.start(this, noticeState,noticePersons, requestSelectPhoto+2);

                break;
            case R.id.send_theme_receipt_layout:
                StringBuilder ignoreIds = new StringBuilder();
                ignoreIds.append(UserSession.getUserInfoOrDefault().getUserId());
                for(ToReceiptBean receipt : receiptList){
                    ignoreIds.append(",");
                    ignoreIds.append(receipt.getObjectId());
                }
                // The current receipt people are preselected and the current user is filtered out.
                // The result comes back under requestSelectReceipt.
                SelectPersonUI.start(this, new SelectPersonOptions.Builder()
                        .setSelectType(SelectPersonType.COMPANY_CIRCLE_RECEIPT)//公司圈回执可选人员范围
                        .setTitle("选择回执对象")
                        .setSelectPerson(receiptPersons)//已选列表
                        .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())//过滤当前人员
                        .build(), requestSelectReceipt);
                break;
        }
    }

    /**
     * 退出确认
     */
    private void confirmExit(){
        // With no text and no photos the screen closes without asking.
        if(!hasUnsavedContent()){
            finish();
            return;
        }
        final BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.setText("是否退出编辑？", "取消", "确定");
        //取消按钮点击事件
        dialog.setCancelListener(null,false);
        //确定按钮
        dialog.setSureListener(null,false);
        //接口回调:选择了取消或确定
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override//取消
            public void cancelDialogAction(Object object) {
                finish();
            }
            @Override//确定
            public void sureDialogAction(Object object) {
            }
        });
    }

    private boolean hasUnsavedContent() {
        // Uses the same text-or-photo test as the send button, but through StrUtils.
        return !StrUtils.isEmpty(contentEt.getText().toString()) || !photoFiles.isEmpty();
    }

    private void publishTheme(){
        //只发照片 不说点什么也可以

        String content = contentEt.getText().toString();
        // Keeps only the photos that uploadedFiles holds, in photoFiles order, so photos whose
        // compression or upload failed are left out of the post.
        List<ThemeFileBean> sentFiles = new ArrayList<>();
        for (ThemeFileBean photo : photoFiles) {
            // uploadedFiles is an identity set, so this matches each bean by reference, not by
            // equal field values.
            if (uploadedFiles.contains(photo)) {
                sentFiles.add(photo);
            }
        }
        // For example, with an empty text field and every upload failed, sentFiles is empty and
        // the fail prompt is shown instead of a request.
        if(TextUtils.isEmpty(content) && sentFiles.isEmpty()){//当发布内容和照片都为空时，不发布
            promptDialog.fail("发布主题失败");
            return;
        }
        Gson gson = new Gson();

        // With no visibility chosen, or with the public state, a single public entry is appended
        // to the list. The list is cleared first, so calling publishTheme again sends a single
        // entry.
        if(noticeState == 0 || noticeList.isEmpty()){//0是公开
            noticeList.clear();
            ToNoticeBean tonotice = new ToNoticeBean();
            tonotice.setType("002");//部门
            tonotice.setUserType("003");//公开
            noticeList.add(tonotice);
        }

        String toNotice  = JsonUtils.toJson(noticeList);
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run. If it did, the JSON would be sent unencoded.
            toNotice = java.net.URLEncoder.encode(toNotice, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String stateReceipt;
        String toReceipt;
        // Without receipt people, toReceipt goes to the server as null along with state "001".
        if(!receiptList.isEmpty()){
            stateReceipt = "000";//0 开回执
            toReceipt = JsonUtils.toJson(receiptList);
            try {
                toReceipt = URLEncoder.encode(toReceipt, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            stateReceipt = "001";//1 未开回执
            toReceipt = null;
        }
        // Stays null for a text-only post. Otherwise it holds the uploaded beans, each carrying
        // its returned file code and an empty size.
        String files = null;
        if(!sentFiles.isEmpty()){
            files =  gson.toJson(sentFiles);
            try {
                files = URLEncoder.encode(files, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The arguments must stay in this order: text, visibility, receipt state, receipt targets
        // and files.
        ApiManager.getSearchService().sendTheme(content, toNotice, stateReceipt, toReceipt, files)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new com.sylarel.enplus.frame.net.ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                    // Posts a refresh event so RxBus subscribers can reload the theme list. The
                    // activity then closes once the success prompt is dismissed.
                    RxBus.getInstance().post(new RefreshThemeListEvent());
                    promptDialog.successActivity("操作成功", new PromptDialog.PromptDismissListener() {
                        @Override
                        public void onDismiss() {
                            finish();
                        }
                     });
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }));
    }

    /**
     * Compression and upload callbacks decrement this count. decrementAndGet is atomic, so exactly
     * one callback sees zero and triggers publishTheme.
     */
    private final java.util.concurrent.atomic.AtomicInteger pendingUploadCount = new java.util.concurrent.atomic.AtomicInteger();

    /**
     * Filled from upload callbacks, so the set is synchronized. It is keyed by identity, so two
     * beans with equal fields still count separately.
     */
    private final java.util.Set<ThemeFileBean> uploadedFiles = java.util.Collections.synchronizedSet(
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<ThemeFileBean, Boolean>()));

    /**
     * Compression happens before the upload because the compressed output path replaces the
     * original path on the bean, and uploadPhoto then reads that new path. If compression fails,
     * the photo is not uploaded but still counts as done, so its bean keeps its local path and
     * is left out of the files payload.
     */
    private void compressPhoto(final ThemeFileBean themeFile) {
        Tiny tiny = Tiny.getInstance();
        final Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        // The compression uses the library's default file options.
        tiny.source(themeFile.getFilePath()).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                if (isSuccess) {
                    themeFile.setFilePath(outfile);
                    uploadPhoto(themeFile);
                } else {
                    // A failed compression still counts as one finished photo, so publishing is
                    // not held back by it.
                    if (pendingUploadCount.decrementAndGet() == 0) {
                        publishTheme();
                    }
                }
            }
        });
    }
    private void uploadPhoto(final ThemeFileBean themeFile){
        // Uploads from whatever path the bean holds at this point, which compressPhoto has just
        // set to the compressed file.
        FileUploader.upload(themeFile.getFilePath(),new Callback() {

            @Override
            public void onFailure(Call call, IOException exception) {
                // A network failure counts as finished. The bean keeps its local path and is not
                // added to uploadedFiles, so it is left out of the post.
                if (pendingUploadCount.decrementAndGet() == 0) {
                    publishTheme();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The counter is decremented once for every response, even when the body is
                // missing or cannot be read.
                try {
                    if (response != null && response.body() != null) {
                        // The response body is parsed as UploadFileData, and a code of "0" marks a
                        // successful upload.
                        UploadFileData uploadFile = JsonUtils.fromJson(response.body().string(),UploadFileData.class);
                        if (uploadFile != null && "0".equals(uploadFile.getCode())) {
                            // After a successful upload the path field holds the returned file code
                            // rather than a local path. publishTheme serializes only the beans
                            // uploaded this way, each carrying its file code.
                            themeFile.setFilePath(uploadFile.getFileCode());
                            Log.e(TAG, "onResponse: " + uploadFile.getFileCode());
                            // The size is cleared on uploaded beans before they are serialized.
                            themeFile.setFileSize("");
                            uploadedFiles.add(themeFile);
                        }
                    }
                } finally {
                    // Because this runs in finally, the count still drops if reading or parsing
                    // the body throws. Otherwise publishTheme could never run.
                    if (pendingUploadCount.decrementAndGet() == 0) {
                        publishTheme();
                    }
                }
            }
        });
    }
    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Results from cancelled screens are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Routes results by request code: album photos, camera photo, visibility choice
        // (requestSelectPhoto+2) and receipt people.
        if(requestCode == requestSelectPhoto) {//选择图片
            addSelectedPhotos(data);

        }else if(requestCode == requestTakePhoto){//拍照
            addCapturedPhoto();
        }else if(requestCode == requestSelectPhoto+2){//选择公告接受人
            handleNoticeResult(data);
        } else if(requestCode == requestSelectReceipt){
            handleReceiptResult(data);
        }
    }

    private void addSelectedPhotos(Intent data){
        // A missing or empty list adds nothing. Each path becomes an image bean of type "000",
        // named after its last path segment.
        List<String> photos = data.getStringArrayListExtra("data");
        if (photos == null || photos.isEmpty()) {
            return;
        }
        for (String photo : photos) {
            ThemeFileBean file = new ThemeFileBean();
            file.setFileName(new File(photo).getName());
            file.setFilePath(photo);
            file.setType("000");//图片
            photoFiles.add(file);
        }
        photoAdapter.notifyDataSetChanged();
    }
    private void addCapturedPhoto() {
        // cameraFilePath was set in takePhoto or restored in onCreate. If the camera wrote no file
        // there, nothing is added.
        File file = new File(cameraFilePath);
        if(file == null || !file.exists()){
            return;
        }
        ThemeFileBean picFile = new ThemeFileBean();
        picFile.setType("000");//图片
        picFile.setFileName(file.getName());
        picFile.setFilePath(cameraFilePath);
        photoFiles.add(picFile);
        photoAdapter.notifyDataSetChanged();
    }
    private void handleNoticeResult(Intent data) {

        // Each new result replaces the earlier one. The list may be null when the picker sends no
        // people.
        List<PersonBean> personList = (List<PersonBean>) data.getSerializableExtra("extra_select_person");
        // If the extra is missing, the state falls back to 0, public.
        noticeState = data.getIntExtra("Select_State", 0);
        //重新选择后，清除之前的可见对象
        noticeList.clear();

        // In state 1 a single department entry is added, but only when user info exists. If it
        // does not, noticeList stays empty and publishTheme falls back to the public entry.
        if(noticeState == 0){//公开
            noticesTv.setText("公开");
        } else if(noticeState == 1){//本部门
            noticesTv.setText("本部门");
            if(UserSession.getUserInfo() != null ){
                ToNoticeBean tonotice = new ToNoticeBean();
                tonotice.setType("002");
                tonotice.setObjectId(StrUtils.valueOf(UserSession.getUserInfo().getDepatementId()));
                noticeList.add(tonotice);
            }
        } else if(noticeState == 2){//部分人
            // Choosing "some people" with nobody selected reverts to public and leaves the earlier
            // noticePersons unchanged.
            if(personList == null || personList.isEmpty()){
                noticesTv.setText("公开");
                noticeState = 0;
                return;
            }
            noticesTv.setText("部分人");
            noticePersons.clear();
            noticePersons.addAll(personList);
            noticeList.clear();
            for(PersonBean person : personList){
                ToNoticeBean tonotice = new ToNoticeBean();
                // People flagged by isUserType get type "001". All others get "002", the same type
                // the department entry in state 1 uses.
                tonotice.setType(person.isUserType()?"001":"002");
                tonotice.setObjectId(person.getId());
                noticeList.add(tonotice);
            }
        }

    }

    private void handleReceiptResult(Intent data) {
        // Replaces any earlier selection, and receiptList is then rebuilt to match it.
        receiptPersons = (List<PersonBean>) data.getSerializableExtra("extra_select_person");
        receiptList.clear();
        // Clearing every receipt person resets the label to "no receipt needed".
        if(receiptPersons == null || receiptPersons.isEmpty()){
            receiptTv.setTextColor(getResources().getColor(R.color.color_ae));
            receiptTv.setText("无需");
        } else {
            for(PersonBean person : receiptPersons){
                ToReceiptBean tonotice = new ToReceiptBean();
                // Every receipt target is sent with type "001".
                tonotice.setType("001");
                tonotice.setObjectId(person.getId());
                receiptList.add(tonotice);
            }
            receiptTv.setTextColor(getResources().getColor(R.color.color_84));
            // For example, choosing 3 people shows "已选择3人".
            receiptTv.setText("已选择" + receiptList.size() + "人");
        }
    }


    @Override
    public void onPhotoClick(int position) {
        // Tapping a photo always asks whether to delete it.
        confirmDeletePhoto(position);
    }

    @Override
    public void onAddClick() {
        //弹出框

        final SingleSelectDialog dialog = new SingleSelectDialog(this,"拍照","相册");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int pos, String content) {
                switch (pos){
                    case 0:
                        requestCameraPermission();
                        break;
                    default:
                        Intent intent = new Intent();
                        intent.setClass(SendThemeActivity.this, SelectImageActivity.class);
                        intent.putExtra("type", SelectImageActivity.SelectMode.MULTI);
                        // The picker receives the photos already chosen and the remaining count;
                        // for example, with 2 chosen it is given a maximum of 7.
                        intent.putExtra("selectData", (Serializable) photoFiles);
                        intent.putExtra("max", maxPhotoCount-photoFiles.size());
                        startActivityForResult(intent, requestSelectPhoto);
                        break;

                }
            }
        });
        dialog.show();

    }
    /**
     * 确认删除照片
     */
    private void confirmDeletePhoto(final int position){
        final BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.setText("是否删除照片？", "否", "是");
        //取消按钮点击事件
        dialog.setCancelListener(null,false);
        //确定按钮
        dialog.setSureListener(null,false);
        //接口回调:选择了取消或确定
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override//取消
            public void cancelDialogAction(Object object) {
                // Removes the bean from the list shared with the adapter and then refreshes the
                // grid.
                photoFiles.remove(position);
                photoAdapter.notifyDataSetChanged();
            }
            @Override//确定
            public void sureDialogAction(Object object) {
            }
        });
    }
    protected void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The picture gets a timestamp-named jpeg path in the company circle folder. The path is
        // stored before launching, so the result handler and onSaveInstanceState can both read it.
        cameraFilePath = FileUtils.getCompanyCircleDir() + System.currentTimeMillis() +".jpeg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                new File(cameraFilePath)));
        startActivityForResult(intent, requestTakePhoto);
    }


    //请求照相权限
    protected void requestCameraPermission() {
        // Asks for storage and camera access together under requestTakePhoto+3. The methods below,
        // annotated with that code, receive the outcome.
        PermissionHelper.from(this)
                .setRequestCode(requestTakePhoto+3)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system result to PermissionHelper along with this activity, whose methods
        // carry the matching requestCode annotations.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionGranted(requestCode = requestTakePhoto+3)
    public void onCameraPermissionGranted() {
        // The camera opens only once all requested permissions have been granted.
        takePhoto();
    }
    @PermissionDenied(requestCode = requestTakePhoto+3)
    public void onCameraPermissionDenied() {
        // The dialog helper is created on first use and shared by both denial paths.
        if (permissionHelper==null) {
            permissionHelper = new PermissionDialogHelper();
        }
        permissionHelper.showDialog(this, getString(R.string.per_camer_storeg_not_open_t),new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {
                // Confirming the dialog asks for the permissions again.
                requestCameraPermission();
            }

            @Override
            public void cancelDialogAction(Object object) {
            }
        });
    }
    @PermissionNeverAsk(requestCode = requestTakePhoto+3)
    public void onCameraPermissionNeverAsk() {
        if (permissionHelper==null) {
            permissionHelper = new PermissionDialogHelper();
        }
        permissionHelper.showDialog(this, getString(R.string.per_camer_storeg_not_open),new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {
                // Once the user has chosen never to be asked again, the system no longer prompts,
                // so the only way forward is this app's settings page.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }

            @Override
            public void cancelDialogAction(Object object) {
            }
        });
    }

}
