package com.sylarel.enplus.ui.invoice.customviews;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.frame.transfer.listener.ProgressListener;
import com.sylarel.enplus.pub.permission.util.PermissionChecker;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.adapter.ImgAttachmentAdapter;
import com.sylarel.enplus.ui.common.activity.PreviewImageUI;
import com.sylarel.enplus.ui.common.activity.SelectImageActivity;
import com.sylarel.enplus.ui.common.bean.UploadFileData;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The images attached to an invoice being entered: a grid of thumbnails with an add cell. New
 * images come from the camera (request 1001), the album (request 1002) or a path handed over by
 * the caller (request 1011, the photographed invoice itself); each is uploaded at once and its
 * file code kept. {@link #getSubmitDataStr()} gives the files as the invoice save call takes them.
 * The host activity forwards its results for 1001 and 1002 to {@link #onAttachActivityResult}.
 */
public class InvoiceAttachmentView extends LinearLayout implements ImgAttachmentAdapter.ImgListener {

    public static final int REQUEST_CAMERA = 1001;
    public static final int REQUEST_ALBUM = 1002;
    public static final int REQUEST_PATHS = 1011;

    private RecyclerView imgRv;
    private Activity activity;
    private ImgAttachmentAdapter imgAdapter;
    /**
     * Each entry holds "type", "url" (a local path until uploaded, or the server's url) and, once
     * uploaded, "code"; files that came with the invoice are kept as the server sent them.
     */
    private final List<Map<String, String>> imgData = new ArrayList<>();
    private boolean editable = true;
    private boolean longClickable = true;
    private String cameraPath;

    public InvoiceAttachmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InvoiceAttachmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_invoice_attachment, this);
        imgRv = findViewById(R.id.invoice_attachment_img_rv);
        imgRv.setLayoutManager(new GridLayoutManager(context, 4));
    }

    /**
     * Shows the invoice's files. editable allows adding and deleting; longClick lets a long press
     * switch the grid into delete mode.
     */
    public void setData(Activity activity, List<Map<String, String>> files, boolean editable, boolean longClick) {
        this.editable = editable;
        this.longClickable = longClick;
        bindActivity(activity);
        imgData.clear();
        if (files != null) {
            for (Map<String, String> file : files) {
                imgData.add(new HashMap<>(file));
            }
        }
        imgAdapter.setAddable(editable);
        refresh();
    }

    private void bindActivity(Activity activity) {
        if (this.activity == activity && imgAdapter != null) {
            return;
        }
        this.activity = activity;
        imgAdapter = new ImgAttachmentAdapter(activity, imgData, editable);
        imgAdapter.setListener(this);
        imgAdapter.setMaxCount(9);
        imgRv.setAdapter(imgAdapter);
    }

    /**
     * The result of a camera or album request this view started, or (REQUEST_PATHS) local image
     * paths handed over directly in paths.
     */
    public void onAttachActivityResult(Activity activity, int requestCode, Intent data, List<String> paths) {
        bindActivity(activity);
        switch (requestCode) {
            case REQUEST_CAMERA:
                addImages(singleton(cameraPath));
                break;
            case REQUEST_ALBUM:
                if (data != null) {
                    addImages((List<String>) data.getSerializableExtra("data"));
                }
                break;
            case REQUEST_PATHS:
                addImages(paths);
                break;
            default:
        }
    }

    private List<String> singleton(String path) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(path)) {
            list.add(path);
        }
        return list;
    }

    private void addImages(List<String> paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            Map<String, String> item = new HashMap<>();
            item.put("type", "file");
            item.put("url", path);
            imgData.add(item);
            upload(item, path);
        }
        refresh();
    }

    /**
     * Uploads one image; the file code is written into its entry when the server answers.
     */
    private void upload(final Map<String, String> item, final String path) {
        FileUploader.upload(path, new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    UploadFileData fileData = JsonUtils.fromJson(body, UploadFileData.class);
                    if (fileData != null) {
                        item.put("code", fileData.getFileCode());
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void refresh() {
        if (imgAdapter != null) {
            imgAdapter.clearImageViews();
            imgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addImg() {
        if (activity == null || !editable) {
            return;
        }
        SingleSelectDialog dialog = new SingleSelectDialog(activity, "拍照", "相册");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String value) {
                Intent intent;
                if (position == 0) {
                    if (!PermissionChecker.hasPermission(activity, Manifest.permission.CAMERA)) {
                        PermissionChecker.requestPermission(activity);
                        return;
                    }
                    cameraPath = FileUtils.getImgDir() + "invoice_" + System.currentTimeMillis() + ".jpg";
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                    activity.startActivityForResult(intent, REQUEST_CAMERA);
                } else if (position == 1) {
                    intent = new Intent(activity, SelectImageActivity.class);
                    intent.putExtra("type", SelectImageActivity.SelectMode.MULTI);
                    intent.putExtra("selectData", new ArrayList());
                    intent.putExtra("max", 9 - imgData.size());
                    activity.startActivityForResult(intent, REQUEST_ALBUM);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void deleteImg(List<Integer> removeIndex) {
        if (removeIndex == null || removeIndex.isEmpty()) {
            return;
        }
        // Highest index first, so each removal leaves the lower indices in place.
        List<Integer> sorted = new ArrayList<>(removeIndex);
        java.util.Collections.sort(sorted, java.util.Collections.<Integer>reverseOrder());
        for (int index : sorted) {
            if (index >= 0 && index < imgData.size()) {
                imgData.remove(index);
            }
        }
        imgAdapter.resetDeleteMode();
        refresh();
    }

    @Override
    public void lookImg(int index) {
        if (activity == null || index < 0 || index >= imgData.size()) {
            return;
        }
        Map<String, String> item = imgData.get(index);
        String look = !TextUtils.isEmpty(item.get("code")) ? item.get("code") : item.get("url");
        List<String> urls = new ArrayList<>();
        urls.add(StrUtils.toStr(look));
        Intent intent = new Intent(activity, PreviewImageUI.class);
        intent.putExtra("data", (Serializable) urls);
        intent.putExtra("look", true);
        activity.startActivity(intent);
    }

    @Override
    public void longClick(int position) {
        if (editable && longClickable && imgAdapter != null) {
            imgAdapter.toggleDeleteMode();
        }
    }

    /**
     * The files as a JSON array: uploaded images as code, url, name, extension, size and type
     * "000"; files that came with the invoice unchanged. Images whose upload has not answered yet
     * are left out.
     */
    public String getSubmitDataStr() {
        List<Map<String, String>> files = new ArrayList<>();
        for (Map<String, String> item : imgData) {
            if ("file".equals(item.get("type"))) {
                String code = item.get("code");
                if (TextUtils.isEmpty(code)) {
                    continue;
                }
                String path = StrUtils.toStr(item.get("url"));
                Map<String, String> file = new HashMap<>();
                file.put("code", code);
                file.put("url", code);
                file.put("name", FileUtils.getFileName(path));
                file.put("extension", FileUtils.getExtension(path));
                file.put("size", FileUtils.getFileSize(path));
                file.put("type", "000");
                files.add(file);
            } else {
                files.add(item);
            }
        }
        return JsonUtils.toJson(files);
    }
}
