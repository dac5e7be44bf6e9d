/*
 * Drives one attachment field of a generated form. The bound list of attachment maps is split into
 * image entries (type "000"), shown as a four-column grid, and other entries, shown as a file
 * list, and both are rebuilt on each refresh. New items come from a menu of camera, album, scan,
 * folder or template sources, and the host must pass their results to onActivityResult2. Camera,
 * album and scan items are appended locally, then uploaded, and the server code is written back
 * into the same entry. imgData, fileItems, editable, singleAddMode and viewerOpened are shared by
 * these paths; validate requires every entry to carry a code, and getSubmitList turns both lists
 * into the submitted maps.
 */
package com.sylarel.enplus.ui.model.modelviews;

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
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.transfer.listener.ProgressListener;
import com.sylarel.enplus.frame.upload.listener.TransferListener;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.CheckFixEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.permission.util.PermissionChecker;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileCodeUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.ImageLoader;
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
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.recyclerview.DividerItemDecoration;
import com.sylarel.enplus.ui.common.recyclerview.DragSwipeCallback;
import com.sylarel.enplus.ui.company_circle.activity.CustomCameraActivity;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.GoogleVrActivity;
import com.sylarel.enplus.ui.model.activity.ModelSelectTemplateActivity;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.pub.FieldType;
import com.sylarel.enplus.ui.model.pub.ModelIntentHodler;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.ModelViewHolder;
import com.sylarel.enplus.ui.model.tools.AttachmentUtils;
import com.sylarel.enplus.ui.more.bean.MyFolderItemBean;
import com.sylarel.enplus.ui.rules.activity.NewMyFolderActivity;
import com.sylarel.enplus.ui.rules.myfolder.MyFolderMenuChecker;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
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
 * Implements ImgAttachmentAdapter.ImgListener, so the image grid's adapter calls back into addImg,
 * deleteImg, lookImg and longClick of this view.
 */
public class ModelAttachmentView extends BaseModelView implements ImgAttachmentAdapter.ImgListener {

    private static final String TAG = "ModelAttachmentView";

    @BindView(R.id.img_attachment_iv)
    ImageView imgAttachment;

    /**
     * initView shows either normalLayout or compoundLayout, never both, depending on
     * isCompoundReadonly().
     */
    @BindView(R.id.model_field_normal_layout)
    LinearLayout normalLayout;
    @BindView(R.id.model_field_compound_layout)
    LinearLayout compoundLayout;
    @BindView(R.id.model_field_compound_prefix_tv)
    TextView compoundPrefixTv;

    @BindView(R.id.model_attachment_title_txt)
    TextView titleTv;

    @BindView(R.id.model_attachment_img_rv)
    RecyclerView imgRv;
    /**
     * Replaced by a new instance on each initStarViews call; all callers reach it through this
     * field, so they talk to the adapter of the latest rebuild.
     */
    ImgAttachmentAdapter imgAdapter;

    @BindView(R.id.model_attachment_file_rv)
    RecyclerView fileRv;
    /**
     * Replaced by a new instance on each refreshTargetMilePo call, in the same way as imgAdapter.
     */
    AttachmentAdapter fileAdapter;

    /**
     * Shown by refreshEditState only when the field is not editable and there are more than four
     * images, i.e. more than one grid row; tapping it opens the full attachment list.
     */
    @BindView(R.id.model_attachment_more_layout)
    LinearLayout moreLayout;

    @BindView(R.id.model_attachment_divide_line)
    View divideLine;

    @BindView(R.id.model_attachment_prompt_tv)
    TextView promptTv;

    private boolean isPhotograph;   //是否只能通过拍照上传
    /**
     * Computed in refreshValue and refreshEditState from the container's edit right, and forced to
     * false when produceType is "1"; the drag callbacks read it at gesture time, so a later change
     * takes effect without rebuilding the adapters.
     */
    private boolean editable;


    /**
     * Request codes for activities started from this view; onActivityResult2 dispatches on these
     * and on the literal codes 6026 (template picker) and 6018 (folder picker).
     */
    private final int REQUEST_SELECT_IMAGE = 10001;
    private final int REQUEST_CAPTURE = 10002;
    private final int REQUEST_DELETE = 10003;
    public static final int REQUEST_CUSTOM_CAMERA = 10004;
    private final int REQUEST_ATTACHMENT_LIST = 10005;


    /**
     * Created on the first showPreview call and reused afterwards; its dismiss listener is
     * registered only at creation.
     */
    private PreviewBigImageUI previewDialog;
    /**
     * 正在使用的附件弹窗
     */
    private boolean viewerOpened = false;

    /**
     * 是否是单独添加模式
     */
    private boolean singleAddMode = false;

    /**
     * Assigned just before the camera intent is started and read back in onActivityResult2 for
     * REQUEST_CAPTURE, because the capture result itself does not carry the path.
     */
    private String cameraImagePath = ""; // 相机拍照路径

    public ModelAttachmentView(ViewContainer container, GlobalModelProvider provider) {
        super(container, provider);
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_attachment;
    }

    @Override
    public void initView() {
        // In compound read-only mode the compact layout is used, and the prefix label appears only
        // when the field's showPrefix is "0".
        if (isCompoundReadonly()) {
            normalLayout.setVisibility(View.GONE);
            compoundLayout.setVisibility(View.VISIBLE);
            if ("0".equals(container.getFieldBean().getShowPrefix())) {
                compoundPrefixTv.setVisibility(View.VISIBLE);
            }
        } else {
            normalLayout.setVisibility(View.VISIBLE);
            compoundLayout.setVisibility(View.GONE);
        }
        // The title falls back to the default label when appFieldName is null or empty; the
        // compound prefix gets the default label in both branches.
        String appFieldName = container.getFieldBean().getAppFieldName();
        if (appFieldName == null || "".equals(appFieldName)) {
            titleTv.setText("上传附件");
            compoundPrefixTv.setText("上传附件");
        } else {
            titleTv.setText(appFieldName);
            compoundPrefixTv.setText("上传附件");
        }
        promptTv.setText(container.getFieldBean().getInstructions());
    }

    @Override
    public void updateView() {

    }

    /**
     * Loads the container's stored data with isRefreshData false, so splitData keeps every entry
     * regardless of limitType or the addable count.
     */
    @Override
    protected void initData() {
        refreshValue(container.getDataObj(), false);
    }

    /**
     * Clears the current lists in place first, then refreshes with isRefreshData true, so the
     * mapped entries pass through limitType filtering and the addable-count check.
     */
    @Override
    public void setMappingValue(Object object) {
        super.setMappingValue(object);
        onDataLoaded();
        setViewValue(object);
    }

    @Override
    public void setViewValue(Object object) {
        refreshValue(object, true);
    }

    /**
     * Full rebuild: take the new list, recompute editable, split into images and files, rebuild
     * both RecyclerViews, then set the compound thumbnail. A null object keeps the previous
     * attachmentData; an object that is not a List makes the cast throw, the exception is
     * swallowed, and attachmentData also stays unchanged.
     */
    public void refreshValue(Object object, boolean isRefreshData) {
        if (object != null) {
            try {
                attachmentData = (List<Map<String, String>>) object;
            } catch (Exception e) {

            }
        }
        editable = container.isEditRight();
        if ("1".equals(container.getFieldBean().getProduceType())) {
            editable = false;
        }
        // splitData must run before initStarViews and refreshTargetMilePo, because both read the
        // imgData and otherData lists it creates.
        splitData(isRefreshData);
        initStarViews();
        refreshTargetMilePo();
        // With no image entries the compound thumbnail is hidden and the method stops here; the
        // file list has already been built above.
        if (imgData == null || imgData.size() == 0) {
            imgAttachment.setVisibility(View.GONE);
            return;
        }
        // The thumbnail comes from the first image in imgData.
        Map<String, String> fileMap = imgData.get(0);
        if (fileMap != null) {
            ImageLoader.loadRoundedImage(container.getActivity(), AttachmentUtils.getAttachmentUrl(fileMap), R.mipmap.default_no_picture, imgAttachment, 5);
        } else {
            imgAttachment.setVisibility(View.GONE);
        }
    }



    /**
     * Compares the submit form of the current lists with the container's stored value: true when
     * exactly one side is empty, otherwise true when their JSON texts differ. A tab sub-field that
     * is not on the current tab always reports false.
     */
    @Override
    public boolean isValueEmpty() {
        if (container.getFieldBean().isTabSubField() && !currentTab) {
            return false;
        }
        // A stored value of "" is treated as having no selection.
        List<Map<String, String>> selectList = "".equals(container.getDataObj()) ? null : (List<Map<String, String>>) container.getDataObj();
        List<Map<String, String>> submitList = getSubmitList();
        if ((selectList == null || selectList.size() <= 0) && (submitList != null && submitList.size() > 0)) {
            return true;
        } else if ((submitList == null || submitList.size() <= 0) && (selectList != null && selectList.size() > 0)) {
            return true;
        } else {
            if (selectList == null) {
                selectList = new ArrayList<>();
            }
            // getSubmitList never returns null, so only selectList needs a default; when both are
            // empty, "[]" equals "[]" and the result is false. The comparison is order-sensitive,
            // so the same entries in another order count as different.
            String selectValue = JsonUtils.toJson(selectList);
            String submitValue = JsonUtils.toJson(submitList);
            return !selectValue.equals(submitValue);
        }
    }

    private List<Map<String, String>> attachmentData;            //初始化数据
    List<Map<String, String>> imgData;             //设置为单图或者多图的数据
    List<AttachmentInfo> fileItems;                //文件附件

    /**
     * Non-image entries from the last split; they feed the file list and are passed unchanged to
     * the attachment-list screen.
     */
    private List<Map<String, String>> otherData;
    /**
     * The divider and the two touch helpers are kept so the next rebuild can detach the old ones
     * first; otherwise each refresh would stack another divider and another drag helper on the
     * same RecyclerView.
     */
    private DividerItemDecoration fileDivider;
    private ItemTouchHelper fileTouchHelper;
    private ItemTouchHelper imgTouchHelper;

    /**
     * Rebuilds imgData and otherData from attachmentData, sending type "000" to images and
     * everything else to files. With isRefreshData true, an entry is kept only if limitType allows
     * its kind and getAddNumber() is still positive.
     */
    private void splitData(boolean isRefreshData) {
        imgData = new ArrayList<>();
        otherData = new ArrayList<>();
        if (attachmentData != null) {
            for (int i = 0; i < attachmentData.size(); i++) {
                Map<String, String> data = (Map<String, String>) attachmentData.get(i);
                // toSafeString guards against a missing "type" key, which therefore lands in
                // otherData.
                if ("000".equals(StrUtils.toSafeString(data.get("type")))) {
                    if (isRefreshData) {
                        if ("0".equals(container.getFieldBean().getLimitType()) || "1".equals(container.getFieldBean().getLimitType()) || "3".equals(container.getFieldBean().getLimitType())) {
                            // getAddNumber counts the imgData being built plus whatever fileItems
                            // holds at this moment, and ignores otherData. For example, with limit
                            // 3, empty fileItems and five images, the first three are kept (3-0,
                            // 3-1, 3-2 are positive) and the rest are dropped once the count
                            // reaches 3-3 = 0.
                            if (getAddNumber() > 0) {
                                imgData.add(data);
                            }
                        }
                    } else {
                        imgData.add(data);
                    }
                } else {
                    if (isRefreshData) {
                        if ("0".equals(container.getFieldBean().getLimitType()) || "1".equals(container.getFieldBean().getLimitType()) || "2".equals(container.getFieldBean().getLimitType())) {
                            if (getAddNumber() > 0) {
                                otherData.add(data);
                            }
                        }
                    } else {
                        otherData.add(data);
                    }
                }
            }
        } else {
            // A missing list becomes empty, so later code can treat attachmentData as non-null.
            attachmentData = new ArrayList<>();
        }
    }

    /**
     * Rebuilds the image grid with four columns over imgData; later code edits imgData and then
     * notifies this adapter.
     */
    private void initStarViews() {
        GridLayoutManager layoutManager = new GridLayoutManager(container.getActivity(), 4);
        imgRv.setLayoutManager(layoutManager);
        imgAdapter = new ImgAttachmentAdapter(container.getActivity(), imgData, editable);
        imgAdapter.setListener(this);
        imgAdapter.setSelectable(editable);
        imgAdapter.setLargeImage(container.isSubsetAreaField());
        // Starts from the field's full limit; onActivityResult2 and the file-delete listener later
        // lower it to getImgMax(), which subtracts the file count.
        imgAdapter.setMaxCount(container.getFieldBean().getLimitNumInt());
        // Returning 0 movement flags disables drag and swipe while the field is not editable.
        DragSwipeCallback simpleItemTouchCallback = new DragSwipeCallback(imgAdapter) {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return editable ? super.getMovementFlags(recyclerView, viewHolder) : 0;
            }
        };
        // Detaches the previous helper before attaching a new one, so only one helper handles
        // gestures on imgRv.
        if (imgTouchHelper != null) {
            imgTouchHelper.attachToRecyclerView(null);
        }
        ItemTouchHelper touchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        imgTouchHelper = touchHelper;
        touchHelper.attachToRecyclerView(imgRv);
        imgRv.setAdapter(imgAdapter);
    }

    /**
     * Rebuilds fileItems from otherData, marking each item COMPLETE when its local file already
     * exists and NOT_STARTED otherwise, then sets up a non-scrolling list with click, delete and
     * drag handling.
     */
    private void refreshTargetMilePo() {
        //文件初始化
        fileItems = new ArrayList<>();
        if (otherData != null && otherData.size() > 0) {
            for (Map<String, String> data : otherData) {
                AttachmentInfo info = toFileItem(data);
                info.setState(FileUtils.fileExists(info.getFilePath()) ? AttachmentInfo.DownloadState.COMPLETE : AttachmentInfo.DownloadState.NOT_STARTED);
                fileItems.add(info);
            }
        }
        // Vertical scrolling is disabled so the list lays out every row inside the enclosing form
        // instead of scrolling on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(container.getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        fileRv.setLayoutManager(layoutManager);
        fileRv.setNestedScrollingEnabled(false);    //禁止滑动
        if (fileDivider != null) {
            fileRv.removeItemDecoration(fileDivider);
        }
        DividerItemDecoration divider = new DividerItemDecoration(container.getActivity());
        fileDivider = divider;
        fileRv.addItemDecoration(divider);
        fileAdapter = new AttachmentAdapter(container.getActivity(), fileItems);
        // The second flag comes from refreshSellTime(): download is always allowed for new records
        // and otherwise follows the field's download power.
        fileAdapter.setDisplayFlags(editable, refreshSellTime());
        // The viewer receives images followed by files in one list, so a file row's position is
        // shifted by the image count. For example, with 2 images, tapping file row 1 opens index
        // 3.
        fileAdapter.setOnItemClickListener(new AttachmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                List<Map<String, String>> noBetsDates = new ArrayList<>();
                int imgSize = 0;
                boolean exitNoDownload = false;
                if (imgData != null && !imgData.isEmpty()) {
                    noBetsDates.addAll(imgData);
                    imgSize = imgData.size();
                }
                if (fileItems != null && !fileItems.isEmpty()) {
                    for (AttachmentInfo fileItem : fileItems) {
                        noBetsDates.add(toMap(fileItem));
                        if (!FileUtils.fileExists(fileItem.getFilePath())) {
                            exitNoDownload = true;
                        }
                    }
                }
                // If any file is missing locally, the office viewer URLs are fetched first;
                // otherwise the viewer starts with empty URLs.
                if (exitNoDownload) {
                    openAttachmentWithUrl(position + imgSize, noBetsDates);
                } else {
                    if (fileItems != null && !fileItems.isEmpty()) {
                        viewerOpened = true;
                    }
                    AttachmentShowActivity.startWithWopi(container.getActivity(), noBetsDates, position + imgSize, "", "",
                            refreshSellTime(), "MODEL", REQUEST_ATTACHMENT_LIST);
                }
            }
        });
        // The image limit depends on the file count, so it is recomputed after a file is removed.
        // For example, with limit 5 and 2 files, the image max is 3, and deleting one file raises
        // it to 4.
        fileAdapter.setOnItemDeleteListener(new AttachmentAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                if (imgAdapter != null) {
                    imgAdapter.setMaxCount(getImgMax());
                    imgAdapter.clearImageViews();
                    imgAdapter.notifyDataSetChanged();
                }
            }
        });
        fileRv.setAdapter(fileAdapter);
        DragSwipeCallback simpleItemTouchCallback = new DragSwipeCallback(fileAdapter) {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return editable ? super.getMovementFlags(recyclerView, viewHolder) : 0;
            }
        };
        if (fileTouchHelper != null) {
            fileTouchHelper.attachToRecyclerView(null);
        }
        ItemTouchHelper touchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        fileTouchHelper = touchHelper;
        touchHelper.attachToRecyclerView(fileRv);
    }

    /**
     * Reached from the grid's add cell; passes false so the normal addable count applies rather
     * than the single-replacement count.
     */
    @Override
    public void addImg() {
        showAddMenu(false);
    }

    @Override
    public void deleteImg(List<Integer> selects) {

        // Any deletion ends replacement mode and marks the viewer as closed.
        singleAddMode = false;

        viewerOpened = false;
        if (selects == null || selects.isEmpty()) {
            return;
        }
        if (imgData == null || imgData.isEmpty()) {
            return;
        }
        // Indices are removed from the highest down, so earlier removals do not shift the
        // indices still to be removed.
        List<Integer> sorted = new ArrayList<>(selects);
        Collections.sort(sorted, Collections.reverseOrder());
        for (int select : sorted) {
            imgData.remove(select);
        }
        // The adapter's cached image views are dropped because their indices no longer match
        // imgData, and delete mode is left.
        imgAdapter.clearImageViews();
        imgAdapter.resetDeleteMode();
    }

    /**
     * Tapping an image either deletes it (in delete mode) or opens a viewer over images followed
     * by files; because images come first, the image position needs no offset.
     */
    @Override
    public void lookImg(int position) {

        viewerOpened = true;

        singleAddMode = false;

        // 可删除
        if (null != imgAdapter && imgAdapter.isDeleteMode()) {
            List<Integer> selects = new ArrayList<>();
            selects.add(position);
            deleteImg(selects);
            return;
        }

        List<Map<String, String>> noBetsDates = new ArrayList<>();
        boolean exitNoDownload = false;
        if (imgData != null && !imgData.isEmpty()) {
            noBetsDates.addAll(imgData);
        }
        if (fileItems != null && !fileItems.isEmpty()) {
            for (AttachmentInfo fileItem : fileItems) {
                noBetsDates.add(toMap(fileItem));
                if (!FileUtils.fileExists(fileItem.getFilePath())) {
                    exitNoDownload = true;
                }
            }
        }

        // When foldSet is "4", a different viewer activity is started with the same combined list,
        // whatever the download state of the files.
        if("4".equals(container.getFieldBean().getFoldSet())){
            GoogleVrActivity.start(container.getActivity(),noBetsDates,position);
            return;
        }

        if (exitNoDownload) {
            openAttachmentWithUrl(position, noBetsDates);
        } else {
            if (fileItems != null && !fileItems.isEmpty()) {
                viewerOpened = true;
            }
            AttachmentShowActivity.startWithWopi(container.getActivity(), noBetsDates, position, "", "",
                    refreshSellTime(), "MODEL", REQUEST_ATTACHMENT_LIST);
        }
    }


    /**
     * Long press does nothing without edit right. With a limit of exactly one item it offers
     * replace or delete; otherwise it toggles the grid's multi-delete mode.
     */
    @Override
    public void longClick(int position) {
        // This check reads container.isEditRight() directly, not the editable field, so it does
        // not look at produceType.
        if (!container.isEditRight()) {
            //没有编辑权限的话长按无效
            return;
        }
        //只能传一个直接点击替换
        if (container.getFieldBean().getLimitNumInt() == 1) {
            showReplaceDialog(position);
            return;
        }
        //多图让删除
        if (imgAdapter != null) {
            imgAdapter.toggleDeleteMode();
        }
    }

    /**
     * Option 0 reopens the add menu in single mode, and the other option clears imgData through
     * applyDefaultAuto; position is not used by either branch.
     */
    private void showReplaceDialog(int position) {
        SingleSelectDialog selectDialog = new SingleSelectDialog(container.getActivity(), "替换", "删除");
        selectDialog.show();
        selectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int index, String option) {
                if (index == 0) { //替换就是再来一张
                    // Replacement works in two steps: single mode makes the picker allow one item,
                    // and onActivityResult2 then clears the old images before adding the new one.
                    showAddMenu(true);
                } else {
                    applyDefaultAuto();
                }
            }
        });
    }

    /**
     * Empties all four lists in place. Only the adapters whose lists had items are touched: the
     * image adapter only drops its cached views and is not notified here.
     */
    @Override
    public void onDataLoaded() {
        if (attachmentData != null && attachmentData.size() > 0) {
            attachmentData.clear();
        }
        if (imgData != null && imgData.size() > 0) {
            imgData.clear();
            imgAdapter.clearImageViews();
        }
        if (otherData != null && otherData.size() > 0) {
            otherData.clear();
        }
        if (fileItems != null && fileItems.size() > 0) {
            fileItems.clear();
            fileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the full-screen preview on the tapped image, using the adapter's cached image views
     * for the transition and the image codes from getImgFileList(). On dismiss, images marked as
     * deleted are removed through deleteImg only when the field is editable.
     */
    private void showPreview(int firstIndex) {
        List<ImageView> fromViews = imgAdapter.getImageViews();
        if (previewDialog == null) {
            previewDialog = new PreviewBigImageUI(container.getActivity());
            previewDialog.show();
            if (editable) {
                previewDialog.setDeleteVisible(false);
            } else {
                previewDialog.setDeleteVisible(true);
            }
            previewDialog.setChat(false);
            previewDialog.showImages(fromViews.get(firstIndex), fromViews, getImgFileList());
            previewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (editable) {
                        List<Integer> selects = previewDialog.getDeletedImages();
                        if (selects != null && !selects.isEmpty()) {
                            deleteImg(selects);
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
            previewDialog.showImages(fromViews.get(firstIndex), fromViews, getImgFileList());
        }
    }

    /**
     * The host must forward activity results here. Single-add mode is consumed first, clearing the
     * existing images so the incoming one replaces them. After the branch for requestCode, the
     * grid's limit and cached views are always refreshed.
     */
    public void onActivityResult2(int requestCode, Intent data) {

        if (singleAddMode) {
            singleAddMode = false;
            applyDefaultAuto();
        }

        if (requestCode == REQUEST_SELECT_IMAGE) {
            if (data != null) {
                List<String> imgPath = (List<String>) data.getSerializableExtra("data");
                compressAndAddImages(imgPath);
            }
        } else if (requestCode == REQUEST_CAPTURE) {
            // isWatermark "0" sends the photo through the location-and-watermark path; any other
            // value compresses and uploads it as taken.
            if ("0".equals(container.getFieldBean().getIsWatermark())) {
                getContainerList(cameraImagePath);
            } else {
                refreshSelectVisible();
            }
        } else if (requestCode == REQUEST_DELETE) {
            if (data != null) {
                List<Integer> selects = data.getIntegerArrayListExtra("extra_delete_list");
                deleteImg(selects);
            }
        } else if (requestCode == REQUEST_CUSTOM_CAMERA) {
            if (data != null) {
                // The custom camera returns either a list of image paths under type "img" or one
                // scanned file path, which is added to the file list.
                String type = data.getStringExtra("type");
                if ("img".equals(type)) {
                    List<String> imgPath = (List<String>) data.getSerializableExtra("data");
                    compressAndAddImages(imgPath);
                } else {
                    String path = data.getStringExtra("path");
                    calculateRules(path);
                }

            }
        } else if (requestCode == REQUEST_ATTACHMENT_LIST) {
            if (imgAdapter != null) {
                imgAdapter.notifyDataSetChanged();
            }
            if (fileAdapter != null && fileItems != null && !fileItems.isEmpty()) {
                for (AttachmentInfo fileItem : fileItems) {
                    fileItem.setState(FileUtils.fileExists(fileItem.getFilePath()) ? AttachmentInfo.DownloadState.COMPLETE : AttachmentInfo.DownloadState.NOT_STARTED);
                }
                viewerOpened = false;
                fileAdapter.setAttachments(fileItems);
                fileAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 6026) {
            if (data != null) {
                sortRules((List<Map<String, String>>) data.getSerializableExtra("extra_data"));
            }
        } else if (requestCode == 6018) {
            if (data != null) {
                List<MyFolderItemBean> folderBeans = data.getParcelableArrayListExtra("extra_data");
                addFolderItems(folderBeans);
            }
        }

        imgAdapter.setMaxCount(getImgMax());
        imgAdapter.clearImageViews();
        imgAdapter.notifyDataSetChanged();
    }

    /**
     * Camera path without watermark: compresses the captured file, then uploads the compressed
     * output. The displayed entry uses the original path, and the upload index is read as the last
     * imgData position when the callback runs.
     */
    private void refreshSelectVisible() {
        viewerOpened = false;

        Tiny.FileCompressOptions option = new Tiny.FileCompressOptions();
        Tiny.getInstance().source(cameraImagePath).asFile().withOptions(option).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                if (isSuccess) {
                    uploadFile(outfile, imgData.size() - 1,FileType.IMAGE);
                }
            }
        });
        addLocalPath(cameraImagePath, FileType.IMAGE);
    }

    /**
     * Clears every image entry and refreshes the grid; file items are not touched.
     */
    private void applyDefaultAuto() {
        if (imgData != null) {
            imgData.clear();
            imgAdapter.clearImageViews();
            imgAdapter.notifyDataSetChanged();
        }
    }

    // 将选中的模板附件按类型加入图片或文件列表
    private void sortRules(List<Map<String, String>> templateList) {
        viewerOpened = false;
        if (templateList != null) {
            for (int i = 0; i < templateList.size(); i++) {
                Map<String, String> data = templateList.get(i);
                if ("000".equals(StrUtils.toSafeString(data.get("type")))) {
                    imgData.add(data);
                    imgAdapter.clearImageViews();
                    imgAdapter.notifyDataSetChanged();
                } else {
                    AttachmentInfo fileItem = toFileItem(data);
                    fileItem.setChecked(true);
                    fileItems.add(fileItem);
                    fileAdapter.notifyDataSetChanged();
                    fileRv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Image-folder items become image entries of type "file" carrying the folder item's URL and
     * code. All other items are built into AttachmentInfo objects and passed, with their codes, to
     * uploadFiles, which adds them to fileItems only after the server replies.
     */
    private void addFolderItems(List<MyFolderItemBean> folderBeans) {
        viewerOpened = false;
        if (folderBeans == null || folderBeans.size() <= 0) {
            return;
        }
        List<AttachmentInfo> addedItems = new ArrayList<>();
        List<String> addedCodes = new ArrayList<>();
        for (MyFolderItemBean fileItem : folderBeans) {
            if (fileItem.isImageFloder()) {
                Map<String, String> imgData = new HashMap<>();
                imgData.put("type", "file");
                imgData.put("url", fileItem.getFileUrl());
                imgData.put("code", fileItem.getFileCode());
                this.imgData.add(imgData);
                imgAdapter.clearImageViews();
                imgAdapter.notifyDataSetChanged();
            } else {
                AttachmentInfo info = new AttachmentInfo();
                info.setName(fileItem.getFileName());
                info.setExtension(fileItem.getSuffix());
                info.setUrl(fileItem.getFileUrl());
                // The local path is the per-code directory from FileUtils plus the file name, with
                // the suffix applied by setFilePathWithSuffix.
                info.setFilePathWithSuffix(FileUtils.getOtherImgDirFor(FileCodeUtils.toFileCode(fileItem.getFileCode())) + fileItem.getFileName(), fileItem.getSuffix());
                info.setSize(fileItem.getAttachmentSize());
                info.setCode(fileItem.getFileCode());
                info.setChecked(true);
                addedItems.add(info);
                addedCodes.add(fileItem.getFileCode());
            }
        }
        if (folderBeans.size() > 0) {
            uploadFiles(addedItems, addedCodes);
        }
    }

    /**
     * Builds the add menu from field flags. templateCreateFlag "0" offers only the template
     * option. Otherwise enclosurePathLocalType "0" adds camera, plus album and scan unless
     * photo-only. The folder option also needs enclosurePathFileType "0", not photo-only, and an
     * available folder.
     */
    private void showAddMenu(final boolean single) {
        final String limitType = container.getFieldBean().getLimitType();
        isPhotograph = "0".equals(container.getFieldBean().getIsPhotograph());
        List<String> items = new ArrayList<>();
        //模板单选就不展示其他更新方式
        if ("0".equals(container.getFieldBean().getTemplateCreateFlag())) {
            if (container.getFieldBean().getFiledType() == FieldType.ATTACHMENT && "0".equals(container.getFieldBean().getTemplateCreateFlag())) {
                items.add("选择模板");
            }
        } else {
            if (container.getFieldBean().getEnclosurePathLocalType().equals("0")) {
                items.add("拍照");
                if (!isPhotograph) {
                    items.add("相册");
                    items.add("扫描附件");
                }
            }
        }
        if (container.getFieldBean().getEnclosurePathFileType().equals("0") && !isPhotograph && MyFolderMenuChecker.getInstance().hasMyFolder()) {
            items.add("我的文件夹");
        }
        // A single option is launched directly, without a dialog. For example, a photo-only field
        // with local type "0" and no folder starts the camera at once. An empty list does nothing.
        if (items.size() == 1) {
            onAddOptionSelected(items.get(0), limitType, single);
        } else if (items.size() > 1) {
            SingleSelectDialog selectDialog = new SingleSelectDialog(container.getActivity(), items.toArray(new String[0]));
            selectDialog.setSelectListener(new SingleSelectListener() {
                @Override
                public void onDialogSelect(int index, String option) {
                    onAddOptionSelected(option, limitType, single);
                }
            });
            selectDialog.show();
        }
    }

    /**
     * Maps the menu label to a source number and starts the matching activity with the current
     * addable count. singleAddMode is stored first, so getAddNumber() returns 1 during a
     * replacement.
     */
    private void onAddOptionSelected(String option, String limitType, boolean single) {

        singleAddMode = single;

        // Set before launching, so applyStarVisibility() reports true while the picker is open;
        // the result handlers set it back to false.
        viewerOpened = true;
        int item = -1;

        // 1 拍照 ； 2 相册 ； 3 扫描附件 ； 4 文件夹 ； 5 模板
        switch (option) {
            case "拍照":
                item = 1;
                break;
            case "扫描附件":
                item = 3;
                break;
            case "相册":
                item = 2;
                break;
            case "我的文件夹":
                item = 4;
                break;
            case "选择模板":
                item = 5;
                break;
        }
        switch (item) {
            case 1:
                //判断相机权限是否取得
                if (!PermissionChecker.hasPermission(container.getActivity(), Manifest.permission.CAMERA)) {
                    // When the camera permission is missing, only the request is made; the user
                    // has to pick the option again after granting it.
                    PermissionChecker.requestPermission(container.getActivity());
                    break;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A timestamped path under the image directory; EXTRA_OUTPUT makes the camera
                // write the full photo there, and onActivityResult2 reads it back through
                // cameraImagePath.
                cameraImagePath = FileUtils.getImgDir() + "attach_" + System.currentTimeMillis() + ".jpg";
                Uri imageUri = Uri.fromFile(new File(cameraImagePath));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                container.getActivity().startActivityForResult(intent, REQUEST_CAPTURE);
                break;
            case 2:
                intent = new Intent();
                intent.setClass(container.getActivity(), SelectImageActivity.class);
                intent.putExtra("type", SelectImageActivity.SelectMode.MULTI);
                intent.putExtra("selectData", new ArrayList<>());
                // The picker's max is limit minus current images and files, or 1 in single mode.
                intent.putExtra("max", getAddNumber());
                container.getActivity().startActivityForResult(intent, REQUEST_SELECT_IMAGE);
                break;
            case 3:
                intent = new Intent();
                intent.setClass(container.getActivity(), CustomCameraActivity.class);
                intent.putExtra("extra_limit_type", limitType);
                intent.putExtra("extra_limit_num", getAddNumber());
                container.getActivity().startActivityForResult(intent, REQUEST_CUSTOM_CAMERA);
                break;
            case 4:
                NewMyFolderActivity.launchForLimit(container.getActivity(), limitType, getAddNumber(), 6018);
                break;
            case 5:
                // The template screen reads the field key, version, template id and the form's
                // current submit map from the shared holder. The cast requires the host activity
                // to be a BusinessModelActivity.
                ModelIntentHodler.getInstance().putMap(ModelKey.FIELD_KEY, container.getFieldKey());
                ModelIntentHodler.getInstance().putMap(ModelKey.TEMPLATE_VERSION, container.getVersion());
                ModelIntentHodler.getInstance().putMap(ModelKey.TEMPLATE_ID, container.getTemplateId());
                ModelIntentHodler.getInstance().setSubmitData(((ModelViewHolder) ((BusinessModelActivity) container.getActivity()).getViewHolder()).getSubmitMap());
                ModelSelectTemplateActivity.start(container.getActivity(), getAddNumber(), 6026);
                break;
            default:
                break;
        }
    }

    /**
     * Compresses each picked path. On success it appends the original path as a local entry and
     * uploads the compressed output to the entry that is last at that moment; a failed compression
     * drops that image without any message.
     */
    private void compressAndAddImages(List<String> imgPath) {
        viewerOpened = false;
        if (imgPath != null && imgPath.size() > 0) {
            for (int i = 0; i < imgPath.size(); i++) {
                final String path = imgPath.get(i);
                Tiny.FileCompressOptions option = new Tiny.FileCompressOptions();
                Tiny.getInstance().source(path).asFile().withOptions(option).compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile) {
                        if (isSuccess) {
                            addLocalPath(path, FileType.IMAGE);
                            uploadFile(outfile, imgData.size() - 1,FileType.IMAGE);
                        }
                    }
                });
            }
        }
    }


    /**
     * 照片添加水印
     *
     * @param imagePath
     */
    private void getContainerList(final String imagePath) {
        // Shows the loading dialog for the whole watermark pipeline; each end of the subscription
        // below dismisses it through refreshSelectEdit.
        refreshSelectNotNull();
        Log.e(TAG, "generateSignPicture: " + imagePath);
        Observable<String> aMapLocationObservable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                LocationTools locationTools = new LocationTools(container.getActivity());
                locationTools.requestLocation(new LocationTools.LocationCallback() {
                    @Override
                    public void onLocationSuccess(AMapLocation aMapLocation) {
                        String location = "";
                        if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getAddress())) {
                            location = aMapLocation.getAddress();
                            Log.e(TAG, "onLocationSuccess: " + aMapLocation.getAddress());
                        }
                        // A found address is emitted as text, and any other case emits "".
                        subscriber.onNext(location);
                    }

                    @Override
                    public void onLocationFailed() {
                        subscriber.onNext("");
                    }
                }, 500);
            }
        });
        Observable<Bitmap> bitmapObservable = Observable.create(new Observable.OnSubscribe<Bitmap>() {


            @Override
            public void call(final Subscriber<? super Bitmap> subscriber) {
                Tiny.BitmapCompressOptions option = new Tiny.BitmapCompressOptions();
                Tiny.getInstance().source(imagePath).asBitmap().withOptions(option).compress(new BitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap) {
                        Log.e(TAG, "bitmapObservable  callback: ");
                        if (isSuccess) {
                            subscriber.onNext(bitmap);
                        } else {
                            // A failed compression is reported as an error, so zip emits nothing
                            // and the photo is not added.
                            subscriber.onError(new RuntimeException("compress bitmap failed"));
                        }
                    }
                });
            }

        });

        // zip waits for both the location string and the compressed bitmap. Both failure and
        // missing address still emit "", so location never blocks the watermark. A failed
        // compression or save goes to onError.
        Observable.zip(aMapLocationObservable, bitmapObservable, new Func2<String, Bitmap, Bitmap>() {
            @Override
            public Bitmap call(String aMapLocation, Bitmap bitmap) {
                String time = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                Log.e(TAG, "aMapLocation  call: " + aMapLocation);
                Bitmap targetBitmap = ResourceUtils.addWatermark(container.getActivity(), bitmap, aMapLocation, time, R.mipmap.a10_shuiyin);
                // The source bitmap is recycled once the watermarked copy exists; the copy is
                // recycled after it is written to disk.
                bitmap.recycle();
                return targetBitmap;
            }
        }).map(new Func1<Bitmap, File>() {
            /**
             * 写入到文件
             * @param bitmap
             * @return
             */
            @Override
            public File call(Bitmap bitmap) {
                // The watermarked image replaces the captured file at imagePath, so the path stays
                // the same for the entry and the upload.
                File file = new File(imagePath);
                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Rethrowing routes a write failure to onError, which only dismisses the
                    // dialog; no entry is added.
                    throw new RuntimeException(e);
                }
                return file;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        refreshSelectEdit();
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshSelectEdit();
                    }

                    @Override
                    public void onNext(File file) {
                        onFileSaved(file);
                    }

                    // The saved file is uploaded from imagePath itself, without a further
                    // compression step, to the entry just appended.
                    public void onFileSaved(File file) {
                        addLocalPath(imagePath, FileType.IMAGE);
                        uploadFile(imagePath, imgData.size() - 1,FileType.IMAGE);
                        refreshSelectEdit();
                    }
                });
    }

    // 添加扫描得到的文件并上传
    public void calculateRules(String path) {
        viewerOpened = false;
        fileRv.setVisibility(View.VISIBLE);
        addLocalPath(path, FileType.OTHER);
        uploadFile(path, fileItems.size() - 1,FileType.OTHER);
    }

    public void uploadFile(String path, final int position, final FileType fileType) {
        // Captures the target entry before the upload starts. For example, with 3 images and
        // position 2, imgEntry is imgData.get(2). An out-of-range position or a list that does not
        // match fileType leaves both captures null, so the returned code is not stored anywhere.
        final Map<String, String> imgEntry = fileType == FileType.IMAGE && imgData != null && position >= 0 && imgData.size() - 1 >= position ? imgData.get(position) : null;
        final AttachmentInfo fileEntry = fileType == FileType.OTHER && fileItems != null && position >= 0 && fileItems.size() - 1 >= position ? fileItems.get(position) : null;
        FileUploader.upload(path, new ProgressListener() {
            @Override
            public void onProgress(long uploadedBytes, long totalBytes, boolean done) {
                LogUtils.log("================================ onProgress");
            }
        }, new TransferListener() {

            @Override
            public void onSuccess(String path, String code) {
                LogUtils.log("================================ onSuccess");
                // Writes the server code into the entry that was at the given index when the
                // upload started, so a removal or insert in the meantime does not move it.
                if (imgEntry != null) {
                    LogUtils.log("imgData");
                    Map<String, String> addImgData = imgEntry;
                    addImgData.put("code", code);
                    // The adapter's cached image views are cleared on the UI thread, followed by
                    // the notify.
                    container.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both the adapter's image view list and its cache are cleared, so the
                            // grid rebinds every cell with the new code.
                            imgAdapter.getImageViews().clear();
                            imgAdapter.clearImageViews();
                            imgAdapter.notifyDataSetChanged();
                        }
                    });
                }
                if (fileEntry != null) {
                    LogUtils.log("fileItems");
                    AttachmentInfo fileItem = fileEntry;
                    fileItem.setCode(code);
                    container.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fileAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            // Removes the entry this upload was started for so a failed upload leaves no entry
            // without a code. The error toast starts with the path.
            @Override
            public void onError(String path) {
                // The loading dialog is dismissed here because the watermark path may still be
                // showing it.
                refreshSelectEdit();
                LogUtils.log("================================ onError");

                container.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (imgEntry != null && imgData != null) {
                            removeEntry(imgData, imgEntry);
                            imgAdapter.clearImageViews();
                            imgAdapter.notifyDataSetChanged();
                        }
                        if (fileEntry != null && fileItems != null) {
                            removeEntry(fileItems, fileEntry);
                            fileAdapter.notifyDataSetChanged();
                        }
                    }
                });
                ToastUtils.showLong(path + ResourceUtils.getString(R.string.add_fail_model));
            }
        });
    }

    /**
     * Removes the first element that is the same object as entry (==, not equals), so another map
     * with equal contents is left in place; does nothing if it is absent.
     */
    private static <T> void removeEntry(List<T> list, T entry) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == entry) {
                list.remove(i);
                return;
            }
        }
    }

    /**
     * Shows the processing dialog if the activity has one; refreshSelectEdit is its counterpart.
     */
    private void refreshSelectNotNull() {
        if (container.getActivity() != null && container.getActivity().getLoadDialog() != null) {
            container.getActivity().getLoadDialog().showDialog("正在处理");
        }
    }

    private void refreshSelectEdit() {
        if (container.getActivity() != null && container.getActivity().getLoadDialog() != null) {
            container.getActivity().getLoadDialog().dismiss();
        }
    }

    /**
     * Appends a local item that has no code yet. An image becomes a map of type "file" whose url
     * is the local path; any other file becomes a checked item named after the path, with
     * extension "pdf" and its on-disk size. A null or empty path is ignored.
     */
    private void addLocalPath(String path, FileType fileType) {
        viewerOpened = false;
        if (path != null && !"".equals(path)) {
            if (fileType == FileType.IMAGE) {
                Map<String, String> addImgData = new HashMap<>();
                addImgData.put("type", "file");
                addImgData.put("url", path);
                imgData.add(addImgData);
                imgAdapter.clearImageViews();
                imgAdapter.notifyDataSetChanged();
            } else {
                AttachmentInfo removeAttch = new AttachmentInfo();
                removeAttch.setName(FileUtils.getFileName(path));
                removeAttch.setExtension("pdf");
                removeAttch.setFilePath(path);
                removeAttch.setSize(FileUtils.getFileLengthText(path));
                removeAttch.setChecked(true);
                removeAttch.setState(FileUtils.fileExists(removeAttch.getFilePath()) ? AttachmentInfo.DownloadState.COMPLETE : AttachmentInfo.DownloadState.NOT_STARTED);
                fileItems.add(removeAttch);
                fileAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Returns one code per image in imgData order, with "" for images not yet uploaded, so indices
     * match the grid and the preview.
     */
    private List<String> getImgFileList() {
        List<String> imgCodeList = new ArrayList<>();
        if (imgData != null && !imgData.isEmpty()) {
            for (int i = 0; i < imgData.size(); i++) {
                imgCodeList.add(StrUtils.toSafeString(imgData.get(i).get("code")));
            }
        }
        return imgCodeList;
    }

    @SingleClick
    @OnClick(R.id.model_attachment_more_layout)
    public void onClick() {
        // Opens the read-only list of all attachments.
        startAttachmentList(this);
    }

    /**
     * Passes image codes and the raw otherData maps from the last split to the attachment-list
     * screen.
     */
    static final void startAttachmentList(ModelAttachmentView view) {
        AttachmentIntent intent = new AttachmentIntent();
        intent.setImgData(view.getImgFileList());
        intent.setOtherData(view.otherData);

        Intent intent1 = new Intent();
        intent1.setClass(view.container.getActivity(), AttachmentListActivity.class);
        intent1.putExtra("data", intent);
        view.container.getActivity().startActivity(intent1);
    }

    /**
     * True when nothing real is selected: both lists empty, or the only image entry is an "add"
     * placeholder and there are no files.
     */
    public boolean applyVisibility() {
        if (imgData == null || imgData.size() == 0) {
            if (fileItems == null || fileItems.size() == 0) {
                return true;
            }
        }
        return (imgData.size() == 1 && "add".equals(StrUtils.toSafeString(imgData.get(0).get("type")))) && (fileItems == null || fileItems.size() == 0);
    }

    /**
     * Reports whether a picker or viewer opened from this field is believed to be open.
     */
    public boolean applyStarVisibility() {
        return viewerOpened;
    }

    /**
     * Modes 2 and 4 enforce the required check, with the message prefixed by the owning tab's name
     * when there is one. In every mode, each image and file must carry a non-empty code; otherwise
     * the user is asked to upload again. An empty CheckInfo means success.
     */
    @Override
    public CheckInfo validate(int mode) {
        if (mode == 2 || mode == 4) {
            if (isNotNull()) {
                ModelFieldBean fieldBean = container.getFieldBean();
                String parentAndSelf = "";
                String parentField = fieldBean.getTabField();
                String parentUUid = fieldBean.getTabUuid();
                // The prefix is found by matching the tab's uuid against the "id" of the parent
                // field's show-content entries. For example, tabUuid "a1" and an entry {id "a1",
                // name "B"} give 【B】中.
                if (!TextUtils.isEmpty(parentField)) {
                    if (!TextUtils.isEmpty(parentUUid)) {
                        ModelFieldBean parentFieldBean = modelContext.getGlobalModelBean().getFieldBeanByKey(parentField);
                        if (parentFieldBean != null && parentFieldBean.getShowContent() != null) {
                            List<Map<String, Object>> modeList = parentFieldBean.getShowContent();
                            for (int i = 0; i < modeList.size(); i++) {
                                Map<String, Object> map = modeList.get(i);
                                String uuid = (String) map.get("name");
                                String id = (String) map.get("id");
                                if (id != null) {
                                    if (id.equals(parentUUid)) {
                                        parentAndSelf = "【" + uuid + "】中";
                                    }
                                }
                            }
                        }
                    }
                }
                if (imgData == null || imgData.size() == 0) {
                    if (fileItems == null || fileItems.size() == 0) {
                        return createCheckInfo(parentAndSelf + "请选择" + container.getFieldBean().getAppFieldName());
                    }
                }
                if (imgData.size() == 1 && "add".equals(StrUtils.toSafeString(imgData.get(0).get("type"))) && (fileItems == null || fileItems.size() == 0)) {
                    return createCheckInfo(parentAndSelf + "请选择" + container.getFieldBean().getAppFieldName());
                }
            }
        }
        // checkInfo comes from the base class; an error posts a fix event tagged with the
        // activity's hash code.
        if (checkInfo != null && checkInfo.isError()) {
            RxBus.getInstance().post(new CheckFixEvent(null, container.getActivity().hashCode()));
        }
        if (imgData != null && imgData.size() > 0) {
            for (Map<String, String> data : imgData) {
                if (data == null || !data.containsKey("code") || TextUtils.isEmpty(data.get("code"))) {
                    return createCheckInfo(" 图片未完成上传，请重新上传");
                }
            }
        }
        if (fileItems != null && fileItems.size() > 0) {
            for (AttachmentInfo info : fileItems) {
                if (info == null || TextUtils.isEmpty(info.getCode())) {
                    return createCheckInfo(" 附件未完成上传，请重新上传");
                }
            }
        }
        return new CheckInfo();
    }

    /**
     * Returns null when this tab sub-field is not on the current tab or nothing would be
     * submitted; otherwise the submit list is stored under the field's tab main key.
     */
    @Override
    public Map<String, Object> getValueMap(int checkMode) {
        if (container.getFieldBean().isTabSubField() && !currentTab) {
            return null;
        }
        List<Map<String, String>> selectList = getSubmitList();
        if (selectList == null || selectList.size() <= 0) {
            return null;
        }
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put(container.getFieldBean().getTabMainFieldKey(), selectList);
        return valueMap;
    }

    @Override
    public CollectDataBean getCollectSubmitData() {
        // The base collect bean is returned with a fixed note that this control is not supported
        // for collection.
        CollectDataBean collectDataBean = getBaseCollectBean();
        collectDataBean.setCollectInstructions("字段设置的控件不支持");
        return collectDataBean;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        SubmitBusinessData submitBean = new SubmitBusinessData();
        return submitBean;
    }

    @Override
    public Object getFieldValue(String property) {
        return null;
    }

    /**
     * Builds the submitted list: "add" placeholders are skipped. Images of type "file" are
     * rewritten with their code, a name from the URL, an extension from the code, sizes from the
     * local file and type "000". Other images pass through unchanged, followed by each file's
     * toParams(). Never returns null.
     */
    private List<Map<String, String>> getSubmitList() {
        List<Map<String, String>> selectList = new ArrayList<>();
        if (imgData != null && imgData.size() > 0) {
            for (int i = 0; i < imgData.size(); i++) {
                Map<String, String> temp = imgData.get(i);
                String type = StrUtils.toSafeString(temp.get("type"));
                if (!"add".equals(type)) {
                    if ("file".equals(type)) {
                        String code = StrUtils.toSafeString(temp.get("code"));
                        Map<String, String> data = new HashMap<>();
                        data.put("code", code);
                        // For example, url "/d/attach_1.jpg" gives name "attach_1.jpg"; code "abc"
                        // has no dot, so lastIndexOf returns -1 and the whole code "abc" becomes
                        // the extension.
                        data.put("name", getFileName(StrUtils.toSafeString(temp.get("url"))));
                        data.put("extension", getFileExtension(code));
                        data.put("size", FileUtils.getFileLengthText(StrUtils.toSafeString(temp.get("url"))));
                        data.put("attachmentSize", FileUtils.getFileLengthText(StrUtils.toSafeString(temp.get("url"))));
                        data.put("type", "000");
                        selectList.add(data);
                    } else {
                        selectList.add(temp);
                    }
                }
            }
        }
        if (fileItems != null) {
            for (AttachmentInfo fileItem : fileItems) {
                selectList.add(fileItem.toParams());
            }
        }
        return selectList;
    }

    /**
     * Takes the text after the last "/", or the whole string when there is none; any exception
     * yields "".
     */
    private String getFileName(String filePath) {
        try {
            return filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Takes the text after the last ".", or the whole string when there is none; any exception
     * yields "".
     */
    private String getFileExtension(String filePath) {
        try {
            return filePath.substring(filePath.lastIndexOf(".") + 1);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String getMainTextValue() {
        return null;
    }

    /**
     * Converts a stored map to a file item. The url field is set from "code", the local path is
     * derived from the code and name, and size comes from the first non-empty of "size" and
     * "attachmentSize", else "fileSize". For example, size "" and attachmentSize "12KB" give
     * "12KB".
     */
    private AttachmentInfo toFileItem(Map<String, String> data) {
        AttachmentInfo info = new AttachmentInfo();
        info.setCode(data.get("code"));
        info.setName(data.get("name"));
        info.setExtension(data.get("extension"));
        info.setFilePathWithSuffix(FileUtils.getOtherImgDirFor(FileCodeUtils.toFileCode(info.getCode())) + info.getName(), info.getExtension());
        info.setUrl(data.get("code"));
        info.setSize(StrUtils.toSafeString(data.get(TextUtils.isEmpty(StrUtils.toSafeString(data.get("size")))
                ? TextUtils.isEmpty(StrUtils.toSafeString(data.get("attachmentSize"))) ? "fileSize" : "attachmentSize"
                : "size")));
        return info;
    }

    /**
     * Builds the map form the viewer expects. localAdd is "1" for items marked checked, which are
     * the ones added through addLocalPath, sortRules or addFolderItems, and fileCode carries the
     * id set by uploadFiles.
     */
    private Map<String, String> toMap(AttachmentInfo item) {
        Map<String, String> items = new HashMap<>();
        items.put("code", item.getCode());
        items.put("name", item.getName());
        items.put("extension", item.getExtension());
        items.put("size", item.getSize());
        items.put("path", item.getFilePath());
        items.put("localAdd", item.isChecked() ? "1" : "0");
        items.put("fileCode", item.getAttachmentId());
        return items;
    }


    // 图片允许的最大数量（扣除已有文件数）
    private int getImgMax() {
        // For example, with limit 9 and 2 files, up to 7 images are allowed.
        return container.getFieldBean().getLimitNumInt() - fileItems.size();
    }

    /**
     * Passes type 0, which is the only type used in this class.
     */
    private int getAddNumber() {
        return computeAddableCount(0);
    }

    /**
     * Remaining capacity for a new pick: 1 in single mode; otherwise the limit minus images and
     * files (type 0), minus files only (1), or minus images only (2). For example, with limit 5, 3
     * images and 1 file, type 0 gives 1. The result can be zero or negative.
     */
    private int computeAddableCount(int type) {
        if (singleAddMode) {
            return 1;
        }

        int imgCount = 0;
        int fileCount = 0;
        if (null != imgData) {
            imgCount = imgData.size();
        }
        if (null != fileItems) {
            fileCount = fileItems.size();
        }

        int max = 0;
        switch (type) {
            case 0:
            default:
                max = container.getFieldBean().getLimitNumInt() - imgCount - fileCount;
                break;
            case 1:
                max = container.getFieldBean().getLimitNumInt() - fileCount;
                break;
            case 2:
                max = container.getFieldBean().getLimitNumInt() - imgCount;
                break;
        }
        return max;
    }


    /**
     * Re-applies edit state to the visible parts: the add cell, the more link, the divider and the
     * file list. When the field is not editable and both imgData and otherData are empty, both
     * lists are hidden.
     */
    @Override
    public void refreshEditState() {
        imgRv.setVisibility(View.VISIBLE);
        editable = container.isEditRight();
        if ("1".equals(container.getFieldBean().getProduceType())) {
            editable = false;
        }
        if (editable || imgData.size() <= 4) {
            moreLayout.setVisibility(View.GONE);
        } else {
            moreLayout.setVisibility(View.VISIBLE);
        }
        imgAdapter.setAddable(editable);
        imgAdapter.notifyDataSetChanged();
        if (fileItems != null && fileItems.size() > 0) {
            divideLine.setVisibility(View.VISIBLE);
        } else {
            divideLine.setVisibility(View.GONE);
        }
        fileAdapter.setDisplayFlags(editable, refreshSellTime());
        fileAdapter.notifyDataSetChanged();
        if (fileItems == null || fileItems.size() == 0) {
            fileRv.setVisibility(View.GONE);
        } else {
            fileRv.setVisibility(View.VISIBLE);
        }
        if (!editable && ((imgData == null || imgData.size() == 0) && (otherData == null || otherData.size() == 0))) {
            imgRv.setVisibility(View.GONE);
            fileRv.setVisibility(View.GONE);
        }
    }

    /**
     * 根据字段权限设置文件是否可以查看
     *
     * @return
     */
    private boolean refreshSellTime() {
        // New records always allow it; existing ones follow the field's download power.
        return container.getModelType() == ModelType.NEW || container.getFieldBean().isDownPower();
    }

    /**
     * Scales the prefix text size and the thumbnail's layout size by radio. For example, radio 0.5
     * turns 40px text into 20px and a width of 100 into 50; the scaled width and height are
     * truncated to ints.
     */
    public void setCompoundSize(float radio) {
        compoundPrefixTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, compoundPrefixTv.getTextSize() * radio);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgAttachment.getLayoutParams();
        params.width *= radio;
        params.height *= radio;
    }

    /**
     * 打开地址
     *
     * @param position
     * @param noBetsDates
     */
    private void openAttachmentWithUrl(final int position, final List<Map<String, String>> noBetsDates) {
        // Fetches the office viewer URLs before opening the viewer; the loading dialog is closed
        // in every outcome, and nothing opens when the response has no data.
        container.getActivity().getLoadDialog().show();
        ApiManager.getReportService().getOfficeUrls().compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(new Subscriber<BaseData<Map<String, Object>>>() {
                    @Override
                    public void onCompleted() {
                        container.getActivity().closeLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        container.getActivity().closeLoadDialog();
                    }

                    @Override
                    public void onNext(BaseData<Map<String, Object>> data) {
                        handleResult(data);
                    }

                    public void handleResult(BaseData<Map<String, Object>> data) {
                        container.getActivity().closeLoadDialog();
                        if (data != null && data.getRspData() != null) {
                            if (fileItems != null && !fileItems.isEmpty()) {
                                viewerOpened = true;
                            }
                            AttachmentShowActivity.startWithWopi(container.getActivity(), noBetsDates, position,
                                    StrUtils.toSafeString(data.getRspData().get("oosUrl")),
                                    StrUtils.toSafeString(data.getRspData().get("wopiUrl")),
                                    refreshSellTime(), "MODEL", REQUEST_ATTACHMENT_LIST);
                        }
                    }

                });
    }

    /**
     * Sends the folder codes to the server, which replies with a map from each original code to an
     * attachment id. For example, a reply {c1: n1} sets attachmentId n1 on the item with code c1,
     * and a missing key gives "". The items are added to fileItems only from a response with data.
     */
    private void uploadFiles(final List<AttachmentInfo> addedItems, List<String> addedCodes) {
        container.getActivity().getLoadDialog().show();
        UserInfo userInfo = UserSession.getUserInfoOrDefault();
        // The client is pointed at the user's base url for this query and reset to null in
        // onCompleted or onError.
        ApiManager.getInstance().init(userInfo.getBaseUrl());
        ApiManager.getReportService().replaceFileCode(userInfo != null ? userInfo.token() : "",
                userInfo != null ? userInfo.ts() : "",
                userInfo != null ? userInfo.appKey() : "",
                JsonUtils.toJson(addedCodes)).compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(new Subscriber<BaseData<Map<String, Object>>>() {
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

                    @Override
                    public void onNext(BaseData<Map<String, Object>> data) {
                        handleResult(data);
                    }


                    public void handleResult(BaseData<Map<String, Object>> data) {
                        container.getActivity().closeLoadDialog();
                        if (data != null && data.getData() != null) {
                            for (AttachmentInfo info : addedItems) {
                                // The list and its visibility are refreshed after each item is
                                // added.
                                info.setAttachmentId(StrUtils.toSafeString(data.getData().get(info.getCode())));
                                fileItems.add(info);
                                fileAdapter.notifyDataSetChanged();
                                fileRv.setVisibility(View.VISIBLE);
                            }
                        } else if (!TextUtils.isEmpty(data.getMsg())) {
                            ToastUtils.show(data.getMsg());
                        }
                    }

                });
    }

}
