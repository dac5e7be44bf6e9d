/*
 * Attachment section of a bill form that splits incoming attachment maps into images and other
 * files, shows them in two lists, and rebuilds submission maps from them. setData has to run
 * first: it fills imgList and otherList, builds both adapters and sets the title, prompt and empty
 * state. Image taps, adds and deletes arrive through the ImgAttachmentAdapter.ImgListener
 * callbacks; adding opens a chooser whose camera, gallery and scan choices start activities on the
 * host, which then calls uploadImages, uploadCameraImage or addOtherFile. Those append an entry,
 * upload the file through FileUploader and write the returned file code back by list position.
 * getSubmitData then turns both lists into the maps sent with the bill.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.transfer.listener.ProgressListener;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.pub.permission.util.PermissionChecker;
import com.sylarel.enplus.tools.FileCodeUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.activity.AttachmentDetailActivity;
import com.sylarel.enplus.ui.bill.activity.AttachmentListActivity;
import com.sylarel.enplus.ui.bill.adapter.ImgAttachmentAdapter;
import com.sylarel.enplus.ui.bill.bean.AttachmentIntent;
import com.sylarel.enplus.ui.bill.pub.FileType;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.PreviewBigImageUI;
import com.sylarel.enplus.ui.common.activity.SelectImageActivity;
import com.sylarel.enplus.ui.common.attachment.AttachmentAdapter;
import com.sylarel.enplus.ui.common.attachment.AttachmentInfo;
import com.sylarel.enplus.ui.common.bean.UploadFileData;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.recyclerview.DividerItemDecoration;
import com.sylarel.enplus.ui.common.recyclerview.DragSwipeCallback;
import com.sylarel.enplus.ui.company_circle.activity.CustomCameraActivity;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import org.aspectj.runtime.internal.Conversions;

/* 
*   附件
*/
public class BillAttachView extends LinearLayout implements View.OnClickListener,ImgAttachmentAdapter.ImgListener {
    private static JoinPoint.StaticPart onItemClickStaticPart;

    static {
        Factory factory = new Factory("BillAttachView.java", BillAttachView.class);
        // Describes OtherItemClickListener.onItemClick with its four parameters, for the JoinPoint
        // built on each item click.
        onItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.sylarel.enplus.ui.bill.holder.BillAttachView$OtherItemClickListener", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 669);
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("BillAttachView.java", BillAttachView.class);
        // Describes onClick(View) on this view, for the JoinPoint built on each click of the more
        // layout.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.bill.holder.BillAttachView", "android.view.View", "view", "", "void"), 226);
    }

    /** Rethrows any throwable from the aspect unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable passed in is rethrown unchanged.
        throw (T) thrown;
    }



    private BaseActivity activity;
    private RecyclerView imgRecyclerView;
    private TextView titleText;
    private TextView emptyText;
    private TextView promptText;
    private LinearLayout moreLayout;
    private ImgAttachmentAdapter imgAdapter;
    /**
     * Image entries: server maps whose type is "000" plus maps added here with type "file" and a
     * local path as url.
     */
    private List<Map<String,String>> imgList;
    /**
     * Raw server maps of every other type; getSubmitData also appends checked files to it.
     */
    private List<Map<String,String>> otherList;
    private List<Map<String,String>> attachData;
    private TextView requiredStarText;
    private boolean readOnly;
    private String title;
    private PreviewBigImageUI previewDialog;
    private RecyclerView fileRecyclerView;
    /**
     * Created once and never cleared by setData; initFileList appends server files and addFileItem
     * appends local ones, and upload write-backs index it by position.
     */
    private List<AttachmentInfo> otherFiles = new ArrayList<>();
    private AttachmentAdapter otherAdapter;
    /**
     * Set by the camera choice in showSelectDialog and read by uploadCameraImage, so that choice
     * must come first.
     */
    private String cameraImagePath = "";
    /**
     * True while the chooser or the preview is open; cleared by deleteImg and by the upload and
     * add methods. The host reads it through isPendingSelect.
     */
    private boolean pendingSelect = false;
    /**
     * Set by every add, upload and delete method and never reset here.
     */
    private boolean dataChanged = false;

    public BillAttachView(Context context) {
        super(context);
        // The context must be a BaseActivity, or the cast throws ClassCastException.
        activity = (BaseActivity)context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_bill_attachment,this);
        imgRecyclerView = view.findViewById(R.id.bill_attachment_img_rv);
        titleText = view.findViewById(R.id.bill_attachment_title_txt);
        emptyText = view.findViewById(R.id.bill_attachment_nothing_txt);
        requiredStarText = view.findViewById(R.id.bill_field_star_txt);
        promptText = view.findViewById(R.id.bill_attachment_prompt_tv);
        moreLayout = view.findViewById(R.id.bill_attachment_more_layout);
        fileRecyclerView = view.findViewById(R.id.bill_attachment_file_rv);
        moreLayout.setOnClickListener(this);
    }

    public void setData(List<Map<String,String>> list, boolean readOnly, String title, String prompt) {
        attachData = list;
        this.readOnly = readOnly;
        this.title = title;

        // Order matters: splitAttachData builds imgList and otherList, which initImgList reads
        // through imgList.size() and initFileList iterates.
        splitAttachData();
        initImgList();
        initFileList();
        if (this.title != null && !"".equals(this.title)) {
            titleText.setText(this.title);
        } else {
            titleText.setText("上传附件");
        }
        promptText.setText(prompt);
        // In editable mode only: with no images and no files, the empty text replaces both lists;
        // with images, visibility stays as is; with only files, the image grid is hidden.
        // Read-only mode leaves visibility alone here.
        if (!this.readOnly) {
            if ((this.imgList == null || this.imgList.size() == 0) && (this.otherList == null || this.otherList.size() == 0) ) {
                emptyText.setVisibility(VISIBLE);
                imgRecyclerView.setVisibility(GONE);
                fileRecyclerView.setVisibility(GONE);
                return;
            } else if ( this.imgList != null && this.imgList.size() != 0 ) {
                return;
            }
            imgRecyclerView.setVisibility(GONE);
        }
    }

    public void setRequiredStar(boolean isRequired) {
        // The star reads readOnly, so call this after setData.
        requiredStarText.setVisibility( this.readOnly && isRequired ? VISIBLE : GONE);
    }

    private void initImgList() {
        if (!readOnly) {
            // The grid has 4 columns, so the more link appears once a fifth image would start a
            // second row; for example, 5 images in editable mode show it.
            if (imgList.size() > 4) {
                moreLayout.setVisibility(VISIBLE);
            }
        }
        GridLayoutManager layoutManager = new GridLayoutManager(activity,4);
        imgRecyclerView.setLayoutManager(layoutManager);
        // The adapter is built over imgList; later methods change imgList and then call
        // notifyDataSetChanged.
        imgAdapter = new ImgAttachmentAdapter(activity,imgList,readOnly);
        imgAdapter.setListener(this);
        if (readOnly) {
            ItemTouchHelper.Callback swipeCallback = new DragSwipeCallback(imgAdapter);
            ItemTouchHelper swipeHelper = new ItemTouchHelper(swipeCallback);
            swipeHelper.attachToRecyclerView(imgRecyclerView);
        }
        imgRecyclerView.setAdapter(imgAdapter);

    }

    private void initFileList() {
        if (otherList != null && otherList.size() > 0) {
            for (Map<String, String> otherMap : otherList) {
                AttachmentInfo info = new AttachmentInfo();
                info.setCode(otherMap.get("code"));
                info.setName(otherMap.get("name"));
                info.setExtension(otherMap.get("extension"));
                // The expected local copy is the other-image directory for the code's directory
                // name, plus full name, ".", and extension; if that file exists the entry starts
                // as COMPLETE, otherwise as NOT_STARTED.
                info.setFilePath(FileUtils.getOtherImgDirFor(FileCodeUtils.toDirName(info.getCode())) + info.getFullName() + "." + info.getExtension());
                info.setUrl(otherMap.get("url"));
                info.setSize(otherMap.get("attachmentSize"));
                info.setState(FileUtils.fileExists(info.getFilePath()) ? AttachmentInfo.DownloadState.COMPLETE : AttachmentInfo.DownloadState.NOT_STARTED);
                otherFiles.add(info);
            }
        }
        LinearLayoutManager fileLayoutManager = new LinearLayoutManager(activity);
        fileRecyclerView.setLayoutManager(fileLayoutManager);
        fileRecyclerView.addItemDecoration(new DividerItemDecoration(activity));
        otherAdapter = new AttachmentAdapter(activity, otherFiles);
        fileRecyclerView.setAdapter(otherAdapter);
        if (readOnly) {
            //可编辑状态下可以通过侧滑删除附件文件
            ItemTouchHelper.Callback swipeCallback = new DragSwipeCallback(otherAdapter);
            ItemTouchHelper swipeHelper = new ItemTouchHelper(swipeCallback);
            swipeHelper.attachToRecyclerView(fileRecyclerView);
        }
        // An empty file list is hidden; addOtherFile shows it again when the first file is added.
        if (otherFiles.size() == 0) {
            fileRecyclerView.setVisibility(GONE);
        }
    }

    /**
     * 区分图片和附件
     */
    private void splitAttachData() {
        imgList = new ArrayList<>();
        otherList = new ArrayList<>();
        if (attachData != null) {
            for (int i = 0; i < attachData.size(); i++) {
                Map<String,String> map = attachData.get(i);
                String type = StrUtils.asString(map.get("type"));
                // The type is read through StrUtils.asString, so only the exact string "000" goes
                // to images; any other value, including a missing type, goes to otherList.
                if ("000".equals(type)) {
                    imgList.add(map);
                } else {
                    otherList.add(map);
                }
            }
        } else {
            attachData = new ArrayList<>();
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        try {
            // Same pattern as the item listener: a JoinPoint for this click goes with a closure to
            // the aspect, and handleMoreClick runs the body if the aspect proceeds.
            SingleClickAspect.aspectOf().arountJoinPoint(new AttachViewClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /** Runs the click body once SingleClickAspect lets the click through. */
    static final void handleMoreClick(BillAttachView target, View view, JoinPoint joinPoint) {
        target.onClickBody(view);
    }

    private void onClickBody(View view) {
        switch (view.getId()) {
            case R.id.bill_attachment_more_layout:  //查看全部图片
                AttachmentIntent intent = new AttachmentIntent();
                // The list screen gets image URLs and the raw otherList maps; files added through
                // addOtherFile are only in otherFiles, so they are not included.
                intent.setImgData(getImgFileList());
                intent.setOtherData(otherList);
                Intent listIntent = new Intent();
                listIntent.setClass(activity, AttachmentListActivity.class);
                listIntent.putExtra("data", intent);
                activity.startActivity(listIntent);
                break;
        }
    }

    /**
     * 添加图片附件
     */
    @Override
    public void addImg() {
        //添加图片、吊起图片选择框
        showSelectDialog();
    }

    /**
     * 删除图片
     * 此操作会修改数据
     */
    @Override
    public void deleteImg(List<Integer> deleteList) {
        // Any delete marks the form changed and ends the pending pick, even when nothing is
        // removed.
        dataChanged = true;
        pendingSelect = false;
        if (deleteList != null && !deleteList.isEmpty() && imgList != null && !imgList.isEmpty()) {
            // Indices are removed from the highest down, so earlier removals do not shift the
            // indices still to be removed. Indices past the end are skipped.
            List<Integer> sorted = new ArrayList<>(deleteList);
            // Example: deleteList [1, 3] on 4 images sorts to [3, 1], removes index 3 and then 1,
            // and leaves the images first at 0 and 2.
            Collections.sort(sorted, Collections.reverseOrder());
            for (int i : sorted) {
                if (i < imgList.size()) {
                    imgList.remove(i);
                }
            }
            // The adapter's cached image views are dropped along with the refresh; showPreview
            // indexes that list by position.
            imgAdapter.clearImageViews();
            imgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 查看图片
     * 不修改数据，只有只读和可编辑状态下都可见
     */
    @Override
    public void lookImg(int position) {
        // Opening the preview sets pendingSelect, and dismissing it does not clear it.
        pendingSelect = true;
        showPreview(position);
    }

    @Override
    public void longClick(int position) {

    }

    private void showPreview(int position){
        List<ImageView> imageViews = imgAdapter.getImageViews();
        // The dialog is created once and reused; its dismiss listener is attached only here, and
        // later calls just show it again and reload the images.
        if(previewDialog == null){
            previewDialog = new PreviewBigImageUI(activity);
            previewDialog.show();
            if (readOnly) {
                previewDialog.setDeleteVisible(false);
            } else {
                previewDialog.setDeleteVisible(true);
            }
            previewDialog.setChat(false);
            // position must fall within the adapter's cached image views, or get throws
            // IndexOutOfBoundsException.
            previewDialog.showImages(imageViews.get(position), imageViews,getImgFileList());
            previewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    //可编辑状态删除图片
                    if (readOnly) {
                        // The dialog's deleted indices go to deleteImg, which removes from imgList
                        // by position.
                        List<Integer> deleteList = previewDialog.getDeletedImages();
                        if (deleteList != null && !deleteList.isEmpty()) {
                            deleteImg(deleteList);
                        }
                    }
                    previewDialog.dismiss();
                }
            });
        }else{
            previewDialog.show();
            if (readOnly) {
                previewDialog.setDeleteVisible(false);
            } else {
                previewDialog.setDeleteVisible(true);
            }
            previewDialog.setChat(false);
            previewDialog.showImages(imageViews.get(position), imageViews,getImgFileList());
        }
    }

    /**
     * 获取所有图片的url集合
     */
    private List<String> getImgFileList() {
        // Returns one URL per image in list order, so preview indices match imgList positions.
        // Null URLs become the value of StrUtils.asString.
        List<String> imgFileList = new ArrayList<>();
        if (imgList == null || imgList.isEmpty()) {
            return imgFileList;
        }

        String url = "";
        for (int i = 0; i < imgList.size(); i++) {
            url = StrUtils.asString(imgList.get(i).get("url"));
            imgFileList.add(url);
        }
        return imgFileList;
    }

    /**
     * 添加选择的图片并上传
     * 修改数据
     * @param uriList 图片uri集合
     */
    public void uploadImages(List<String> uriList) {
        dataChanged = true;
        pendingSelect = false;
        if (uriList != null && uriList.size() > 0) {
            for (int i = 0; i < uriList.size(); i++) {
                final String imgPath = uriList.get(i);
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                // Compression runs per path with its own callback; the entry is added only when
                // compression succeeds, using the original path as url, while the compressed
                // outfile is what gets uploaded.
                Tiny.getInstance().source(imgPath).asFile().withOptions(options).compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile) {
                        if (isSuccess) {
                            addFileItem(imgPath, FileType.IMAGE);
                            imgAdapter.clearImageViews();
                            imgAdapter.notifyDataSetChanged();
                            // The index is imgList.size() - 1, read right after this callback's
                            // addFileItem, which is the entry just appended.
                            uploadFile(outfile, imgList.size() - 1, FileType.IMAGE);
                        }
                    }
                });
            }
        }
    }

    public void uploadCameraImage() {
        dataChanged = true;
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        // The callback computes its index when it runs, so it points at the camera entry only if
        // nothing else was appended to imgList after the add below.
        Tiny.getInstance().source(cameraImagePath).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                if (isSuccess) {
                    uploadFile(outfile, imgList.size() - 1, FileType.IMAGE);
                }
            }
        });

        // An empty cameraImagePath makes addFileItem return without adding an entry.
        addFileItem(cameraImagePath, FileType.IMAGE);
        imgAdapter.clearImageViews();
        imgAdapter.notifyDataSetChanged();
        pendingSelect = false;
    }

    public void addOtherFile(String filePath) {
        dataChanged = true;
        if (fileRecyclerView.getVisibility() == GONE) {
            fileRecyclerView.setVisibility(VISIBLE);
        }
        addFileItem(filePath, FileType.OTHER);
        // otherFiles.size() - 1 is the AttachmentInfo appended by addFileItem just before.
        uploadFile(filePath, otherFiles.size() - 1, FileType.OTHER);
        otherAdapter.notifyDataSetChanged();
        pendingSelect = false;
    }

    public boolean isPendingSelect() {
        return pendingSelect;
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    /**
     * 上传文件
     */
    public void uploadFile(final String imgPath, final int position, final FileType type) {
        FileUploader.upload(imgPath, new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                LogUtils.log("================================ onProgress");
            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.log("failure---->"+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as a string and logged before parsing.
                String json = response.body().string();
                LogUtils.log("success---->" + json);
                // A failure in parsing or write-back is caught here and leaves the entry as it
                // was, without a code.
                try {
                    UploadFileData uploadFile = JsonUtils.fromJson(json,UploadFileData.class);
                    if (type == FileType.IMAGE) {
                        // Images get only the code; url stays the local path and type stays
                        // "file", which getSubmitData turns into a submit map.
                        imgList.get(position).put("code",uploadFile.getFileCode());
                    } else {
                        AttachmentInfo info = otherFiles.get(position);
                        info.setCode(uploadFile.getFileCode());
                        info.setUrl(uploadFile.getFileUrl());
                        // The local file is copied into the directory for the returned code, so
                        // the file can later be found under that code.
                        String filePath = FileUtils.getOtherImgDirFor(FileCodeUtils.toDirName(uploadFile.getFileCode())) + info.getFullName();
                        info.setFilePath(filePath);
                        FileUtils.copyFile(imgPath,filePath);
                    }
                }catch (Exception e){
                }
            }

        });
    }

    private void addFileItem(String itemPath, FileType type) {
        if (itemPath == null || "".equals(itemPath)) {
            return;
        }
        if (type == FileType.IMAGE) {
            Map<String,String> object = new HashMap<>();
            // New images carry type "file" and a local path as url; they have no code until the
            // upload response arrives.
            object.put("type", "file");
            object.put("url", itemPath);
            imgList.add(object);
        } else {
            AttachmentInfo info = new AttachmentInfo();
            info.setName(FileUtils.getFileName(itemPath));
            // Every non-image added here gets the extension "pdf" and starts checked, so
            // getSubmitData includes it.
            info.setExtension("pdf");
            info.setFilePath(itemPath);
            info.setSize(FileUtils.getFileLengthText(itemPath));
            info.setChecked(true);
            info.setState(FileUtils.fileExists(info.getFilePath()) ? AttachmentInfo.DownloadState.COMPLETE : AttachmentInfo.DownloadState.NOT_STARTED);

            otherFiles.add(info);
        }

    }

    /**
     * 选择图片弹出框
     */
    private void showSelectDialog() {
        // Choices map by position: 0 camera, 1 gallery, 2 scan; any other position does nothing.
        SingleSelectDialog dialog = new SingleSelectDialog(activity,"拍照","相册","扫描附件");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String text) {
                Intent intent ;
                BaseActivity targetActivity;
                int requestCode ;
                switch (position) {
                    case 0:  //拍照
                        // Without camera permission, the request is made and nothing starts;
                        // pendingSelect stays unchanged, and the user must choose again after
                        // granting.
                        if (!PermissionChecker.hasPermission(activity,Manifest.permission.CAMERA)){
                            PermissionChecker.requestPermission(activity);
                            return;
                        }
                        pendingSelect = true;
                        //拍照
                        cameraImagePath = FileUtils.getImgDir() + "attach_" + System.currentTimeMillis()+".jpg";
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
                        targetActivity = activity;
                        // The host tells the three results apart by these request codes (10002,
                        // 10001, 10014) to decide which upload method to call.
                        requestCode = 10002;
                        break;
                    case 1:  //相册选择
                        pendingSelect = true;
                        intent = new Intent();
                        intent.setClass(activity, SelectImageActivity.class);
                        intent.putExtra("type", SelectImageActivity.SelectMode.MULTI);
                        intent.putExtra("selectData", new ArrayList<>());
                        targetActivity = activity;
                        requestCode = 10001;
                        break;
                    case 2: //扫描附件
                        pendingSelect = true;
                        intent = new Intent();
                        intent.setClass(activity, CustomCameraActivity.class);
                        targetActivity = activity;
                        requestCode = 10014;
                        break;
                    default:
                        return;
                }
                targetActivity.startActivityForResult(intent, requestCode);
            }
        });
        dialog.show();
    }

    /**
     * 判断是否有选择附件
     */
    public boolean isAttachEmpty() {
        // Empty means no images and no files, or just one image entry of type "add" and no files;
        // for example, imgList [{type:add}] with no otherFiles returns true.
        if (((imgList == null || imgList.size() == 0) && (otherFiles == null || otherFiles.size() == 0))
                ||
                (imgList.size() == 1 && "add".equals(StrUtils.asString(imgList.get(0).get("type"))) && (otherFiles == null || otherFiles.size() == 0))) {
            return true;
        }
        return false;
    }

    /**
     * 获得提交数据
     */
    public List<Map<String,String>> getSubmitData() {
        List<Map<String,String>> submitData = new ArrayList<>();
        if (imgList != null && imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                Map<String,String> imgMap = imgList.get(i);
                String type = StrUtils.asString(imgMap.get("type"));

                // "add" placeholders are skipped, "file" entries added in this view are turned
                // into new maps, and any other entry, such as server images, is passed through as
                // is.
                if ("add".equals(type)) { //添加图片
                    continue;
                } else if("file".equals(type)) { //未上传图片
                    String code = StrUtils.asString(imgMap.get("code"));
                    Map<String,String> map = new HashMap<>();
                    map.put("code",code);
                    map.put("name",getFileName(StrUtils.asString(imgMap.get("url"))));
                    // The extension is taken from the code, not the path: "ab.jpg" gives "jpg",
                    // and a code without "." is returned whole.
                    map.put("extension",getFileExtension(code));
                    map.put("attachmentSize",FileUtils.getFileLengthText(StrUtils.asString(imgMap.get("url"))));
                    map.put("type","000"); //000图片类型
                    submitData.add(map);
                } else {
                    LogUtils.log("@@@@@@@@@@@@@@@ " + StrUtils.asString(imgMap.get("url")));
                    submitData.add(imgMap);
                }
            }
        }

        // Checked files are turned into maps by toParams and appended to the otherList field
        // itself, so the field keeps them after this call.
        for (AttachmentInfo info : otherFiles) {
            if (info.isChecked()) {
                if(otherList == null) {
                    otherList = new ArrayList<>();
                }
                otherList.add(info.toParams());
            }
        }
        // otherList is non-null here because splitAttachData or the check above created it.
        if (otherList.size() > 0) {
            submitData.addAll(otherList);
        }

        return submitData;
    }

    /**
     * 获取文件名称
     */
    private String getFileName(String path) {
        try {
            // Everything after the last "/": "/a/b/c.jpg" gives "c.jpg", a path with no "/" comes
            // back whole, and a null path fails inside the try and gives "".
            return path.substring(path.lastIndexOf("/")+ 1,path.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取文件类型
     */
    private String getFileExtension(String name) {
        try {
            // Everything after the last ".", or the whole name if there is none; a null name gives
            // "".
            return name.substring(name.lastIndexOf(".")+ 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    class OtherItemClickListener implements AdapterView.OnItemClickListener {

        @SingleClick
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position and id are boxed through Conversions so they fit the JoinPoint's Object[]
            // arguments.
            JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            try {
                SingleClickAspect.aspectOf().arountJoinPoint(new AttachItemClickClosure(new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /** Runs the click body once SingleClickAspect lets the click through. */
        final void handleItemClick(AdapterView<?> parent, View view, int position, long id, JoinPoint joinPoint) {
            onItemClickBody(parent, view, position, id);
        }

        private void onItemClickBody(AdapterView<?> parent, View view, int position, long id) {

            AttachmentIntent intent = new AttachmentIntent();
            {
                // position indexes otherList directly, so it must be a valid index in that list.
                intent.setOtherMap(otherList.get(position));
            }
            Intent detailIntent = new Intent();
            detailIntent.setClass(activity, AttachmentDetailActivity.class);
            detailIntent.putExtra("data",intent);
            activity.startActivity(detailIntent);
        }
    }
}
