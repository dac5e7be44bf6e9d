/*
 * Keeps a four-column grid of image attachments for a bug report. Images come from the camera or
 * an image picker, are compressed with Tiny, and are added to imgData as maps. Each image is then
 * uploaded to the bug server, and the url it returns is written back into the same map. setData
 * must run first, because it creates the list, the adapter and the activity reference that every
 * other method uses. The host activity gets the picker results and must forward them to
 * onAttachActivityResult. getPath exposes the list itself.
 */
package com.sylarel.enplus.ui.common.bug.CustomView;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.transfer.listener.ProgressListener;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.pub.permission.util.PermissionChecker;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.ui.bill.adapter.ImgAttachmentAdapter;
import com.sylarel.enplus.ui.bill.pub.FileType;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.SelectImageActivity;
import com.sylarel.enplus.ui.common.bug.BugService;
import com.sylarel.enplus.ui.common.bug.bean.PicDtaBean;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BugAttachmentView extends LinearLayout implements ImgAttachmentAdapter.ImgListener {

    /**
     * Bound by ButterKnife in initView, so it is null until a constructor has run.
     */
    @BindView(R.id.bug_attachment_img_rv)
    RecyclerView imgRv;

    /**
     * Shared with imgAdapter. Each map holds "type" = "file", "localurl" and, once its upload has
     * succeeded, "url". Every addition or removal is followed by notifyDataSetChanged so the grid
     * stays in step.
     */
    private List<Map<String,String>> imgData;
    private BaseActivity mActivity;
    private ImgAttachmentAdapter imgAdapter;
    private LookImgListener lookImgListener;

    /**
     * Request codes passed to mActivity.startActivityForResult and matched again in
     * onAttachActivityResult: PTACK is the camera, PHOTO the image picker, and DELETE carries a
     * list of positions to remove.
     */
    private final int RESULT_ATTACH_PTACK = 10002;
    private final int RESULT_DELETE_IMG = 10003;
    public static final int RESULT_ATTACH_PHOTO = 10001;

    /**
     * The file the camera is told to write to. It is set when the camera starts and read again in
     * addPtackAttachment, so a second capture started before the result arrives replaces it.
     */
    private String newPath = "";
    /**
     * Set by lookImg. Request code 123 uses it to remove that entry before it adds the new images.
     */
    private int changePositon;//当前点击的图片，通过该值进行替换
    private boolean isSelecting = false;//是否已经点击选择图片
    /**
     * Sent as the sid query parameter of each upload, or as an empty value when it has not been
     * set.
     */
    private String sessionId;

    public BugAttachmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BugAttachmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called by both constructors. It inflates the layout into this view and binds imgRv before
     * the grid layout is applied.
     */
    public void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_bug_attachment, this);
        ButterKnife.bind(this);
        GridLayoutManager gl = new GridLayoutManager(context, 4);
        imgRv.setLayoutManager(gl);
    }

    /**
     * Each call builds a new list and adapter, so entries from an earlier call are dropped. The
     * adapter takes at most 9 images. The given paths are compressed and uploaded the same way as
     * picked images.
     */
    public void setData(BaseActivity activity, List<String> path){
        mActivity = activity;
        imgData = new ArrayList<>();
        imgAdapter = new ImgAttachmentAdapter(mActivity, imgData, true);
        imgAdapter.setListener(this);
        imgAdapter.setMaxCount(9);
        imgRv.setAdapter(imgAdapter);
        addAttachment(path);
    }


    @Override
    public void longClick(int position) {

    }

    /**
     * The adapter calls this when an image is to be added. It opens the camera/album chooser.
     */
    @Override
    public void addImg() {
        showHeadDialog();
    }

    /**
     * Dialog positions 0 and 1 match the two labels in the order they are passed.
     */
    private void showHeadDialog() {
        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(mActivity, "拍照", "相册");
        singleSelectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String value) {
                Intent intent;
                switch (position) {
                    case 0://拍照
                        // If the camera permission is missing, this only requests it and returns.
                        // The user has to choose the option again after granting it.
                        if (!PermissionChecker.hasPermission(mActivity, Manifest.permission.CAMERA)) {
                            PermissionChecker.requestPermission(mActivity);
                            return;
                        }
                        isSelecting = true;
                        // The millisecond timestamp gives each capture its own name,
                        // attach_<millis>.jpg, so later captures do not overwrite earlier ones.
                        newPath = FileUtils.getImgDir() + "attach_" + System.currentTimeMillis() + ".jpg";
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT makes the camera save the full image at newPath. The result
                        // intent is then not needed, which is why addPtackAttachment reads only
                        // newPath.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(newPath)));
                        mActivity.startActivityForResult(intent, RESULT_ATTACH_PTACK);
                        break;
                    case 1:
                        isSelecting = true;
                        intent = new Intent();
                        intent.setClass(mActivity, SelectImageActivity.class);
                        // Multi-select mode with an empty preselection and a max of 1. The result
                        // is read back as a list from the "data" extra.
                        intent.putExtra("type", SelectImageActivity.SelectMode.MULTI);
                        intent.putExtra("selectData", new ArrayList());
                        intent.putExtra("max", 1);
                        mActivity.startActivityForResult(intent, RESULT_ATTACH_PHOTO);
                        break;
                    default:

                }
            }
        });
        singleSelectDialog.show();
    }

    @Override
    public void deleteImg(List<Integer> list) {
        isSelecting = false;
        if (list == null || list.isEmpty()){
            return;
        }
        if (imgData == null || imgData.isEmpty()){
            return;
        }
        // Indices are removed from the highest down, so earlier removals do not shift the
        // indices still to be removed.
        List<Integer> sorted = new ArrayList<>(list);
        Collections.sort(sorted, Collections.reverseOrder());
        // index is an int, so List.remove(int) is called and removes by position rather than
        // searching for an equal Integer.
        for (int index : sorted){
            imgData.remove(index);
        }
        imgAdapter.clearImageViews();
        imgAdapter.notifyDataSetChanged();
    }

    /**
     * Only requestCode is checked, so the host must forward every matching result here. Code 123
     * replaces the image at changePositon: it removes that entry first and then appends the
     * returned paths at the end, so the replacement does not keep the old position.
     */
    public void onAttachActivityResult(int requestCode, Intent data){
        switch (requestCode){
            case RESULT_ATTACH_PTACK:
                addPtackAttachment();
                break;
            case RESULT_ATTACH_PHOTO:
                if (data != null){
                    addAttachment((List<String>)data.getSerializableExtra("data"));
                }
                break;
            case RESULT_DELETE_IMG:
                if (data != null){
                    ArrayList<Integer> deleteData = data.getIntegerArrayListExtra("extra_delete_list");
                    deleteImg(deleteData);
                }
                break;
            case 123:
                if (data != null){
                    // Removal is skipped when changePositon is out of range, for example after
                    // deletions have shortened the list.
                    if (changePositon >= 0 && changePositon < imgData.size()){
                        imgData.remove(changePositon);
                    }
                    addAttachment((List<String>)data.getSerializableExtra("data"));
                }
                break;
            default:
        }
    }

    //拍照的方式上传图片,重新设置压缩插件
    private void addPtackAttachment(){
        isSelecting = false;
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        Tiny.getInstance()
                .source(newPath)
                .asFile()
                .withOptions(options)
                .compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile) {
                        if (isSuccess){
                            uploadFile(outfile,imgData.size()-1, FileType.IMAGE);
                        }
                    }
                });
        // The original captured path, not the compressed file, is what gets shown under localurl.
        addLocalAttachment(newPath, FileType.IMAGE);
        imgAdapter.clearImageViews();
        imgAdapter.notifyDataSetChanged();
    }

    @Override
    public void lookImg(int position) {
        //查看大图页面
        changePositon = position;
        lookImgListener.lookImgAction(imgData.get(position).get("localurl"));
    }
    /**添加图片附件*/
    private void addAttachment(List<String> filePath) {
        isSelecting = false;
        if (filePath != null && filePath.size() > 0){
            for (int i = 0; i < filePath.size(); i++) {
                String path = filePath.get(i);
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                Tiny.getInstance()
                        .source(path)
                        .asFile()
                        .withOptions(options)
                        .compress(new FileCallback() {
                            @Override
                            public void callback(boolean isSuccess, String outfile) {
                                if (isSuccess){
                                    addLocalAttachment(path, FileType.IMAGE);
                                    imgAdapter.clearImageViews();
                                    imgAdapter.notifyDataSetChanged();
                                    uploadFile(outfile,imgData.size()-1, FileType.IMAGE);
                                }
                            }
                        });
            }

        }
    }

    /**添加 本地附件到view**/
    private void addLocalAttachment(String filePath, FileType fileType){
        if (filePath != null && !"".equals(filePath) && fileType == FileType.IMAGE){
            Map<String,String> content = new HashMap<>();
            content.put("type", "file");
            content.put("localurl", filePath);
            imgData.add(content);
        }
    }

    /**
     * The url is written to the entry that was at index when the upload started, so deleting
     * images in the meantime does not move it to another map.
     */
    public void uploadFile(final String filePath, final int index, FileType fileType){
        final Map<String, String> entry = index >= 0 && index < imgData.size() ? imgData.get(index) : null;
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long l, long l1, boolean b) {
                LogUtils.debug("================================ onProgress");
            }
        };
        Map<String,String> fileParams = new HashMap<>();
        fileParams.put("fileUrl", filePath);
        fileParams.put("url", BugService.getServerUrl() + "/zentao/file-ajaxUpload.json?sid=" + (sessionId != null ? sessionId : ""));
        FileUploader.upload(fileParams, progressListener, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.debug("failure---->"+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = null;
                try {
                    result = response.body().string();
                    if (result != null){
                        PicDtaBean picDtaBean = JsonUtils.fromJson(result,PicDtaBean.class);
                        // The server base url is put in front of the url taken from the reply.
                        entry.put("url",BugService.getServerUrl() + picDtaBean.getUrl());
                    }
                }catch (Exception e){
                }
            }
        });
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns the list the view itself uses, not a copy. An entry without "url" has not finished
     * uploading, or its upload did not succeed.
     */
    public List<Map<String, String>> getPath(){
        return imgData;
    };

    public void setLookImgListener(LookImgListener lookImgListener) {
        this.lookImgListener = lookImgListener;
    }

    public interface LookImgListener{
        void lookImgAction(String path);
    }

}
