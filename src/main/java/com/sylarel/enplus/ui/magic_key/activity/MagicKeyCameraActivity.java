/*
 * Runs a full-screen camera screen for stamping. A photo is taken only after the stamp-info
 * request and autofocus both succeed; it is then watermarked, rotated, saved and listed in a
 * horizontal RecyclerView whose adapter starts the stamp upload. stampCount is the shared counter:
 * read from the launch intent, lowered by a Bluetooth "10" message or a successful upload, shown
 * by updateStampView and returned under "params". The camera field is opened on resume, surface
 * creation or permission grant and released on pause or surface destruction, so it may be null in
 * between.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.fastble.BleManager;
import com.sylarel.enplus.frame.fastble.callback.BleScanCallback;
import com.sylarel.enplus.frame.fastble.data.BleDevice;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.frame.zxing.view.MagicImageView;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.pub.db.manager.CityDataManager;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.NetworkUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.CityBean;
import com.sylarel.enplus.ui.common.bean.CityType;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.sylarel.enplus.ui.common.customview.bigimg.ImageWatcher;
import com.sylarel.enplus.ui.common.customview.dialog.ListSelectDialog;
import com.sylarel.enplus.ui.common.recyclerview.DragSwipeCallback;
import com.sylarel.enplus.ui.company_circle.activity.MagicShowImgActivity;
import com.sylarel.enplus.ui.magic_key.adapter.MagicKeyCameraAdapter;
import com.sylarel.enplus.ui.magic_key.callback.SelectionCallback;
import com.sylarel.enplus.ui.magic_key.customview.BluetoothConnectListener;
import com.sylarel.enplus.ui.magic_key.customview.BluetoothHelper;
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;
import com.sylarel.enplus.ui.main.voice.CameraSizes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MagicKeyCameraActivity extends BaseActivity implements SurfaceHolder.Callback, BluetoothConnectListener {
    private static final String TAG = "MagicKeyCameraActivity";
    /**
     * Compile-time constant, so it can appear in the three permission annotations below;
     * PermissionHelper routes results to the handler whose requestCode equals it.
     */
    private final int permissionRequestCode = 10008;
    /**
     * Created lazily by the denied or never-ask handler and reused for later prompts.
     */
    PermissionDialogHelper permissionHelper;
    @BindView(R.id.surface_view)
    SurfaceView mSurfaceView;
    @BindView(R.id.confirm_iv)
    ImageView mConfirmIv;
    @BindView(R.id.camera_img_rv)
    RecyclerView mCameraImgRv;
    @BindView(R.id.delete_all_iv)
    ImageView mDeleteAllIv;
    @BindView(R.id.v_image_watcher)
    ImageWatcher vImageWatcher;
    @BindView(R.id.start_capture_iv)
    ImageView startCaptureIv;
    @BindView(R.id.capture_preview_iv)
    ImageView capturePreviewIv;
    @BindView(R.id.stamp_count_tv)
    TextView stampCountTv;
    @BindView(R.id.magic_image)
    MagicImageView magicImageTips;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    private boolean isMaxNum;//盖章次数是否是不限次数
    /**
     * Remaining stamps in limited mode. It is copied from canSealCount in initView, decremented on
     * a Bluetooth "10" message and on each successful upload, and returned by returnResult. It
     * stays 0 in unlimited mode, where isMaxNum lets capture proceed anyway.
     */
    private int stampCount;
    private int canSealCount;//可盖章的次数

    private boolean isCaptured;//判断是否已经拍照
    private SurfaceHolder surfaceHolder;
    /**
     * Null until opened and again after releaseCamera, so each lifecycle path checks it or reopens
     * it before use.
     */
    private Camera camera;
    private MagicKeyCameraAdapter imageAdapter;

    /**
     * Paths of saved photos in display order. The adapter receives this same list object, so each
     * clear or remove here is followed by the matching notify call.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private String recordId;
    private String dataName;
    private String goodsBillId;

    /**
     * Applied to the camera parameters on every takePicture call.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_AUTO;
    private boolean allowEdit = true;
    private String limitType = "";
    private int limitNum;

    private String remark;//采集点记录
    /**
     * Path of the most recent saved photo; uploadSeal always uploads this file, whichever list
     * item triggered the upload.
     */
    private String capturedPath;
    private String dataId;
    private ListSelectDialog deviceDialog;

    /**
     * Request code passed to MagicShowImgActivity; onActivityResult finishes this screen when that
     * activity returns RESULT_OK with a "finish" extra.
     */
    public final static int CAMERA_REQUEST_CODE = 10001;//返还请求码

    /**
     * Launches this screen for a result with request code 101, using the extra keys that initView
     * reads. The limit-type and limit-number extras are not set here, so when launched this way
     * limitType is null and limitNum falls back to 999.
     */
    public static void start(Activity activity, boolean isMaxNum, int canSealCount, String id, String dataName, String dataId, String goodsBillId){
        Intent intent = new Intent(activity, MagicKeyCameraActivity.class);
        intent.putExtra("isMaxNum", isMaxNum);
        intent.putExtra("canSealCount", canSealCount);
        intent.putExtra("id", id);
        intent.putExtra("name", dataName);
        intent.putExtra("dataId", dataId);
        intent.putExtra("goodsBillId", goodsBillId);
        activity.startActivityForResult(intent, 101);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        // Asked on every creation. If camera permission is already granted, initView wires the
        // surface callback itself, and onCameraPermissionGranted repeats the camera setup.
        requestCameraAndLocationPermissions();
        setContentViewId(R.layout.activity_magic_key_camera);

    }

    @Override
    public void initView() {

        // Both limit values are forwarded unchanged to MagicShowImgActivity when a thumbnail is
        // tapped.
        limitType = getIntent().getStringExtra("extra_limit_type");
        limitNum = getIntent().getIntExtra("extra_limit_num", 999);

        isMaxNum = getIntent().getBooleanExtra("isMaxNum", false);
        canSealCount = getIntent().getIntExtra("canSealCount",0);

        recordId = getIntent().getStringExtra("id");
        dataName = getIntent().getStringExtra("name");
        dataId = getIntent().getStringExtra("dataId");
        goodsBillId= getIntent().getStringExtra("goodsBillId");
        if(!isMaxNum){//有限次数时取可盖章次数
            stampCount = canSealCount;
        }

        // In unlimited mode stampCount is still 0 here, and setStampState receives isMaxNum
        // alongside it.
        magicImageTips.setStampState(isMaxNum, stampCount);
        // Without the permission, the callback is added later by onCameraPermissionGranted
        // instead.
        if (hasCameraPermission()) {
            surfaceHolder = mSurfaceView.getHolder();
            // 指定用于捕捉拍照事件的SurfaceHolder.Callback对象
            surfaceHolder.addCallback(this);
        }

        stampCountTv.setVisibility(View.GONE);//默认隐藏
        mConfirmIv.setVisibility(View.GONE);//默认隐藏

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mCameraImgRv.setLayoutManager(linearLayoutManager);

        // The helper is a shared singleton, so this listener is cleared in onDestroy. Message "10"
        // lowers the count by one and refreshes the newest thumbnail with payload 89. Messages
        // "11" and "12" only close the loading dialog and show the low-battery toast, and any
        // other string is ignored.
        BluetoothHelper.getInstance().setStampCountListener(new SelectionCallback() {

            @Override
            public void onSelected(String str) {
                if("10".equals(str)){//盖章
                    Log.e(TAG, "stampCount: " + stampCount);
                    --stampCount;

                   updateStampView();

                    if(null != imageAdapter){
                        // imagePaths.size() - 1 is the last added photo, e.g. index 2 after three
                        // captures.
                        imageAdapter.notifyItemChanged(imagePaths.size()-1, 89);
                    }

                }else if("11".equals(str) || "12".equals(str)){//电量不足盖章失败
                    closeLoadDialog();
                    ToastUtils.showToast("当前电量低无法盖章");
                }
            }
        });
    }

    /**
     * Does nothing in unlimited mode. For example, stampCount 12 hides the counter, 7 shows "7",
     * and 0 shows "0" and makes the confirm icon unclickable with a new background. A later count
     * above 0 does not restore clickability in this method.
     */
    private void updateStampView(){
        if(!isMaxNum){//显示可盖章次数
            if(stampCount <= 10){
                stampCountTv.setText(stampCount + "");
            }else{
                stampCountTv.setVisibility(View.GONE);
            }
            if(stampCount <= 0){
                mConfirmIv.setBackgroundResource(R.mipmap.a08_08_gzwcs);
                mConfirmIv.setClickable(false);
            }
            magicImageTips.setStampState(isMaxNum, stampCount);
            magicImageTips.setVisibility(View.VISIBLE);
        }
    }

    private void initImageWatcher() {
        vImageWatcher.setErrorImageRes(R.mipmap.default_no_picture);
        vImageWatcher.setData(this, true);
    }


     /**
      * Branches may set errTip, and a non-empty tip is shown once after the switch; location
      * problems instead toast immediately and re-request permissions.
      */
     @OnClick({R.id.surface_view, R.id.start_capture_iv, R.id.delete_all_iv, R.id.back_iv, R.id.confirm_iv})
      public void onViewClicked(View view) {
        String errTip = "";
        switch (view.getId()) {
            case R.id.start_capture_iv://开始采集标记
                // Capture is allowed with a positive count or in unlimited mode, and it then needs
                // a location string and a network before requestSealCapture runs.
                if (stampCount > 0 || isMaxNum){
                    //判断是否有位置数据
                    String locationStr = UserSession.getLocationString();
                    // Accepts a comma-separated pair. "120.1,30.2" passes, while "120.1," fails
                    // because split drops the trailing empty field and yields one part.
                    if(!TextUtils.isEmpty(locationStr) && locationStr.contains(",") && locationStr.split(",").length > 1){
                        if(NetworkUtils.isNetworkAvailable(this)){
                            requestSealCapture();
                        }else{
                            errTip = "当前网络不佳  请检查网络连接";
                        }
                    }else{
                        showToast("盖章前，需开启定位功能");
                        requestCameraAndLocationPermissions();
                    }
                }else{
                    errTip = "剩余盖章次数为0，不能拍照盖章。";
                }
                break;

            case R.id.back_iv://返回键
                /**
                 * 返回可盖章次数（参与回调给数据详情activity）
                 */
                mConfirmIv.setVisibility(View.GONE);//隐藏确认图标
                stampCountTv.setVisibility(View.GONE);
                // Its callbacks are empty, so finishing right after does not wait for this
                // request.
                cancelRecord();
                if(imagePaths != null){
                    imagePaths.clear();
                }
                if(imageAdapter != null){
                    imageAdapter.notifyDataSetChanged();
                }
                // The result is set before finish so the caller receives the current count.
                returnResult();
                finish();
                break;

            case R.id.confirm_iv://确认图标按钮
                String locationStr = UserSession.getLocationString();
                if(!TextUtils.isEmpty(locationStr) && locationStr.contains(",") && locationStr.split(",").length > 1){
                    // Confirm only re-enables uploading in the adapter; the upload itself starts
                    // from the adapter's onUploaded callback.
                    if(NetworkUtils.isNetworkAvailable(this)){
                        if(null != imageAdapter){
                            imageAdapter.setUploadEnabled(true);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }else{
                        errTip = "当前网络不佳  请检查网络连接";
                    }
                }else{
                    showToast("盖章前，需开启定位功能");
                    requestCameraAndLocationPermissions();
                }

                break;

            case R.id.flash_model_layout://闪光灯模式
                break;

            case R.id.delete_all_iv:// 删除所有已拍照片
                showDeleteAllDialog();
                break;

            case R.id.surface_view:// 手动聚焦
                // Tap to focus. The catch also absorbs the NullPointerException thrown when the
                // camera has already been released.
                try {
                    camera.autoFocus(null);
                } catch (Exception e) {
                }
                break;
        }
        if(errTip.length() > 0){
            showToast(errTip);
        }
    }

    //定位请求
    private void requestLocation() {
        // Success stores the location in UserSession, and also the matching city when the name
        // lookup finds one. Failure leaves the stored location unchanged, so the capture check
        // keeps using the previous string.
        LocationTools locationTools = new LocationTools(this);
        locationTools.startLocation(new LocationTools.LocationListener() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                CityBean cityByName = CityDataManager.getInstance().getCityByName(CityType.HOTEL, aMapLocation.getCity());
                UserSession.setCurrentLocation(aMapLocation);
                if (null != cityByName) {
                    UserSession.setCurrentCity(cityByName);
                }
            }

            @Override
            public void onLocationFailed() {

            }
        });
    }

    /**
     * Has three outcomes. An existing connection sends a one-byte command and shows the loading
     * dialog. With Bluetooth off, a dialog is shown whose button asks the system to enable it.
     * With Bluetooth on but not connected, the device list opens and a scan starts.
     */
    private void connectBluetooth() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean connected = BluetoothHelper.getInstance().hasConected();
        if(connected){//已经连接蓝牙了

            startCaptureIv.setVisibility(View.VISIBLE);
            isCaptured = false;
            showLoadDialog(LoadingTip.PROCESS);
            BluetoothHelper.getInstance().sendMessage(new byte[]{(byte) 0xFA}, null);

        }else{
            //判断蓝牙是否开启
            if (!mBluetoothAdapter.isEnabled()) {
                ComAlertDialog comAlertDialog = new ComAlertDialog(this);
                comAlertDialog.show();
                comAlertDialog.setText(getString(R.string.bluetooth_open_tips));
                //提示开启蓝牙
                comAlertDialog.showOneBtn(getString(R.string.go_to));
                comAlertDialog.setSureListener(new CameraEnableBluetoothClickListener(this, comAlertDialog));

            }else{//蓝牙打开了，但是未连接
                //显示列表
                scanBleDevices();
            }
        }

    }

    /**
     * 扫描BLE设备
     */
    private void scanBleDevices(){

        // The dialog is created before the scan starts, so deviceDialog is already set when
        // onScanning adds the first result.
        showDeviceDialog();//显示蓝牙列表

        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {

            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice result) {
                // Each scan result is added to the dialog as it arrives; the scan start and finish
                // callbacks do nothing.
                deviceDialog.addBleDevices(result);
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

            }


        });
    }

    private void showDeviceDialog(){
        deviceDialog = new ListSelectDialog(this);
        deviceDialog.show();
        // This activity receives the dialog's connection events, though the four callbacks below
        // do nothing.
        deviceDialog.setOnSuccessConnecteListener(this);
    }

    @Override
    public void successConnected(){

    }

    @Override
    public void onDisConnect() {

    }

    @Override
    public void onFailConnect() {

    }

    @Override
    public void onStartConnect() {

    }

    private void showDeleteAllDialog(){
        BaseCommonDialog commonDialog = new BaseCommonDialog(this);
        commonDialog.show();
        commonDialog.canceledOnTouchOutside(false);
        commonDialog.setText("确认删除全部扫描？", "取消", "确认");
        commonDialog.setCancelListener(null, false);
        commonDialog.setSureListener(null, false);
        // Both built-in listeners are set to null, and handling moves to this
        // CommonDialogListener, where only the cancel action does any work.
        commonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {

            }

            @Override
            public void cancelDialogAction(Object object) {
                // Runs on the dialog's cancel button, labelled "确认", so confirming removes all
                // photos.
                if (null != imageAdapter) {
                    // Returning early on an empty list leaves the confirm icon as it is.
                    if (imagePaths.isEmpty()) {
                        return;
                    }
                    imagePaths.clear();
                    imageAdapter.notifyDataSetChanged();
                    mConfirmIv.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Sizes are matched to the decor view size. Focus and flash are set, and the shot is taken
     * only after autofocus succeeds; if focus fails no picture is taken and the loading dialog
     * is closed.
     */
    public void takePicture() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);

            Camera.Size size;
            // The decor view size is the full-screen size, e.g. 1080x1920. CameraSizes picks
            // preview and picture sizes for it, and a null result keeps the camera's current size.
            View view = getWindow().getDecorView();
            int width = view.getWidth();
            int height = view.getHeight();
            size = CameraSizes.findPreviewSize(camera, width, height);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            size = CameraSizes.findPictureSize(camera, width, height);
            if (size != null) {
                parameters.setPictureSize(size.width, size.height);
            }
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            parameters.setFlashMode(flashMode);

            // If the sized parameters are rejected, a fresh set without sizes is tried. If that
            // also throws, the finally block still starts autofocus and the exception then leaves
            // takePicture, where requestSealCapture catches it and closes the loading dialog.
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                // 设置参数失败时，重新获取参数后再设置一次
                parameters = camera.getParameters();
                parameters.setPictureFormat(ImageFormat.JPEG);
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                parameters.setFlashMode(flashMode);
                camera.setParameters(parameters);
            } finally {
                // 对焦成功后拍照
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (success) {
                            // pictureCallback continues the flow asynchronously, and the loading
                            // dialog stays open until a later step closes it.
                            camera.takePicture(null, null, pictureCallback);
                        } else {
                            closeLoadDialog();
                        }

                    }
                });
            }
        }
    }

    /**
     * 选出宽不超过 h、高不超过 w 的面积最大的尺寸
     *
     * @param w
     * @param h
     * @param sizes
     * @return Size
     */
    private Camera.Size chooseSize(int w, int h, List<Camera.Size> sizes) {
        // Width is compared with h and height with w, so a landscape size list fits a portrait
        // view. Example with w=1080, h=1920: 1920x1080 and 1280x720 both fit, and 1920x1080 wins
        // by area. Returns null when no size fits or the list is empty.
        Camera.Size result = null;
        for (Camera.Size size : sizes) {
            if (size.width <= h && size.height <= w) {
                if (result == null) {
                    result = size;
                } else {
                    int newArea = size.width * size.height;
                    int oldArea = result.width * result.height;
                    if (newArea > oldArea) {
                        result = size;
                    }
                }
            }
        }
        return result;
    }

    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        /**
         * 图片拍摄后的回调函数
         */
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Without mounted external storage nothing is written, and the flow stops here with
            // the dialog closed.
            if (!Environment.getExternalStorageState().equals(// 判断SD卡是否存在
                    Environment.MEDIA_MOUNTED)) {
                showToast("SD不存在，图片保存失败");
                closeLoadDialog();
                return;
            }
            FileOutputStream fileOutputStream = null;
            try {
                File file = new File(FileUtils.getCameraDir(), FileUtils.createImageFileName());
                // Set before writing; uploadSeal later reads this field to find the file to send.
                capturedPath = file.getAbsolutePath();
                // 将该图片的抽象路径封装成FileOutputStream对象
                fileOutputStream = new FileOutputStream(file);
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                String dateStr = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                //添加水印
                Bitmap wtb = ResourceUtils.addWatermark(getApplicationContext(), bitmap, UserSession.getAddress(), dateStr, getWatermarkResId());
                // The decoded bitmap is recycled once addWatermark has returned, and only its
                // result is used from here on.
                bitmap.recycle();
                bitmap = wtb;
                // EXIF is read from the file path while the output stream has just created an
                // empty file; a missing orientation (null on older systems) counts as 0 (undefined).
                ExifInterface exifInterface = new ExifInterface(capturedPath);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                // Orientation 6 turns the image 90 degrees, 8 turns it 270, 3 turns it 180, and 0
                // also turns it 90. Any other value keeps the watermarked bitmap as it is.
                if (orientation == 6) {
                    bitmap = rotateBitmap(bitmap, 90);
                } else if (orientation == 8) {
                    bitmap = rotateBitmap(bitmap, 270);
                } else if (orientation == 3) {
                    bitmap = rotateBitmap(bitmap, 180);
                }else if (orientation == 0) {
                    bitmap = rotateBitmap(bitmap, 90);
                }
                // Writes the final bitmap into the file opened above at quality 100; only when
                // that succeeds is the preview shown and the path added to the list.
                boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                if (success){
                    ImageLoader.loadPlaceholderImage(MagicKeyCameraActivity.this, capturedPath, R.mipmap.default_no_picture, capturePreviewIv);
                    addCapturedImage(capturedPath);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // An exception while decoding, watermarking or writing closes the loading dialog
                // and reports a save failure.
                closeLoadDialog();
                showToast("图片保存失败");
            } finally {
                // The stream is closed whether or not saving succeeded, and a close error is only
                // logged.
                try {
                    if (null != fileOutputStream) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 获取印章 （水印)资源id
     */
    private int getWatermarkResId(){
        // Picks the stamp image from the app's channel meta-data. A value containing "A_MY"
        // selects a10_moysy; any other value, or a missing package name, falls back to
        // a10_shuiyin.
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData.getString("UMENG_CHANNEL");
            if(channel != null && channel.contains("A_MY")){
                return R.mipmap.a10_moysy;
            }else{
                return R.mipmap.a10_shuiyin;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return R.mipmap.a10_shuiyin;
    }

    /**
     * 往集合里添加已拍照片
     *
     * @param filePath
     */
    private void addCapturedImage(String filePath) {
        // The thumbnail list becomes visible on the first capture.
        if (!mCameraImgRv.isShown()){
            mCameraImgRv.setVisibility(View.VISIBLE);
        }
        imagePaths.add(filePath);
        if (null == imageAdapter) {
            // The first capture builds the adapter, its action listener and the drag-and-swipe
            // helper. Later captures only re-enable uploading and notify the insertion at the new
            // last index.
            imageAdapter = new MagicKeyCameraAdapter(this, imagePaths);
            imageAdapter.setUploadEnabled(true);
            imageAdapter.setListener(new MagicKeyCameraAdapter.CameraActionListener() {


                @Override
                public void onRemove(int position) {
                    // Removing a photo hides the confirm icon, shows the capture button again and
                    // restarts the preview.
                    imagePaths.remove(position);
                    imageAdapter.notifyItemRemoved(position);
                    mConfirmIv.setVisibility(View.GONE);
                    startCaptureIv.setVisibility(View.VISIBLE);
                    startPreview(camera, surfaceHolder);
                    isCaptured = false;//回跳事件的动作是预览操作
                }

                @Override
                public void onImageClick(View v, int position) {
                    // Opens the full-size viewer at the tapped position with the whole list; its
                    // result comes back under CAMERA_REQUEST_CODE.
                    MagicShowImgActivity.startWithTransition(MagicKeyCameraActivity.this,
                            v,
                            imagePaths,
                            position,
                            allowEdit,
                            limitType,
                            limitNum,
                            CAMERA_REQUEST_CODE);
                }

                @Override
                public void onUploaded(String remark) {
                    // The remark is stored before uploadSeal because uploadSeal sends this field.
                    MagicKeyCameraActivity.this.remark = remark;
                    uploadSeal();//提交盖章记录
                }
            });
            mCameraImgRv.setAdapter(imageAdapter);

            DragSwipeCallback dragCallback = new DragSwipeCallback(imageAdapter);
            ItemTouchHelper helper = new ItemTouchHelper(dragCallback);
            helper.attachToRecyclerView(mCameraImgRv);
        } else {
            imageAdapter.setUploadEnabled(true);
            imageAdapter.notifyItemInserted(imagePaths.size() - 1);
        }
        // After 500 ms the list scrolls to its last item, e.g. position 3 when there are four
        // photos.
        mCameraImgRv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCameraImgRv.scrollToPosition(imageAdapter.getItemCount() - 1);
            }
        }, 500);

        mConfirmIv.isShown();
    }

    /**
     * 提交盖章记录
     */
    private void uploadSeal(){
        // An empty path or a missing file only closes the loading dialog and sends nothing.
        if(!TextUtils.isEmpty(capturedPath)){
            File sealFile = new File(capturedPath);
            if(sealFile.exists()){
                String fileName = sealFile.getName();
                String locationStr = UserSession.getLocationString();
                LogUtils.debug(TAG, "loadSeal:    " + fileName + " getLocationStr:    " + locationStr);
                // Takes the text after the last dot, so "IMG_01.jpg" gives "jpg". A name without a
                // dot gives the whole name, because lastIndexOf returns -1 and the substring
                // starts at 0.
                String fileType = fileName.substring(fileName.lastIndexOf(".") + 1);//图片
                ApiManager.getPushService()
                        .uploadStamp(goodsBillId,
                                dataId,
                                fileName,
                                recordId,
                                sealFile.getName(),
                                fileType,
                                sealFile.length() + "",
                                "",
                                remark,
                                UserSession.getLocationString(),
                                UserSession.getAddress()
                        )
                        .compose(new BaseDataTransformer<>())
                        .subscribe(getSubscriber(new ApiCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                Log.e(TAG, "loadSeal   onSuccess: ");
                                // On success the preview restarts, the capture controls reset, and
                                // the local count drops by one before the view is refreshed.
                                startPreview(camera, surfaceHolder);
                                showSuccessDialog(LoadingTip.PROCESS);
                                stampCountTv.setVisibility(View.GONE);
                                mConfirmIv.setVisibility(View.GONE);
                                startCaptureIv.setVisibility(View.VISIBLE);

                                --stampCount;
                                updateStampView();
                                closeLoadDialog();

                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                // Failure and error both leave the count unchanged and only
                                // restart the preview.
                                closeLoadDialog();
                                startPreview(camera, surfaceHolder);
                            }

                            @Override
                            public void onError(int code, Throwable e) {
                                closeLoadDialog();
                                startPreview(camera, surfaceHolder);
                            }
                        }));
            }else{
                closeLoadDialog();
            }
        }else{
            closeLoadDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the viewer with a "finish" extra forwards that intent as
        // this screen's result and closes it. Other request codes, including 100, go only to the
        // superclass.
        if(resultCode == RESULT_OK){
            if(requestCode == CAMERA_REQUEST_CODE){
                if(data.hasExtra("finish")){
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }

    }

    /**
     * 旋转图片
     *
     * @param bitmap  原图
     * @param degrees 旋转角度
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Rotates about the origin with filtering. createBitmap sizes the output to the rotated
        // bounds, so a 90-degree turn of 4000x3000 yields 3000x4000.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix mt = new Matrix();
        mt.setRotate(degrees);
        return   Bitmap.createBitmap(bitmap, 0, 0, w, h, mt, true);
    }

    private Camera openCamera() {
        // Camera.open() with no id opens the first back-facing camera and returns null if there is
        // none; the field is assigned here as well as returned.
        camera = Camera.open();
        return camera;
    }

    private void startPreview(Camera camera, SurfaceHolder holder) {
        Log.e(TAG, "setStartPreview: ");
        try {
            // The display orientation is fixed at 90 degrees. Any exception, including one from a
            // null camera, is logged, and the preview then does not start.
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview callback is cleared and the preview stopped before release. The field is
            // then nulled so that onResume and surfaceCreated open a new camera.
            camera.setPreviewCallback(null);
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera after onPause released it. The preview starts only once a holder
        // exists, which initView or onCameraPermissionGranted provides.
        if (camera == null && hasCameraPermission()) {
            camera = openCamera();
            if (surfaceHolder != null) {
                startPreview(camera, surfaceHolder);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

        // Uses the holder stored in the field, which is the one obtained from mSurfaceView.
        if (camera == null && hasCameraPermission()) {
            openCamera();
            startPreview(camera, this.surfaceHolder);
        }

    }

    private boolean hasCameraPermission() {
        return getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Stops and restarts the preview so it uses the surface's new size or format.
        stopPreview();
        startPreview(camera, this.surfaceHolder);
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Releases the camera along with the surface; onResume or surfaceCreated reopens it.
        releaseCamera();

    }

    @Override
    public void onBackPressed() {
        // An open image viewer takes the first back press; only the next press returns the count
        // and leaves.
        if (vImageWatcher.getVisibility() == View.VISIBLE) {
            vImageWatcher.exitImageWatcher();
            return;
        }
        returnResult();
        super.onBackPressed();
    }

    private void returnResult(){
        Intent resultIntent = new Intent();
        // The count is sent as text, e.g. 3 becomes "3".
        resultIntent.putExtra("params", stampCount + "");
        setResult(RESULT_OK, resultIntent);
    }

    @Override
    protected void onDestroy() {
        // Cleared so the singleton helper no longer holds or calls this activity's listener after
        // it is destroyed.
        BluetoothHelper.getInstance().setStampCountListener(null);
        super.onDestroy();
    }

    /**
     * 权限
     */
    private void requestCameraAndLocationPermissions() {
        // Camera and both location permissions share one request, so the annotated handlers below
        // fire for the whole group under permissionRequestCode.
        PermissionHelper.from(this)
                .setRequestCode(permissionRequestCode)
                .setPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .requestPermissions();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionGranted(requestCode = permissionRequestCode)
    public void onCameraPermissionGranted() {
        // Starts a location fix, opens the camera and attaches the surface callback before
        // starting the preview. When the permission was already held, initView does the same
        // surface wiring.
        requestLocation();
        camera = openCamera();
        surfaceHolder = mSurfaceView.getHolder();
        // 指定用于捕捉拍照事件的SurfaceHolder.Callback对象
        surfaceHolder.addCallback(this);
        startPreview(camera, surfaceHolder);
    }

    @PermissionDenied(requestCode = permissionRequestCode)
    public void onCameraPermissionDenied() {
        if (null == permissionHelper) {
            permissionHelper = new PermissionDialogHelper();
        }
        // Retrying asks for location again and re-requests all three permissions; cancelling
        // closes the screen.
        permissionHelper.show(this, getString(R.string.per_camer_storeg_not_open_t), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {
                requestLocation();
                requestCameraAndLocationPermissions();
            }

            @Override
            public void cancelDialogAction(Object object) {
                finish();
            }
        });
    }

    @PermissionNeverAsk(requestCode = permissionRequestCode)
    public void onCameraPermissionNeverAsk() {
        if (null == permissionHelper) {
            permissionHelper = new PermissionDialogHelper();
        }
        permissionHelper.show(this, getString(R.string.per_camer_storeg_not_open), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {
                // Opens this app's details page in settings and closes this screen; the user has to come back and
                // retry.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                finish();
            }

            @Override
            public void cancelDialogAction(Object object) {
                finish();
            }
        });
        // Runs right after the dialog is shown, whatever the user picks.
        requestLocation();
    }


    public void requestSealCapture(){
        // The loading dialog stays open through the picture flow. Each failure path closes it, and
        // a successful capture leaves closing it to later steps.
        loadDialog.showDialog("正在加载中");
        ApiManager.getPushService()
                .getStampInfo(goodsBillId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        //更新盖章次数
                        updateStampView();

                        try {
                            // takePicture returns before the photo exists, because autofocus and
                            // the picture callback are asynchronous; isCaptured is set only when
                            // it does not throw.
                            takePicture();
                            isCaptured = true;//本次点击按钮的动作是拍照操作
                        } catch (Exception e) {
                            e.printStackTrace();
                            closeLoadDialog();
                            Log.e(TAG, "onViewClicked: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        closeLoadDialog();
                    }
                }, 1, false));
    }

    /**
     * 取消获取盖章结果
     */
    public void cancelRecord(){
        // Requests the stamp count and ignores every outcome.
        ApiManager.getPushService()
                .getStampCount(goodsBillId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                }, 1));
    }
}
