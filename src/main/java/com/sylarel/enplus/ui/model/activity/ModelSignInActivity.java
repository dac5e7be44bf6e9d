/*
 * Shows a sign-in form with a map marker, time, address, remark and photo attachments, either for
 * a new sign-in or for an existing record that can be viewed or edited. One of the two static
 * starters packs the extras, and loadIntentData turns them into fields that every later step
 * reads. initData fetches a location and then fills each section. Adding a photo goes through the
 * permission check, the camera or the album, and then onActivityResult and uploadImage, which
 * appends to the attachments list that the adapter shares. submitSignIn checks the input, fetches
 * a fresh location and hands everything to doSignIn; the service delegate then broadcasts refresh
 * events and closes the screen.
 */
package com.sylarel.enplus.ui.model.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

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
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;
import com.sylarel.enplus.frame.transfer.FileUploader;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelListSignInEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteListRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.SignInRefreshEvent;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.attendance.adapter.RemarkPhotoAdapter;
import com.sylarel.enplus.ui.attendance.bean.AttachmentBean;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.PreviewImageUI;
import com.sylarel.enplus.ui.common.activity.SelectImageActivity;
import com.sylarel.enplus.ui.common.bean.UploadFileData;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.bean.ModelSignInRecord;
import com.sylarel.enplus.ui.model.pub.ModelSignInService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 签到说明
 */

public class ModelSignInActivity extends BaseActivity implements RemarkPhotoAdapter.PhotoActionListener{

    /**
     * The five view fields are assigned by ModelSignInActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.sign_map_view)
    MapView mapView;
    @BindView(R.id.sign_time_tv)
    TextView timeTv;
    @BindView(R.id.sign_location_tv)
    TextView locationTv;
    @BindView(R.id.sign_remark_et)
    EditText remarkEt;
    @BindView(R.id.sign_attachment_rv)
    RecyclerView attachmentRv;

    /**
     * Created in setupAttachments over the same list object as attachments, so changes made to
     * that list appear once the adapter is notified.
     */
    private RemarkPhotoAdapter attachmentAdapter;
    /**
     * Created in initView; doSignIn checks it for null before sending the request.
     */
    private ModelSignInService signInService;

    /**
     * Opens a new sign-in: isEdit is always true here, the location travels as a Parcelable, and
     * signInLy is passed through unchanged to processSignIn as shouldSignInList.
     */
    public static void startWithLocation(Context context, AMapLocation location, String tempId, String mainId, String signInLy, boolean isPhotoGraph, boolean hasPic, boolean hasRemark){
        Intent intent = new Intent(context, ModelSignInActivity.class);
        intent.putExtra("location", location);
        intent.putExtra("templateId", tempId);
        intent.putExtra("mainId", mainId);
        intent.putExtra("shouldSignInList", signInLy);
        intent.putExtra("isPhotograph", isPhotoGraph);
        intent.putExtra("hasPic", hasPic);
        intent.putExtra("hasRemark", hasRemark);
        intent.putExtra("isEdit", true);
        context.startActivity(intent);
    }

    /**
     * Opens an existing record: loadIntentData takes templateId and mainId from the record and may
     * still turn isEdit off if the current user did not create the record.
     */
    public static void startWithRecord(Context context, ModelSignInRecord record, String signInLy, boolean isPhotoGraph, boolean hasPic, boolean hasRemark, boolean isEdit){
        Intent intent = new Intent(context, ModelSignInActivity.class);
        intent.putExtra("modelSignInRecord", record);
        intent.putExtra("shouldSignInList", signInLy);
        intent.putExtra("isPhotograph", isPhotoGraph);
        intent.putExtra("hasPic", hasPic);
        intent.putExtra("hasRemark", hasRemark);
        intent.putExtra("isEdit", isEdit);
        context.startActivity(intent);
    }

    private AMap aMap;
    private Handler mainHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are resolved first, so isEdit, signInRecord and the ids are already final
        // when the later setup and submit steps read them.
        loadIntentData();
        setContentViewId(R.layout.activity_model_sign_in);

        // The upload response callback posts its adapter update through this handler so that the
        // update runs on the main thread.
        mainHandler = new Handler(getMainLooper());

        if (mapView != null){
            // MapView needs each lifecycle call forwarded; this call pairs with the forwarding in
            // onResume, onPause, onSaveInstanceState and onDestroy below.
            mapView.onCreate(savedInstanceState);
        }

    }

    /**
     * Set only by startWithLocation; null when the screen is opened from a record.
     */
    private AMapLocation intentLocation;
    private String templateId;
    private String mainId;
    private String shouldSignInList;
    private boolean hasPic;
    private boolean hasRemark;
    private boolean isPhotograph;
    private boolean isEdit;
    private ModelSignInRecord signInRecord;

    private void loadIntentData(){
        Intent intent = getIntent();
        intentLocation = intent.getParcelableExtra("location");
        templateId = (intent.getStringExtra("templateId"));
        mainId = (intent.getStringExtra("mainId"));
        isPhotograph = intent.getBooleanExtra("isPhotograph", false);
        hasPic = intent.getBooleanExtra("hasPic", false);
        hasRemark = intent.getBooleanExtra("hasRemark", false);
        isEdit = intent.getBooleanExtra("isEdit", false);
        // When a record is present, its templateId and mainId replace any values from the extras.
        signInRecord = (ModelSignInRecord)intent.getSerializableExtra("modelSignInRecord");
        if(signInRecord != null){
            templateId = signInRecord.getTemplateId();
            mainId = signInRecord.getMainId();
        }
        // Only the record's creator may edit it: if the logged-in user id differs from createId,
        // the screen becomes read-only whatever isEdit was passed.
        if(signInRecord != null && !UserSession.getUserInfo().getUserId().equals(signInRecord.getCreateId())){
            isEdit = false;
        }

        shouldSignInList = intent.getStringExtra("shouldSignInList");
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null){
            mapView.onResume();
        }
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("签到说明");
        titlebar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The confirm action exists only in edit mode; the two branches differ only in whether the
        // action shows a text label, as the user's preference decides.
        if(isEdit) {
            if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                titlebar.setAction1WithTitle("a00_01_yc_qd", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitSignIn();
                    }
                });
            } else {
                titlebar.setAction1("a00_01_yc_qd", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitSignIn();
                    }
                });
            }
        }
        // Sets a default zoom of 15 with zoom controls hidden; setupLocation repeats this and then
        // centres the map on the chosen point.
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        signInService = new ModelSignInService(this);
        // On a successful sign-in, shows a success prompt, posts four refresh events so other
        // screens reload, returns RESULT_OK and closes.
        signInService.setDelegate(new DataCallback<Map<String, Object>>() {
            @Override
            public void onResult(Map<String, Object> data) {
                if (getPromptDialog() != null){
                    getPromptDialog().success("签到成功");
                }
                RxBus.getInstance().post(new SignInRefreshEvent(data));
                 RxBus.getInstance().post(new ModelListSignInEvent());
                 RxBus.getInstance().post(new RouteListRefreshEvent());
                 RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.BUSINESS_MENU));
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();

        // The loading dialog covers the location request and is closed in both callbacks.
        showLoadDialog(LoadingTip.LOAD);
        // 定位
        LocationTools locationTools = new LocationTools(this);
        // Both outcomes fill the same four sections; only success stores lastLocation, which
        // uploadImage uses as the watermark address. setupLocation does not read lastLocation, so
        // the map still shows the intent or record position.
        locationTools.requestLocation(new LocationTools.LocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation location) {
                lastLocation = location;
                setupLocation();
                setupTime();
                setupRemark();
                setupAttachments();
                closeLoadDialog();
            }

            @Override
            public void onLocationFailed() {
                setupLocation();
                setupTime();
                setupRemark();
                setupAttachments();
                closeLoadDialog();
            }
        }, 500);

    }

    private void setupAttachments(){
        // Four columns; the decoration adds an 8dp top gap to items at adapter position 4 and
        // above, so position 4, the first item of row two, gets the gap while row one does not.
        attachmentRv.setLayoutManager(new GridLayoutManager(this, 4));
        attachmentRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                if (parent.getChildAdapterPosition(view) > 3)
                    outRect.top = ScreenUtils.dp2px(8.0F);
            }
        });
        // For a record, the adapter edits the record's own attachment list; the null check before
        // setMaxCount allows for that list being absent.
        attachments = signInRecord != null ? signInRecord.getAttachment() : new ArrayList<AttachmentBean>();
        attachmentAdapter = new RemarkPhotoAdapter(this, attachments);
        attachmentAdapter.setActionListener(this);
        // In read-only mode the add tile is hidden and the maximum is capped at the current count,
        // so a record with 3 photos stays at 3.
        attachmentAdapter.setAddVisible(isEdit);
        if(!isEdit){
            attachmentAdapter.setMaxCount(attachments!=null?attachments.size():0);
        }
        attachmentRv.setAdapter(attachmentAdapter);
    }

    private void setupRemark(){
        // Without focus the remark field cannot be typed into, which keeps read-only records
        // unchanged.
        String remarkStr = signInRecord != null ? signInRecord.getRemark() : "";
        remarkEt.setFocusable(isEdit);
        remarkEt.setText(StrUtils.toDisplayText((Object) remarkStr));
    }

    private void setupTime(){
        // Defaults to the current minute; for a record, the record's sign-in time in the same
        // pattern replaces it.
        String time = DateUtils.formatNow("yyyy-MM-dd HH:mm");
        time = signInRecord != null ? DateUtils.convertDateList(signInRecord.getSinginTime(), "yyyy-MM-dd HH:mm") : time;
        timeTv.setText(StrUtils.toDisplayText((Object) time));
    }

    private AMapLocation lastLocation;

    /**
     * Rebuilds the map and picks what to show: values from the intent location first, then each
     * non-empty record field replaces its counterpart on its own.
     */
    private void setupLocation(){
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        String lat = null;
        String lon = null;
        String address = null;
        if(intentLocation != null){
            lat = "" + intentLocation.getLatitude();
            lon = "" + intentLocation.getLongitude();
            address = intentLocation.getAddress();
        }
        if(signInRecord!=null){
            // Example: a record with lat and lon but an empty address keeps the address from the
            // intent location.
            lat = !TextUtils.isEmpty(signInRecord.getLat()) ? signInRecord.getLat() : lat;
            lon = !TextUtils.isEmpty(signInRecord.getLon()) ? signInRecord.getLon() : lon;
            address = !TextUtils.isEmpty(signInRecord.getAddress()) ? signInRecord.getAddress() : address;
        }
        // The camera moves and a marker is added only when both coordinates are present; otherwise
        // only the address label is set.
        if(!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)){
            LatLng markLatLng = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
            // Zoom 15, with tilt and bearing both 0.
            CameraPosition cameraPosition = new CameraPosition(markLatLng, 15, 0 , 0);
            CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cameraPosition);
            aMap.moveCamera(cu);
            addMarker(markLatLng, address);
        }
        locationTv.setText(StrUtils.toDisplayText((Object) address));
    }

    /**
     * Places a fixed, non-draggable marker with the app's location icon, titled with the address.
     */
    private void addMarker(LatLng latLng, String address) {
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(address).draggable(false)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.rent_car_self_location)));
        aMap.addMarker(markerOptions);
    }

    /**
     * Attachments are serialized only when the list is non-empty, so an empty list leaves
     * attachmentsStr null and fails the hasPic check.
     */
    private void submitSignIn(){
        String attachmentsStr = null;
        if(attachments != null && !attachments.isEmpty()){
            attachmentsStr = JsonUtils.toJson(attachments);
        }
        String remark = remarkEt.getText().toString();
        // Required remark and photo checks apply only in edit mode; the confirm action that calls
        // this method is registered only in that mode.
        if(isEdit) {
            if (hasRemark && TextUtils.isEmpty(remark)) {
                showToast("请输入备注内容");
                return;
            }
            if (hasPic && TextUtils.isEmpty(attachmentsStr)) {
                showToast("请上传图片");
                return;
            }
        }
        // 定位
        loadDialog.show();
        LocationTools locationTools = new LocationTools(this);
        final String finalAttrJson = attachmentsStr;
        // Sign-in uses a fresh location, and a failed fix still submits with a null location, so
        // doSignIn falls back to the record or the label.
        locationTools.requestLocation(new LocationTools.LocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation location) {
                doSignIn(location, remark, finalAttrJson);
            }

            @Override
            public void onLocationFailed() {
                doSignIn(null, remark, finalAttrJson);
            }
        });

    }

    /**
     * Builds the request. The address defaults to the label text and the coordinates to the
     * record's values, and a successful fix replaces all three. A new sign-in without a fix
     * therefore sends null lat and lon. recordId stays null unless a record is being edited.
     */
    private void doSignIn(AMapLocation location, String remark, String attrJson){
        String address = locationTv.getText().toString();
        String lat = null;
        String lon = null;
        // The sign time is always now, with seconds, even when an existing record is re-submitted.
        String signTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        String recordId = null;
        if(signInRecord!=null){
            recordId = signInRecord.getId();
            lat = signInRecord.getLat();
            lon = signInRecord.getLon();
        }
        if(location!=null){
            address = location.getAddress();
            lat = "" + location.getLatitude();
            lon = "" + location.getLongitude();
        }
        if(signInService!=null){
            signInService.processSignIn(recordId, templateId, mainId, address, lon, lat, remark, signTime, attrJson, shouldSignInList);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mapView != null){
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mapView != null){
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mapView != null){
            mapView.onDestroy();
        }
    }




    /**************************************** 附件 *****************************************************/

    private List<AttachmentBean> attachments;

    /*********************************** 相册 **************************************/
    @Override
    public void onAddClick() {
        // Read-only screens refuse to add photos. When isPhotograph is set, the camera is the only
        // source and the album choice is skipped.
        if(!isEdit){
            promptDialog.alert("没有编辑权限");
            return;
        }
        if(isPhotograph){
            // 拍照
            requestCameraPermission();
            return;
        }
        SingleSelectDialog dialog = new SingleSelectDialog(this, "拍照", "相册");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int which, String data) {
                // Index 0 is the first option, "拍照", the camera; any other index opens the album.
                if (which == 0){
                    // 拍照
                    requestCameraPermission();
                }else {
                    // 相册
                    Intent intent = new Intent();
                    intent.setClass(ModelSignInActivity.this, SelectImageActivity.class);
                    intent.putExtra("type", SelectImageActivity.SelectMode.MULTI);
                    // The current URLs are passed as selectData, and max is 9 minus the current
                    // count, so with 3 attachments the album allows 6 more.
                    List<String> selectData = new LinkedList<>();
                    for(AttachmentBean attachment : attachments){
                        selectData.add(attachment.getUrl());
                    }
                    intent.putExtra("selectData", (Serializable) selectData);
                    intent.putExtra("max", 9 - attachments.size());
                    startActivityForResult(intent, requestAlbumCode);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onItemClick(int position) {
        // Builds full URLs by prefixing the user's attachment download base to each stored url,
        // then opens the preview in look mode at the tapped position.
        Intent intent = new Intent(this, PreviewImageUI.class);
        ArrayList<String> data = new ArrayList<>();
        for(AttachmentBean attachment : this.attachments){
            data.add(UserSession.getUserInfoOrDefault().getAttachmentDownUrl() + attachment.getUrl());
        }
        intent.putStringArrayListExtra("data", new ArrayList<>(data));
        intent.putExtra("look", true);
        intent.putExtra("selectInt", position);
        startActivity(intent);
    }

    @Override
    public void onDeleteClick(int position) {
        // Removes from the list shared with the adapter, so notifyDataSetChanged is enough to
        // redraw; read-only screens only get a toast.
        if(isEdit) {
            this.attachments.remove(position);
            this.attachmentAdapter.notifyDataSetChanged();
        }else{
            showToast("没有编辑权限");
        }
    }


    /**
     * Matched in onActivityResult to tell a camera result from an album result.
     */
    private final int requestCameraCode = 1001;
    private final int requestAlbumCode = 1002;
    PermissionDialogHelper permissionHelper;

    /** 拍照图片本地地址 */
    private String photoPath;

    /**
     * 拍照
     */
    protected void takePhoto() {
        // The camera writes the full image to photoPath through EXTRA_OUTPUT; the name is the
        // current millisecond time, and onActivityResult reads photoPath back.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        photoPath = FileUtils.getCompanyCircleDir() + System.currentTimeMillis() + ".jpeg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(intent, requestCameraCode);
    }

    /****************************** 动态权限 ***********************************/
    private final int requestPermissionCode = 10005;

    protected void requestCameraPermission(){
        // One request covers storage read, storage write and the camera; the outcome returns
        // through onRequestPermissionsResult to the methods annotated with this request code.
        PermissionHelper helper = PermissionHelper.with(this);
        helper = helper.setRequestCode(requestPermissionCode)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA);
        helper.request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding lets PermissionHelper dispatch to the annotated granted, denied and never-ask
        // methods.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionGranted(requestCode = requestPermissionCode)
    public void onCameraPermissionGranted(){
        takePhoto();
    }

    @PermissionDenied(requestCode = requestPermissionCode)
    public void onCameraPermissionDenied(){
        // Created on first use and shared with the never-ask handler.
        if (permissionHelper == null){
            permissionHelper = new PermissionDialogHelper();
        }
        // Confirming asks for the permissions again; cancelling does nothing.
        permissionHelper.showDialog(this, getString(R.string.per_camer_storeg_not_open_t), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object data) {
                requestCameraPermission();
            }

            @Override
            public void cancelDialogAction(Object data) {

            }
        });
    }

    /**
     * The literal 10005 equals requestPermissionCode; confirming opens this app's system settings
     * page so the user can grant the permissions there.
     */
    @PermissionNeverAsk(requestCode = 10005)
    public void onCameraPermissionNeverAsk(){
        if (permissionHelper == null){
            permissionHelper = new PermissionDialogHelper();
        }
        permissionHelper.showDialog(this, getString(R.string.per_camer_storeg_not_open), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object data) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }

            @Override
            public void cancelDialogAction(Object data) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. The camera result uploads photoPath; each album path is
        // uploaded separately, each showing and closing the loading dialog on its own; an empty
        // selection does nothing.
        if(resultCode == RESULT_OK) {
            if (requestCode == requestCameraCode) {
                uploadImage(photoPath);
            } else if (requestCode == requestAlbumCode) {
                List<String> imagePaths = data.getStringArrayListExtra("data");
                if (imagePaths != null){
                    if(imagePaths.isEmpty()){
                        return;
                    }
                    for(String imagePath : imagePaths){
                        uploadImage(imagePath);
                    }
                }
            }
        }
    }

    /**
     * Compresses the source image to a Bitmap, stamps it with the current time and the last known
     * address (empty without a fix), writes it to a new file, uploads that file and, on success,
     * appends an attachment. Each failure path shows "上传失败" and closes the dialog.
     */
    private void uploadImage(final String imagePath){
        loadDialog.showDialog("正在上传...");
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        Tiny.getInstance().source(imagePath).asBitmap().withOptions(options).compress(new BitmapCallback() {
            @Override
            public void callback(boolean isSuccess, Bitmap bitmap) {
                if (isSuccess) {
                    String watermarkText = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                    String address = "";
                    if (lastLocation != null) {
                        address = lastLocation.getAddress();
                    }
                    Bitmap bitmap1 = ResourceUtils.addWatermark(ModelSignInActivity.this, bitmap, address, watermarkText, R.mipmap.a10_shuiyin);
                    bitmap.recycle();
                    // photoPath gets a new name here; the camera path was already read in
                    // onActivityResult.
                    photoPath = FileUtils.getCompanyCircleDir() + System.currentTimeMillis() + ".jpeg";
                    File file = new File(photoPath);
                    FileOutputStream fos = null;
                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        fos = new FileOutputStream(file);
                        bitmap1.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();

                        bitmap.recycle();
                        FileUploader.upload(photoPath, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                showToast("上传失败");
                                closeLoadDialog();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String result = response.body().string();
                                UploadFileData uploadFileData = new com.google.gson.Gson().fromJson(result, UploadFileData.class);

                                // The upload counts as a success only when the parsed response
                                // exists and its code equals "0"; the returned file code becomes
                                // the attachment url.
                                if (uploadFileData != null && "0".equals(uploadFileData.getCode())) {
                                    File srFile = new File(imagePath);
                                    final AttachmentBean attachment = new AttachmentBean();
                                    attachment.setName(srFile.getName());
                                    attachment.setFileType("000");
                                    // The size in KB uses integer division of the original file's
                                    // length, so 2,500,000 bytes gives "2441".
                                    attachment.setFileSize(String.valueOf(srFile.length() / 1024));
                                    attachment.setSuffix(".jpeg");
                                    attachment.setUrl(uploadFileData.getFileCode());
                                    // The adapter change touches views, so it is posted to the
                                    // main thread together with closing the dialog.
                                    mainHandler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            attachmentAdapter.addPhoto(attachment);
                                            closeLoadDialog();
                                        }
                                    });


                                } else {
                                    showToast("上传失败");
                                    closeLoadDialog();
                                }
                            }
                        });
                    } catch (Exception e) {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ignored) {
                            }
                        }
                        showToast("上传失败");
                        closeLoadDialog();
                    }
                } else {
                    showToast("上传失败");
                    closeLoadDialog();
                }

            }
        });
    }
}
