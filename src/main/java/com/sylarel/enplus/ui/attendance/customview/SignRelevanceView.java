/*
 * Custom LinearLayout for the sign-in screen that holds relation rows to pick, a remark field and
 * a four-column grid of photo attachments. The host activity must call setup, which stores the
 * activity and config and builds both lists, and must forward activity results to
 * handleActivityResult. Camera photos are watermarked with a location label and the time before
 * upload, and album photos are uploaded path by path. Each successful upload adds an
 * AttachmentBean through the adapter. Clicks pass through SingleClickAspect and SignClickClosure
 * into handleClick, and the getters turn the selections into JSON or null for submission.
 */
package com.sylarel.enplus.ui.attendance.customview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.amap.api.location.AMapLocation;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.pub.permission.util.PermissionChecker;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.attendance.adapter.RelationsAdapter;
import com.sylarel.enplus.ui.attendance.adapter.RemarkPhotoAdapter;
import com.sylarel.enplus.ui.attendance.bean.AttachmentBean;
import com.sylarel.enplus.ui.attendance.bean.RelationsBean;
import com.sylarel.enplus.ui.attendance.bean.SignConfigBean;
import com.sylarel.enplus.ui.attendance.sign.AttendanceRuleUtils;
import com.sylarel.enplus.ui.attendance.sign.WifiInfoHelper;
import com.sylarel.enplus.ui.bill.pub.BillCheckInfo;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.PreviewImageUI;
import com.sylarel.enplus.ui.common.activity.SelectImageActivity;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.bean.UploadFileData;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.report_form.activity.ReportCommonDsActivity;
import com.sylarel.enplus.ui.report_form.activity.ReportUserDsActivity;
import com.sylarel.enplus.ui.report_form.been.ReportIntent;
import com.google.gson.Gson;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 签到关联和附件view
 *
 */
public class SignRelevanceView extends LinearLayout implements View.OnClickListener, RelationsAdapter.RelationsItemListener, RemarkPhotoAdapter.PhotoActionListener
{
    // onClick 的 AspectJ 连接点
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        // Runs once at class load, before any onClick can use the static part to build its join
        // point.
        initJoinPoints();
    }

    private Context context;
    /**
     * Stays null until setup runs, yet clicks, pickers, uploads and keyboard handling all call
     * into it, so setup must come first.
     */
    private BaseActivity baseActivity;
    /**
     * Bound to the main looper so that the upload response callback can post adapter updates back
     * to the UI thread.
     */
    private Handler mainHandler;

    // 控件
    private LinearLayout rootLayout; // 根布局
    private LinearLayout simpleLayout; // 备注简单布局
    private LinearLayout completeLayout; // 备注附件完整布局
    private EditText remarkEdit; // 备注输入框
    private TextView inputText; // 备注输入提示文本
    private ImageView photoImage; // 附件选择入口
    private RecyclerView relationsRecycler; // 关联对象列表
    private RecyclerView attachmentRecycler; // 附件列表
    private RelationsAdapter relationsAdapter;
    private RemarkPhotoAdapter attachmentAdapter;

    // 数据、请求
    private SignConfigBean signConfig; // 签到配置
    /**
     * Null until setup builds it; checkRelations and getRelationSubmitData guard against that, but
     * onItemClick2 and the report result branch index into it directly.
     */
    private List<RelationsBean> relations; // 关联对象数据
    /**
     * This list is passed to RemarkPhotoAdapter at init. onDeleteClick removes from it, the album
     * picker counts it against a limit of 9, and getAttachmentSubmitData serialises it.
     */
    private List<AttachmentBean> attachments = new LinkedList<>(); // 附件数据
    private boolean outsideSign; // 是否是外出签到
    /**
     * Written in onItemClick2 and read when the report picker returns, so it must still point at
     * the row that launched the picker.
     */
    private int selectedIndex; // 关联对象选择的数据索引
    /**
     * The three request codes are what handleActivityResult dispatches on; the host must pass
     * results for them through unchanged.
     */
    private final int cameraRequestCode = 1001;
    private final int albumRequestCode = 1002;
    private final int reportRequestCode = 1003;
    /**
     * Set just before each camera launch and reused as the watermarked output file, so a later
     * camera launch replaces it.
     */
    private String photoPath; // 拍照附件压缩图片存放的本地地址

    /**
     * Describes onClick(View) statically; Factory.makeJP combines it with each click's target and
     * argument.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("SignRelevanceView.java", SignRelevanceView.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.attendance.customview.SignRelevanceView",
                        "android.view.View", "view", "", "void"), 205);
    }

    /**
     * Both constructors store the context, create the main-thread handler and inflate the layout.
     */
    public SignRelevanceView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());

        initViews();
    }


    /**
     * Same initialisation as the two-argument constructor, with a default style attribute passed
     * to the superclass.
     */
    @SuppressWarnings("unused")
    public SignRelevanceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());

        initViews();
    }



    /**
     * Inflates into this view itself, so the ids found below are its children. Only the input hint
     * and the photo entry get this view as click listener, and both lead to handleClick.
     */
    private void initViews() {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.view_sign_relevance, this);
        relationsRecycler = layoutView.findViewById(R.id.sign_relevance_relations_rv);
        attachmentRecycler = layoutView.findViewById(R.id.sign_relevance_attachment_rv);
        rootLayout = layoutView.findViewById(R.id.sign_relevance_root_layout);
        simpleLayout = layoutView.findViewById(R.id.sign_relevance_simple_layout);
        completeLayout = layoutView.findViewById(R.id.sign_relevance_complete_layout);
        remarkEdit = layoutView.findViewById(R.id.sign_relevance_remark_et);
        inputText = layoutView.findViewById(R.id.sign_relevance_input_tv);
        photoImage = layoutView.findViewById(R.id.sign_relevance_photo_iv);

        inputText.setOnClickListener(this);
        photoImage.setOnClickListener(this);
    }


    /**
     * 初始化设置
     *  @param activity baseActivity
     * @param signConfig 签到配置
     * @param outsideSign 是否是外出签到
     */
    public void setup(BaseActivity activity, SignConfigBean signConfig, boolean outsideSign, Map<String,String> signConfigMap) {
        // Stored before the lists are built, because initRelationsList reads signConfig and
        // outsideSign.
        this.baseActivity = activity;
        this.signConfig = signConfig;
        this.outsideSign = outsideSign;

        // The complete layout is shown when a picture or a remark is required for this kind of
        // sign. Otherwise completeLayout stays GONE and, with the simple layout hidden just below,
        // neither layout shows until handleClick or handleActivityResult switches the complete one
        // on.
        if (AttendanceRuleUtils.isPictureRequiredAt(this.signConfig, outsideSign,signConfigMap) || AttendanceRuleUtils.isRemarkRequiredAt(this.signConfig, outsideSign,signConfigMap)) {
            simpleLayout.setVisibility(View.GONE);
            completeLayout.setVisibility(View.VISIBLE);
        } else {
            simpleLayout.setVisibility(View.VISIBLE);
            completeLayout.setVisibility(View.GONE);
        }

        // 简单布局始终隐藏
        simpleLayout.setVisibility(View.GONE);

        initRelationsList();
        initAttachmentList();

        // The root becomes visible only after both recyclers have their adapters.
        rootLayout.setVisibility(View.VISIBLE);
    }

    private void initRelationsList() {
        relationsRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Relations are chosen by the sign config and the outside flag. The adapter gets this
        // list, and selectedIndex later indexes into it.
        relations = AttendanceRuleUtils.getRelations(signConfig, outsideSign);
        relationsAdapter = new RelationsAdapter(context, relations);
        relationsAdapter.setListener(this);
        relationsRecycler.setAdapter(relationsAdapter);
    }

    private void initAttachmentList() {
        // Four columns. The decoration adds 8dp of top spacing to positions above 3, so position
        // 4, the first cell of row two, and everything after it gets a gap.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        attachmentRecycler.setLayoutManager(manager);
        attachmentRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) > 3) {
                    outRect.top = ScreenUtils.dpToPx(8.0F);
                }
            }
        });
        // The adapter receives attachments, the list that deletion and submission also use.
        attachmentAdapter = new RemarkPhotoAdapter(context, attachments);
        attachmentAdapter.setActionListener(this);
        attachmentRecycler.setAdapter(attachmentAdapter);
    }

    // 点击处理本体，由 SingleClickAspect 通过 SignClickClosure 调用
    static final void handleClick(SignRelevanceView relevanceView, View v, JoinPoint joinPoint) {
        // The input hint expands to the complete layout and focuses the remark field, and the
        // photo entry opens the camera/album chooser. Other ids do nothing.
        switch (v.getId()) {
            case R.id.sign_relevance_input_tv:
                relevanceView.simpleLayout.setVisibility(View.GONE);
                relevanceView.completeLayout.setVisibility(View.VISIBLE);

                // Calls baseActivity.showKeyboard, which needs setup to have run.
                relevanceView.focusRemarkInput();

                break;
            case R.id.sign_relevance_photo_iv:
                relevanceView.showPhotoPicker();
                break;
        }
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // The click body is not run directly here. A join point for this call and a
        // SignClickClosure holding (this, v, joinPoint) go to SingleClickAspect, and handleClick
        // runs only when the around advice proceeds the closure.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.arountJoinPoint(new SignClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the aspect escape onClick, which cannot declare
            // checked exceptions.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onItemClick2(int position)
    {
        // The index is kept because the picker's answer arrives later in handleActivityResult,
        // which writes names and ids into this same row.
        this.selectedIndex = position;

        // 跳转到选择关联的界面
        RelationsBean itemData = relations.get(this.selectedIndex);
        // The ReportIntent carries the row's type and its current comma-joined ids, so the picker
        // receives what is already selected.
        ReportIntent reportIntent = new ReportIntent();
        reportIntent.setObjectDataType(itemData.getObjectDataType());//已选是否为数据
        reportIntent.setObjectTypeId(itemData.getObjectTypeId());//已选数据类型id
        reportIntent.setIds(itemData.getValue());//已选数据Ids 多个用逗号链接
        reportIntent.setFieldName(itemData.getObjectTypeName());

        // Person-type rows open the multi-select user picker and other rows open the common
        // picker. Both use reportRequestCode, so they return to the same branch.
        if (reportIntent.isPersonType())
        {
            SelectPersonOptions options = new SelectPersonOptions.Builder()
                    .setSelectType(SelectPersonType.REPORT_PERSON)
                    .setTitle("选择人员")
                    .isSingleSelect(false)
                    .setReportIntent(reportIntent)
                    .build();
            ReportUserDsActivity.launch(this.baseActivity, options, reportRequestCode);
        }
        else
        {
            ReportCommonDsActivity.start(this.baseActivity, reportIntent, reportRequestCode);
        }

    }

    @Override
    public void onAddClick() {
        // The adapter's add cell opens the same camera/album chooser as the photo entry.
        showPhotoPicker();
    }

    @Override
    public void onItemClick(int position) {
        // Preview URLs are built in list order by prefixing each stored file code with the user's
        // download base, so position picks the same attachment in the preview.
        Intent intent = new Intent(getContext(), PreviewImageUI.class);
        ArrayList<String> list = new ArrayList<>();
        for (AttachmentBean bean : attachments) {
            list.add(UserSession.getUserInfoOrDefault().getAttachmentDownUrl() + bean.getUrl());
        }
        intent.putStringArrayListExtra("data", new ArrayList<>(list));
        intent.putExtra("look", true);
        intent.putExtra("selectInt", position);
        getContext().startActivity(intent);
    }

    @Override
    public void onDeleteClick(int position) {
        // The position must be valid for attachments, or remove throws IndexOutOfBoundsException;
        // the whole grid is then redrawn.
        attachments.remove(position);
        attachmentAdapter.notifyDataSetChanged();
    }

    private void showPhotoPicker()
    {
        // Position 0 is the camera and 1 the album, matching the label order.
        SingleSelectDialog singleSelectDialog = new SingleSelectDialog(this.baseActivity, "拍照", "相册");
        singleSelectDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String item)
            {
                Intent intent;

                if (position == 0)
                {
                    // 判断是否已经赋予权限
                    if(!PermissionChecker.hasPermission(SignRelevanceView.this.baseActivity, "android.permission.CAMERA"))
                    {
                        // Without the camera permission it is only requested and the chooser
                        // returns, so the user has to pick the camera again after granting it.
                        PermissionChecker.requestPermission(SignRelevanceView.this.baseActivity);
                        return;
                    }

                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 构造拍照保存的地址
                    photoPath = FileUtils.getCompanyCircleDir() + System.currentTimeMillis() + ".jpeg";
                    // The camera writes the full image to this file through EXTRA_OUTPUT;
                    // prepareSignPhoto later reads and overwrites the same path.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
                    baseActivity.startActivityForResult(intent, cameraRequestCode);
                }
                else
                {
                    // 构造相册选择
                    intent = new Intent();
                    // Multi-select album picker; the current attachments' url values, which hold
                    // uploaded file codes, are sent as selectData.
                    intent.setClass(baseActivity, SelectImageActivity.class);
                    intent.putExtra("type", SelectImageActivity.SelectMode.MULTI);
                    List<String> selectedImages = new LinkedList<>();
                    for (AttachmentBean bean : attachments) {
                        selectedImages.add(bean.getUrl());
                    }
                    intent.putExtra("selectData", (Serializable) selectedImages);
                    // The cap keeps the total at 9: with 3 attached, at most 6 more can be chosen.
                    intent.putExtra("max", 9 - attachments.size());
                    baseActivity.startActivityForResult(intent, albumRequestCode);
                }


            }
        });
        singleSelectDialog.show();
    }

    // 处理拍照、相册、关联选择请求回来的数据
    public void handleActivityResult(int requestCode, Intent data)
    {
        // Expects results that carry data for the album and report codes, because data is used
        // there without a null check.
        if (requestCode == cameraRequestCode || requestCode == albumRequestCode)
        {
            // 如果是简单版，改为完整版
            if (completeLayout.getVisibility() == GONE)
            {
                simpleLayout.setVisibility(View.GONE);
                completeLayout.setVisibility(View.VISIBLE);
            }

            if (requestCode == cameraRequestCode)
            {
                // The camera result carries no image in data; the photo is read from photoPath.
                prepareSignPhoto();
            }
            else
            {
                // 相册选择回来
                List<String> photoPaths = data.getStringArrayListExtra("data");
                if (photoPaths != null && !photoPaths.isEmpty())
                {
                    // Each path starts its own compress-and-upload, so attachments are appended as
                    // each one finishes.
                    for (String path : photoPaths)
                    {
                        // 上传多图
                        uploadPhoto(path);
                    }
                }
            }
        }
        else if (requestCode == reportRequestCode)
        {
            // 关联选择回来
            ReportIntent reportIntent = (ReportIntent) data.getSerializableExtra("report_intent");
            // Names and ids are joined in the same order, so the i-th name matches the i-th id;
            // the row chosen in onItemClick2 receives both.
            if (reportIntent != null) {
                String names = joinNames(reportIntent.getSelectValue());
                String ids = joinIds(reportIntent.getSelectValue());
                RelationsBean itemData = relations.get(selectedIndex);
                itemData.setDataName(names);
                itemData.setDataId(ids);
                relationsAdapter.notifyDataSetChanged();
            }
        }

    }

    //多人拼接名字
    public String joinNames(List<Map<String, String>> selectValue) {
        // Each value is followed by a comma and the final one is cut off, e.g. "a,b," becomes
        // "a,b". An empty list returns an empty string.
        StringBuilder builder = new StringBuilder();
        for (Map<String, String> map : selectValue) {
            builder.append( StrUtils.nullToEmpty((Object) map.get("name")) ).append(",");
        }
        // The builder is empty only for an empty list, because every entry appends at least a
        // comma.
        return builder.length() == 0 ? "" : builder.toString().substring(0, builder.toString().length() -1);
    }
    //多人拼接id
    public String joinIds(List<Map<String, String>> selectValue) {
        // Same join as joinNames, over the "id" key: ids "7" and "9" build "7,9," and return
        // "7,9".
        StringBuilder builder = new StringBuilder();
        for (Map<String, String> map : selectValue) {
            builder.append( StrUtils.nullToEmpty((Object) map.get("id")) ).append(",");
        }
        return builder.length() == 0 ? "" : builder.toString().substring(0, builder.toString().length() -1);
    }



    /**
     * Shows loading, then pairs a watermark label with the compressed camera bitmap. Once both
     * have emitted, it stamps them with the current time, writes the result back over photoPath
     * and uploads it.
     */
    private void prepareSignPhoto() {
        baseActivity.getLoadDialog().show();
        // Neither zipped source calls onCompleted, so closing the loading dialog falls to onError
        // or to uploadPhoto.
        Observable.zip(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> emitter) {
                // Each branch, including location failure and unknown types, emits one string
                // (empty when nothing is known), so zip always gets its label.
                String refType = AttendanceRuleUtils.getModelRefType(signConfig);
                if ("0".equals(refType) || "1".equals(refType)) {
                    // gps或者地理围栏
                    LocationTools locationTools = new LocationTools(getContext());
                    locationTools.requestLocation(new LocationTools.LocationListener() {
                        @Override
                        public void onLocationSuccess(AMapLocation aMapLocation) {
                            // 地址用作水印
                            if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getAddress())) {
                                emitter.onNext(aMapLocation.getAddress());
                            } else {
                                emitter.onNext("");
                            }
                        }

                        @Override
                        public void onLocationFailed() {
                            emitter.onNext("");
                        }
                    });
                } else if ("2".equals(refType)) {
                    // wifi
                    WifiInfo info = WifiInfoHelper.getWifiInfo(getContext());
                    if (info != null) {
                        // Android reports the SSID of a UTF-8 network wrapped in double quotes, so
                        // they are stripped: "\"Office\"" becomes Office.
                        emitter.onNext(info.getSSID().replaceAll("\"", ""));
                    } else {
                        emitter.onNext("");
                    }
                } else {
                    emitter.onNext("");
                }
            }
        }), Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(final Subscriber<? super Bitmap> emitter) {
                // A compression failure errors the whole zip, so the subscriber's onError closes
                // loading, shows the fail prompt, and nothing is uploaded.
                Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
                Tiny.getInstance().source(photoPath)
                        .asBitmap()
                        .withOptions(options)
                        .compress(new BitmapCallback() {
                            @Override
                            public void callback(boolean isSuccess, Bitmap bitmap) {
                                if (!isSuccess) {
                                    emitter.onError(new RuntimeException("compress bitmap failed"));
                                    return;
                                }

                                emitter.onNext(bitmap);
                            }
                        });
            }
        }), new Func2<String, Bitmap, Bitmap>() {
            @Override
            public Bitmap call(String address, Bitmap bitmap) {
                // Minute-precision timestamp drawn onto the image next to the address or SSID.
                String sign_time = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                Bitmap watermarkBitmap = ResourceUtils.addWatermark(baseActivity, bitmap, address, sign_time, R.mipmap.a10_shuiyin);
                // The compressed source is recycled here, so only watermarkBitmap is used from
                // this point on.
                bitmap.recycle();
                return watermarkBitmap; // 压缩后加水印的图
            }
        })
                .map(new Func1<Bitmap, File>() {
                    @Override
                    public File call(Bitmap bitmap) {
                        // Replaces the original camera file at photoPath with the watermarked
                        // image, encoded as PNG; the quality value 100 is ignored for PNG.
                        File file = new File(photoPath);
                        if (file.exists()) { // 先把之前的删除
                            file.delete();
                        }
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();
                            bitmap.recycle();
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseActivity.closeLoadDialog();
                            // A write failure closes loading and rethrows, which sends the stream
                            // to the subscriber's onError.
                            throw new RuntimeException(e);
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                        return file;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        baseActivity.closeLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        baseActivity.closeLoadDialog();
                        baseActivity.getPromptDialog().fail();
                    }

                    @Override
                    public void onNext(File file) {
                        // 上传单图(签到拍照)
                        uploadPhoto(photoPath); // 用压缩后加水印的图
                    }
                });
    }

    /**
     * Compresses with Tiny, uploads the compressed output, and on a "0" response code appends an
     * AttachmentBean whose url is the returned file code. Each failure branch closes loading and
     * shows a toast.
     */
    private void uploadPhoto(final String filePath) {
        baseActivity.getLoadDialog().showDialog("正在上传...");
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        Tiny.getInstance().source(filePath).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outFile) {
                if (isSuccess) {
                    FileUploader.upload(outFile, new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // 上传完成  解析返回参数
                            String json = response.body().string();
                            Gson gson = new Gson();
                            UploadFileData res = gson.fromJson(json, UploadFileData.class);
                            // A missing or unparsable body, or any code other than "0", counts as
                            // an upload failure.
                            if (res == null || !"0".equals(res.getCode())) {
                                baseActivity.closeLoadDialog();
                                baseActivity.showToast("上传失败");
                                return;
                            }
                            // Name and size come from the source path, not the compressed output.
                            // fileSize is in whole KiB, so 2500 bytes gives "2".
                            File file = new File(filePath);
                            // 刷新UI 添加图片到列表
                            final AttachmentBean photoBean = new AttachmentBean();
                            photoBean.setName(file.getName());
                            photoBean.setFileType("000");
                            photoBean.setFileSize(String.valueOf(file.length() / 1024));
                            photoBean.setSuffix(".jpeg");
                            photoBean.setUrl(res.getFileCode());
                            // Adapter changes and closing the dialog are posted to the main
                            // thread, since the response callback may run on another thread.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    attachmentAdapter.addPhoto(photoBean);
                                    baseActivity.closeLoadDialog();
                                }
                            });
                        }

                        @Override
                        public void onFailure(Call call, IOException exception) {
                            baseActivity.closeLoadDialog();
                            baseActivity.showToast("上传失败");
                        }
                    });
                } else {
                    baseActivity.closeLoadDialog();
                    baseActivity.showToast("上传失败");
                }
            }
        });
    }



    /**
     * A row counts as required when isRequired is "0". The first required row with no dataId
     * produces a message naming its type: with rows [optional, required but empty], the second row
     * is named. Otherwise an argument-less BillCheckInfo is returned.
     */
    public BillCheckInfo checkRelations()
    {
        if (this.relations != null && !this.relations.isEmpty()) {
            for (int i = 0; i < relations.size(); i++) {
                RelationsBean data = relations.get(i);
                if ("0".equals(data.getIsRequired()) && TextUtils.isEmpty(data.getDataId())) {
                    return new BillCheckInfo("请选择关联" + data.getObjectTypeName());
                }
            }
        }
        return new BillCheckInfo();
    }

    public String getRelationSubmitData()
    {
        // Null when there are no relations at all.
        if (relations == null || relations.isEmpty()) {
            return null;
        }
        List<RelationsBean> result = new ArrayList<>();
        // Only rows that have a dataId are sent; if none are selected the result is null, not an
        // empty JSON array.
        for (RelationsBean bean : relations) {
            if (!TextUtils.isEmpty(bean.getDataId())) {
                result.add(bean);
            }
        }
        if (result.isEmpty()) {
            return null;
        }
        return JsonUtils.toJson(result);
    }

    public String getAttachmentSubmitData() {
        // Null rather than an empty JSON array when nothing is attached.
        if (attachments.isEmpty()) {
            return null;
        }

        return JsonUtils.toJson(attachments);
    }

    public String getRemarkStr() {
        // Only an exactly empty remark becomes null; whitespace is returned as typed.
        String remark = remarkEdit.getText().toString();
        return "".equals(remark) ? null : remark;
    }

    private void focusRemarkInput() {
        // The field is made focusable before requestFocus so that focus and the keyboard from
        // baseActivity can attach to it.
        remarkEdit.setFocusable(true);
        remarkEdit.setFocusableInTouchMode(true);
        remarkEdit.requestFocus();
        baseActivity.showKeyboard(true);
    }

    // 不经声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged.
        // The RuntimeException return type exists only so callers can write throw rethrow(t); the
        // method never returns normally.
        throw (T) thrown;
    }
}
