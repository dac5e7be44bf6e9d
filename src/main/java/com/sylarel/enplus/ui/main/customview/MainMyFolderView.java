/*
 * Shows the home-screen "my folder" card: a swipeable list of up to three folder files fetched
 * from the server, plus an add button that uploads new photos or scans. Files come in through
 * showPickSourceDialog, which starts an activity. The host must then pass that activity's result
 * to handleActivityResult. From there each file is compressed where it is an image, checked
 * against the storage quota, uploaded with FileUploader and recorded with saveUploadRecords, and
 * getData then reloads the list. The upload steps share uploadTotal, uploadDone and
 * uploadProgressDialog to count finished uploads. Swipe actions and item clicks arrive through
 * SweepMoveDelegate and drive deletion or the attachment viewer.
 */
package com.sylarel.enplus.ui.main.customview;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Response;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.transfer.listener.ProgressListener;
import com.sylarel.enplus.frame.transfer.FileDownloader;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.permission.util.PermissionChecker;
import com.sylarel.enplus.tools.FileCodeUtils;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.AttachmentShowActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.FileWebActivity;
import com.sylarel.enplus.ui.common.activity.SelectImageActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.bean.UploadFileData;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.sylarel.enplus.ui.common.customview.SelfHeightListView;
import com.sylarel.enplus.ui.common.customview.UploadDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.helper.FileTypeChecker;
import com.sylarel.enplus.ui.company_circle.activity.CustomCameraActivity;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.DisplayListener;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.more.bean.MyFolderItemBean;
import com.sylarel.enplus.ui.rules.activity.NewMyFolderActivity;
import com.sylarel.enplus.ui.rules.myfolder.MenuEventAdapter;
import com.sylarel.enplus.ui.rules.viewholder.MyFolderItemViewHolder;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Subscriber;

/**
 * description: 首页 - 我的文件夹
 */
public class MainMyFolderView extends BaseMainView implements View.OnClickListener,SweepMoveDelegate {

    private static final String TAG2 = MainMyFolderView.class.getSimpleName();

    private SelfHeightListView listView;
    private View rightAddView;

    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataText;

    /**
     * Backing list for the adapter and for the attachment viewer; it is cleared and refilled in
     * place by getData, never reassigned after initViews.
     */
    private List<MyFolderItemBean> folderItems;
    private BaseSweepAdapter adapter;

    private ComAlertDialog alertDialog;

    /**
     * Public, unlike the other request codes, because handleActivityResult matches it against the
     * scan result that the host activity forwards.
     */
    public final static int REQUEST_CODE_CAMERA_SCAN = 20004;

    private final int REQUEST_CODE_SELECT_IMAGE = 20001;
    private final int REQUEST_CODE_TAKE_PHOTO = 20002;
    private final int REQUEST_CODE_EXTRA = 20003;
    private ComAlertDialog deleteConfirmDialog;
    /**
     * Set when the camera is launched and read later by uploadTakenPhoto, so it keeps the last
     * camera target until the next capture.
     */
    private String cameraPhotoPath;
    /**
     * Created on first use by showUploadProgress and reused for every later batch.
     */
    private UploadDialog uploadProgressDialog;

    private boolean loaded = false;

    private Map<String, MyFolderItemBean> itemMap = new HashMap<>();

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this view; downloadAndOpen uses it to get back from OkHttp's callback thread.
     */
    private Handler mainHandler = new Handler();

    public MainMyFolderView(BaseActivity activity, MainMenuDataBean itemBean, DisplayListener displayListener) {
        super(activity, HomeMenuType.MY_FOLDER, itemBean, displayListener);
        setContentRid(R.layout.view_main_list);
    }

    @Override
    void initViews() {

        listView = contentView.findViewById(R.id.main_view_slideLv);
        rightAddView = contentView.findViewById(R.id.main_view_right_iv);
        noDataLayout = contentView.findViewById(R.id.main_view_nodata);
        noDataIcon = contentView.findViewById(R.id.main_no_data_icon);
        noDataText = contentView.findViewById(R.id.main_no_data_text);

        // The list is created before the adapter so the delegate and the adapter see the same
        // instance from the start.
        folderItems = new ArrayList<>();
        adapter = new BaseSweepAdapter(activity,folderItems,new MyFolderAdapterDelegate());
        adapter.setSweepMoveDelegate(this);
        listView.setAdapter(adapter);

        // The add icon is hidden by default in the shared layout and is made visible only for this
        // card.
        rightAddView.setVisibility(View.VISIBLE);
        rightAddView.setOnClickListener(this);
    }

    @Override
    void refreshData() {
        getData();
    }

    /**
     * Replaces folderItems with the server's records and updates the empty state. Errors and
     * completion are ignored, so a failed request leaves the previous list on screen.
     */
    private void getData(){
        ApiManager.getCommonService().searchFolderFiles("",1,10)
                .compose(new BaseDataTransformer<BasePage<List<MyFolderItemBean>>>())
                .subscribe(new Subscriber<BaseData<BasePage<List<MyFolderItemBean>>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseData<BasePage<List<MyFolderItemBean>>> basePageBaseData) {
                        // Both a success flag and a non-null payload are required; anything else
                        // falls through to the empty view.
                        if(basePageBaseData.isSuccess() && basePageBaseData.getRspData() != null){
                            titleLine.setVisibility(View.VISIBLE);
                            List<MyFolderItemBean> items =  basePageBaseData.getRspData().getRecords();
                            // A null records list leaves the old items untouched, while an empty
                            // list clears them.
                            if (items != null) {
                                folderItems.clear();;
                                folderItems.addAll(items);
                                listView.notifyDataSetChanged();
                            }

                            // setDataTag(true) is called on every branch, so the card is marked as
                            // loaded even when it shows the empty view.
                            if(items != null && items.size() > 0){
                                setDataTag(true);
                            }else{
                                setDataTag(true);
                                showEmptyView();
                            }
                        }else{
                            setDataTag(true);
                            showEmptyView();
                        }
                    }
                });
        titleLine.setVisibility(View.GONE);
    }

    /**
     * Only the text is shown; the icon is hidden, and nothing here hides the layout again once
     * data arrives.
     */
    private void showEmptyView()
    {
        noDataIcon.setVisibility(View.GONE);
        noDataText.setText("当前无数据，请点击添加");
        noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    void onTitleClick() {
        NewMyFolderActivity.launch(activity);
    }

    /**
     * Only action 10001 is handled; any other swipe action is ignored.
     */
    @Override
    public void operationAction(SlideAction action, int position) {
        switch (action.getAction()){
            case 10001: // 删除
                // Position indexes folderItems directly, which matches the displayed rows because
                // the adapter shows the first three items in order.
                MyFolderItemBean item = folderItems.get(position);
                confirmDelete(item.getId(), position);
                break;
        }
    }

    /**
     * Shows a blocking load dialog, then removes the row at position only in onCompleted. The
     * position is the one captured when the confirm dialog opened, so the list must not change in
     * between.
     */
    public void deleteItem(String ids,final int position)
    {
        activity.showLoadDialog(LoadDialogType.PROCESS );
        ApiManager.getCommonService().deleteFileRecords(ids)
                .compose(new BaseDataTransformer<String>())
                .subscribe(new Subscriber<BaseData<String>>() {
                    @Override
                    public void onCompleted() {
                        activity.closeLoadDialog();
                        // For example, if position is 1 and the list is [a, b, c], the list
                        // becomes [a, c], and the fourth server record, if there is one, moves
                        // into view.
                        folderItems.remove(position);
                        listView.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseData<String> s) {

                    }
                });
    }

    /**
     * The dialog is built once and reused; both listeners are replaced on every call so they close
     * over the latest fileId and position.
     */
    private void confirmDelete(final String fileId, final int position)
    {
        if(deleteConfirmDialog == null)
        {
            deleteConfirmDialog = new ComAlertDialog(activity);
        }
        deleteConfirmDialog.show();
        deleteConfirmDialog.setText(this.activity.getString(R.string.comfirm_delete_data)
                , this.activity.getString(R.string.cancel)
                , this.activity.getString(R.string.picker_sure));
        // The listener passed to setSureListener only dismisses the dialog.
        deleteConfirmDialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteConfirmDialog.dismiss();
            }
        });

        // The listener passed to setCancelListener is the one that dismisses the dialog and
        // performs the delete.
        deleteConfirmDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteConfirmDialog.dismiss();
                deleteItem(fileId,position);
            }
        });
    }

    /**
     * The viewer receives every loaded item, not only the three shown, and opens at the tapped
     * index.
     */
    @Override
    public void onItemClick(int position) {
        AttachmentShowActivity.start(activity, getFileBeanToList(), position, "MY_FOLDER", 0);
    }

    /**
     * Always true, so swipe capture is never blocked for this list.
     */
    @Override
    public boolean canTryCapture() {
        return true;
    }

    @Override
    public void onItemLong(int position) {

    }

    /**
     * Adapts folderItems to the sweep adapter with one view holder type.
     */
    class MyFolderAdapterDelegate implements SweepAdapterDelegate {

        @Override
        public int getDataCount() {
            if(folderItems == null){
                return 0 ;
            }
            // For example, 10 records yield a count of 3, so refreshView is only asked for
            // positions 0 to 2.
            if(folderItems.size() > 3){ // 只显示3条
                return 3 ;
            }
            return folderItems.size();
        }

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return MyFolderItemViewHolder.class;
        }

        /**
         * Skips binding when the list is null; otherwise it relies on position being below
         * getDataCount.
         */
        @Override
        public void refreshView(int position,SweepViewHolder holderBase) {
            if(folderItems != null){
                holderBase.refreshView(folderItems.get(position));
            }
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    /** 视图点击事件 */

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static join point describing onClick, which onClick passes with each call to
     * SingleClickAspect.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MainMyFolderView.java", MainMyFolderView.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.main.customview.MainMyFolderView",
                        "android.view.View", "v", "", "void"), 318);
    }

    /**
     * Wraps this instance, the view and a new join point in a closure and hands it to
     * SingleClickAspect's around advice; the click itself is handled in onRightIconClickAdvice.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            aspect.arountJoinPoint(new MainMyFolderViewClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow lets the advice's Throwable escape even though onClick declares no
            // checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Handles the click by view id; only the add icon does anything, and it opens the file source
     * picker.
     */
    static final void onRightIconClickAdvice(MainMyFolderView mainMyFolderView,View view,JoinPoint joinPoint){
        switch (view.getId()){
            case R.id.main_view_right_iv:
                // 选择文件
                mainMyFolderView.showPickSourceDialog();
                break;
        }
    }

    // 选择文件来源
    private void showPickSourceDialog(){
        // The option order fixes the positions used below: 0 is the camera, 1 is the album and 2
        // is scanning.
        final String[] pickList = {BaseApplication.getContext().getString(R.string.take_photo),BaseApplication.getContext().getString(R.string.photo_album),BaseApplication.getContext().getString(R.string.scan_folder)};
        SingleSelectDialog selectDialog = new SingleSelectDialog(activity,pickList);
        selectDialog.show();
        selectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String str) {
                Intent intent ;
                switch (position){
                    case 0:
                        // Without camera permission the request is made and the method returns, so
                        // the user must tap again once permission is granted.
                        if (PermissionChecker.hasPermission(activity,  Manifest.permission.CAMERA)) { // 检查拍照权限
                            // Stored in a field because the camera writes to this path and
                            // uploadTakenPhoto reads it only after the result comes back.
                            cameraPhotoPath = FileUtils.getImgDir() + "attach_" + System.currentTimeMillis() + ".jpg";
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPhotoPath)));
                            activity.startActivityForResult(intent,REQUEST_CODE_TAKE_PHOTO);
                        } else {
                            PermissionChecker.requestPermission(activity);
                            return;
                        }
                        break;
                    case 1:
                        intent = new Intent();
                        intent.setClass(activity, SelectImageActivity.class);
                        // Multi-select starts from an empty selection and allows at most 9 images.
                        intent.putExtra("type", SelectImageActivity.SelectMode.MULTI);
                        intent.putExtra("selectData", new ArrayList<String>());
                        intent.putExtra("max",9);  //最大选取数目
                        activity.startActivityForResult(intent,REQUEST_CODE_SELECT_IMAGE);
                        break;
                    case 2:
                        intent = new Intent();
                        intent.setClass(activity, CustomCameraActivity.class);
                        // The scan screen is opened with the limit type "2" and a limit of 9.
                        intent.putExtra("extra_limit_type","2");
                        intent.putExtra("extra_limit_num",9);
                        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA_SCAN);
                        break;
                }
            }
        });
    }

    /**
     * Must be called by the host activity with forwarded results. resultCode is not read; the
     * album and scan branches rely on data being non-null instead.
     */
    public void handleActivityResult(int requestCode,int resultCode,Intent data){
        Log.e(TAG2, "onActivityResult: "+requestCode+"    "+data );
        switch (requestCode){
            case REQUEST_CODE_SELECT_IMAGE: // 相册
                if (null != data) {
                    List<String> dataList = (List<String>) data.getSerializableExtra("data");
                    uploadFiles(dataList);
                }
                break;
            case REQUEST_CODE_TAKE_PHOTO: // 拍照
                // Runs whenever this request code comes back, compressing whatever is at
                // cameraPhotoPath.
                uploadTakenPhoto();
                break;
            case REQUEST_CODE_CAMERA_SCAN: // 扫描

                if(null != data){
                    String type = data.getStringExtra("type");
                    // A scan returns either a list of images under "data" or one file under
                    // "path"; only images go through compression.
                    if("img".equals(type)){
                        uploadFiles((List<String>) data.getSerializableExtra("data"));
                    }else{

                        String path = data.getStringExtra("path");
                        checkAndUpload(path);
                    }
                }
                break;
        }
    }


    /**
     * Progress counters shared by uploadFiles, showUploadProgress and onUploadOneDone; uploadDone
     * returns to 0 once it reaches uploadTotal.
     */
    private int uploadTotal = 1;
    private int uploadDone = 0;
    /**
     * Null or empty input does nothing. Otherwise the dialog shows 0 of N, and each path is
     * compressed on its own. Only paths that compress successfully go on to checkAndUpload.
     */
    private void uploadFiles(List<String> paths){
        if(paths == null || paths.size() <= 0){
            return;
        }
        uploadTotal = paths.size();
        showUploadProgress(0);
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            Tiny.FileCompressOptions fileCompressOptions = new Tiny.FileCompressOptions();
            // Compression runs through Tiny's callback, so the files can finish in any order; the
            // upload count does not depend on that order.
            Tiny.getInstance().source(path).asFile().withOptions(fileCompressOptions).compress(
                    new FileCallback() {
                        @Override
                        public void callback(boolean isSuccess,String path) {
                            if (isSuccess) {
                                checkAndUpload(path);
                            }
                        }
                    });
        }
    }

    /**
     * For example, with 4 paths the dialog shows total "4" and done "0" before any upload starts.
     */
    private void showUploadProgress(int done){
        if(uploadProgressDialog == null){
            uploadProgressDialog = new UploadDialog(activity);
        }
        if(!uploadProgressDialog.isShowing()){
            uploadProgressDialog.show();
        }
        uploadProgressDialog.setTitle(activity.getResources().getString(R.string.upload_comfirm));
        uploadProgressDialog.setText( uploadTotal + "",done +"" );
    }

    // 压缩拍摄的照片后上传
    private void uploadTakenPhoto(){
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        LogUtils.debug(TAG2,"addPtackAttachment: "+cameraPhotoPath);
        // Uses default compression options, the same as the album path.
        Tiny.getInstance().source(cameraPhotoPath).asFile().withOptions(options).compress(
                new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess,String path) {
                        if (isSuccess) {
                            checkAndUpload(path);
                        }
                    }
                });

    }

    /**
     * Sends the file size in bytes as a string to checkStorage and uploads only if the server
     * allows it. A missing file, or an error from the check, ends the flow silently.
     */
    public void checkAndUpload(final String path){
        final File file = new File(path);
        if(file.exists()){
            ApiManager.getCommonService().checkStorage(file.length()+"")
                    .compose(new BaseDataTransformer<Map<String,String>>())
                    .subscribe(new Subscriber<BaseData<Map<String,String>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseData<Map<String,String>> objectBaseData) {
                            // The upload goes ahead only when the "upload" value contains "000";
                            // any other value shows the over-quota toast.
                            String isUpload = StrUtils.valueOf(objectBaseData.getRspData().get("upload"));
                            if(isUpload.contains("000")){
                                uploadToServer(path);
                            }else{
                                ToastUtils.show(activity.getString(R.string.beyond_my_cloud));
                            }
                        }
                    });
        }
    }

    /**
     * Uploads through FileUploader with OkHttp callbacks, which run off the main thread; that is
     * why onUploadOneDone moves its work onto the UI thread.
     */
    public void uploadToServer(final String path){
        FileUploader.upload(path, new ProgressListener() {

            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                // Logs percent done, for example 512 of 2048 bytes gives 25.0%.
                LogUtils.debug(  "================================ onProgress" + (bytesRead / (contentLength * 1.0)) * 100 + "%");
            }
        }, new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                LogUtils.info("failure---->" + e.getMessage());
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in result for both logging and
                // parsing.
                String result = response.body().string();
                LogUtils.info("success---->" + result);
                // Counted as done on any HTTP response, before the code check; a failed call in
                // onFailure is not counted.
                onUploadOneDone();
                UploadFileData uploadFileData = JsonUtils.fromJson(result, UploadFileData.class);
                // Only a response that parses and has code "0" leads to saving the record.
                if (uploadFileData == null || !"0".equals(uploadFileData.getCode())) {
                    return;
                }
                String code = uploadFileData.getFileCode();
                saveAttachmentRecord(path,code);
            }
        });
    }

    /**
     * All reads and writes of uploadDone happen inside the posted runnable on the UI thread, which
     * keeps concurrent upload callbacks from interleaving.
     */
    private synchronized void onUploadOneDone(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadDone ++;
                Log.e(TAG2, "onResponse: "+uploadDone );
                if(uploadProgressDialog != null && uploadProgressDialog.isShowing()){
                    uploadProgressDialog.setText( uploadTotal + "",uploadDone +"" );
                }

                // For example, with uploadTotal 3 the third response makes the dialog dismissible
                // by an outside touch and resets uploadDone to 0 for the next batch.
                if(uploadDone == uploadTotal){
                    // 上传结束
                    if(uploadProgressDialog != null && uploadProgressDialog.isShowing()){
                        uploadProgressDialog.setCanceledOnTouchOutside(true);
                    }
                    uploadDone = 0;
                }
            }
        });
    }

    /**
     * Registers one uploaded file with the server, using the returned file code as its URL, then
     * reloads the list.
     */
    private void saveAttachmentRecord(String path,String code){
        // Takes the text after the last slash, for example "/a/b/photo.jpg" gives "photo.jpg"; a
        // path with no slash stays whole because lastIndexOf returns -1.
        String fileName = path.substring(path.lastIndexOf("/")+1);
        File file = new File(path);
        List<MyFolderItemBean> beanList = new ArrayList<>();
        MyFolderItemBean itemBean = new MyFolderItemBean();
        itemBean.setFileName(fileName);
        itemBean.setAttachmentSize(file.length() + "");
        itemBean.setFileUrl(code);
        beanList.add(itemBean);

        // The record is sent as a JSON array holding one bean; the second argument is null.
        ApiManager.getCommonService().saveUploadRecords(JsonUtils.toJson(beanList),null)
                .compose(new BaseDataTransformer<String>())
                .subscribe(new Subscriber<BaseData<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseData<String> voidBaseData) {
                        // Reloads on any reply, whether or not the save was reported as
                        // successful.
                        getData();
                    }
                });
    }

    /**
     * Converts every loaded item, not only the three displayed, into the map form used by
     * AttachmentShowActivity.
     */
    private List<Map<String,String>> getFileBeanToList(){
        List<Map<String,String>> fileList = new ArrayList<>();
        if(folderItems != null && !folderItems.isEmpty()){
            for (MyFolderItemBean file :
                    folderItems) {
                Map<String,String> fileMap = toAttachmentMap(file);
                fileList.add(fileMap);
            }
        }
        return fileList;
    }

    private Map<String,String> toAttachmentMap(MyFolderItemBean fileBean){
        Map<String,String> map = new HashMap<>();
        map.put("code",fileBean.getFileCode());
        map.put("name",fileBean.getFileName());
        map.put("extension",fileBean.getSuffix());
        map.put("attachmentSize",fileBean.getAttachmentSize());
        map.put("url", fileBean.getFileUrl());
        // Image-folder items are marked with type "000"; all others get an empty type.
        map.put("type", fileBean.isImageFloder() ? "000" : "");
        // The local path is the directory that FileUtils derives from the file code in the URL,
        // joined with the file name.
        map.put("path",FileUtils.getOtherImgDirFor(FileCodeUtils.fromUrl(fileBean.getFileUrl()))+ File.separator+ fileBean.getFileName());
        return map;
    }

    /**
     * Downloads the item to its own path and then opens it on the main thread. A download failure
     * is only logged, and the load dialog stays up.
     */
    private void downloadAndOpen(final MyFolderItemBean item) {
        activity.showLoadDialog(LoadDialogType.PROCESS);
        FileDownloader.download(item.getFileUrl(), item.getPath(), new MenuEventAdapter(), new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                LogUtils.info("下载失败");
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                LogUtils.info("下载成功");
                activity.closeLoadDialog();
                // The file is saved on the callback thread before anything tries to open it.
                FileDownloader.saveFile(response, item.getPath());
                // Opening starts activities, so it is posted to mainHandler; supported types go to
                // FileWebActivity and the rest to FileOpenUtils.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (FileTypeChecker.getInstance().isSupportedFile(item.getPath())) {
                            FileWebActivity.start(activity, item.getPath());
                        } else {
                            FileOpenUtils.openFile(activity, item.getPath());
                        }
                    }
                });
            }
        });
    }

    // 不声明即可抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so any Throwable, checked ones included, is rethrown
        // without a throws clause; the declared RuntimeException return only lets callers write
        // "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
