/*
 * Shows one level of the user's server-side file tree and lets the user browse, search, upload,
 * create folders, delete and open files, or, when started for a result, tick files and hand them
 * back. The folderPath stack decides which folder getData queries: opening a folder pushes an
 * entry, back pops one, and each change clears the list and reloads it. Clicks on files go one of
 * three ways: they toggle a tick in pick or edit mode, and they open the viewer otherwise. The
 * ticks live in selectedMap, which both modes share and which is cleared on every mode switch. An
 * upload runs as a chain of callbacks: camera or album result, then compression, then a storage
 * check, then the upload, then a save record into the current folder, and finally a reload.
 */
package com.sylarel.enplus.ui.rules.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.permission.util.PermissionChecker;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileCodeUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.UriPathUtil;
import com.sylarel.enplus.ui.common.activity.AttachmentShowActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.activity.SelectImageActivity;
import com.sylarel.enplus.ui.common.bean.UploadFileData;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.mailbox.activity.SendMailActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.more.bean.MyFolderItemBean;
import com.sylarel.enplus.ui.rules.viewholder.MyFolderNewItemViewHolder;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 我的文件夹: the user's cloud folder. Lists the folders and files of one folder (opening a
 * folder goes one level down, back goes up), searches by name, uploads photos taken or picked
 * from the album, makes folders, deletes (swipe, or several at once in edit mode) and opens
 * files. Started to pick files (for a form's attachments or a mail), it lets the user tick up to
 * a given number of files and returns them as {@link MyFolderItemBean}s under "extra_data".
 */
public class NewMyFolderActivity extends BaseListActivity<Map<String, Object>> {

    /**
     * Intent extra keys read back in onCreate; the launch methods below are the only writers
     * shown.
     */
    private static final String EXTRA_FOLDER_ID = "extra_folder_id";
    private static final String EXTRA_FOLDER_NAME = "extra_folder_name";
    private static final String EXTRA_PICK = "extra_pick";
    private static final String EXTRA_LIMIT_TYPE = "extra_limit_type";
    private static final String EXTRA_LIMIT_NUM = "extra_limit_num";

    /**
     * Request codes for onActivityResult; they differ so that a camera result and an album result
     * are told apart.
     */
    private static final int REQUEST_TAKE_PHOTO = 20002;
    private static final int REQUEST_SELECT_IMAGE = 20001;
    /**
     * Compared with the id of the slide action a row reports, so only that swipe action deletes a
     * row.
     */
    private static final int ACTION_DELETE = 10001;

    RelativeLayout llBottomSelect;
    OperaBtnView operationView;

    private TextView selectCountTv;

    /** Folders opened from the start folder down to the one shown: {id, name}; id null is the root. */
    private final LinkedList<String[]> folderPath = new LinkedList<>();
    /** Ticked files by id, in the order they were ticked. */
    private final Map<String, Map<String, Object>> selectedMap = new LinkedHashMap<>();
    private boolean pickMode;       // 选择文件后返回
    private boolean editMode;       // 批量删除
    private String limitType;       // "2" 仅PDF, "3" 仅图片
    /**
     * Stays Integer.MAX_VALUE when no limit extra is given; refreshBottom then shows no "/limit"
     * part, and toggleSelected never hits the cap.
     */
    private int limitNum;
    /**
     * Kept in a field because the camera writes to this path and onActivityResult reads the photo
     * back from it, not from the result intent.
     */
    private String cameraPhotoPath;

    /** Opens the folder at its root. */
    public static void launch(Context context) {
        Intent intent = new Intent(context, NewMyFolderActivity.class);
        // Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK
        // on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the folder at its root. */
    public static void launch(BaseActivity activity) {
        launch((Context) activity);
    }

    /** Opens one folder of the tree. */
    public static void launchWithFolder(BaseActivity activity, String folderId, String folderName) {
        // The given folder becomes the first and only entry of folderPath, so back from it
        // finishes the screen instead of climbing to the root.
        Intent intent = new Intent(activity, NewMyFolderActivity.class);
        intent.putExtra(EXTRA_FOLDER_ID, folderId);
        intent.putExtra(EXTRA_FOLDER_NAME, folderName);
        activity.startActivity(intent);
    }

    /**
     * Picks up to {@code maxNum} files for a form field.
     *
     * @param limitType "2" only PDF files, "3" only images, anything else any file
     */
    public static void launchForLimit(BaseActivity activity, String limitType, int maxNum, int requestCode) {
        Intent intent = new Intent(activity, NewMyFolderActivity.class);
        intent.putExtra(EXTRA_PICK, true);
        intent.putExtra(EXTRA_LIMIT_TYPE, limitType);
        intent.putExtra(EXTRA_LIMIT_NUM, maxNum);
        // The ticked files come back in onBottomConfirm as a parcelable list under "extra_data"
        // with RESULT_OK.
        activity.startActivityForResult(intent, requestCode);
    }

    /** Picks up to {@code maxNum} files to attach to a mail. */
    public static void launchForMail(SendMailActivity activity, boolean pick, int maxNum, int requestCode) {
        Intent intent = new Intent(activity, NewMyFolderActivity.class);
        // When pick is false the screen opens in browse mode and the limit goes unused, because
        // toggleSelected checks it only in pick mode.
        intent.putExtra(EXTRA_PICK, pick);
        intent.putExtra(EXTRA_LIMIT_NUM, maxNum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The extras and the first path entry are set before super.onCreate, so they are ready for
        // whatever the base class does while it creates the screen.
        pickMode = intent.getBooleanExtra(EXTRA_PICK, false);
        limitType = intent.getStringExtra(EXTRA_LIMIT_TYPE);
        // Without this extra there is in effect no limit; see limitNum.
        limitNum = intent.getIntExtra(EXTRA_LIMIT_NUM, Integer.MAX_VALUE);
        // A missing folder id gives a null id, which stands for the root; a missing name makes
        // refreshTitle show "我的文件夹".
        folderPath.add(new String[]{intent.getStringExtra(EXTRA_FOLDER_ID), intent.getStringExtra(EXTRA_FOLDER_NAME)});
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_folder;
    }

    @Override
    public void initView() {
        super.initView();
        // The confirm button is shared: it returns the picked files in pick mode and deletes the
        // ticked items in edit mode (see onBottomConfirm).
        selectCountTv = contentView.findViewById(R.id.my_folder_select_count_tv);
        contentView.findViewById(R.id.my_folder_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBottomConfirm();
            }
        });
        // The title bar's back button is routed through onBackPressed, so it also leaves edit mode
        // or climbs one folder before closing.
        titlebar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // In pick mode the floating operations are hidden and the select bar stays visible;
        // otherwise the bar appears only in edit mode.
        if (pickMode) {
            operationView.setSelfVisibilityGone();
            llBottomSelect.setVisibility(View.VISIBLE);
        } else {
            setupOperations();
        }
        refreshTitle();
        refreshBottom();
    }

    private void setupOperations() {
        List<OperaBtnBean> buttons = new ArrayList<>();
        buttons.add(operaButton("photo", "拍照上传"));
        buttons.add(operaButton("album", "相册上传"));
        buttons.add(operaButton("folder", "新建文件夹"));
        buttons.add(operaButton("edit", "批量删除"));
        operationView.loadView(buttons, new OnOperaBtnSelectDelegate() {
            @Override
            public void onSelectOpera(OperaBtnBean bean) {
                // The keys must match those given to operaButton in this method.
                String key = bean.getBtnKey();
                if ("photo".equals(key)) {
                    takePhoto();
                } else if ("album".equals(key)) {
                    pickImages();
                } else if ("folder".equals(key)) {
                    showNewFolderDialog();
                } else if ("edit".equals(key)) {
                    setEditMode(true);
                }
            }
        });
    }

    private static OperaBtnBean operaButton(String key, String name) {
        OperaBtnBean bean = new OperaBtnBean();
        bean.setBtnKey(key);
        bean.setBtnName(name);
        return bean;
    }

    private String currentFolderId() {
        // folderPath is never empty: onCreate adds one entry and onBackPressed removes one only
        // while more than one is left.
        return folderPath.getLast()[0];
    }

    private void refreshTitle() {
        String name = folderPath.getLast()[1];
        // An empty name, as at the root, falls back to the default title; in pick mode the title
        // is always "选择文件".
        String title = TextUtils.isEmpty(name) ? "我的文件夹" : name;
        titlebar.setMainTitle(pickMode ? "选择文件" : title);
        if (!pickMode) {
            if (editMode) {
                // The cancel action exists only in edit mode, and it is removed again as soon as
                // edit mode ends.
                titlebar.setAction1Text("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setEditMode(false);
                    }
                });
            } else {
                titlebar.goneAction1();
            }
        }
    }

    private void refreshBottom() {
        if (pickMode) {
            // With limitNum 3 and two ticks this shows "已选 2/3"; with no limit it shows "已选 2".
            selectCountTv.setText("已选 " + selectedMap.size() + (limitNum == Integer.MAX_VALUE ? "" : "/" + limitNum));
        } else {
            selectCountTv.setText("已选 " + selectedMap.size());
        }
    }

    private void setEditMode(boolean edit) {
        editMode = edit;
        // Entering or leaving edit mode always starts with no ticks, so a delete can never include
        // items ticked earlier.
        selectedMap.clear();
        llBottomSelect.setVisibility(edit ? View.VISIBLE : View.GONE);
        ((TextView) contentView.findViewById(R.id.my_folder_confirm_tv)).setText(edit ? "删除" : "确定");
        refreshTitle();
        refreshBottom();
        // Rows are redrawn so that their tick boxes appear or disappear with the mode.
        notifidataSetChange();
    }

    @Override
    protected void getData() {
        showLoadingDialog();
        // The name filter is sent only while the base list is in search mode; otherwise the whole
        // current folder is listed page by page.
        String name = curType == SEARCH_TYPE ? searchStr : null;
        ApiManager.getCommonService().queryFileTree(currentFolderId(), name, null, pageNo, pageSize)
                .compose(new BaseDataTransformer<List<Map<String, Object>>>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(List<Map<String, Object>> data) {
                        // A null page is treated as an empty one, so the list still gets laid out.
                        processDataAndLayout(data == null ? new ArrayList<Map<String, Object>>() : data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        processDataAndLayout(code);
                    }
                }, 2));
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int position, int type) {
        return MyFolderNewItemViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int position, int type) {
        Map<String, Object> item = getItemData(position, type);
        // Both selection modes share one row layout and read their tick state from selectedMap.
        if (pickMode || editMode) {
            // Folders get no tick box; files show whether they are ticked.
            holder.refreshView(item, true, selectedMap);
        } else {
            holder.refreshView(item);
        }
    }

    @Override
    protected void onListItemClick(int position, int type) {
        Map<String, Object> item = getItemData(position, type);
        if (item == null) {
            return;
        }
        // A folder always opens, even in pick or edit mode, so the user can tick files in
        // subfolders; ticks are kept by id across folders.
        if (isFolder(item)) {
            openFolder(StrUtils.toSafeString(item.get("id")), StrUtils.toSafeString(item.get("text")));
        } else if (pickMode || editMode) {
            toggleSelected(item);
        } else {
            openFile(item, type);
        }
    }

    @Override
    protected void onMoveAction(SlideAction action, int position, int type) {
        // Only the delete slide action is handled, and the item is wrapped in a one-item list so
        // that it goes through the same confirm and delete path as a batch.
        if (action.getAction() == ACTION_DELETE) {
            Map<String, Object> item = getItemData(position, type);
            if (item != null) {
                List<Map<String, Object>> items = new ArrayList<>();
                items.add(item);
                confirmDelete(items);
            }
        }
    }

    private static boolean isFolder(Map<String, Object> item) {
        // The tree marks a folder with nodeType "1"; every other node, including one with no
        // nodeType, counts as a file.
        return "1".equals(StrUtils.toSafeString(item.get("nodeType")));
    }

    private void openFolder(String id, String name) {
        // The new entry is pushed before the reload, because getData reads the folder id from the
        // end of the path.
        folderPath.add(new String[]{id, name});
        reloadFolder();
    }

    private void reloadFolder() {
        // Leaving search mode clears the search text, so the next folder is listed in full.
        if (curType == SEARCH_TYPE) {
            searchEdit.setText("");
        }
        refreshTitle();
        // The old rows are cleared and redrawn before the reload, so the previous folder's items
        // are not left on screen while the new one loads.
        mData.clear();
        notifidataSetChange();
        reLoadData();
    }

    @Override
    public void onBackPressed() {
        // The order matters: edit mode is left first, then the path climbs one folder, and only at
        // the start folder does the screen close.
        if (editMode) {
            setEditMode(false);
        } else if (folderPath.size() > 1) {
            folderPath.removeLast();
            reloadFolder();
        } else {
            super.onBackPressed();
        }
    }

    private void toggleSelected(Map<String, Object> item) {
        String id = StrUtils.toSafeString(item.get("id"));
        // Tapping a ticked file always unticks it, with no checks; the limit and type rules below
        // apply only to adding a tick.
        if (selectedMap.containsKey(id)) {
            selectedMap.remove(id);
        } else {
            if (pickMode) {
                // The count is checked before the type, so at the cap even a wrong-type file gets
                // the count message.
                if (selectedMap.size() >= limitNum) {
                    showToast("最多选择" + limitNum + "个文件");
                    return;
                }
                String fileName = StrUtils.toSafeString(item.get("fileName"));
                // getExtension returns "" for names without a dot, so such files are refused under
                // both type limits.
                if ("2".equals(limitType) && !"pdf".equalsIgnoreCase(getExtension(fileName))) {
                    showToast("只能选择PDF文件");
                    return;
                }
                if ("3".equals(limitType) && !isImage(fileName)) {
                    showToast("只能选择图片");
                    return;
                }
            }
            // selectedMap is a LinkedHashMap, so the result order is the order in which files were
            // ticked.
            selectedMap.put(id, item);
        }
        refreshBottom();
        notifidataSetChange();
    }

    private void onBottomConfirm() {
        // Both modes need at least one tick; nothing is sent or deleted for an empty selection.
        if (selectedMap.isEmpty()) {
            showToast("请选择文件");
            return;
        }
        if (editMode) {
            // A copy is passed, so the delete works on its own list even though setEditMode later
            // clears selectedMap.
            confirmDelete(new ArrayList<>(selectedMap.values()));
            return;
        }
        ArrayList<MyFolderItemBean> result = new ArrayList<>();
        for (Map<String, Object> item : selectedMap.values()) {
            // Each raw row map is turned into a MyFolderItemBean through a JSON round trip, so
            // only the keys the bean declares survive.
            result.add(JsonUtils.fromJson(JsonUtils.toJson(item), MyFolderItemBean.class));
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("extra_data", result);
        setResult(RESULT_OK, data);
        finish();
    }

    /** Asks before deleting; folders and files are deleted by their own calls. */
    private void confirmDelete(final List<Map<String, Object>> items) {
        // The delete runs only from the listener registered with setCancelListener; the other
        // button just closes the dialog.
        final ComAlertDialog dialog = new ComAlertDialog(this);
        dialog.show();
        dialog.setText(getString(R.string.comfirm_delete_data), getString(R.string.cancel), getString(R.string.picker_sure));
        dialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteItems(items);
            }
        });
    }

    private void deleteItems(List<Map<String, Object>> items) {
        // For example, files 5 and 7 plus folder 3 give fileIds "5,7" and a folders list with one
        // map, {id 3, nodeType "1"}.
        StringBuilder fileIds = new StringBuilder();
        List<Map<String, Object>> folders = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (isFolder(item)) {
                Map<String, Object> folder = new HashMap<>();
                folder.put("id", item.get("id"));
                folder.put("nodeType", "1");
                folders.add(folder);
            } else {
                if (fileIds.length() > 0) {
                    fileIds.append(",");
                }
                fileIds.append(StrUtils.toSafeString(item.get("id")));
            }
        }
        showLoadDialog(LoadDialogType.PROCESS);
        // Folders and files go to separate endpoints. A mixed selection fires both requests, each
        // with its own DeletedCallback, so the list reloads once per request.
        if (!folders.isEmpty()) {
            ApiManager.getCommonService().deleteFiles(JsonUtils.toJson(folders))
                    .compose(new BaseDataTransformer<Map<String, Object>>())
                    .subscribe(getSubscriber(new DeletedCallback<Map<String, Object>>(), 0));
        }
        if (fileIds.length() > 0) {
            ApiManager.getCommonService().deleteFileRecords(fileIds.toString())
                    .compose(new BaseDataTransformer<String>())
                    .subscribe(getSubscriber(new DeletedCallback<String>(), 0));
        }
    }

    /** After a delete the edit mode ends and the folder is read again. */
    private class DeletedCallback<D> implements ApiCallback<D> {
        /**
         * Each successful request reloads the list; only the first of two ends edit mode, because
         * editMode is false by then.
         */
        @Override
        public void onSuccess(D data) {
            if (editMode) {
                setEditMode(false);
            }
            reLoadData();
        }

        @Override
        public void onFailed(int code, String msg) {
            showToast(TextUtils.isEmpty(msg) ? "删除失败" : msg);
        }

        @Override
        public void onError(int code, Throwable e) {
            showToast("删除失败");
        }
    }

    private void showNewFolderDialog() {
        final EditText nameEt = new EditText(this);
        nameEt.setHint("请输入文件夹名称");
        new AlertDialog.Builder(this)
                .setTitle("新建文件夹")
                .setView(nameEt)
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.picker_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Names are trimmed, so a name of only spaces counts as empty and no
                        // request is sent.
                        String name = nameEt.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            showToast("请输入文件夹名称");
                            return;
                        }
                        addFolder(name);
                    }
                })
                .show();
    }

    private void addFolder(String name) {
        showLoadDialog(LoadDialogType.PROCESS);
        // The folder is created under the folder shown at the moment of confirming.
        ApiManager.getCommonService().addFolder(currentFolderId(), name)
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        reLoadData();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        showToast(TextUtils.isEmpty(msg) ? "新建失败" : msg);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        showToast("新建失败");
                    }
                }, 0));
    }

    private void takePhoto() {
        // Without the camera permission it only requests it and returns; the user has to tap again
        // once it is granted.
        if (!PermissionChecker.hasPermission(this, Manifest.permission.CAMERA)) {
            PermissionChecker.requestPermission(this);
            return;
        }
        // The timestamp makes a new file name for each shot, so an earlier photo is not
        // overwritten.
        cameraPhotoPath = FileUtils.getImgDir() + "attach_" + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT tells the camera app where to write the full-size photo.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPhotoPath)));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    private void pickImages() {
        Intent intent = new Intent(this, SelectImageActivity.class);
        intent.putExtra("type", SelectImageActivity.SelectMode.MULTI);
        intent.putExtra("selectData", new ArrayList<String>());
        // The album picker starts with an empty selection and allows at most 9 images per trip.
        intent.putExtra("max", 9);
        startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker does nothing; for the camera, the file at cameraPhotoPath
        // may then not exist.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            compressAndUpload(cameraPhotoPath);
        } else if (requestCode == REQUEST_SELECT_IMAGE && data != null) {
            // Each picked path runs its own compress, check and upload chain, so several uploads
            // can be in flight at once.
            List<String> paths = data.getStringArrayListExtra("data");
            if (paths != null) {
                for (String path : paths) {
                    compressAndUpload(path);
                }
            }
        }
    }

    private void compressAndUpload(final String path) {
        // A missing or empty path is skipped before any loading dialog is shown.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        showLoadDialog(LoadDialogType.PROCESS);
        Tiny.getInstance().source(path).asFile().withOptions(new Tiny.FileCompressOptions()).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                // If compression fails, the original file is uploaded instead of giving up.
                checkAndUpload(isSuccess ? outfile : path);
            }
        });
    }

    /** Uploads only when the user's storage still has room for the file. */
    private void checkAndUpload(final String path) {
        // The file's length in bytes is sent as text so the server can check whether the user's
        // storage still has room for it.
        final File file = new File(path);
        ApiManager.getCommonService().checkStorage(String.valueOf(file.length()))
                .compose(new BaseDataTransformer<Map<String, String>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> data) {
                        // The upload goes ahead only when the "upload" value contains "000"; any
                        // other reply, or none, closes the dialog and shows the storage message.
                        if (data != null && StrUtils.toSafeString(data.get("upload")).contains("000")) {
                            upload(file);
                        } else {
                            closeLoadDialog();
                            showToast(getString(R.string.beyond_my_cloud));
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }, 0, false));
    }

    private void upload(final File file) {
        // OkHttp calls these callbacks off the main thread, so the UI work inside them is posted
        // with runOnUiThread.
        FileUploader.upload(file.getPath(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadDialog();
                        showToast("上传失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before switching threads; a reply that
                // does not parse gives null and is treated as a failure.
                final UploadFileData data = JsonUtils.fromJson(response.body().string(), UploadFileData.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only code "0" counts as success; the returned file code is then recorded
                        // against the folder.
                        if (data == null || !"0".equals(data.getCode())) {
                            closeLoadDialog();
                            showToast("上传失败");
                        } else {
                            saveUploadRecord(file, data.getFileCode());
                        }
                    }
                });
            }
        });
    }

    /** Files the uploaded file into the folder shown. */
    private void saveUploadRecord(File file, String fileCode) {
        List<MyFolderItemBean> records = new ArrayList<>();
        MyFolderItemBean record = new MyFolderItemBean();
        // The record is built from the uploaded file, which is the compressed copy when
        // compression succeeded, so its name and size are taken from that copy.
        record.setFileName(file.getName());
        record.setAttachmentSize(String.valueOf(file.length()));
        record.setFileUrl(fileCode);
        records.add(record);
        // The record goes into the folder shown when the upload finishes, which can differ from
        // the one shown when it started if the user navigated in between.
        ApiManager.getCommonService().saveUploadRecords(JsonUtils.toJson(records), currentFolderId())
                .compose(new BaseDataTransformer<String>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        reLoadData();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }, 0));
    }

    /** Opens the viewer on the files of the list (folders left out), starting at this one. */
    private void openFile(Map<String, Object> item, int type) {
        // For example, with rows [folder, A, B] and B tapped, files becomes [A, B] and the viewer
        // starts at index 1.
        List<Map<String, Object>> list = getDatas(type);
        List<Map<String, String>> files = new ArrayList<>();
        int start = 0;
        for (Map<String, Object> node : list) {
            if (isFolder(node)) {
                continue;
            }
            // Rows are matched by reference, so the tapped map must be the same object that
            // getDatas(type) holds.
            if (node == item) {
                start = files.size();
            }
            files.add(toAttachmentMap(node));
        }
        AttachmentShowActivity.start(this, files, start, "MY_FOLDER", 0);
    }

    private Map<String, String> toAttachmentMap(Map<String, Object> node) {
        String fileName = StrUtils.toSafeString(node.get("fileName"));
        String url = downloadUrl(node);
        // The code is taken from the URL's fileCode parameter when there is one; otherwise the raw
        // fileUrl serves as the code.
        String code = UriPathUtil.getQueryParam(url, "fileCode");
        if (TextUtils.isEmpty(code)) {
            code = StrUtils.toSafeString(node.get("fileUrl"));
        }
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("name", fileName);
        map.put("extension", getExtension(fileName));
        map.put("attachmentSize", StrUtils.toSafeString(node.get("attachmentSize")));
        map.put("url", url);
        map.put("type", isImage(fileName) ? "000" : "");
        // The local path is a per-file directory derived from the URL, followed by the file name.
        map.put("path", FileUtils.getOtherImgDirFor(FileCodeUtils.getCode(url)) + File.separator + fileName);
        map.put("sourceType", StrUtils.toSafeString(node.get("sourceType")));
        return map;
    }

    private static String downloadUrl(Map<String, Object> node) {
        String fileUrl = StrUtils.toSafeString(node.get("fileUrl"));
        // An empty URL or one already starting with "http" is returned as it is; anything else is
        // treated as relative and prefixed with the user's attachment download URL.
        if (TextUtils.isEmpty(fileUrl) || fileUrl.startsWith("http")) {
            return fileUrl;
        }
        return UserSession.getUserInfoOrDefault().getAttachmentDownUrl() + fileUrl;
    }

    private static String getExtension(String fileName) {
        // Taking the last dot, "a.b.pdf" gives "pdf"; ".pdf" has its dot at index 0 and gives "",
        // as does "report" with no dot.
        int index = fileName == null ? -1 : fileName.lastIndexOf(".");
        return index > 0 ? fileName.substring(index + 1) : "";
    }

    private static boolean isImage(String fileName) {
        // The extension is lowercased, so "PHOTO.JPG" counts as an image; only jpg, jpeg and png
        // count.
        String extension = getExtension(fileName).toLowerCase();
        return "jpg".equals(extension) || "jpeg".equals(extension) || "png".equals(extension);
    }
}
