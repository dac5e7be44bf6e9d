/*
 * Shows one attendance record and lets the user either submit a sign-in for it or correct it.
 * Intent extras fill configBean, recordBean, requestBean and onlyLook. initData then derives the
 * editable, requirePhoto, requireRemark and cameraOnly flags and builds the map, record info,
 * relations list, photo grid and listeners, in that order. In sign mode the process button calls
 * submitSign, and the server's status map decides between a success prompt, a confirm-and-resubmit
 * dialog with forceSubmit, or a bill form. In view-only mode with edit rights, the title action
 * calls submitCorrection. Photos pass through permission, camera capture, a location watermark,
 * compression and upload before they join the shared attachments list.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;


import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteListRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.attendance.adapter.RelationsAdapter;
import com.sylarel.enplus.ui.attendance.adapter.RemarkPhotoAdapter;
import com.sylarel.enplus.ui.attendance.bean.AttachmentBean;
import com.sylarel.enplus.ui.attendance.bean.RelationsBean;
import com.sylarel.enplus.ui.attendance.bean.SignConfigBean;
import com.sylarel.enplus.ui.attendance.bean.SignRecordBean;
import com.sylarel.enplus.ui.attendance.bean.SignRequestBean;
import com.sylarel.enplus.ui.attendance.customview.LocationDialogUtils;
import com.sylarel.enplus.ui.attendance.customview.SignRelevanceView;
import com.sylarel.enplus.ui.attendance.sign.AttendanceRuleUtils;
import com.sylarel.enplus.ui.attendance.sign.WifiInfoHelper;
import com.sylarel.enplus.ui.attendance.widget.SignDialog;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.PreviewImageUI;
import com.sylarel.enplus.ui.common.activity.SelectImageActivity;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.bean.UploadFileData;
import com.sylarel.enplus.ui.common.customview.AttendancePromptDialog;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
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
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Implements RemarkPhotoAdapter.PhotoActionListener so that the photo grid's add, tap and delete
 * actions come back to onAddClick, onItemClick and onDeleteClick.
 */
public class SignDetailActivity extends BaseActivity implements RemarkPhotoAdapter.PhotoActionListener {
    /**
     * Bound by ButterKnife; its lifecycle is forwarded by hand in onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy, as the AMap MapView requires.
     */
    @BindView(R.id.sign_detail_map_view)
    MapView mapView;
    @BindView(R.id.sign_detail_time_tv)
    TextView timeTv;
    @BindView(R.id.sign_detail_status_tv)
    TextView statusTv;
    @BindView(R.id.sign_detail_bill_status_tv)
    TextView billStatusTv;
    @BindView(R.id.sign_detail_type_layout)
    LinearLayout typeLayout;
    @BindView(R.id.sign_detail_type_iv)
    ImageView signTypeIv;
    @BindView(R.id.sign_detail_type_tv)
    TextView signTypeTv;
    @BindView(R.id.sign_detail_remark_et)
    EditText remarkEt;
    @BindView(R.id.sign_detail_relations_rv)
    RecyclerView relationsRv;
    @BindView(R.id.sign_detail_attachment_rv)
    RecyclerView attachmentRv;
    @BindView(R.id.sign_detail_process_btn)
    Button processBtn;
    @BindView(R.id.sign_in_relevance_view)
    SignRelevanceView relevanceView;
    /**
     * Created on the main looper in onCreate; uploadPhoto posts attachment additions through it
     * from the upload callback.
     */
    private Handler uiHandler;
    /**
     * When null, initData turns editing off, so the screen is read-only.
     */
    private SignConfigBean configBean;      //考勤配置
    /**
     * The record being shown. It must be non-null, because initMap, initRecordInfo and
     * initAttachments call its getters without a null check.
     */
    private SignRecordBean.AttInfoBean.RecordsBean recordBean;
    /**
     * Holds the sign parameters sent by submitSign; when null, submitSign returns without a
     * request, and the exception-sign flag is treated as false.
     */
    private SignRequestBean requestBean;
    private AMap aMap;
    private RemarkPhotoAdapter attachmentAdapter;
    private RelationsAdapter relationsAdapter;
    /**
     * Last result returned from a relation picker, kept so that a second click on the same row can
     * pass its selectId back to the picker.
     */
    private ReportIntent reportIntent;
    private List<RelationsBean> relations;
    private List<AttachmentBean> attachments;
    private Subscription routeSubscription;
    /**
     * Set only by the confirm button of the status dialog. Once true, submitSign sends isSubmit as
     * "0" and takes the success path for every status.
     */
    private boolean forceSubmit;
    /**
     * Row index of the relation last clicked; onActivityResult writes the picked value into this
     * row.
     */
    private int relationPosition;
    /**
     * Row that reportIntent belongs to. It starts at -1 so no row matches before the first pick.
     */
    private int reportIntentPosition = -1;
    private final int requestCodeCapture = 1001;
    private final int requestCodeSelectImage = 1002;
    private final int requestCodeSelectPerson = 1003;
    private final int requestCodePermission = 10005;
    /**
     * Starts true; initData clears it when there is no config, or in view-only mode when the
     * record's isModify is not "0".
     */
    private boolean editable = true;            // 编辑权限
    private boolean requirePhoto = false;       // 是否需要照片
    private boolean requireRemark = false;      // 是否需要备注
    /**
     * Set by the RouteListRefreshEvent subscriber; onBackPressed then returns RESULT_OK to the
     * caller.
     */
    private boolean submitted = false;
    private boolean cameraOnly = false;         // 拍照模式
    private boolean onlyLook = false;           // 仅仅查看

    /**
     * Created lazily by the permission-denied handlers and reused afterwards.
     */
    PermissionDialogHelper permissionHelper;
    private String photoPath;                   //拍照后，相片路径，用于删除，并拼接水印

    /**
     * Passes only the record, so configBean is null, editing is off, and submitSign sends nothing
     * because requestBean is also null.
     */
    public static void startForRecord(Context context, SignRecordBean.AttInfoBean.RecordsBean recordsBeans) {
        Intent intent = new Intent(context, SignDetailActivity.class);
        intent.putExtra("recordsBean", recordsBeans);
        context.startActivity(intent);
    }

    /**
     * Like startForRecord but also passes the view-only flag, so the process button is hidden when
     * the flag is true.
     */
    public static void startOnlyLook(Context context, SignRecordBean.AttInfoBean.RecordsBean recordsBeans, boolean isonlyLook) {
        Intent intent = new Intent(context, SignDetailActivity.class);
        intent.putExtra("recordsBean", recordsBeans);
        intent.putExtra("isOnlyLook", isonlyLook);
        context.startActivity(intent);
    }

    /**
     * The only launcher that passes the config and request beans, which makes submitting and
     * editing possible, and the only one that returns a result to the caller.
     */
    public static void startForResult(Activity context, SignConfigBean signConfigBean,SignRecordBean.AttInfoBean.RecordsBean recordsBeans,
                                      SignRequestBean requestBean,boolean isonlyLook,boolean isTwoRecord,  int requestcode) {
        Intent intent = new Intent(context, SignDetailActivity.class);
        intent.putExtra("signConfigBean", signConfigBean);
        intent.putExtra("recordsBean", recordsBeans);
        intent.putExtra("isOnlyLook", isonlyLook);
        intent.putExtra("isTwo", isTwoRecord);
        intent.putExtra("signRequestBean", requestBean);
        context.startActivityForResult(intent, requestcode);
    }

    /**
     * getParcelableExtra returns null for a missing extra, so the two record-only launchers leave
     * configBean and requestBean null; onlyLook keeps its false default when the flag is absent.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        configBean = intent.getParcelableExtra("signConfigBean");
        recordBean = intent.getParcelableExtra("recordsBean");
        requestBean = intent.getParcelableExtra("signRequestBean");

        if (intent.hasExtra("isOnlyLook")) {
            onlyLook = intent.getBooleanExtra("isOnlyLook", false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before anything below reads configBean, recordBean or requestBean.
        loadIntentExtras();
        setContentViewId(R.layout.activity_sign_detail);
        uiHandler = new Handler(getMainLooper());
        mapView.onCreate(savedInstanceState);

        // Builds the same mac/lat/lon map that initData builds, using "" and "0" when the beans
        // are missing, so the relevance view and the rule checks see the same inputs.
        if (configBean != null) {
            Map<String, String> stringStringMap = new HashMap<>();
            stringStringMap.put("mac", requestBean == null ? "" : requestBean.getMac());
            stringStringMap.put("lat", recordBean == null ? "0" : recordBean.getLat());
            stringStringMap.put("lon", recordBean == null ? "0" : recordBean.getLon());
            relevanceView.setup(this, configBean, requestBean == null ? false : requestBean.isExceptionSing(), stringStringMap);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onBackPressed() {
        // The first back press only leaves photo delete mode; a second one closes the screen.
        if (attachmentAdapter != null && attachmentAdapter.isDeleteMode()) {
            attachmentAdapter.setDeleteMode(false);
        } else {
            // A startForResult caller gets RESULT_OK only after a route refresh event has marked
            // this screen as submitted.
            if(submitted){
                setResult(Activity.RESULT_OK);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("考勤说明");
        titlebar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // Decides editing. With no config it is false. With a config in view-only mode it follows
        // isModify, so "0" allows edits and anything else blocks them. With a config outside
        // view-only mode it stays true.
        if (configBean == null) {
            editable = false;
        } else {
            if (onlyLook) {
                editable = "0".equals(recordBean.getIsModify()) ? true : false;
            }
        }

        if (editable) {
            Map<String, String> stringStringMap = new HashMap<>();
            stringStringMap.put("mac", requestBean == null ? "" : requestBean.getMac());
            stringStringMap.put("lat", recordBean == null ? "0" : recordBean.getLat());
            stringStringMap.put("lon", recordBean == null ? "0" : recordBean.getLon());
            // The photo and remark rules depend on the config, the exception-sign flag and this
            // mac/coordinate map. cameraOnly ignores the map and restricts additions to the
            // camera.
            requirePhoto = AttendanceRuleUtils.isPictureRequiredAt(configBean, requestBean == null ? false : requestBean.isExceptionSing(), stringStringMap);
            cameraOnly = AttendanceRuleUtils.isPhotoRequired(configBean, requestBean == null ? false : requestBean.isExceptionSing());
            requireRemark = AttendanceRuleUtils.isRemarkRequiredAt(configBean, requestBean == null ? false : requestBean.isExceptionSing(), stringStringMap);
            // The correction action appears only when the screen is view-only and still editable;
            // sign mode uses the process button instead.
            if (onlyLook) {
                titlebar.setAction1("a00_01_yc_qd", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitCorrection();
                    }
                });
            }
        }

        if (onlyLook) {
            processBtn.setVisibility(View.GONE);
        }
        // Each of these steps reads recordBean, and bindListeners wires the process button that
        // submitSign depends on.
        initMap();
        initRecordInfo();
        initRelations();
        initAttachments();
        bindListeners();
    }

    /**
     * Treats a coordinate as missing when it is empty or exactly the string "0.0". Values such as
     * "0" or "0.00" count as present.
     */
    private boolean isEmptyLocation(String lat,String lon){
        return TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon) || "0.0".equals(lat) || "0.0".equals(lon) ? true : false;
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // The camera is zoomed to 15 first, so the map keeps that zoom even in the early-return
        // cases that hide it.
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        CameraUpdate zoomUpdate = CameraUpdateFactory.zoomTo(15);
        aMap.moveCamera(zoomUpdate);
        String lat = recordBean.getLat();
        String lon = recordBean.getLon();
        // The map is shown only for type "1" or an empty type, and only when both coordinates are
        // present. Any other type, for example "2", hides it and never places a marker.
        if("1".equals(recordBean.getRecordType())){
            if(TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon) || "0.0".equals(lat) || "0.0".equals(lon)){
                mapView.setVisibility(View.GONE);
                return;
            }
        }else{
            if(TextUtils.isEmpty(recordBean.getRecordType())){
                // 无打卡类型时按坐标判断
                if(isEmptyLocation(lat,lon)){
                    mapView.setVisibility(View.GONE);
                    return;
                }
            }else{
                mapView.setVisibility(View.GONE);
                return;
            }
        }
        // Double.valueOf throws NumberFormatException when a coordinate is not numeric, so the
        // coordinates must be plain decimal strings by this point.
        LatLng center = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
        CameraUpdate mCameraUpdate =
                CameraUpdateFactory.newCameraPosition(new CameraPosition(center, 15, 0, 0));
        aMap.moveCamera(mCameraUpdate);

        // Only one marker is added. It uses the place name as title and the street address as
        // snippet, and it cannot be dragged.
        aMap.addMarker(new MarkerOptions().position(center).title(recordBean.getAddrName()).snippet(recordBean.getAddress()).draggable(false)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.rent_car_self_location))));
    }

    /**
     * 设置打卡记录基本信息
     */
    private void initRecordInfo() {
        // Only an exact empty recordTime falls back to workTime. Either value is reformatted to
        // minute precision.
        timeTv.setText(!"".equals(recordBean.getRecordTime()) ? DateUtils.convertFormat(recordBean.getRecordTime(),"yyyy-MM-dd HH:mm") : DateUtils.convertFormat(recordBean.getWorkTime(),"yyyy-MM-dd HH:mm"));
        String status = recordBean.getStatus();
        // Statuses "1" and "7" get no label. Codes 2, 3, 4, 11, 12 and 18 each set their own label
        // text, and other codes leave the text unchanged.
        if ("1".equals(status) || "7".equals(status)) {
            statusTv.setVisibility(View.INVISIBLE);
        } else {
            statusTv.setVisibility(View.INVISIBLE);
            if ("2".equals(status)) {
                statusTv.setText("迟到");
            } else if ("3".equals(status)) {
                statusTv.setText("早退");
            } else if ("4".equals(status)) {
                statusTv.setText("脱岗");
            } else if ("11".equals(status)) {
                statusTv.setText("异常");
            } else if ("12".equals(status)) {
                statusTv.setText("旷工");
            } else if ("18".equals(status)) {
                statusTv.setText("时长不足");
            }
        }

        // When a bill exists and has a status, its Chinese status text is shown. The background is
        // chosen from that displayed text, and a tap opens the bill by its id.
        SignRecordBean.AttInfoBean.RecordsBean.BillBean bill = recordBean.getBill();
        if (bill != null) {
            if (!TextUtils.isEmpty(bill.getBillStatus())) {
                billStatusTv.setText(bill.getStatusCh());
                billStatusTv.setBackground(ResourceUtils.getDrawable(this, StateColorMapper.getStateBackground(billStatusTv.getText().toString())));
                billStatusTv.setOnClickListener(new BillStateClickListener(this, bill.getId()));
            } else {
                billStatusTv.setVisibility(View.INVISIBLE);
            }
        } else {
            // With no bill, the handled label is shown only when isDeal is "0" and the status is
            // neither "1" nor "7"; otherwise the label is hidden.
            if ("0".equals(recordBean.getIsDeal())
                    && recordBean.getBill() == null
                    && !"1".equals(status)
                    && !"7".equals(status)) {
                billStatusTv.setText("已处理");
                billStatusTv.setBackground(ResourceUtils.getDrawable(this, StateColorMapper.getStateBackground(billStatusTv.getText().toString())));
            } else {
                billStatusTv.setVisibility(View.INVISIBLE);
            }
        }

        // The location icon is the default. The row is hidden whenever addrName is empty, even if
        // a later branch sets wifi or IP text.
        signTypeIv.setImageResource(R.mipmap.a10_dingw);
        signTypeTv.setText(recordBean.getAddrName());
        if(TextUtils.isEmpty(recordBean.getAddrName())){
            typeLayout.setVisibility(View.GONE);
        }
        // Type "0" keeps addrName as the text and picks the icon from the first non-empty of
        // address, wifi name and IP. Types "1", "2" and "3" set both icon and text, so a type "2"
        // record with wifi "Office" shows the wifi icon and "Office".
        if ("0".equals(recordBean.getRecordType())) {
            if(!TextUtils.isEmpty(recordBean.getAddress())){
                signTypeIv.setImageResource(R.mipmap.a10_dingw);
            }else if(!TextUtils.isEmpty(recordBean.getWifiName())){
                signTypeIv.setImageResource(R.mipmap.a10_wifi);
            }else if(!TextUtils.isEmpty(recordBean.getIpAddress())){
                signTypeIv.setImageResource(R.mipmap.a10_ipl);
            }
        } else {
            if ("1".equals(recordBean.getRecordType())) {
                signTypeIv.setImageResource(R.mipmap.a10_dingw);
                signTypeTv.setText(recordBean.getAddrName());
            } else if ("2".equals(recordBean.getRecordType())) {
                signTypeIv.setImageResource(R.mipmap.a10_wifi);
                signTypeTv.setText(recordBean.getWifiName());
            } else if ("3".equals(recordBean.getRecordType())) {
                signTypeIv.setImageResource(R.mipmap.a10_ipl);
                signTypeTv.setText(recordBean.getIpAddress());
            }
        }

        remarkEt.setText(recordBean.getRemark());
        // Keeps the saved remark visible but stops typing into it when editing is off.
        remarkEt.setFocusable(editable);
    }

    /**
     * 初始化相关数据
     */
    private void initRelations() {
        relationsRv.setLayoutManager(new LinearLayoutManager(this));
        // An exception sign takes its relation rows from the config rules; in any other case it
        // takes them from the record. This list is shared with the adapter and updated in place by
        // onActivityResult.
        relations = (requestBean != null && requestBean.isExceptionSing()) ?
                AttendanceRuleUtils.getRelations(configBean, requestBean.isExceptionSing()) : recordBean.getRelations();
        relationsAdapter = new RelationsAdapter(this, relations);
        if (editable) {
            // Rows get a click handler only when editable, so read-only rows cannot open a picker.
            relationsAdapter.setListener(new RelationsAdapter.RelationsItemListener() {
                @Override
                public void onItemClick2(int position) {
                    // Saved so onActivityResult knows which row the picker result belongs to.
                    relationPosition = position;
                    RelationsBean relationsBean = relations.get(relationPosition);
                    ReportIntent requestIntent = new ReportIntent();
                    requestIntent.setObjectDataType(relationsBean.getObjectDataType());
                    requestIntent.setObjectTypeId(relationsBean.getObjectTypeId());
                    // Passes the row's current value as the preselected ids and asks for a single
                    // choice.
                    requestIntent.setIds(relationsBean.getValue());
                    requestIntent.setIsdefaultByIds(false);
                    requestIntent.setFieldName(relationsBean.getObjectTypeName());
                    // Reuses the id from the previous selection result only when that result was
                    // made for this relation row.
                    if (reportIntent != null && reportIntent.getSelectId() != null && reportIntentPosition == position) {
                        requestIntent.setSelectId(reportIntent.getSelectId());
                    }
                    requestIntent.setSingle(true);
                    // Person-type relations open the person picker and all others open the common
                    // data picker. Both use requestCodeSelectPerson, so one branch of
                    // onActivityResult handles either result.
                    if (requestIntent.isPersonType()) {
                        SelectPersonOptions personOptions = new SelectPersonOptions.Builder()
                                .setSelectType(SelectPersonType.REPORT_PERSON)
                                .setTitle("选择人员")
                                .isSingleSelect(true)
                                .setReportIntent(requestIntent)
                                .build();
                        ReportUserDsActivity.launch(SignDetailActivity.this, personOptions, requestCodeSelectPerson);
                    } else {
                        ReportCommonDsActivity.start(SignDetailActivity.this, requestIntent, requestCodeSelectPerson);
                    }
                }
            });
        }
        relationsRv.setAdapter(relationsAdapter);
        // The adapter is still attached when there are no rows; only the list view is hidden.
        if (relations == null || relations.isEmpty()) {
            relationsRv.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化图片附件相关数据
     */
    private void initAttachments() {
        // 宫格样式显示
        attachmentRv.setLayoutManager(new GridLayoutManager(this, 4));
        // With 4 columns, adapter positions 0 to 3 form the first row. From position 4 onward each
        // item gets an 8dp top gap, which spaces the rows apart.
        attachmentRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) > 3) {
                    outRect.top = ScreenUtils.dp2px(8);
                }
            }
        });

        // The record's own list, used directly; onDeleteClick removes from it and submitSign
        // serializes it.
        attachments = recordBean.getAttachment();
        attachmentAdapter = new RemarkPhotoAdapter(this, attachments);
        attachmentAdapter.setActionListener(this);
        // Hides the add tile when editing is off.
        attachmentAdapter.setAddVisible(editable);

        // 仅查看且不可编辑时，最大图片数量为当前照片数量
        if (onlyLook && !editable) {
            // Caps the grid at the current photo count; with no list the cap is 0.
            attachmentAdapter.setMaxCount(attachments != null ? attachments.size() : 0);
        }

        attachmentRv.setAdapter(attachmentAdapter);
    }

    private void bindListeners() {
        // The subscription is kept so onDestroy can end it. Each route refresh event marks the
        // screen submitted, changes the status text and hides the process button.
        routeSubscription = RxBus.getInstance().toObservable(RouteListRefreshEvent.class)
                .subscribe(new Action1<RouteListRefreshEvent>() {
                    @Override
                    public void call(RouteListRefreshEvent routeListRefreshEvent) {
                        submitted = true;
                        statusTv.setText("已提交");
                        processBtn.setVisibility(View.GONE);
                    }
                });

        // 处理
        processBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In view-only mode the button click does nothing; corrections go through the
                // title action instead.
                if(!onlyLook){
                    submitSign(requestBean);
                }
            }
        });
    }

    /**
     * 提交考勤
     *
     * @param requestBean
     */
    private void submitSign(SignRequestBean requestBean) {
        // Submits a sign. It first serializes photos, then validates the remark and photo rules,
        // then collects the relations, and only then calls signIn. Any failed check shows a toast
        // and sends nothing.
        String attachmentJson = null;
        if (attachments != null && !attachments.isEmpty()) {
            attachmentJson = JsonUtils.toJson(attachments);
        }

        String remark = remarkEt.getText().toString();

        // Checks the remark before the photos, so when both are missing only the remark toast
        // appears.
        if (editable) { // 有编辑权限再进行校验，否则跳过
            if (requireRemark && TextUtils.isEmpty(remark)) {
                showToast("请添加考勤备注");
                return;
            }
            if (requirePhoto && TextUtils.isEmpty(attachmentJson)) {
                showToast("请添加考勤图片");
                return;
            }
        }

        String relationsJson = null;
        List<RelationsBean> selectedRelations = null;
        // Filled rows are collected. An empty row whose isRequired is "0" stops the submit with a
        // toast naming its type. For example, with row A filled and row B empty and required, the
        // user sees "请选择关联B" and nothing is sent.
        if (relations != null && !relations.isEmpty()) {
            selectedRelations = new ArrayList<>();
            for (RelationsBean bean : relations) {
                if (!TextUtils.isEmpty(bean.getDataId())) {
                    selectedRelations.add(bean);
                } else {
                    if ("0".equals(bean.getIsRequired()) && TextUtils.isEmpty(bean.getDataId())) {
                        showToast("请选择关联" + bean.getObjectTypeName());
                        return;
                    }
                }
            }
            // relationsJson stays null when no row is filled, as it does when there are no rows.
            if (!selectedRelations.isEmpty()) {
                relationsJson = JsonUtils.toJson(selectedRelations);
            }
        }

        // The forced flag goes to the server as "0"; a normal submit sends an empty string.
        String isSubmit = forceSubmit ? "0" : "";
        if (requestBean == null) {
            return;
        }
        loadDialog.show();

        // Launches without a request bean cannot sign, so nothing is sent for them; the button
        // runs this only when not in view-only mode.
        ApiManager.getFileService().signIn( isSubmit
                                    ,requestBean.getWifiName()
                                    ,requestBean.getMac()
                                    ,requestBean.getAddrName()
                                    ,requestBean.getAddress()
                                    ,requestBean.getLonStr()
                                    ,requestBean.getLatStr()
                                    ,remark
                                    , requestBean.getIsPicture(),requestBean.getIsRemark()
                                    , requestBean.getIsModify(),attachmentJson
                                    , relationsJson)
                .compose(new BaseDataTransformer<Map<String, String>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> map) {
                        // 判断各种状态，并弹框与跳单据填写等
                        if ("0".equals(map.get("result"))) {
                            String status = map.get("status");
                            String isLegWork = map.get("isLegWork");
                            String isDeal = map.get("isDeal");
                            String isValidRecord = map.get("isValidRecord");
                            String attAutoDealBill = map.get("attAutoDealBill");
                            if ("0".equals(isDeal)) {
                                // 刷新一次列表，promptDialog 则使用打卡成功的字样
                                RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.ATTENDANCE));
                                promptDialog.successActivity("打卡成功");
                            } else if ("1".equals(status) || "7".equals(status) || forceSubmit) {
                                // The late, early, abnormal and absent codes can reach this check
                                // only through forceSubmit, because the outer branch otherwise
                                // admits just "1" and "7".
                                if (("2".equals(status) || "3".equals(status) || "11".equals(status) || "12".equals(status))
                                        && !"0".equals(isDeal) && !"1".equals(isValidRecord)) {
                                    if (!"1".equals(attAutoDealBill)) {
                                        // 未开启自动化处理或自动化处理失败，则进入单据页面
                                        openBillForm(map);
                                    } else {
                                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.ATTENDANCE));
                                        promptDialog.successActivity("打卡成功");
                                    }
                                } else {
                                    // 打卡成功
                                    String isAlert = map.get("isAlert");
                                    String attType = map.get("attType");
                                    // With isAlert "0", the refresh event and success prompt wait
                                    // until the sign dialog is dismissed. Any other value runs
                                    // them at once.
                                    if ("0".equals(isAlert)) {
                                        // 判断isAlert，0需要弹窗提示，1直接进入下一步
                                        SignDialog signDialog = new SignDialog(SignDetailActivity.this);
                                        signDialog.show();
                                        // The dialog's day or night look follows
                                        // AttendanceRuleUtils.isNightTime at the moment it is
                                        // shown.
                                        if (AttendanceRuleUtils.isNightTime()) {
                                            signDialog.setNightMode(true, SignDetailActivity.this);
                                        } else {
                                            signDialog.setNightMode(false, SignDetailActivity.this);
                                        }
                                        // The dialog shows the attendance type and the record time
                                        // that the server returned.
                                        signDialog.setSignInfo(attType, map.get("recordTime"));
                                        signDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.ATTENDANCE));
                                                promptDialog.successActivity("打卡成功");
                                            }
                                        });
                                    } else {
                                        // 打卡成功
                                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.ATTENDANCE));
                                        promptDialog.successActivity("打卡成功");
                                    }
                                }
                            } else {
                                showStatusDialog(requestBean, status, map);
                            }
                        } else {
                            promptDialog.fail("打卡失败");
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        // Errors from the request pipeline all show the same fixed fail prompt.
                        promptDialog.fail("考勤失败");
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // These two codes go to the location error dialog, which receives the
                        // code. Other failures show the server message, or a fixed text when the
                        // message is empty.
                        if (code == 3028 || code == 3029) {
                            LocationDialogUtils.showLocationErrorDialog(SignDetailActivity.this, code);
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                promptDialog.fail(msg);
                            } else {
                                promptDialog.fail("打卡失败");
                            }
                        }
                    }
                }, 0));
    }

    /**
     * 显示状态弹框
     *
     * @param requestBean
     * @param status
     * @param map
     */
    private void showStatusDialog(final SignRequestBean requestBean, String status, Map<String, String> map) {
        // Statuses 4, 5, 6, 8, 9 and 10 show a toast or prompt and return. Statuses 2, 3, 11, 12
        // and 13 set a question and fall through to the confirm dialog. Status 7 and any unlisted
        // code also fall through, with an empty message.
        String msg = "";
        if ("2".equals(status)) {
            // 迟到
            msg = "当前打卡为迟到,是否继续";
        } else if ("3".equals(status)) {
            // 早退
            msg = "当前打卡为早退，是否继续?";
        } else if ("4".equals(status)) {
            // 脱岗
            ActivityStack.getInstance().getTopActivity().closeLoadDialog();
            if (ActivityStack.getInstance().getTopActivity() == null || ActivityStack.getInstance().getTopActivity().isFinishing()) {
                ToastUtils.showShort("不在考勤范围内");
                return;
            }
            // Distance and address come from the server reply; MapUtils.getString reads them out
            // of the map.
            String distance = MapUtils.getString(map, "distance");
            String address = "当前定位：" + MapUtils.getString(map, "address");
            // The out-of-range prompt is built on whatever activity is at the top of the stack,
            // not necessarily this one.
            new AttendancePromptDialog(ActivityStack.getInstance().getTopActivity())
                    .alert("不在考勤范围内", address, "当前距离：" + distance + "米");
            return;
        } else if ("5".equals(status)) {
            // Appends the network name from the config so the user knows which network to join.
            msg = "当前没有连接指定网络\n请切换到指定网络" + AttendanceRuleUtils.getModelRefName(configBean);
            showToast(msg);
            return;
        } else if ("6".equals(status)) {
            msg = "当前不在允许打卡的时间范围内";
            showToast(msg);
            return;
        } else if ("7".equals(status)) {
        } else if ("8".equals(status)) {
            // ip拦截
            msg = "当前不在指定ip段\n请连接到指定网络";
            showToast(msg);
            return;
        } else if ("9".equals(status)) {
            // 已经签退
            showToast("已经签退");
            return;
        } else if ("10".equals(status)) {
            msg = "当前配置不能打卡\n请联系管理员";
            showToast(msg);
            return;
        } else if ("11".equals(status)) {
            // 异常
            msg = "当前打卡为异常，是否继续?";
        } else if ("12".equals(status)) {
            // 旷工
            msg = "当前打卡为旷工，是否继续?";
        } else if ("13".equals(status)) {
            // 不属于有效打卡时间范围
            msg = "当前不属于有效打卡时间范围，是否仍要打卡？";
        }
        // The confirm dialog cannot be dismissed by touching outside it, so the user must choose a
        // button.
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.setText(msg, "取消", "确定");
        dialog.setCancelListener(null, false);
        dialog.setSureListener(null, false);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void cancelDialogAction(Object obj) {
                // The cancel callback belongs to the right button, labelled "确定", so it sets
                // forceSubmit and resubmits; the sure callback (the left "取消") does nothing.
                // forceSubmit stays true for later submits on this screen.
                forceSubmit = true;
                submitSign(requestBean);
            }

            @Override
            public void sureDialogAction(Object obj) {
            }
        });
    }

    /**
     * 打开单据输入页面
     *
     * @param map
     */
    private void openBillForm(Map<String, String> map) {
        // openBillForm takes formType, formId and the new attendance record id from the sign
        // reply. Form type "2" opens a new business model with the record id under "attrId"; any
        // other type opens a bill form with the record attached.
        String formType = map.get("formType");
        String formId = map.get("formId");
        String attRecordId = map.get("attRecordId");
        if ("2".equals(formType)) {
            // 业务单据
            Map<String, Object> businessParam = new HashMap<>();
            businessParam.put("attrId", attRecordId);
            ModelActIntent modelActIntent = new ModelActIntent.Builder()
                    .setTemplateId(formId)
                    .setParams(businessParam)
                    .setModelType(ModelType.NEW)
                    .build();
            BusinessModelActivity.start(this, modelActIntent);
        } else {
            // 表单单据
            BillActivity.startCreateWithAttachment(this, formId, attRecordId);
        }
    }

    @Override
    public void onAddClick() {
        // Blocks adding when editing is off, even though the add tile is already hidden in that
        // case.
        if (!editable) {
            promptDialog.alert("没有编辑权限");
            return;
        }
        // When photos must be camera-only, the picker is skipped and the permission request leads
        // straight to the camera.
        if (cameraOnly) { // 只能通过拍照添加
            requestCameraPermission();
        } else {
            SingleSelectDialog dialog = new SingleSelectDialog(this, "拍照", "相册");
            dialog.setSelectListener(new SingleSelectListener() {
                @Override
                public void onDialogSelect(int position, String content) {
                    if (position == 0) {
                        requestCameraPermission();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(SignDetailActivity.this, SelectImageActivity.class);
                        intent.putExtra("type", SelectImageActivity.SelectMode.MULTI);
                        // Current photo URLs go to the picker as already selected. The limit is 9
                        // minus their count, so 3 existing photos allow 6 more.
                        List<String> data = new LinkedList<>();
                        if (attachments != null) {
                            for (AttachmentBean bean : attachments) {
                                data.add(bean.getUrl());
                            }
                        }
                        intent.putExtra("selectData", (Serializable) data);
                        intent.putExtra("max", 9 - data.size()); // 照片最大数量为9
                        startActivityForResult(intent, requestCodeSelectImage);
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Preview URLs are the user's attachment download base followed by each stored file code,
        // and the tapped position sets the preview's starting page.
        Intent intent = new Intent(this, PreviewImageUI.class);
        ArrayList<String> imageUrls = new ArrayList<>();

        for (AttachmentBean attachmentBean : attachments) {
            String attachmentUrl = UserSession.getUserInfoOrDefault().getAttachmentDownUrl() + attachmentBean.getUrl();
            imageUrls.add(attachmentUrl);
        }

        intent.putStringArrayListExtra("data", new ArrayList<>(imageUrls));
        intent.putExtra("look", true);
        intent.putExtra("selectInt", position);
        startActivity(intent);
    }

    @Override
    public void onDeleteClick(int position) {
        // The adapter position is used directly as the list index, then the whole grid is redrawn.
        if (editable) {
            attachments.remove(position);
            attachmentAdapter.notifyDataSetChanged();
        } else {
            showToast("没有编辑权限");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored for every request code, including results
        // meant for the relevance view.
        if (resultCode == Activity.RESULT_OK) {
            // The camera wrote to photoPath, set in openCamera just before launch; the watermark
            // pipeline reads from that path.
            if (requestCode == requestCodeCapture) {
                submitWithPhotoAndLocation();
            } else if (requestCode == requestCodeSelectImage) {
                ArrayList<String> imagePaths = data.getStringArrayListExtra("data");

                if (imagePaths != null) {
                    if (imagePaths.isEmpty()) {
                        return;
                    }

                    // Each chosen image is uploaded separately, and each successful upload appends
                    // one attachment.
                    for (String imagePath : imagePaths) {
                        uploadPhoto(imagePath);
                    }
                }
            } else if (requestCode == requestCodeSelectPerson) {
                // Stores the picker result with the row it belongs to, so reopening the picker on
                // that row passes its selectId back.
                reportIntent = (ReportIntent) data.getSerializableExtra("report_intent");
                reportIntentPosition = relationPosition;
                if (reportIntent != null && reportIntent.getSelectValue() != null && reportIntent.getSelectValue().size() > 0) {
                    // Only the first selected entry is used. Its "name" and "id" go into the row,
                    // and a non-empty id makes the row count as selected in submitSign.
                    String fieldName = reportIntent.getSelectValue().get(0).get("name");
                    String fieldFetch = reportIntent.getSelectValue().get(0).get("id");
                    RelationsBean relationsBean = relations.get(relationPosition);
                    relationsBean.setDataName(fieldName);
                    relationsBean.setDataId(fieldFetch);
                    relationsAdapter.notifyDataSetChanged();
                }
            } else {
                // Results with any other request code belong to the relevance view.
                if (relevanceView != null) {
                    relevanceView.handleActivityResult(requestCode, data);
                }
            }
        }
    }

    /**
     * 拍照后添加水印并上传
     */
    private void submitWithPhotoAndLocation() {
        // Pairs a location or wifi label with the compressed capture, stamps both onto the image,
        // overwrites photoPath with the result and then uploads it. The load dialog stays up until
        // the pipeline completes or fails.
        loadDialog.show();

        Observable<String> locationCompleteObservable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // Types "0" and "1" take a fresh fix and use its address, or "" when the fix
                // fails. Type "2" uses the connected SSID, and every other type uses "".
                if ("0".equals(recordBean.getRecordType()) || "1".equals(recordBean.getRecordType())) {
                    LocationTools tool = new LocationTools(SignDetailActivity.this);
                    tool.startLocation(new LocationTools.LocationListener() {
                        @Override
                        public void onLocationSuccess(AMapLocation aMapLocation) {
                            String address = "";
                            if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getAddress())) {
                                address = aMapLocation.getAddress();
                            }
                            subscriber.onNext(address);
                        }

                        @Override
                        public void onLocationFailed() {
                            subscriber.onNext("");
                        }
                    });
                } else {
                    if ("2".equals(recordBean.getRecordType())) {
                        // 获取WIFI连接信息
                        WifiInfo wifiInfo = WifiInfoHelper.getWifiInfo(SignDetailActivity.this);
                        // When WifiInfo is null an empty string is emitted, so the photo is still
                        // watermarked with only the date.
                        if (wifiInfo != null) {
                            // Android reports SSIDs wrapped in double quotes, so "\"Office\""
                            // becomes "Office" for the watermark.
                            subscriber.onNext(wifiInfo.getSSID().replaceAll("\"", ""));
                        } else {
                            subscriber.onNext("");
                        }
                        return;
                    }
                    subscriber.onNext("");
                }
            }
        });

        Observable<Bitmap> compressPhotoObservable = Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(final Subscriber<? super Bitmap> subscriber) {
                Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
                // Tiny compresses the captured file into a bitmap. A success emits that bitmap,
                // which zip pairs with the address text.
                Tiny.getInstance().source(photoPath).asBitmap().withOptions(options).compress(new BitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap) {
                        if (!isSuccess) {
                            // A failed compression is reported to the subscriber as an error.
                            subscriber.onError(new RuntimeException("compress bitmap failed"));
                            return;
                        }
                        subscriber.onNext(bitmap);
                    }
                });
            }
        });

        // zip waits for one item from each source, so the watermark step runs only after both the
        // location text and the compressed bitmap arrive. A source that never emits means no
        // photo is uploaded and the load dialog stays open.
        Observable.zip(locationCompleteObservable, compressPhotoObservable, new Func2<String, Bitmap, Bitmap>() {
            @Override
            public Bitmap call(String address, Bitmap compressBitmap) {
                // The watermark carries the address text and the current time to the minute. The
                // compressed source bitmap is recycled once the new one exists.
                String dateStr = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                Bitmap waterMarkBitmap = ResourceUtils.addWatermark(SignDetailActivity.this, compressBitmap,
                        address, dateStr, R.mipmap.a10_shuiyin);
                compressBitmap.recycle();
                return waterMarkBitmap;
            }
        }).map(new Func1<Bitmap, File>() {
            @Override
            public File call(Bitmap bitmap) {
                // The original capture at photoPath is deleted and replaced by the watermarked
                // image, written as PNG at full quality under the same name.
                File file = new File(photoPath);
                if (file.exists()) {
                    file.delete();

                }

                // save bitmap to filePath
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                    closeLoadDialog();
                    // Rethrown so the Rx chain delivers the failure to onError, which shows the
                    // fail prompt.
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
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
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
            public void onNext(File file) {
                // Uploads from photoPath, which now holds the watermarked image written in the map
                // step.
                uploadPhoto(photoPath);
            }
        });
    }

    /**
     * 上传图片
     *
     * @param imagePath
     */
    private void uploadPhoto(final String imagePath) {
        // uploadPhoto compresses the image to a file with Tiny, uploads that file, and on a "0"
        // reply code adds an attachment that points at the returned file code. Each failure path
        // shows a toast and closes the load dialog.
        loadDialog.showDialog("正在上传...");
        Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
        Tiny.getInstance().source(imagePath).asFile().withOptions(compressOptions).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, final String outfile) {
                if (isSuccess) {
                    FileUploader.upload(outfile, new Callback() {
                        @Override
                        public void onFailure(Call httpCall, IOException e) {
                            showToast("上传失败");
                            closeLoadDialog();
                        }

                        @Override
                        public void onResponse(Call httpCall, Response httpResponse) throws IOException {
                            // The response body can be read only once, so it is taken as a string
                            // here and then parsed with Gson.
                            String json = httpResponse.body().string();
                            Gson gson = new Gson();
                            UploadFileData data = gson.fromJson(json, UploadFileData.class);
                            if (data != null && "0".equals(data.getCode())) {
                                // The name and size come from the source image, not from the
                                // compressed upload. The size is whole kilobytes, so 250,000 bytes
                                // becomes "244".
                                File file = new File(imagePath);
                                final AttachmentBean attachmentBean = new AttachmentBean();
                                attachmentBean.setName(file.getName());
                                // Every upload is recorded with file type "000" and the suffix
                                // ".jpeg".
                                attachmentBean.setFileType("000");
                                attachmentBean.setFileSize(String.valueOf(file.length() / 1024));
                                attachmentBean.setSuffix(".jpeg");
                                attachmentBean.setUrl(data.getFileCode());
                                // Posted to the main looper because the grid is changed from
                                // inside the upload callback.
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        attachmentAdapter.addPhoto(attachmentBean);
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
                    // This failure branch also closes the load dialog.
                    showToast("上传失败");
                    closeLoadDialog();
                }
            }
        });
    }

    /**
     * 异常修正提交
     */
    private void submitCorrection() {
        // submitCorrection sends changes to an existing record through modifySignRecord by record
        // id. Remark and photo checks match submitSign, but relations are sent without any
        // required-row check.
        String attachmentJson = null;
        if (attachments != null && !attachments.isEmpty()) {
            attachmentJson = JsonUtils.toJson(attachments);
        }

        String remark = remarkEt.getText().toString();

        if (editable) { // 有编辑权限再进行校验，否则跳过
            if (requireRemark && TextUtils.isEmpty(remark)) {
                showToast("请添加考勤备注");
                return;
            }
            if (requirePhoto && TextUtils.isEmpty(attachmentJson)) {
                showToast("请添加考勤图片");
                return;
            }
        }

        String relationsJson = null;
        List<RelationsBean> selectedRelations = null;
        if (relations != null && !relations.isEmpty()) {
            selectedRelations = new ArrayList<>();
            for (RelationsBean bean : relations) {
                // Empty rows are skipped silently here; unlike submitSign, a required empty row
                // does not block the request.
                if (!TextUtils.isEmpty(bean.getDataId())) {
                    selectedRelations.add(bean);
                }
            }
            if (!selectedRelations.isEmpty()) {
                relationsJson = JsonUtils.toJson(selectedRelations);
            }
        }

        loadDialog.show();
        ApiManager.getFileService().modifySignRecord(recordBean.getId(), remark, attachmentJson, relationsJson)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // On success the result is set before finish, then the attendance list is
                        // refreshed. Errors and failures are shown by the subscriber's prompt.
                        setResult(Activity.RESULT_OK);
                        finish();
                        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.ATTENDANCE));
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Ends the RxBus subscription so later route events no longer reach this screen's views,
        // and releases the map.
        super.onDestroy();
        if (routeSubscription != null) {
            routeSubscription.unsubscribe();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }

    }

    /**
     * 打开照相机
     */
    protected void openCamera() {
        // Each capture gets a new millisecond timestamp path, which replaces photoPath. The camera
        // writes its image there through a file Uri.
        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        photoPath = FileUtils.getCompanyCircleDir() + System.currentTimeMillis() + ".jpeg";
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(captureIntent, requestCodeCapture);
    }

    /**
     * 申请调用照相机的权限
     */
    protected void requestCameraPermission() {
        // Storage and camera permissions are requested together under one code; the annotated
        // handlers below receive the outcome.
        PermissionHelper.from(this)
                .setRequestCode(requestCodePermission)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to PermissionHelper, which runs whichever annotated method
        // matches the request code.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionGranted(requestCode = 10005)
    public void onCameraGranted() {
        // Opens the camera only once all three permissions are granted.
        openCamera();
    }

    @PermissionDenied(requestCode = 10005)
    public void onCameraRationale() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionDialogHelper();
        }
        // After a plain denial, the user is shown an explanation; the sure button asks for the
        // permissions again and cancel does nothing.
        permissionHelper.show(this, getString(R.string.per_camer_storeg_not_open_t),
                new BaseCommonDialog.CommonDialogListener() {
                    @Override
                    public void sureDialogAction(Object obj) {
                        requestCameraPermission();
                    }

                    @Override
                    public void cancelDialogAction(Object obj) {

                    }
                });
    }

    @PermissionNeverAsk(requestCode = 10005)
    public void onCameraDenied() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionDialogHelper();
        }
        // When the user has chosen not to be asked again, requesting again shows no system prompt.
        // The sure button opens this app's system settings page so the permissions can be granted
        // there.
        permissionHelper.show(this, getString(R.string.per_camer_storeg_not_open),
                new BaseCommonDialog.CommonDialogListener() {
                    @Override
                    public void sureDialogAction(Object obj) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }

                    @Override
                    public void cancelDialogAction(Object obj) {
                    }
                });
    }
}
