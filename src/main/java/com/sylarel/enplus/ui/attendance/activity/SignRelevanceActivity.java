/*
 * Lets the user explain an attendance sign-in before it is submitted: it shows the time and place,
 * lets each configured relation be linked to a record, and collects a remark and photo
 * attachments. Photos come from the camera, where they are compressed, watermarked with the place
 * or Wi-Fi name and the time, and saved back, or from the gallery. Either way each photo is
 * compressed again and uploaded, and the server's file code is added to the attachment list. The
 * title bar action checks the required photo, remark and relations, then sends everything with the
 * request bean's fields and sets RESULT_OK for the caller.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.attendance.adapter.RelationsAdapter;
import com.sylarel.enplus.ui.attendance.adapter.RemarkPhotoAdapter;
import com.sylarel.enplus.ui.attendance.bean.AttachmentBean;
import com.sylarel.enplus.ui.attendance.bean.RelationsBean;
import com.sylarel.enplus.ui.attendance.bean.SignConfigBean;
import com.sylarel.enplus.ui.attendance.bean.SignRequestBean;
import com.sylarel.enplus.ui.attendance.sign.AttendanceRuleUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.PreviewImageUI;
import com.sylarel.enplus.ui.common.activity.SelectImageActivity;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.bean.UploadFileData;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.report_form.activity.ReportCommonDsActivity;
import com.sylarel.enplus.ui.report_form.activity.ReportUserDsActivity;
import com.sylarel.enplus.ui.report_form.been.ReportIntent;
import com.google.gson.Gson;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.Tiny.BitmapCompressOptions;
import com.zxy.tiny.Tiny.FileCompressOptions;
import com.zxy.tiny.callback.BitmapCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 *  考勤关联信息
 */
public class SignRelevanceActivity extends BaseActivity implements RelationsAdapter.RelationsItemListener, RemarkPhotoAdapter.PhotoActionListener {

    /**
     * Request code shared by requestCameraPermissions and the three annotated result handlers,
     * which are tied to it through their annotations.
     */
    private static final int permissionRequestCode = 10005;

    @BindView(R.id.sign_relevance_time_tv)
    TextView timeTv;
    @BindView(R.id.sign_relevance_address_tv)
    TextView addressTv;
    @BindView(R.id.sign_relevance_relations_rv)
    RecyclerView relationsRv;
    @BindView(R.id.sign_relevance_remark_et)
    EditText remarkEt;
    @BindView(R.id.sign_relevance_attachment_rv)
    RecyclerView attachmentRv;

    private RelationsAdapter relationsAdapter;
    private RemarkPhotoAdapter attachmentAdapter;
    /**
     * Relation rows built from configBean; the same list object is handed to RelationsAdapter, so
     * edits made in place in onActivityResult show after notifyDataSetChanged.
     */
    private List<RelationsBean> relations;
    /**
     * Row whose picker is open; set in onItemClick2 and read when reportRequestCode returns, and a
     * later tap overwrites it.
     */
    private int relationPosition;

    /**
     * Each of these request codes selects its own branch in onActivityResult.
     */
    private final int captureRequestCode = 1001;
    private final int selectImageRequestCode = 1002;
    private final int reportRequestCode = 1003;

    /**
     * Camera output path, set in openCamera before the camera starts and read again when the photo
     * comes back to be watermarked and uploaded.
     */
    private String imagePath;

    private SignConfigBean configBean;
    private SignRequestBean requestBean;
    private Handler handler;
    PermissionDialogHelper permissionDialog;
    /**
     * Uploaded attachments, passed to RemarkPhotoAdapter and read when picking more, previewing
     * and submitting; its size limits the gallery picker to nine in total.
     */
    private List<AttachmentBean> attachments = new LinkedList<>();

    /**
     * The extra keys must match readIntentExtras; the caller gets code back in its
     * onActivityResult, with RESULT_OK after a successful submit.
     */
    public static void start(Activity activity, SignConfigBean configBean, SignRequestBean requestBean, int code) {
        Intent intent = new Intent(activity, SignRelevanceActivity.class);
        intent.putExtra("signConfigBean", configBean);
        intent.putExtra("signRequestBean", requestBean);
        activity.startActivityForResult(intent, code);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        configBean = (SignConfigBean) intent.getParcelableExtra("signConfigBean");
        requestBean = (SignRequestBean) intent.getParcelableExtra("signRequestBean");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before the layout is set, so both beans exist for the view and data
        // setup that follow.
        readIntentExtras();
        setContentViewId(R.layout.activity_sign_relevance);
        // Main-looper handler used to move upload results from the network callback back onto the
        // UI thread.
        handler = new Handler(getMainLooper());
    }

    @Override
    public void onBackPressed() {
        // While photos are in delete mode, back only leaves that mode; the next back closes the
        // screen with the custom window animation.
        if (attachmentAdapter != null && attachmentAdapter.isDeleteMode()) {
            attachmentAdapter.setDeleteMode(false);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.window_in_anim, R.anim.window_out_anim);
        }
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("考勤说明");
        titlebar.setAction1("a00_01_yc_qd", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits the bean from the intent; its fields are sent together with the remark,
                // the attachments and the chosen relations.
                submitSignRecord(requestBean);
            }
        });
        titlebar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Shows the time the screen opened, while a watermark uses the time at which its photo is
        // processed.
        timeTv.setText(DateUtils.formatDate(DateUtils.now(), "yyyy-MM-dd HH:mm"));
        addressTv.setText(requestBean.getAddrName());
    }

    @Override
    public void initData() {
        super.initData();
        initRelationsList();
        initAttachmentList();
    }

    private void initRelationsList() {
        relationsRv.setLayoutManager(new LinearLayoutManager(this));
        relations = AttendanceRuleUtils.getRelations(configBean,false);
        // The adapter shares this list, so later in-place edits need only a notify.
        relationsAdapter = new RelationsAdapter(this, relations);
        relationsAdapter.setListener(this);
        relationsRv.setAdapter(relationsAdapter);
    }

    private void initAttachmentList() {
        // Four photos per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        attachmentRv.setLayoutManager(gridLayoutManager);
        attachmentRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                // Every item after the first row gets an 8 dp top gap: position 4, the first item
                // of row two, gets it, while positions 0 to 3 do not.
                if (pos > 3) {
                    outRect.top = ScreenUtils.dpToPx(8.0F);
                }
            }
        });
        attachmentAdapter = new RemarkPhotoAdapter(this, attachments);
        attachmentAdapter.setActionListener(this);
        attachmentAdapter.setAddVisible(true);
        attachmentRv.setAdapter(attachmentAdapter);
    }

    @Override
    public void onItemClick2(int position) {
        // Remembered so that the picker's result is written to this row when it returns on
        // reportRequestCode.
        relationPosition = position;
        RelationsBean relationsBean = relations.get(relationPosition);
        ReportIntent reportIntent = new ReportIntent();
        reportIntent.setObjectDataType(relationsBean.getObjectDataType());
        reportIntent.setObjectTypeId(relationsBean.getObjectTypeId());
        // The row's current value is passed as ids along with its object type and name.
        reportIntent.setIds(relationsBean.getValue());
        reportIntent.setFieldName(relationsBean.getObjectTypeName());
        // Person relations open the multi-select user picker and all others open the common data
        // picker; both answer on reportRequestCode.
        if (reportIntent.isPersonType()) {
            SelectPersonOptions options = new SelectPersonOptions.Builder()
                    .setSelectType(SelectPersonType.REPORT_PERSON)
                    .setTitle("选择人员").isSingleSelect(false).setReportIntent(reportIntent)
                    .build();
            ReportUserDsActivity.launch(this, options, reportRequestCode);

        } else {
            ReportCommonDsActivity.start(this, reportIntent, reportRequestCode);
        }
    }

    @Override
    public void onAddClick() {
        SingleSelectDialog dialog = new SingleSelectDialog(this, "拍照", "相册");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int which, String title) {
                // The camera needs permissions first; openCamera runs from the granted handler.
                if (which == 0) {  // 拍照
                    requestCameraPermissions();
                } else {  // 相册
                    Intent intent = new Intent();
                    intent.setClass(SignRelevanceActivity.this, SelectImageActivity.class);
                    intent.putExtra("type", SelectImageActivity.SelectMode.MULTI);
                    //显示已经选过的
                    List<String> selectured = new LinkedList<>();
                    for (AttachmentBean bean: attachments) {
                        selectured.add(bean.getUrl());
                    }
                    intent.putExtra("selectData", (Serializable) selectured);
                    // The picker may add up to nine minus what is already attached: with 3
                    // attachments it allows 6 more, and with 9 it is passed 0.
                    intent.putExtra("max", 9 - attachments.size());
                    startActivityForResult(intent, selectImageRequestCode);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onDeleteClick(int position) {
        // Removes the entry from the shared list and redraws the whole grid, because the positions
        // after the removed one shift.
        attachments.remove(position);
        attachmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, PreviewImageUI.class);
        ArrayList<String> imgUrlArrs = new ArrayList<>();
        for (AttachmentBean urlBean : attachments) {
            // Stored URLs are file codes, so each is prefixed with the session's attachment
            // download URL to make an address the preview can load.
            imgUrlArrs.add(UserSession.getUserInfoOrDefault().getAttachmentDownUrl() + urlBean.getUrl());
        }
        ArrayList<String> arrayList = new ArrayList<>(imgUrlArrs);
        intent.putStringArrayListExtra("data", arrayList);
        intent.putExtra("look", true); //浏览
        // selectInt opens the preview at the tapped image.
        intent.putExtra("selectInt", position);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == captureRequestCode) {  // 调用相机返回
                // The photo is already at imagePath because openCamera passed that file as
                // EXTRA_OUTPUT.
                processAndUploadPhoto();
            } else if (requestCode == selectImageRequestCode) {
                List<String> images = data.getStringArrayListExtra("data");
                if (images != null) {
                    // An empty list does nothing; each image is compressed and uploaded by its own
                    // call.
                    if (images.isEmpty()) return;
                    for (String image: images) {
                        uploadAttachment(image);
                    }
                }
            } else if (requestCode == reportRequestCode) {
                ReportIntent reportIntent = (ReportIntent) data.getSerializableExtra("report_intent");
                if (reportIntent != null && reportIntent.getSelectValue() != null && !reportIntent.getSelectValue().isEmpty()) {
                    // Only the first selected value is kept, even though the person picker allows
                    // multiple selection; an empty selection changes nothing.
                    String name = (String) ((Map) reportIntent.getSelectValue().get(0)).get("name");
                    String id = (String) ((Map) reportIntent.getSelectValue().get(0)).get("id");
                    // Writes into the row saved by onItemClick2, in place in the list shared with
                    // the adapter.
                    RelationsBean relationsBean = relations.get(relationPosition);
                    relationsBean.setDataName(name);
                    relationsBean.setDataId(id);
                    relationsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Zips two sources created on the IO scheduler, a watermark label and the compressed camera
     * bitmap. The pair is watermarked and written back over imagePath, and the result, delivered
     * on the main thread, starts the upload of that same path. A failure in compression or saving
     * reaches onError, which shows the fail prompt.
     */
    private void processAndUploadPhoto() {
        loadDialog.show();
        Observable.zip(Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        // Model ref type "1" labels the photo with the address name, "2" with the
                        // Wi-Fi name, and anything else with an empty label.
                        String modelStr = AttendanceRuleUtils.getModelRefType(configBean);
                        String result = "";
                        if ("1".equals(modelStr)) result = requestBean.getAddrName();  // 定位
                        else if ("2".equals(modelStr)) result = requestBean.getWifiName();  // wifi
                        subscriber.onNext(result);
                    }
                }
        ), Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(final Subscriber<? super Bitmap> subscriber) {  // 压缩图片
                BitmapCompressOptions options = new BitmapCompressOptions();
                // Compresses the camera file into a bitmap before it is watermarked.
                Tiny.getInstance().source(imagePath).asBitmap().withOptions(options).compress(new BitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap) {
                        if (isSuccess) {
                            subscriber.onNext(bitmap);  // 压缩OK
                        } else {
                            // Reported through onError, whatever thread the compress callback
                            // runs on.
                            subscriber.onError(new RuntimeException("compress bitmap failed"));
                        }
                    }
                });
            }
        }),
                new Func2<String, Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(String addr, Bitmap bitmap) {  // 添加水印
                        String date = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                        // The watermark carries the label and the current time; the compressed
                        // source bitmap is recycled once the new one exists.
                        Bitmap temp = ResourceUtils.addWatermark(SignRelevanceActivity.this, bitmap, addr, date, R.mipmap.a10_shuiyin);
                        bitmap.recycle();
                        return temp;
                    }
                })
                .map(new Func1<Bitmap, File>() {
                    @Override
                    public File call(Bitmap bitmap) {  // 保存文件
                        File file = new File(imagePath);
                        // The old camera file is removed so the watermarked image replaces it at
                        // the same path.
                        if (file.exists())  file.delete();

                        FileOutputStream fileOutputStream = null;
                        try {
                            fileOutputStream = new FileOutputStream(file);
                            // Written as PNG at quality 100; the bitmap is recycled only after the
                            // stream is flushed and closed.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            bitmap.recycle();
                        } catch (Exception e) {
                            e.printStackTrace();
                            closeLoadDialog();
                            // Rethrowing turns the failure into onError on the subscriber below.
                            throw new RuntimeException(e);
                        } finally {
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                        return file;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeLoadDialog();
                        promptDialog.fail();
                    }

                    @Override
                    public void onNext(File file) {  // 上传照片
                        // Uploads from imagePath, which now holds the watermarked image.
                        uploadAttachment(imagePath);
                    }
                });
    }

    /**
     * Compresses the file at path with Tiny, uploads the compressed output, and on a response with
     * code "0" adds an attachment whose url is the returned file code. Every failure path shows an
     * upload-failed toast and closes the loading dialog.
     */
    private void uploadAttachment(final String path) {
        loadDialog.showDialog("正在上传...");
        FileCompressOptions options = new FileCompressOptions();
        Tiny.getInstance().source(path).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                if (isSuccess) {
                    FileUploader.upload(outfile, new Callback() {
                        @Override
                        public void onFailure(Call httpCall, IOException e) {
                            showToast("上传失败");
                            closeLoadDialog();
                        }

                        @Override
                        public void onResponse(Call httpCall, Response response) throws IOException {
                            String json = response.body().string();
                            UploadFileData uploadFileData = new Gson().fromJson(json, UploadFileData.class);
                            if (uploadFileData != null && "0".equals(uploadFileData.getCode())) {
                                // Name and size come from the original path, not the compressed
                                // output; size is whole kilobytes by integer division, so 2047
                                // bytes gives "1".
                                File file = new File(path);
                                final AttachmentBean bean = new AttachmentBean();
                                bean.setName(file.getName());
                                bean.setFileType("000");
                                bean.setFileSize(String.valueOf(file.length() / 1024));
                                bean.setSuffix(".jpeg");
                                bean.setUrl(uploadFileData.getFileCode());

                                // Posted to the main looper so the adapter changes on the UI
                                // thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        attachmentAdapter.addPhoto(bean);
                                        closeLoadDialog();
                                    }
                                });
                            } else {
                                showToast("上传失败");
                                closeLoadDialog();
                            }
                        }
                    });

                } else {
                    showToast("上传失败");
                    closeLoadDialog();
                }
            }
        });

    }

    /**
     * Validates in order the photo, the remark, then the required relations, stopping at the first
     * missing item with a toast; otherwise it shows the loader and calls addSignRecord.
     */
    private void submitSignRecord(SignRequestBean bean) {
        String msg = null;
        // A value of "0" makes an item required: photos when isPicture is "0", the remark when
        // isRemark is "0", and a relation when its isRequired is "0".
        if ("0".equals(requestBean.getIsPicture()) && attachments.isEmpty()) {  // 必填考勤图片
            msg = "请添加考勤图片";

        } else if ("0".equals(requestBean.getIsRemark()) && TextUtils.isEmpty(remarkEt.getText())) {
            msg = "请添加考勤备注";

        } else {  // 校验关联信息
            if (relations != null && !relations.isEmpty()) {
                for (int i = 0; i < relations.size(); i++) {
                    RelationsBean relationsBean = relations.get(i);
                    if ("0".equals(relationsBean.getIsRequired()) && TextUtils.isEmpty(relationsBean.getDataId())) {
                        // Only the first required relation without a data id is reported.
                        msg = relationsBean.getObjectTypeName() + "对应的关联信息";
                        break;
                    }
                }
            }
        }

        if (msg != null) {
            showToast(msg);
            return;
        }

        loadDialog.show();
        Gson gson = new Gson();
        String relationsJson = null;
        if (relations != null && !relations.isEmpty()) {
            List<RelationsBean> tempList = new ArrayList<>();
            for (RelationsBean relationsBean : relations) {
                // Only relations the user has filled are sent; if there are none, relationsJson
                // stays null.
                if (!TextUtils.isEmpty(relationsBean.getDataId())) {
                    tempList.add(relationsBean);
                }
            }
            if (!tempList.isEmpty()) {
                relationsJson = gson.toJson(tempList);
                try {
                    // URL-encoded as UTF-8; if encoding throws, the plain JSON set above is sent
                    // instead.
                    relationsJson = URLEncoder.encode(relationsJson, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        // An empty first argument, then the request bean's location, Wi-Fi and flag fields;
        // attachments go as JSON, or as null when there are none.
        ApiManager.getFileService().addSignRecord("", bean.getWifiName(), bean.getMac(), bean.getAddrName(),
                    bean.getAddress(), bean.getLonStr(),
                    bean.getLatStr(), bean.getIsPicture(),
                    bean.getIsRemark(), bean.getIsModify(),
                    remarkEt.getText().toString(),
                    attachments.isEmpty() ? null : gson.toJson(attachments),
            relationsJson)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // RESULT_OK is set before the success prompt, so the activity that called
                        // start receives it.
                        SignRelevanceActivity.this.setResult(RESULT_OK);
                        promptDialog.successActivity();
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable t) {

                    }
                }));
    }

    protected void openCamera() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name is unique to the current millisecond within the company circle directory; the
        // camera writes the full-size photo to this file URI.
        imagePath = FileUtils.getCompanyCircleDir() + System.currentTimeMillis() + ".jpeg";
        File file = new File(imagePath);
        Uri uri = Uri.fromFile(file);
        i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(i, captureRequestCode);
    }

    /**
     * 请求拍照及存储权限
     */
    protected void requestCameraPermissions() {
        // Both storage permissions and the camera are requested together; the outcome comes back
        // through onRequestPermissionsResult.
        PermissionHelper.from(this).setRequestCode(permissionRequestCode)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands results to PermissionHelper, which calls the method annotated for the outcome with
        // permissionRequestCode.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionGranted(requestCode = permissionRequestCode)
    public void onCameraPermissionGranted() {
        openCamera();
    }

    @PermissionDenied(requestCode = permissionRequestCode)
    public void showPermissionRationale() {
        // The dialog helper is created once and reused by both denial handlers.
        if (null == permissionDialog) {
            permissionDialog = new PermissionDialogHelper();
        }
        permissionDialog.showDialog(this,getString(R.string.per_camer_storeg_not_open_t), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object o) {
                // Confirming asks for the permissions again.
                requestCameraPermissions();
            }

            @Override
            public void cancelDialogAction(Object o) {

            }
        });
    }

    @PermissionNeverAsk(requestCode = permissionRequestCode)
    public void showPermissionDeniedDialog() {
        if (null == permissionDialog) {
            permissionDialog = new PermissionDialogHelper();
        }
        permissionDialog.showDialog(this,getString(R.string.per_camer_storeg_not_open), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object o) {
                // Confirming opens this app's system settings page, where the permissions can be
                // turned on by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }

            @Override
            public void cancelDialogAction(Object o) {

            }
        });
    }
}
