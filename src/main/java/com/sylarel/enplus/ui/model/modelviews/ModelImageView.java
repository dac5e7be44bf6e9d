/*
 * Shows one image attachment for a form field: a title, a rounded thumbnail of the first entry in
 * imageList, and a plus icon that gets a new picture. The plus icon, or "替换" in the long-press
 * dialog, opens the camera (request 1002) or SelectImageActivity (request 1001). The hosting
 * activity must pass each result to onActivityResult3. That method compresses the picture, can
 * stamp a location and time watermark on camera shots, replaces imageList with a single "file"
 * entry, refreshes the views and uploads the file. The upload response writes the server file code
 * back into that entry, which getValueMap later turns into the submit list.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.amap.api.location.AMapLocation;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.transfer.listener.ProgressListener;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.CheckFixEvent;
import com.sylarel.enplus.pub.permission.util.PermissionChecker;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.pub.FileType;
import com.sylarel.enplus.ui.common.activity.PreviewImageUI;
import com.sylarel.enplus.ui.common.activity.SelectImageActivity;
import com.sylarel.enplus.ui.common.bean.UploadFileData;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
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
 * 描述：字段信息，附件
 */

public class ModelImageView extends BaseModelView implements View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = "ModelImageView";
    /**
     * The picture is rewritten as PNG, which is lossless, so this value only fills the quality
     * argument that Bitmap.compress requires.
     */
    private static final int COMPRESS_QUALITY = 100;

    @BindView(R.id.model_field_title_tv)
    TextView titleTv;         // 字段标题
    @BindView(R.id.model_field_attach_iv)
    ImageView attachIv;      //显示字段附件内容
    @BindView(R.id.model_field_plus_iv)
    ImageView plusIv;         // 加号图标
    /**
     * Copied from the container in initView and refreshEditState; it decides whether an empty list
     * shows the plus icon.
     */
    private boolean editRight;      // 编辑权限
    /**
     * Recomputed each time a picture is requested: a "0" isPhotograph flag opens the camera
     * directly, any other value offers camera or album.
     */
    private boolean takingPhoto;    // 只允许拍照
    /**
     * Set by each handled branch of onActivityResult3 and returned by isValueEmpty.
     */
    private boolean dataChanged;   // 字段数据已被改变

    /**
     * File the camera writes into through EXTRA_OUTPUT; it is set before each camera launch and
     * must still hold that path when result 1002 arrives.
     */
    private String capturePath = "";          // 拍照图片 存储了具体路径
    /**
     * Entries are maps with "type", "url" and, after upload, "code"; only index 0 is displayed,
     * and getContainerList leaves exactly one entry.
     */
    private List<Map<String, String>> imageList;   // 附件图片信息,本地图片的type为file

    /**
     * Set before preview, camera or album is opened, cleared when a picture result is processed;
     * applyStarVisibility exposes it.
     */
    private boolean capturePending = false;   // 已跳转到拍照、相册或预览页面


    public ModelImageView(ViewContainer container, GlobalModelProvider modelProvider) {
        super(container, modelProvider);
    }

    @Override
    public void initView() {
        // Falls back to the fixed title when the field name is null or empty.
        ModelFieldBean bean = container.getFieldBean();
        String fieldName = bean.getAppFieldName();
        if (fieldName != null && !"".equals(fieldName)) {
            titleTv.setText(fieldName);
        } else {
            titleTv.setText("附件");
        }
        editRight = container.isEditRight();
        // Only the thumbnail click is wired here; the plus click and the long press depend on the
        // edit right and are wired in refreshEditState.
        attachIv.setOnClickListener(this);
    }

    @Override
    public void setViewValue(Object value) {
        // A List replaces imageList as the same object, with no copy; a non-List value throws and
        // is swallowed, and null likewise keeps the previous list.
        if (value != null) {
            try {
                imageList = (List<Map<String, String>>) value;
            } catch (Exception e) {

            }
        }
        // The thumbnail is reloaded even when value is null, from whatever imageList already
        // holds.
        initStarViews();
    }

    @Override
    protected void initData() {
        setViewValue(container.getDataObj());
    }

    private void findViews() {
        // Thumbnail shows whenever the list is non-empty; the plus icon shows only when the field
        // is editable and the list is empty; a read-only empty field shows neither.
        if (editRight) {
            if (imageList != null && imageList.size() > 0) {
                attachIv.setVisibility(View.VISIBLE);
                plusIv.setVisibility(View.GONE);
            } else {
                attachIv.setVisibility(View.GONE);
                plusIv.setVisibility(View.VISIBLE);
            }
        } else {
            if (imageList != null && imageList.size() > 0) {
                attachIv.setVisibility(View.VISIBLE);
                plusIv.setVisibility(View.GONE);
            } else {
                attachIv.setVisibility(View.GONE);
                plusIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化控件信息
     */
    private void initStarViews() {
        if (imageList != null && imageList.size() > 0) {
            Map<String, String> imgInfo = imageList.get(0);
            // Prefers "url", the local path set by getContainerList, and falls back to "code" for
            // entries that carry only a server code.
            String path = StrUtils.safeString(imgInfo.get(imgInfo.containsKey("url") ? "url" : "code"));
            // Local external-storage paths and http URLs load as they are; any other value is
            // treated as relative, e.g. code "a/b.jpg" loads from the user's attachment URL prefix
            // plus "a/b.jpg".
            if (!path.startsWith("" + Environment.getExternalStorageDirectory())
                    && !path.startsWith("http")) {
                path = UserSession.getUserInfo().getAttachmentImgUrl() + path;
                ImageLoader.loadRoundedImage(container.getActivity(), path, R.mipmap.default_no_picture, attachIv, 5);
            } else {
                ImageLoader.loadRoundedImage(container.getActivity(), path, R.mipmap.default_no_picture, attachIv, 5);
            }
        }

    }

    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.model_field_plus_iv:
                refreshTargetMilePo();
                break;
            case R.id.model_field_attach_iv:
                // The preview is started without a result request, so this flag stays true until a
                // later picture result clears it.
                capturePending = true;
                Intent pre = new Intent();
                pre.setClass(container.getActivity(), PreviewImageUI.class);
                // The preview receives the "code" of each entry, an empty string for an entry
                // whose upload has not answered yet.
                pre.putExtra("data", ((Serializable) getImgFileList()));
                pre.putExtra("look", true);
                container.getActivity().startActivity(pre);
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Position 0 replaces the picture through the same flow as the plus icon; any other
        // position empties the list and shows the plus icon again.
        SingleSelectDialog dialog = new SingleSelectDialog(container.getActivity(), "替换", "删除");
        dialog.show();
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String name) {
                if (position == 0) {
                    refreshTargetMilePo();
                } else {
                    imageList.clear();
                    findViews();
                }
            }
        });
        // Returning false leaves the long press unconsumed, so Android also delivers the click to
        // onClick when the finger lifts.
        return false;
    }


    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        return null;
    }

    /**
     * 处理回调信息
     */
    public void onActivityResult3(int requestCode, Intent data) {
        // 1001 is the album result and 1002 the camera result, matching the launches in
        // refreshTargetMilePo; 1004 only clears the list when data is present.
        switch (requestCode) {
            case 1001:
                if (data != null) {
                    dataChanged = true;

                    // The album returns chosen paths under "data"; with "max" set to 1 this holds
                    // at most one path.
                    List<String> pid = (List<String>) data.getSerializableExtra("data");
                    sortRules(pid);

                }
                break;
            case 1002:
                // The camera result is handled without looking at data, since the photo goes to
                // capturePath; no result code is passed in, so any return from request 1002 takes
                // this branch.
                dataChanged = true;
                String isWaterMark = container.getFieldBean().getIsWatermark();
                // A "0" watermark flag takes the watermark pipeline; any other value compresses
                // and uploads the photo as it was taken.
                if ("0".equals(isWaterMark)) {
                    calculateRules(capturePath);
                } else {
                    applyDefaultAuto();
                }
                break;
            case 1004:
                if (data != null) {
                    dataChanged = true;
                    List<Integer> resultList = data.getIntegerArrayListExtra("extra_delete_list");
                    imageList.clear();
                    findViews();
                }
                break;
        }
    }


    /**
     * 拍照 add 水印规则
     */
    private void calculateRules(final String capturePath) {
        Log.e(TAG, "generateSignPicture: " + capturePath);

        // Emits exactly one address string: the located address, or "" when location fails or has
        // no address, so zip always gets a value to pair.
        Observable<String> addressObservable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscribeLocation(subscriber);
            }

            public void subscribeLocation(final Subscriber<? super String> subscriber) {
                LocationTools locationTools = new LocationTools(container.getActivity());
                locationTools.requestLocation(new LocationTools.LocationCallback() {
                    @Override
                    public void onLocationSuccess(AMapLocation aMapLocation) {
                        if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getAddress())) {
                            Log.e(TAG, "onLocationSuccess: " + aMapLocation.getAddress());
                            subscriber.onNext(aMapLocation.getAddress());
                        } else {
                            subscriber.onNext("");
                        }
                    }

                    @Override
                    public void onLocationFailed() {
                        subscriber.onNext("");
                    }
                });
            }
        });

        // Decodes and compresses the photo into a Bitmap for drawing; a failed compress sends
        // onError, which ends the zip before any watermark is drawn.
        Observable<Bitmap> bitmapObservable = Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                subscribeBitmap(subscriber);
            }

            public void subscribeBitmap(final Subscriber<? super Bitmap> subscriber) {

                Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
                Tiny.getInstance().source(capturePath).asBitmap().withOptions(options).compress(new BitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap) {
                        Log.e(TAG, "bitmapObservable  callback: ");
                        if (!isSuccess) {
                            subscriber.onError(new RuntimeException("compress bitmap failed"));
                            return;
                        }
                        subscriber.onNext(bitmap);
                    }
                });
            }
        });


        // 将水印写入图片
        Func2<String, Bitmap, Bitmap> func2 = new Func2<String, Bitmap, Bitmap>() {
            @Override
            public Bitmap call(String aMapLocation, Bitmap bitmap) {
                // The timestamp, at minute precision, is taken when both the address and the
                // bitmap have arrived, not when the photo was shot.
                String dateString = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                Log.e(TAG, "aMapLocation  call: " + aMapLocation);
                Bitmap newBitmap = ResourceUtils.drawWatermark(container.getActivity(), bitmap, aMapLocation, dateString, R.mipmap.a10_shuiyin);
                // The compressed input is recycled once drawWatermark has returned; only newBitmap
                // continues down the chain.
                bitmap.recycle();
                return newBitmap;
            }
        };
        // 将bitmap 覆盖原图
        Func1<Bitmap, File> func1 = new Func1<Bitmap, File>() {
            @Override
            public File call(Bitmap bitmap) {
                // Overwrites the camera file in place, so capturePath keeps naming the picture,
                // now holding PNG data under the ".jpg" name.
                File file = new File(capturePath);
                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, COMPRESS_QUALITY, fos);
                    fos.flush();
                    fos.close();
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Rethrowing routes a write failure to the subscriber's onError instead of
                    // emitting the file.
                    throw new RuntimeException(e);
                }
                return file;
            }
        };

        // zip waits for one address and one bitmap before drawing the watermark. A failed compress
        // or save goes to onError, which is empty, so the picture is silently not attached.
        Observable.zip(addressObservable, bitmapObservable, func2).map(func1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(File file) {
                refreshAttachment(file);
            }

            private void refreshAttachment(File file) {
                // Rebuilds the list from capturePath, the same file that was just overwritten,
                // then refreshes the thumbnail and visibility and uploads that path.
                getContainerList(ModelImageView.this.capturePath);
                initStarViews();
                findViews();
                uploadFile(capturePath, FileType.IMAGE);
            }
        });

    }

    /**
     * 拍照或从相册选择图片
     */
    private void refreshTargetMilePo() {
        takingPhoto = "0".equals(container.getFieldBean().getIsPhotograph());
        if (takingPhoto) {
            // Without camera permission only a permission request is made; nothing is captured
            // until the user taps again.
            if (!PermissionChecker.hasPermission(container.getActivity(), Manifest.permission.CAMERA)) {
                PermissionChecker.requestPermission(container.getActivity());
            } else {
                capturePending = true;
                // The file name is made unique by the current millisecond, e.g. "attach_" + millis
                // + ".jpg" in the image directory, and the camera gets it as a file Uri.
                capturePath = FileUtils.getImgDir() + "attach_" + System.currentTimeMillis() + ".jpg";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(capturePath)));
                container.getActivity().startActivityForResult(intent, 1002);
            }
        } else {
            String[] itemStr = {"拍照", "相册"};
            SingleSelectDialog dialog = new SingleSelectDialog(container.getActivity(), itemStr);
            dialog.setSelectListener(new SingleSelectListener() {
                @Override
                public void onDialogSelect(int position, String name) {
                    final Intent intent;
                    switch (position) {
                        case 0:
                            capturePending = true;
                            capturePath = FileUtils.getImgDir() + "attach_" + System.currentTimeMillis() + ".jpg";
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
                            container.getActivity().startActivityForResult(intent, 1002);
                            break;
                        case 1:
                            capturePending = true;
                            intent = new Intent();
                            intent.setClass(container.getActivity(), SelectImageActivity.class);
                            // MULTI mode with "max" 1 and an empty preselection, so the album can
                            // return a single path.
                            intent.putExtra("type", SelectImageActivity.SelectMode.MULTI);
                            List<String> selectList = new ArrayList<>();
                            intent.putExtra("selectData", (Serializable) selectList);
                            intent.putExtra("max", 1);
                            container.getActivity().startActivityForResult(intent, 1001);
                            break;
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * 图片数据处理
     */
    private void sortRules(List<String> pathList) {
        // Each path is compressed asynchronously; on success the list is rebuilt from the original
        // path for display, while the compressed output is uploaded. With several paths, each
        // success replaces the list, so the entry from the last compress to finish is kept.
        capturePending = false;
        if (pathList != null && pathList.size() > 0) {
            for (int i = 0; i < pathList.size(); i++) {
                final String path = pathList.get(i);
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                Tiny.getInstance().source(path).asFile().withOptions(options).compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile) {
                        if (isSuccess) {
                            getContainerList(path);
                            initStarViews();
                            findViews();
                            uploadFile(outfile, FileType.IMAGE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Unlike sortRules, the list and views are updated at once from capturePath; the upload starts
     * only if compression later succeeds.
     */
    private void applyDefaultAuto() {
        capturePending = false;
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        Tiny.getInstance().source(capturePath).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                if (isSuccess) {
                    uploadFile(outfile, FileType.IMAGE);
                }
            }
        });
        getContainerList(capturePath);
        initStarViews();
        findViews();
    }


    /**
     * 文件上传
     */
    public void uploadFile(String source, FileType type) {
        // Progress is ignored; a response is parsed as UploadFileData and its file code is stored
        // as "code" in entry 0, which getImgFileList and getSubmitList read. A parse error or a
        // failed call leaves "code" unset.
        FileUploader.upload(source, new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {

            }
        }, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    UploadFileData uploadFileData = JsonUtils.fromJson(result, UploadFileData.class);
                    imageList.get(0).put("code", uploadFileData.getFileCode());
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }


    /**
     * 用选中的图片替换附件列表
     */
    private void getContainerList(String selectPath) {
        // Always leaves exactly one "file" entry; when imageList came from setViewValue, that same
        // list object is cleared and refilled.
        capturePending = false;
        HashMap<String, String> addMap = new HashMap<>();
        addMap.put("type", "file");
        addMap.put("url", selectPath);
        if (imageList == null) {
            imageList = new ArrayList<>();
        } else {
            imageList.clear();
        }
        imageList.add(addMap);
    }

    /**
     * 获取传入大图Activity数据
     */
    private List<String> getImgFileList() {
        // Collects each entry's "code" in list order; an empty or null imageList gives an empty
        // list.
        List<String> files = new ArrayList<>();
        if (imageList != null && !imageList.isEmpty()) {
            for (int i = 0; i < imageList.size(); i++) {
                files.add(StrUtils.safeString(imageList.get(i).get("code")));
            }
        }
        return files;
    }


    @Override
    public Object getFieldValue(String key) {
        return null;
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_image;
    }

    public boolean applyStarVisibility() {
        return capturePending;
    }

    @Override
    public boolean isValueEmpty() {
        // True once any picture result has been handled, false before, whatever the list holds.
        return dataChanged;
    }

    @Override
    public CheckInfo validate(int elementType) {
        // Only element types 2 and 4 on a field that isNotNull reports as required check for an
        // empty list; other cases go straight to the checkInfo handling below.
        if ((elementType == 2 || elementType == 4  )&& isNotNull()){
            ModelFieldBean bean = container.getFieldBean();

            String preFix = "";
            // For a field inside a tab, the tab name is found by matching tabUuid against each
            // "id" in the tab field's showContent, e.g. name "X" gives the message "【X】中请选择" plus
            // the field name.
            if (!TextUtils.isEmpty(bean.getTabField()) && !TextUtils.isEmpty(bean.getTabUuid())){
                ModelFieldBean originBean = modelContext.getGlobalModelBean().getFieldBeanByKey(bean.getTabField());
                if ( originBean != null) {
                    if (originBean.getShowContent() != null) {
                        List<Map<String, Object>> showContent = originBean.getShowContent();
                        for (int i = 0; i < showContent.size(); i++){
                            Map<String, Object> one = showContent.get(i);
                            String name = (String) one.get("name");
                            String id = (String) one.get("id");

                            if (id != null && id.equals(bean.getTabUuid())){
                                preFix = "【"+name+"】中";
                            }
                        }
                    }
                }
            }
            if (imageList == null || imageList.size() == 0){
                return createCheckInfo(preFix+"请选择" + container.getFieldBean().getAppFieldName());
            }
        }
        // checkInfo is inherited state; if it holds an error, a CheckFixEvent keyed by the
        // activity's hashCode is posted, and a fresh CheckInfo is still returned.
        if (checkInfo != null && checkInfo.isError()) {
            RxBus.getInstance().post(new CheckFixEvent(null, container.getActivity().hashCode()));
        }
        return new CheckInfo();
    }


    @Override
    public Map<String, Object> getValueMap(int elementType) {
        // Returns null rather than an empty map when nothing is to be submitted; otherwise one
        // key, the field name, maps to the submit list.
        Map<String, Object> field = null;
        List<Map<String, String>> subList = getSubmitList();
        if (subList == null) {
            return field;
        }
        if (subList.size() <= 0) {
            return field;
        }
        field = new HashMap<>();
        field.put(container.getFieldBean().getField(), subList);

        return field;
    }

    @Override
    public CollectDataBean getCollectSubmitData() {
        CollectDataBean dataBean = getBaseCollectBean();
        dataBean.setCollectInstructions("字段设置的控件不支持");

        return dataBean;
    }

    /**
     * 构建提交时的数据
     */
    private List<Map<String, String>> getSubmitList() {
        List<Map<String, String>> list = new ArrayList<>();
        if (imageList == null || imageList.size() <= 0) {
            return list;
        }
        for (int i = 0; i < imageList.size(); i++) {
            Map<String, String> one = imageList.get(i);
            String type = StrUtils.safeString(one.get("type"));
            // "add" entries are skipped, "file" entries are rebuilt from local data, and entries
            // of any other type are passed on unchanged.
            if ("add".equals(type)) {
                continue;
            }
            if ("file".equals(type)) {
                Map<String, String> lMap = new HashMap<>();
                String code = StrUtils.safeString(one.get("code"));
                lMap.put("code", code);
                // The name comes from the local url without folder and extension, the extension
                // from the text after the last dot in the code, and the size from the local file.
                lMap.put("name", getFileName(StrUtils.safeString(one.get("url"))));
                lMap.put("extension", getFileExtension(code));
                lMap.put("size", FileUtils.getFileLengthText(StrUtils.safeString(one.get("url"))));
                // Every locally picked picture is sent with type "000".
                lMap.put("type", "000");
                list.add(lMap);
            } else {
                list.add(one);
            }
        }
        return list;
    }

    /**
     * E.g. "/img/attach_1.jpg" gives "attach_1"; a path with no dot, or with its last dot before
     * the last slash, makes substring throw, and "" is returned.
     */
    private String getFileName(String name) {
        try {
            int start = name.lastIndexOf("/") + 1;
            int end = name.lastIndexOf(".");
            return name.substring(start, end);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * E.g. "abc.png" gives "png"; a value with no dot is returned whole because lastIndexOf gives
     * -1 and the substring starts at 0; null gives "".
     */
    private String getFileExtension(String extension) {
        try {
            return extension.substring(extension.lastIndexOf(".") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    public String getMainTextValue() {
        return null;
    }

    @Override
    public void updateView() {

    }

    @Override
    public void refreshEditState() {
        // The plus click and the long press on the thumbnail are wired only here, so this must run
        // before those actions can work; read-only fields get no listeners.
        editRight = container.isEditRight();
        if (editRight) {
            plusIv.setOnClickListener(this);
            attachIv.setOnLongClickListener(this);
        } else {
            plusIv.setOnClickListener(null);
            attachIv.setOnLongClickListener(null);
        }
        findViews();
    }
}
