/*
 * Shows one form field's attachments in two lists and lets the user add, replace, preview and
 * remove them: images go in a four-column grid and all other files go in a vertical list. A list
 * of string maps comes in through initData or setViewValue. Entries whose "type" is "000" go to
 * imageList, and the rest go to otherList, which is then turned into AttachmentInfo items in
 * fileList. Each way of adding starts an activity for result, and handleActivityResult routes the
 * returned data to compression, watermarking, upload or direct insertion. Uploads fill in each
 * item's "code" later, loadCheckInfo rejects items that still lack a code, and getSubmitList
 * rebuilds the submitted maps from both lists.
 */
package com.sylarel.enplus.ui.model.bmodelviews;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.amap.api.location.AMapLocation;
import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.transfer.listener.ProgressListener;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.permission.util.PermissionChecker;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileCodeUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.activity.AttachmentListActivity;
import com.sylarel.enplus.ui.bill.adapter.ImgAttachmentAdapter;
import com.sylarel.enplus.ui.bill.bean.AttachmentIntent;
import com.sylarel.enplus.ui.bill.pub.FileType;
import com.sylarel.enplus.ui.common.activity.AttachmentShowActivity;
import com.sylarel.enplus.ui.common.activity.PreviewBigImageUI;
import com.sylarel.enplus.ui.common.activity.SelectImageActivity;
import com.sylarel.enplus.ui.common.attachment.AttachmentAdapter;
import com.sylarel.enplus.ui.common.attachment.AttachmentInfo;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.UploadFileData;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.recyclerview.DividerItemDecoration;
import com.sylarel.enplus.ui.common.recyclerview.DragSwipeCallback;
import com.sylarel.enplus.ui.company_circle.activity.CustomCameraActivity;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.GoogleVrActivity;
import com.sylarel.enplus.ui.model.activity.ModelSelectTemplateActivity;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.pub.BModelViewHolder;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelIntentHodler;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.more.bean.MyFolderItemBean;
import com.sylarel.enplus.ui.rules.activity.NewMyFolderActivity;
import com.sylarel.enplus.ui.rules.myfolder.MyFolderMenuChecker;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Implements the image adapter's listener, so the grid's add, delete, tap and long-press events
 * are handled by the methods below.
 */
public class BModelAttachmentView extends BaseBModelView implements ImgAttachmentAdapter.ImgListener {
    private static final String TAG = BModelAttachmentView.class.getSimpleName();

    @BindView(R.id.model_attachment_title_txt)
    TextView titleTv;
    @BindView(R.id.model_attachment_prompt_tv)
    TextView promptTv;
    @BindView(R.id.model_attachment_img_rv)
    RecyclerView imgRv;
    @BindView(R.id.model_attachment_divide_line)
    View divideLine;
    @BindView(R.id.model_attachment_file_rv)
    RecyclerView fileRv;
    @BindView(R.id.model_attachment_more_layout)
    LinearLayout moreLayout;

    /**
     * Holds the list passed to bindValue as given, without copying it; when the value is not a
     * list, the previous one is kept.
     */
    private List<Map<String, String>> attachmentData;//原始数据
    /**
     * Each entry is a string map. Entries from the server carry "type" "000", and entries added on
     * the device carry "type" "file", a local "url" and, once the upload returns, a "code".
     */
    private List<Map<String, String>> imageList;//图片列表
    /**
     * Feeds fileList only when the lists are rebuilt, and is also what the "more" screen and the
     * divider line read. Files added later are appended to fileList, not here.
     */
    private List<Map<String, String>> otherList;//其他列表
    private ImgAttachmentAdapter imgAdapter;
    private AttachmentAdapter fileAdapter;
    /**
     * The file list the user sees. It is rebuilt from otherList in initFileList and appended to by
     * addLocalFile, sortRulesByGroup and uploadFiles.
     */
    private List<AttachmentInfo> fileList;
    /**
     * Created once, so rebuilding the file list does not stack one more divider decoration each
     * time.
     */
    private DividerItemDecoration fileDivider;
    /**
     * Kept in fields so that a rebuild can detach the old helper before attaching a new one to the
     * same RecyclerView.
     */
    private ItemTouchHelper imgTouchHelper, fileTouchHelper;
    private PreviewBigImageUI previewDialog;
    private boolean editable;//编辑状态
    private boolean photographOnly;//只允许拍照
    /**
     * handleActivityResult switches on these codes, plus 6026 for the template picker and 6018 for
     * the folder picker.
     */
    private final int albumRequestCode = 10001;//相册
    private final int cameraRequestCode = 10002;//拍照
    private final int deleteRequestCode = 10003;//删除
    public static final int SCAN_REQUEST_CODE = 10004;//扫描识别
    private final int showRequestCode = 10005;//浏览

    /**
     * Set when an external screen is opened for a result. Each result handler clears it, and the
     * camera permission failure path resets it too.
     */
    private boolean waitingResult = false;//等待回调返回
    /**
     * While set, getRemainNumber returns 1, and handleActivityResult empties the image list before
     * adding the returned item.
     */
    private boolean singleReplace = false;//字段下附件单独替换
    /**
     * Set when the camera is launched and read when its result arrives, because the capture intent
     * only writes to this path.
     */
    private String cameraFilePath = "";//拍照文件

    public BModelAttachmentView(BViewContainer container, ModelDataProvider dataProvider) {
        super(container, dataProvider);
    }

    @Override
    public void initView() {
        // Falls back to "上传附件" when the field has no display name, whether it is null or empty.
        String fieldName = container.getFieldBean().getAppFieldName();
        if (fieldName == null || "".equals(fieldName)) {
            titleTv.setText("上传附件");
        } else {
            titleTv.setText(fieldName);
        }
        promptTv.setText(container.getFieldBean().getInstructions());
    }

    @Override
    protected void initListeners() {
        // Clicks are bound through @OnClick.
    }

    @Override
    public void initData() {
        // Binds the stored value without limit filtering; setViewValue passes true, which applies
        // the limit-type and count rules in splitAttachments.
        Object value = container.getDataObj();
        bindValue(value, false);
    }

    @Override
    public void setViewValue(Object object) {
        bindValue(object, true);
    }

    /**
     * Replaces the data only when the object is a list, recomputes whether editing is allowed, and
     * then rebuilds both lists. The split must run first because both init methods trim and wrap
     * the lists it produces.
     */
    public void bindValue(Object object, boolean isNewed){
        if(object != null){
            try {
                // A value that is not a list, such as a String, throws ClassCastException here.
                // The exception is caught, so the earlier attachmentData is kept.
                List objects = (List) object;
                attachmentData = objects;
            }catch (Exception e){
                // 非列表数据时保留原数据
            }
        }
        editable = container.isEditRight();
        // A produceType of "1" makes the field read-only even when the container grants edit
        // right.
        if("1".equals(container.getFieldBean().getProduceType())){
            editable = false;
        }
        splitAttachments(isNewed);
        initImageList();
        initFileList();
    }

    @Override
    public void setMappingValue(Object object) {
        // Empties all lists first, so the new value is not merged with the old one, and then binds
        // it with limit filtering.
        super.setMappingValue(object);
        clearValue();
        setViewValue(object);
    }

    @Override
    public boolean isDirty() {
        // The stored value is either "" or a list. "" is treated as no data, and any other value
        // is cast to List.
        List dataList = "".equals(container.getDataObj()) ? null : (List)container.getDataObj();

        List submitList = getSubmitList();

        // Reports dirty at once when exactly one side holds items, for example a stored empty list
        // against one new image. It avoids the JSON comparison for that case.
        if((dataList == null || dataList.size() <= 0) && submitList != null && submitList.size() > 0 ||
                (submitList == null || submitList.size() <= 0) && dataList != null && dataList.size() > 0){
            return true;
        }
        // Otherwise both sides are serialized, and the field is clean only when the two JSON texts
        // match, which includes item order.
        String oldData = JsonUtils.toJson(dataList);
        String newData = JsonUtils.toJson(submitList);

        return !oldData.equals(newData);
    }

    /**
     * With isInit true, an image is kept only when limitType is "0", "1" or "3", and a file only
     * when it is "0", "1" or "2". Either is kept only while getAddNumber() is still above zero.
     * That check counts the images already kept in this loop plus whatever fileList holds at that
     * moment. For example, with a limit of 3 and an empty fileList, the fourth "000" entry is
     * dropped.
     */
    private void splitAttachments(boolean isInit){
        //图片和其他区分
        imageList = new ArrayList<>();
        otherList = new ArrayList<>();
        if(attachmentData != null){
            for (int i = 0; i < attachmentData.size(); i++) {
                Map<String ,String> map = attachmentData.get(i);
                if("000".equals(StrUtils.objToString(map.get("type")))){
                    if(isInit){
                        if ("0".equals(container.getFieldBean().getLimitType()) ||
                                "1".equals(container.getFieldBean().getLimitType()) ||
                                "3".equals(container.getFieldBean().getLimitType())) {
                            if (getAddNumber() > 0){
                                imageList.add(map);
                            }
                        }
                    }else{
                        imageList.add(map);
                    }
                }else{
                    if(isInit){
                        if ("0".equals(container.getFieldBean().getLimitType()) ||
                                "1".equals(container.getFieldBean().getLimitType()) ||
                                "2".equals(container.getFieldBean().getLimitType()) ){
                            if (getAddNumber() > 0){
                                otherList.add(map);
                            }
                        }
                    }else{
                        otherList.add(map);
                    }
                }
            }

        }else{
            // A null value leaves an empty list, so later code can clear it without a null check.
            attachmentData = new ArrayList<>();
        }
    }

    /**
     * Caps the images at getRemainNumber(1), which is the limit minus the current fileList size,
     * or 1 during a replace. For example, a limit of 5 with 2 files keeps at most 3 images, and a
     * remainder of zero or less drops them all.
     */
    private void initImageList(){
        GridLayoutManager manager = new GridLayoutManager(container.getActivity(), 4);
        imgRv.setLayoutManager(manager);

        if (getRemainNumber(1) > 0) {
            if (imageList != null
                    && imageList.size() > getRemainNumber(1)) {
                imageList = imageList.subList(0, getRemainNumber(1));
            }
        } else {
            imageList.clear();
        }

        // Later code edits imageList directly and calls notifyDataSetChanged on this adapter.
        imgAdapter = new ImgAttachmentAdapter(container.getActivity(), imageList, editable);
        imgAdapter.setListener(this);
        imgAdapter.setSelectable(editable);
        imgAdapter.setMaxCount(container.getFieldBean().getLimitNumInt());
        // Reads editable every time a touch starts, so a later change to editable from refreshView
        // takes effect without rebuilding. Returning 0 turns off both drag and swipe.
        DragSwipeCallback imgItemTouchCallback = new DragSwipeCallback(imgAdapter) {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (editable) {
                    return super.getMovementFlags(recyclerView, viewHolder);
                } else {
                    // 禁用改变和滑动操作
                    return 0;
                }
            }
        };
        // Detaches the previous helper; otherwise two helpers would answer touches on the same
        // RecyclerView after a rebind.
        if (imgTouchHelper != null) {
            imgTouchHelper.attachToRecyclerView(null);
        }
        imgTouchHelper = new ItemTouchHelper(imgItemTouchCallback);
        imgTouchHelper.attachToRecyclerView(imgRv);
        imgRv.setAdapter(imgAdapter);
    }

    /**
     * Builds a fresh fileList from otherList, capped at the limit minus the image count. For
     * example, a limit of 4 with 3 images keeps only the first file. An item is marked COMPLETE
     * when its cache file already exists on the device.
     */
    private void initFileList(){
        fileList = new ArrayList<>();
        if(otherList != null && otherList.size() > 0){
            if (getRemainNumber(2) > 0) {
                if (otherList != null
                        && otherList.size() > getRemainNumber(2)) {
                    otherList = otherList.subList(0, getRemainNumber(2));
                }
            } else {
                otherList.clear();
            }
            for(Map<String ,String> map: otherList){
                AttachmentInfo attachment = toAttachmentItem(map);
                attachment.setState(FileUtils.isFileExists(attachment.getFilePath()) ? AttachmentInfo.DownloadState.COMPLETE : AttachmentInfo.DownloadState.NOT_STARTED);
                fileList.add(attachment);
            }
        }

        // Vertical scrolling and nested scrolling are both turned off, so the file list does not
        // scroll by itself inside the form.
        LinearLayoutManager layoutManager = new LinearLayoutManager(container.getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        fileRv.setLayoutManager(layoutManager);
        fileRv.setNestedScrollingEnabled(false);
        // The divider is added only on the first build; later builds reuse the one already
        // attached.
        if (fileDivider == null) {
            fileDivider = new DividerItemDecoration(container.getActivity());
            fileRv.addItemDecoration(fileDivider);
        }
        fileAdapter = new AttachmentAdapter(container.getActivity(), fileList);
        // The second flag comes from applyControlEdit, which is true for new models or when the
        // field's isDownPower is set.
        fileAdapter.setDisplayFlags(editable, applyControlEdit());
        fileAdapter.setOnItemClickListener(new AttachmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The viewer gets images first and then files, so a file's index is shifted by the
                // image count. For example, with 3 images, tapping file 1 opens index 4.
                List<Map<String,String>> fileQueue = new ArrayList<>();
                int startPos = 0;
                if(imageList != null && !imageList.isEmpty()){
                    startPos = imageList.size();
                    fileQueue.addAll(imageList);
                }
                boolean needRemote = false;
                if(fileList != null && !fileList.isEmpty()){
                    for(AttachmentInfo fileItem: fileList){
                        Map<String,String> fileData = toMap(fileItem);
                        fileQueue.add(fileData);
                        // If any file has no local copy, the office viewer URLs are fetched first
                        // and the viewer opens from openRemoteFile. Otherwise it opens straight
                        // away with empty URLs.
                        if(!FileUtils.isFileExists(fileItem.getFilePath())){
                            needRemote = true;
                        }
                    }
                }
                if(needRemote){
                    openRemoteFile(position + startPos, fileQueue);
                }else{
                    if(fileList != null && !fileList.isEmpty()){
                        // waitingResult is set only when files exist, because the showRequestCode
                        // handler clears it only in that case.
                        waitingResult = true;
                    }
                    AttachmentShowActivity.startWithWopi(container.getActivity(), fileQueue, position + startPos, "","",applyControlEdit(),"MODEL",showRequestCode);
                }

            }
        });
        fileAdapter.setOnItemDeleteListener(new AttachmentAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                if(imgAdapter != null){
                    // After a file is removed, room opens up for images, so the grid's maximum is
                    // recomputed as the limit minus the remaining files.
                    imgAdapter.setMaxCount(getImgMax());
                    imgAdapter.clearImageViews();
                    imgAdapter.notifyDataSetChanged();
                }
            }
        });
        fileRv.setAdapter(fileAdapter);
        DragSwipeCallback fileItemTouchCallback = new DragSwipeCallback(fileAdapter) {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (editable) {
                    return super.getMovementFlags(recyclerView, viewHolder);
                }else {
                    // 禁用改变和滑动操作
                    return 0;
                }
            }
        };
        if (fileTouchHelper != null) {
            fileTouchHelper.attachToRecyclerView(null);
        }
        fileTouchHelper = new ItemTouchHelper(fileItemTouchCallback);
        fileTouchHelper.attachToRecyclerView(fileRv);
    }

    @Override
    public void addImg() {
        // false means a normal add, so singleReplace stays off and the usual remaining counts
        // apply.
        showAddOptions(false);
    }

    @Override
    public void deleteImg(List<Integer> ids) {
        // Both flags are cleared so that a pending replace or result wait does not affect the next
        // action.
        singleReplace = false;
        waitingResult = false;
        if(ids == null || ids.isEmpty() || imageList == null || imageList.isEmpty()){
            return;
        }
        // Removes by index from the highest down, so earlier removals do not shift the indexes
        // still to be removed.
        List<Integer> sortedIds = new ArrayList<>(ids);
        Collections.sort(sortedIds, Collections.reverseOrder());
        // itemPos is declared int, so List.remove(int) removes by position and not by matching an
        // Integer value. For example, ids [1, 3] remove index 3 and then index 1.
        for(int itemPos: sortedIds){
            imageList.remove(itemPos);
        }
        imgAdapter.clearImageViews();
        imgAdapter.resetDeleteMode();
    }

    @Override
    public void lookImg(int position){
        // Tapping an image clears any pending replace and result wait before deciding what the tap
        // does.
        waitingResult = false;
        singleReplace = false;
        // In delete mode, a tap removes that one image instead of opening it.
        if(imgAdapter != null && imgAdapter.isDeleteMode()){
            List<Integer> delList = new ArrayList<>();
            delList.add(position);
            deleteImg(delList);
        }else{
            List<Map<String,String>> fileQueue = new ArrayList<>();
            boolean needRemote = false;
            if(imageList != null && !imageList.isEmpty()){
                fileQueue.addAll(imageList);
            }
            if(fileList != null && !fileList.isEmpty()){
                for(AttachmentInfo fileItem: fileList){
                    Map<String,String> fileData = toMap(fileItem);
                    fileQueue.add(fileData);
                    if(!FileUtils.isFileExists(fileItem.getFilePath())){
                        needRemote = true;
                    }
                }
            }
            // A foldSet of "4" sends the whole queue to GoogleVrActivity. Otherwise the path is
            // the same as a file tap, with no offset because position is already an image index.
            if ("4".equals(container.getFieldBean().getFoldSet())) {
                GoogleVrActivity.start(container.getActivity(), fileQueue, position);
            } else if (needRemote) {
                openRemoteFile(position, fileQueue);
            } else {
                if (fileList != null && !fileList.isEmpty()) {
                    waitingResult = true;
                }
                AttachmentShowActivity.startWithWopi(container.getActivity(), fileQueue, position, "", "", applyControlEdit(), "MODEL", showRequestCode);
            }
        }
    }

    @Override
    public void longClick(int position){
        // Checks the container's edit right directly, so this does not read the editable flag that
        // produceType can turn off.
        if(container.isEditRight()){
            // 是否单选 显示不同的dialog
            if (container.getFieldBean().getLimitNumInt() == 1) {
                showReplaceDialog(position);
            } else {
                if(imgAdapter != null){
                    imgAdapter.toggleDeleteMode();
                }
            }
        }
    }

    //替换或删除
    private void showReplaceDialog(int position) {
        // Option 0 starts an add with singleReplace set, so the returned item takes the place of
        // the existing one. The other option empties the image list through bindFieldViews.
        final SingleSelectDialog singleSelectDialog = new SingleSelectDialog(container.getActivity(), "替换", "删除");
        singleSelectDialog.show();
        singleSelectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int which, String title) {
                if (which == 0) {// 替换
                    showAddOptions(true);
                } else {// 删除
                    bindFieldViews();
                }
            }
        });
    }

    /**
     * Empties all four lists in place. Each adapter is refreshed only when its list actually had
     * items.
     */
    public void clearValue(){
        if(attachmentData != null && attachmentData.size() > 0){
            attachmentData.clear();
        }
        if(imageList != null && imageList.size() > 0){
            imageList.clear();
            imgAdapter.clearImageViews();
        }
        if(otherList != null && otherList.size() > 0){
            otherList.clear();
        }
        if(fileList != null && fileList.size() > 0){
            fileList.clear();
            fileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reuses one preview dialog. The dismiss listener is installed only when the dialog is first
     * created, and while editable it removes any images marked deleted in the preview through
     * deleteImg. Index i must have a matching view in the adapter's image view list.
     */
    private void previewImage(int i) {
        List<ImageView> views = imgAdapter.getImageViews();
        if (previewDialog == null) {
            previewDialog = new PreviewBigImageUI(container.getActivity());
            previewDialog.show();
            if (editable) {
                previewDialog.setDeleteVisible(false);
            } else {
                previewDialog.setDeleteVisible(true);
            }
            previewDialog.setChat(false);
            previewDialog.showImages(views.get(i), views, getImgFileList());

            previewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (editable) {
                        List<Integer> deletedList = previewDialog.getDeletedImages();
                        if (deletedList != null && !deletedList.isEmpty()) {
                            deleteImg(deletedList);
                        }
                    }

                    previewDialog.dismiss();
                }
            });

        } else {
            previewDialog.show();
            if (editable) {
                previewDialog.setDeleteVisible(false);
            } else {
                previewDialog.setDeleteVisible(true);
            }
            previewDialog.setChat(false);
            previewDialog.showImages(views.get(i), views, getImgFileList());
        }
    }

    /*添加*/
    private void showAddOptions(final boolean isReplace) {
        // limitType "2" drops the camera and album entries, and isPhotograph "0" leaves only the
        // camera of the two. "扫描附件" is always offered, and "我的文件夹" is offered only when the folder
        // checker allows it and the field is an ATTACHMENT.
        final String limitType = container.getFieldBean().getLimitType();
        photographOnly = "0".equals(container.getFieldBean().getIsPhotograph());// 是否只可以拍照
        List<String> rules = new ArrayList<>();
        if (!"2".equals(limitType)){
            if (photographOnly){
                rules.add("拍照");
            }else{
                rules.add("拍照");
                rules.add("相册");
            }
        }
        rules.add("扫描附件");
        if(MyFolderMenuChecker.getInstance().hasMyFolder() && container.getFieldBean().getFiledType() == FieldType.ATTACHMENT) {
            rules.add("我的文件夹");
        }
        if (rules != null) {
            // A single choice skips the dialog. For example, limitType "2" without folder access
            // opens the scanner directly.
            if (rules.size() == 1) {
                handleAddOption(rules.get(0), limitType, isReplace);
                return;
            }
            final SingleSelectDialog singleSelectDialog = new SingleSelectDialog(container.getActivity(), rules.toArray(new String[]{}));
            singleSelectDialog.setSelectListener(new SingleSelectListener() {
                @Override
                public void onDialogSelect(int which, String title) {
                    // The chosen title is passed on as the switch key, so menu labels must match
                    // the case labels in handleAddOption exactly.
                    handleAddOption(title, limitType, isReplace);
                }
            });
            singleSelectDialog.show();
        }
    }

    private void handleAddOption(String option, String limitType, boolean isReplace){
        // Both flags are set before the permission check, and reset when the camera
        // permission is missing.
        singleReplace = isReplace;
        waitingResult = true;
        switch (option) {
            case "拍照":
                // Without camera permission, only a prompt is shown and both flags are reset, so
                // nothing stays waiting for a result that will not arrive.
                if (!PermissionChecker.hasPermission(container.getActivity(), Manifest.permission.CAMERA)) {
                    PermissionChecker.showPermissionPrompt(container.getActivity());
                    singleReplace = false;
                    waitingResult = false;
                    return;
                }
                waitingResult = true;
                // The timestamp in the name keeps each capture from overwriting an earlier one in
                // the image directory.
                cameraFilePath = FileUtils.getImgDir() + "attach_" + System.currentTimeMillis() + ".jpg";
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFilePath)));
                container.getActivity().startActivityForResult(cameraIntent, cameraRequestCode);
                break;
            case "相册":
                Intent intent = new Intent();
                intent.setClass(container.getActivity(), SelectImageActivity.class);
                intent.putExtra("type", SelectImageActivity.SelectMode.MULTI);
                intent.putExtra("selectData", new ArrayList<String>());
                // The album limits its selection to the total room left across both lists.
                intent.putExtra("max", getAddNumber());
                container.getActivity().startActivityForResult(intent, albumRequestCode);
                break;
            case "扫描附件":
                Intent intentScan = new Intent();
                intentScan.setClass(container.getActivity(), CustomCameraActivity.class);
                intentScan.putExtra("extra_limit_type", limitType);
                intentScan.putExtra("extra_limit_num", getAddNumber());
                container.getActivity().startActivityForResult(intentScan, SCAN_REQUEST_CODE);
                break;
            case "选择模板":
                // The field key, template version, template id and the current submit map are
                // placed in the ModelIntentHodler singleton before the picker starts. The cast
                // requires the activity to be a BaseDataModelActivity whose view holder is a
                // BModelViewHolder.
                ModelIntentHodler.getInstance().putMap(ModelKey.FIELD_KEY, container.getFieldBean().getField());
                ModelIntentHodler.getInstance().putMap(ModelKey.TEMPLATE_VERSION, container.getVersion());
                ModelIntentHodler.getInstance().putMap(ModelKey.TEMPLATE_ID, container.getTemplateId());
                ModelIntentHodler.getInstance().setSubmitData(((BModelViewHolder) ((BaseDataModelActivity) container.getActivity()).getViewHolder()).getSubmitMap());
                ModelSelectTemplateActivity.start(container.getActivity(), getAddNumber(), 6026);
                break;
            case "我的文件夹":
                // The folder picker receives the limit type and remaining count, and its result
                // comes back under 6018.
                NewMyFolderActivity.launchForLimit(container.getActivity(), limitType, getAddNumber(), 6018);
                break;
            default:
                break;
        }
    }


    /*获取增加总数量，不允许增加时为0*/
    private int getImgMax(){
        // The room left for images is the limit minus the files, for example a limit of 9 with 2
        // files gives 7. fileList must already be built.
        int max = container.getFieldBean().getLimitNumInt() - fileList.size();
        return max;
    }

    private int getAddNumber(){
        // Mode 0 is the combined remaining count for images and files together.
        return getRemainNumber(0);
    }

    /**
     * @param mode 1图片 2文件
     */
    private int getRemainNumber(int mode) {
        // During a replace, exactly one slot is reported whatever the list sizes are.
        if (singleReplace) {
            return 1;
        }
        int imgSize = imageList != null ? imageList.size() : 0;
        int fileSize = fileList != null ? fileList.size() : 0;
        // Worked example with a limit of 9, 3 images and 2 files: mode 2 gives 6 (files are
        // ignored), mode 1 gives 7 (images are ignored), and mode 0 gives 4. A null list counts as
        // zero.
        if (mode == 2) {
            return container.getFieldBean().getLimitNumInt() - imgSize;
        }
        int maxNum = mode == 1 ? container.getFieldBean().getLimitNumInt()
                : container.getFieldBean().getLimitNumInt() - imgSize;
        return maxNum - fileSize;
    }

    public void handleActivityResult(int requestCode, Intent data){
        // A pending replace empties the images before the new item is added, and the flag is
        // dropped first so the handlers below see normal counts.
        if (singleReplace) {
            singleReplace = false;
            bindFieldViews();
        }
        switch (requestCode){
            case albumRequestCode://相册
                if(data != null){
                    // The album returns a serializable list of the selected local paths under
                    // "data".
                    List<String> filePaths = (List<String>)data.getSerializableExtra("data");
                    compressImages(filePaths);
                }
                break;
            case cameraRequestCode://照相
                String isNeedWatermark = container.getFieldBean().getIsWatermark();
                // isWatermark "0" sends the photo through the location-and-time watermark; any
                // other value only compresses and uploads it.
                if ("0".equals(isNeedWatermark)) {
                    // The camera branch does not read data. It always works from cameraFilePath.
                    runCalculation(cameraFilePath);
                } else {
                    initStarViews();
                }
                break;
            case deleteRequestCode://删除
                if(data != null){
                    List<Integer> ids = data.getIntegerArrayListExtra("extra_delete_list");
                    deleteImg(ids);
                }
                break;
            case SCAN_REQUEST_CODE:// 扫描识别
                if (data != null) {
                    // The scanner returns either images (type "img", a path list under "data") or
                    // a single file path under "path".
                    if ("img".equals(data.getStringExtra("type"))){
                        List<String> images = (List<String>) data.getSerializableExtra("data");
                        compressImages(images);
                    }else {
                        String path = data.getStringExtra("path");
                        addFile(path);
                    }
                }
                break;
            case showRequestCode:
                if(imgAdapter != null){
                    imgAdapter.notifyDataSetChanged();
                }
                if(fileAdapter != null){
                    if(fileList != null && !fileList.isEmpty()){
                        //刷新文件下载状态
                        for(AttachmentInfo fileItem: fileList){
                            // The viewer may have downloaded files, so each file's state is read
                            // again from disk before the list is refreshed.
                            fileItem.setState(FileUtils.isFileExists(fileItem.getFilePath()) ? AttachmentInfo.DownloadState.COMPLETE : AttachmentInfo.DownloadState.NOT_STARTED);
                        }
                        waitingResult = false;
                        fileAdapter.setAttachments(fileList);
                        fileAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 6026:
                if (data != null) {
                    List<Map<String, String>> modelList = (List<Map<String, String>>) data.getSerializableExtra("extra_data");
                    // Template results arrive as maps that already carry their codes, so they are
                    // inserted without uploading.
                    sortRulesByGroup(modelList);
                }
                break;
            case 6018:
                if(data != null){
                    List<MyFolderItemBean> attachments = data.getParcelableArrayListExtra("extra_data");
                    addFolderFiles(attachments);
                }
                break;
            default:
                break;
        }
        // Runs for every request code and needs imgAdapter to exist. It recomputes the image
        // maximum from the current file count and redraws the grid.
        imgAdapter.setMaxCount(getImgMax());
        imgAdapter.clearImageViews();
        imgAdapter.notifyDataSetChanged();
    }

    private void bindFieldViews() {
        // Only the images are cleared; fileList is left as it is.
        if (imageList != null) {
            imageList.clear();
            imgAdapter.clearImageViews();
            imgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each returned map with "type" "000" goes to imageList, and every other map becomes a checked
     * AttachmentInfo in fileList, which also makes the file list visible.
     */
    private void sortRulesByGroup(List<Map<String, String>> modelList) {
        waitingResult = false;
        if (modelList != null) {
            for (int i = 0; i < modelList.size(); i++) {
                Map<String, String> stringStringMap = modelList.get(i);
                if ("000".equals(StrUtils.objToString(stringStringMap.get("type")))) {
                    imageList.add(stringStringMap);
                    imgAdapter.clearImageViews();
                    imgAdapter.notifyDataSetChanged();
                } else {
                    AttachmentInfo param = toAttachmentItem(stringStringMap);
                    param.setChecked(true);
                    fileList.add(param);
                    fileAdapter.notifyDataSetChanged();
                    fileRv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Image items from the folder go straight into the grid with their existing url and code.
     * Other items are built as AttachmentInfo with a cache path made from the encoded code and the
     * file name, and they join fileList only after uploadFiles gets the server's answer.
     */
    private void addFolderFiles(List<MyFolderItemBean> attachments){
        waitingResult = false;
        if(attachments != null && attachments.size() > 0) {
            List<AttachmentInfo> fileArray = new ArrayList<>();
            List<String> fileCodes = new ArrayList<>();
            for (MyFolderItemBean myItem : attachments) {
                if(myItem.isImageFloder()){
                    Map<String, String>  imageItem = new HashMap<>();
                    imageItem.put("type", "file");
                    imageItem.put("url", myItem.getFileUrl());
                    imageItem.put("code", myItem.getFileCode());
                    imageList.add(imageItem);
                    imgAdapter.clearImageViews();
                    imgAdapter.notifyDataSetChanged();
                    continue;
                }
                AttachmentInfo fileItem = new AttachmentInfo();
                fileItem.setName(myItem.getFileName());
                fileItem.setExtension(myItem.getSuffix());
                fileItem.setUrl(myItem.getFileUrl());
                String cacheFile = FileUtils.getOtherImgDirFor(FileCodeUtils.encode(myItem.getFileCode())) + myItem.getFileName();
                fileItem.setFilePathWithSuffix(cacheFile, myItem.getSuffix());
                fileItem.setSize(myItem.getAttachmentSize());
                fileItem.setCode(myItem.getFileCode());
                fileItem.setChecked(true);
                fileArray.add(fileItem);
                fileCodes.add(myItem.getFileCode());
            }
            if(attachments.size() > 0){
                uploadFiles(fileArray, fileCodes);
            }
        }
    }

    // 拍照后加定位地址和时间水印
    private void runCalculation(final String path) {
        // The loading dialog opened here is closed through applyControlNotNull in every subscriber
        // callback.
        applyControlVisible();
        Log.e(TAG, "generateSignPicture: " + path);
        Observable<String> addressObservable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // A failed or empty location still emits "", so the zip below can go ahead and
                // write an empty address into the watermark.
                new LocationTools(container.getActivity()).startLocation(new LocationTools.LocationListener() {

                    @Override
                    public void onLocationSuccess(AMapLocation location) {
                        if (location != null && !TextUtils.isEmpty(location.getAddress())) {
                            Log.e(TAG, "onLocationSuccess: " + location.getAddress());
                            subscriber.onNext(location.getAddress());
                        } else {
                            subscriber.onNext("");
                        }
                    }

                    @Override
                    public void onLocationFailed() {
                        subscriber.onNext("");
                    }

                }, 500);
            }
        });
        Observable<Bitmap> bitmapObservable = Observable.create(new Observable.OnSubscribe<Bitmap>() {  // 创建位图输出源
            @Override
            public void call(final Subscriber<? super Bitmap> subscriber) {
                final Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
                Tiny.getInstance().source(path).asBitmap().withOptions(options).compress(new BitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap) {
                        Log.e(TAG, "bitmapObservable  callback: ");
                        // A failed compress ends the chain in onError, so no image is added.
                        if (!isSuccess) {
                            // A failed compress is reported through onError.
                            subscriber.onError(new RuntimeException("compress bitmap failed"));
                            return;
                        }
                        subscriber.onNext(bitmap);
                    }
                });
            }
        });

        // zip waits for one address and one compressed bitmap, then draws the address, the current
        // time in "yyyy-MM-dd HH:mm" form and a mipmap mark onto the bitmap.
        Observable.zip(addressObservable, bitmapObservable, new Func2<String, Bitmap, Bitmap>() {
            @Override
            public Bitmap call(String aMapLocation, Bitmap bitmap) {
                String currentTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                Log.e(TAG, "aMapLocation  call: " + aMapLocation);
                Bitmap watermarkBitmap = ResourceUtils.addWatermark(
                        container.getActivity(),
                        bitmap,
                        aMapLocation,                         //--------------本地定位地址
                        currentTime,
                        R.mipmap.a10_shuiyin);

                // The compressed source is released here; only the returned watermarked bitmap
                // goes on to be written.
                bitmap.recycle();
                return watermarkBitmap;
            }
        }).map(new Func1<Bitmap, File>() {
            @Override
            public File call(Bitmap bitmap) {    //将水印图片对象保存在文件中，供上传用
                // The watermarked image replaces the original at the same path, so the entry added
                // in onNext points at the marked file.
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    //最终文件  格式为PNG     质量100     流
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Rethrowing as a RuntimeException sends a write failure to onError, where the
                    // dialog is closed.
                    throw new RuntimeException(e);
                }
                return file;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
            @Override
            public void onNext(File file) {
                // The entry is appended first, so imageList.size() - 1 is its index when the
                // upload starts.
                addLocalFile(path, FileType.IMAGE);
                uploadFile(path, imageList.size() - 1, FileType.IMAGE);
                applyControlNotNull();
            }

            @Override
            public void onCompleted() {
                applyControlNotNull();
            }

            @Override
            public void onError(Throwable e) {
                applyControlNotNull();
            }
        });
    }


    private void compressImages(List<String> paths) {
        // Each path is compressed on its own. On success, the grid shows the original path and the
        // compressed output is uploaded against the last image index as it stands when the
        // callback runs. A path that fails to compress is skipped with no message.
        waitingResult = false;
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                final String path = paths.get(i);
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                Tiny.getInstance().source(path).asFile().withOptions(options).compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile) {
                        if (isSuccess) {
                            addLocalFile(path, FileType.IMAGE);
                            uploadFile(outfile, imageList.size() - 1, FileType.IMAGE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Compresses the captured photo without a watermark. The entry is appended right after the
     * compression starts, and the callback uploads against the list's last index at the time it
     * runs.
     */
    private void initStarViews() {
        waitingResult = false;
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        Tiny.getInstance().source(cameraFilePath).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                if(isSuccess){
                    uploadFile(outfile, imageList.size() - 1, FileType.IMAGE);
                }
            }
        });
        addLocalFile(cameraFilePath, FileType.IMAGE);

    }

    /**
     * Used for scanned files. It makes sure the file list is visible, appends the file, and
     * uploads it against the new last index.
     */
    public void addFile(String path) {
        waitingResult = false;
        if(fileRv.getVisibility() == View.GONE){
            fileRv.setVisibility(View.VISIBLE);
        }
        addLocalFile(path, FileType.OTHER);
        uploadFile(path, fileList.size() - 1, FileType.OTHER);
    }

    /**
     * position indexes imageList or fileList, depending on type. If the list changes before the
     * response arrives, the code still goes to the item taken when the upload started.
     */
    public void uploadFile(final String path, final int position, final FileType type){
        // The target item is taken from its list before the request starts, so the response writes
        // into that object even if the lists change in the meantime.
        final Map<String, String> imageItem = type == FileType.IMAGE ? imageList.get(position) : null;
        final AttachmentInfo fileItem = type == FileType.IMAGE ? null : fileList.get(position);
        FileUploader.upload(path, new ProgressListener() {
            @Override
            public void onProgress(long num, long total, boolean isFinish) {
                LogUtils.log("================================ onProgress");
            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.log("failure---->" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response svlt) throws IOException {
                String content = svlt.body().string();
                LogUtils.log("success---->" + content);
                try {
                    // On success, an image gets its server "code"; a file gets its code, its url
                    // and a cache path built from the encoded code and the full name. The uploaded
                    // file is copied to that cache path, so it counts as already downloaded.
                    UploadFileData fileData = JsonUtils.fromJson(content, UploadFileData.class);
                    if(type == FileType.IMAGE){
                        imageItem.put("code", fileData.getFileCode());
                    }else{
                        AttachmentInfo attachment = fileItem;
                        attachment.setCode(fileData.getFileCode());
                        attachment.setUrl(fileData.getFileUrl());
                        String cacheFile = FileUtils.getOtherImgDirFor(FileCodeUtils.encode(fileData.getFileCode())) + attachment.getFullName();
                        attachment.setFilePath(cacheFile);
                        FileUtils.copyFile(path, cacheFile);

                        // Only the file list refresh is posted to the UI thread; image entries are
                        // updated in place without a redraw.
                        container.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fileAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }catch (Exception e){
                    // 上传结果解析失败时忽略
                }
            }
        });
    }

    private void addLocalFile(String path, FileType type){
        // A null or empty path adds nothing.
        if(path == null || "".equals(path) ){
            return;
        }
        if(type == FileType.IMAGE){
            Map<String,String> param = new HashMap<>();
            // A local image entry stores its file path as "url" and has no "code" until the upload
            // response arrives.
            param.put("type", "file");
            param.put("url", path);
            imageList.add(param);
            imgAdapter.clearImageViews();
            imgAdapter.notifyDataSetChanged();
        }else{
            AttachmentInfo param = new AttachmentInfo();
            param.setName(FileUtils.getFileName(path));
            // Every file added here is labelled with a fixed "pdf" extension and marked checked,
            // and its size is read from the local file.
            param.setExtension("pdf");
            param.setFilePath(path);
            param.setSize(FileUtils.getFileLengthText(path));
            param.setChecked(true);
            param.setState(FileUtils.isFileExists(param.getFilePath()) ? AttachmentInfo.DownloadState.COMPLETE : AttachmentInfo.DownloadState.NOT_STARTED);
            fileList.add(param);
            fileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects the image codes in grid order, for the preview dialog and the attachment list
     * screen.
     */
    private List<String> getImgFileList(){
        List<String> imgFileList = new ArrayList<>();
        if(imageList != null && !imageList.isEmpty()){
            for (int i = 0; i < imageList.size(); i++) {
                Map<String, String> map = imageList.get(i);
                imgFileList.add(StrUtils.objToString(map.get("code")));
            }
        }
        return imgFileList;
    }

    @OnClick(R.id.model_attachment_more_layout)
    public void onClick(){
        AttachmentIntent attachmentIntent = new AttachmentIntent();
        attachmentIntent.setImgData(getImgFileList());
        // Passes otherList, which holds the bound non-image entries, and not files added since
        // then.
        attachmentIntent.setOtherData(otherList);
        Intent intent = new Intent();
        intent.setClass(container.getActivity(), AttachmentListActivity.class);
        intent.putExtra("data", attachmentIntent);
        container.getActivity().startActivity(intent);
    }

    @Override
    public CheckInfo loadCheckInfo(int updateType) {
        int type = updateType;
        // The required-field check runs only for update types 2 and 4; the upload checks further
        // down run for every type.
        if(type == 2 || type == 4){
            if(isNotNullRequired()){
                ModelFieldBean field = container.getFieldBean();
                String message = "";
                // When the field sits inside a tab, the message is prefixed with that tab's name,
                // for example "【name】中". If several ids match, the last one wins.
                if (!TextUtils.isEmpty(field.getTabField()) && !TextUtils.isEmpty(field.getTabUuid())) {
                    // 是否在其他页签内
                    ModelFieldBean tabField = modelContext.getModelBean().getFieldBeanByKey(field.getTabField());
                    if (tabField != null && tabField.getShowContent() != null) {
                        List<Map<String, Object>> tabList = tabField.getShowContent();
                        for (int i = 0; i < tabList.size(); i++) {
                            Map<String, Object> tabItem = tabList.get(i);
                            String tabName = (String) tabItem.get("name");
                            String tabId = (String) tabItem.get("id");
                            if (tabId != null && tabId.equals(field.getTabUuid())) {
                                message = "【" + tabName + "】中";
                            }
                        }
                    }
                }
                if((imageList == null || imageList.size() == 0) && (fileList == null || fileList.size() == 0)){
                    //无图片无文件
                    return new CheckInfo(message + "请选择" + container.getFieldBean().getAppFieldName());
                }else if(imageList.size() == 1 && "add".equals(StrUtils.objToString(imageList.get(0).get("type"))) && (fileList == null || fileList.size() == 0)){
                    //移除默认add选项后为空
                    return new CheckInfo(message + "请选择" + container.getFieldBean().getAppFieldName());
                }
            }
        }
        //已上传图片未完成
        if(imageList != null && imageList.size() > 0){
            for(Map<String, String> map: imageList){
                // Any image without a non-empty code has not finished uploading, so the form
                // cannot be submitted.
                if(map == null || !map.containsKey("code") || TextUtils.isEmpty(map.get("code"))){
                    return new CheckInfo(" 图片未完成上传，请重新上传");
                }
            }
        }
        //已上传文件未完成
        if(fileList != null && fileList.size() > 0){
            for(AttachmentInfo item: fileList){
                if(item == null || TextUtils.isEmpty(item.getCode())){
                    return new CheckInfo(" 文件未完成上传，请重新上传");
                }
            }
        }

        return new CheckInfo();
    }

    @Override
    public String getMainTextValue() {
        // The field has no single text value to show.
        return null;
    }

    @Override
    public Object getValueByKey(String key) {
        return null;
    }

    @Override
    public Map<String, Object> getValueMap(int type) {
        // Returns the field key mapped to the submit list, or null when there are no attachments.
        // The type argument is not used.
        List<Map<String,String>> subimtList = getSubmitList();
        if(subimtList != null){
            if(subimtList.size() > 0){
                Map<String, Object> param = new HashMap<>();
                param.put(container.getFieldBean().getField(), subimtList);
                return param;
            }
        }
        return null;
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_attachment;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        // An empty SubmitBusinessData object is returned.
        return new SubmitBusinessData();
    }

    @Override
    public boolean checkValid() {
        return false;
    }

    private AttachmentInfo toAttachmentItem(Map<String ,String> data){
        AttachmentInfo attachment = new AttachmentInfo();
        // The url is filled with the code, and the cache path is built from the encoded code plus
        // the name with its extension.
        attachment.setCode(data.get("code"));
        attachment.setName(data.get("name"));
        attachment.setExtension(data.get("extension"));
        String fileCache = FileUtils.getOtherImgDirFor(FileCodeUtils.encode(attachment.getCode())) + attachment.getName();
        attachment.setFilePathWithSuffix(fileCache, attachment.getExtension());
        attachment.setUrl(data.get("code"));

        // Falls back to "fileSize" when "size" is empty.
        String attachmentSize = StrUtils.objToString(data.get("size"));
        if(TextUtils.isEmpty(attachmentSize)){
            attachmentSize = StrUtils.objToString(data.get("fileSize"));
        }
        attachment.setSize(attachmentSize);
        return attachment;
    }

    private Map<String, String> toMap(AttachmentInfo data){
        // The map layout the attachment viewer receives for each file in the queue.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("code", data.getCode());
        dataMap.put("name", data.getName());
        dataMap.put("extension", data.getExtension());
        dataMap.put("size", data.getSize());
        dataMap.put("path", data.getFilePath());
        return dataMap;
    }

    private List<Map<String, String>> getSubmitList(){
        List<Map<String,String>> paramList = new ArrayList<>();
        if(imageList != null && imageList.size() > 0){
            for (int i = 0; i < imageList.size(); i++) {
                Map<String, String> map = imageList.get(i);
                String typeStr = StrUtils.objToString(map.get("type"));
                // "add" placeholders are skipped, and entries from the server are passed on
                // unchanged.
                if(!"add".equals(typeStr)) {
                    // A local entry is rewritten into the server form with type "000". Its name
                    // comes from the url after the last '/', its extension from the code after the
                    // last '.', and both size fields from the local file.
                    if("file".equals(typeStr)){
                        String code = StrUtils.objToString(map.get("code"));
                        Map<String, String> param = new HashMap<>();
                        param.put("code", code);
                        param.put("name", getFileName(StrUtils.objToString(map.get("url"))));
                        // For example, the code "ab.jpg" gives "jpg", while a code with no '.'
                        // gives the whole code, because lastIndexOf returns -1 and the substring
                        // then starts at 0.
                        param.put("extension", getSuffix(code));
                        param.put("size", FileUtils.getFileLengthText(StrUtils.objToString(map.get("url"))));
                        param.put("attachmentSize", FileUtils.getFileLengthText(StrUtils.objToString(map.get("url"))));
                        param.put("type", "000");
                        paramList.add(param);
                    }else{
                        paramList.add(map);
                    }
                }
            }
        }
        if(fileList != null){
            for(AttachmentInfo fileInfo: fileList){
                Map<String,String> fileParam = fileInfo.toParams();
                paramList.add(fileParam);
            }
        }
        return paramList;
    }

    /*是否正在回调处理文件*/
    public boolean isWaitingResult() {
        // Reports whether a result from an external screen is still expected for this field.
        return waitingResult;
    }

    private String getFileName(String path) {
        try {
            // The text after the last '/', or the whole string when there is none. A null path
            // makes this throw, and the method then returns "".
            return path.substring(path.lastIndexOf("/") + 1, path.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String getSuffix(String path) {
        try {
            // The text after the last '.', with the same fallback to "" when substring throws.
            return path.substring(path.lastIndexOf(".") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void applyControlVisible(){
        // The "正在处理" dialog is shown only when both the activity and its load dialog exist.
        if (container.getActivity() != null && container.getActivity().getLoadDialog() != null) {
            container.getActivity().getLoadDialog().showDialog("正在处理");
        }
    }
    private void applyControlNotNull(){
        if (container.getActivity() != null && container.getActivity().getLoadDialog() != null) {
            container.getActivity().getLoadDialog().dismiss();
        }
    }

    private void openRemoteFile(final int index, final List<Map<String,String>> fileQueue) {
        // Gets the office viewer URLs ("oosUrl", "wopiUrl") and then opens the viewer at the given
        // index. The load dialog is closed in every callback, and nothing opens when the response
        // has no data.
        container.getActivity().getLoadDialog().show();
        ApiManager.getReportService().getOfficeUrls()
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(new Subscriber<BaseData<Map<String, Object>>>() {
                    @Override
                    public void onNext(BaseData<Map<String, Object>> data) {
                        container.getActivity().closeLoadDialog();
                        if (data != null && data.getRspData() != null) {
                            if(fileList != null && !fileList.isEmpty()){
                                waitingResult = true;
                            }
                            AttachmentShowActivity.startWithWopi(container.getActivity(), fileQueue, index,
                                    StrUtils.objToString(data.getRspData().get("oosUrl")),
                                    StrUtils.objToString(data.getRspData().get("wopiUrl")),
                                    applyControlEdit(),"MODEL", showRequestCode);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        container.getActivity().closeLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        container.getActivity().closeLoadDialog();
                    }
                });
    }

    private void uploadFiles(final List<AttachmentInfo> fileArray, List<String> fileCodes){
        container.getActivity().getLoadDialog().show();
        UserInfo user = UserSession.getUserInfoOrDefault();
        // The base URL is set for this call and reset to null in onCompleted and onError.
        ApiManager.getInstance().init(user.getBaseUrl());

        // The user's token, ts and appKey are sent along with the file codes as JSON. The response
        // maps each code to the attachment id that is set on the item.
        ApiManager.getReportService().replaceFileCode(
                user != null ? user.token() : "",
                user != null ? user.ts() : "",
                user != null ? user.appKey() : "",
                JsonUtils.toJson(fileCodes))
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(new Subscriber<BaseData<Map<String, Object>>>() {
                    @Override
                    public void onNext(BaseData<Map<String, Object>> data) {
                        container.getActivity().closeLoadDialog();
                        if (data != null && data.getData() != null ) {
                            // Folder files join fileList only after this call succeeds. With no
                            // data, any message from the server is shown as a toast and nothing is
                            // added.
                            for(AttachmentInfo item: fileArray){
                                item.setAttachmentId(StrUtils.objToString(data.getData().get(item.getCode())));
                                fileList.add(item);
                                fileAdapter.notifyDataSetChanged();
                                fileRv.setVisibility(View.VISIBLE);
                            }
                        }else{
                            if (!TextUtils.isEmpty(data.getMsg())){
                                ToastUtils.showMessage(data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        ApiManager.getInstance().init(null);
                        container.getActivity().closeLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ApiManager.getInstance().init(null);
                        container.getActivity().closeLoadDialog();
                    }
                });
    }

    private boolean applyControlEdit(){
        // True for new models or when the field's isDownPower is set. It is passed as the second
        // display flag to the file adapter and to the viewer.
        if(container.getModelType() == ModelType.NEW
                || container.getFieldBean().isDownPower()){
            return true;
        }
        return false;
    }

    /**
     * Recomputes editable by the same rule as bindValue and then sets the visibility of each part
     * of the field.
     */
    public void refreshView() {
        imgRv.setVisibility(View.VISIBLE);
        editable = container.isEditRight();
        if ("1".equals(container.getFieldBean().getProduceType())) {
            editable = false;
        }

        // The "more" row appears only in read-only mode with more than four images, which is more
        // than one row of the four-column grid.
        if(editable || imageList.size() <= 4){
            moreLayout.setVisibility(View.GONE);
        }else{
            moreLayout.setVisibility(View.VISIBLE);
        }

        // The grid's add slot is shown only while the field is editable.
        imgAdapter.setAddable(editable);
        imgAdapter.notifyDataSetChanged();
        if(otherList != null && otherList.size() > 0){
            divideLine.setVisibility(View.VISIBLE);
        }else{
            divideLine.setVisibility(View.GONE);
        }
        fileAdapter.setDisplayFlags(editable, applyControlEdit());
        fileAdapter.notifyDataSetChanged();
        if(fileList == null || fileList.size() == 0){
            fileRv.setVisibility(View.GONE);
        }else{
            fileRv.setVisibility(View.VISIBLE);
        }
        // In read-only mode with no attachments, both lists are hidden and only the title and
        // prompt remain.
        if(!editable && (imageList == null || imageList.size() == 0) && (otherList == null || otherList.size() == 0)){
            //无附件则只显示名称
            imgRv.setVisibility(View.GONE);
            fileRv.setVisibility(View.GONE);
        }
    }

}
