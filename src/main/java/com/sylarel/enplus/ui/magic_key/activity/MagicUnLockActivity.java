/*
 * Lets the user toggle a cabinet door lock over Bluetooth and then records the new state on the
 * server. The door id and current status arrive through start's intent extras, and initView draws
 * the matching image. Each tap on that image checks location and network, flips lockStatus and its
 * image, and writes a one-byte command through the shared BluetoothHelper. Only after the helper
 * reports the last chunk written does saveUnlockStatus call updateDoorLock, and on success the new
 * status goes back to the caller with RESULT_OK. A failed write or a missing connection flips the
 * state back through revertLockStatus, while the permission handlers refresh the session location
 * that the tap check depends on.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.fastble.exception.BleException;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.pub.db.manager.CityDataManager;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.tools.NetworkUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.CityBean;
import com.sylarel.enplus.ui.common.bean.CityType;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.ComAlertDialog;
import com.sylarel.enplus.ui.magic_key.customview.BluetoothHelper;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;

import java.util.Map;

/**
 * description：智能开锁界面
 */
public class MagicUnLockActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.unlock_iv)
    ImageView unlockIv;

    /**
     * When it is "1", the next tap sends 0xfc and moves to "0"; any other value, null included,
     * sends 0xfe and moves to "1". The value after the tap is what the server and the caller
     * receive.
     */
    private String lockStatus;
    private String doorId;

    PermissionDialogHelper tipDialog;
    /**
     * The permission annotations below use this as their value, so it must stay a compile-time
     * constant; it also ties PermissionHelper's results back to those handlers.
     */
    private final int requestCode = 10008;

    /**
     * The caller gets the final status in the "status" extra of onActivityResult under its own
     * requestCode, but only after the server update succeeds.
     */
    public static void start(BaseActivity activity, String doorId, String status, int requestCode) {
        Intent intent = new Intent(activity, MagicUnLockActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("id", doorId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_magic_un_lock);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("开锁设置");
        doorId = getIntent().getStringExtra("id");
        lockStatus = getIntent().getStringExtra("status");
        if ("1".equals(lockStatus)) {
            unlockIv.setBackgroundResource(R.mipmap.yunyingduan_kaisuog);
        } else {
            unlockIv.setBackgroundResource(R.mipmap.yunyingduan_kaisuo);
        }

        unlockIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.unlock_iv:
                String location = UserSession.getLocationString();
                // Needs a stored location with at least two comma-separated parts. "120.1,30.2"
                // passes, but "120.1," fails because split drops the trailing empty string and
                // leaves length 1. On failure the user is asked for location permission and
                // nothing is sent.
                if (TextUtils.isEmpty(location) || !location.contains(",") || location.split(",").length <= 1) {
                    showToast("连接蓝牙前，需开启定位功能");
                    requestLocationPermission();
                    return;
                }

                if (!NetworkUtils.isConnected(this)) {
                    showToast("当前网络不佳  请检查网络连接");
                    return;
                }
                // The toggle happens before sending; it is undone if the command cannot be
                // written, but stays if only the server update fails later.
                byte[] data;
                // The command byte is chosen from the status before the flip, so the image shown
                // afterwards matches the status that will be sent to the server.
                if ("1".equals(lockStatus)) {
                    lockStatus = "0";
                    data = new byte[]{(byte) 0xfc};
                    unlockIv.setBackgroundResource(R.mipmap.yunyingduan_kaisuo);
                } else {
                    lockStatus = "1";
                    data = new byte[]{(byte) 0xfe};
                    unlockIv.setBackgroundResource(R.mipmap.yunyingduan_kaisuog);
                }

                sendUnlockCommand(data);

                break;
        }
    }

    /**
     * 发送开启或者关锁指令
     */
    private void sendUnlockCommand(byte[] data) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        //已连接则直接发送数据；未连接且蓝牙未开启时，提示去开启蓝牙
        if (BluetoothHelper.getInstance().hasConected()) {
            showLoadDialog(LoadDialogType.PROCESS);
            // The listener is registered on the shared singleton before sendMessage, so the write
            // callbacks reach this activity; onDestroy clears it again.
            BluetoothHelper.getInstance().setBleWriteListener(new BluetoothHelper.BleWriteListener() {
                @Override
                public void writeSuccess(int current, int total, byte[] justWrite) {
                    //数据全部写完后，通知后台改变柜门锁的状态
                    if (current >= total) {
                        saveUnlockStatus();
                    }
                }

                @Override
                public void writeFailure(BleException exception) {
                    // Undoes the flip so lockStatus and the image match the lock again before the
                    // failure message appears.
                    revertLockStatus();
                    promptDialog.fail("发送失败");
                }
            });
            BluetoothHelper.getInstance().sendMessage(data, null);

        } else {
            // When not connected the toggle is undone; if Bluetooth is enabled no message is
            // shown.
            revertLockStatus();
            // The dialog's single button starts the system enable-Bluetooth request with request
            // code 100 and then closes the dialog.
            if (!bluetoothAdapter.isEnabled()) {
                ComAlertDialog dialog = new ComAlertDialog(this);
                dialog.show();
                dialog.setText(getString(R.string.bluetooth_open_tips));
                dialog.showOneBtn(getString(R.string.go_to));
                dialog.setSureListener(new View.OnClickListener() {

                    @SingleClick
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intent, 100);
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Flips lockStatus and the image just as a tap does but sends nothing, so one call after a tap
     * restores the state from before that tap.
     */
    private void revertLockStatus() {
        if ("1".equals(lockStatus)) {
            lockStatus = "0";
            unlockIv.setBackgroundResource(R.mipmap.yunyingduan_kaisuo);
        } else {
            lockStatus = "1";
            unlockIv.setBackgroundResource(R.mipmap.yunyingduan_kaisuog);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the listener on the singleton stops the helper from holding callbacks that
        // refer to this finished activity.
        BluetoothHelper.getInstance().setBleWriteListener(null);
        super.onDestroy();
    }

    /**
     * 发送开锁指令后，调接口更改后台柜门状态
     */
    private void saveUnlockStatus() {
        loadDialog.show();
        // Sends the already flipped lockStatus for doorId. Only onSuccess finishes the activity;
        // onFailed shows the server message and leaves the activity open.
        ApiManager.getPushService().updateDoorLock(doorId, lockStatus)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((Map<String, Object>) o);
                    }

                    public void handleSuccess(Map<String, Object> map) {
                        promptDialog.success("设置成功");
                        Intent intent = new Intent();
                        intent.putExtra("status", lockStatus);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        promptDialog.fail(msg);
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }
                }));
    }

    //region【获取定位权限】

    private void requestLocationPermission() {
        // Asks for fine and coarse location under requestCode. PermissionHelper reports the
        // outcome to the annotated methods below once onRequestPermissionsResult forwards the
        // system result.
        PermissionHelper.from(this)
                .setRequestCode(requestCode)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionGranted(requestCode = requestCode)
    public void onPermissionGranted() {
        requestLocation();
    }

    /**
     * After a denial it shows an explanation whose confirm button asks again, and it also starts a
     * location request right away.
     */
    @PermissionDenied(requestCode = requestCode)
    public void onPermissionRationale(){
        if (tipDialog == null) {
            tipDialog = new PermissionDialogHelper();
        }
        tipDialog.show(this, getString(R.string.per_location_not_open_t), new BaseCommonDialog.CommonDialogListener() {

            @Override
            public void sureDialogAction(Object event) {
                requestLocationPermission();
            }

            @Override
            public void cancelDialogAction(Object event) {

            }
        });
        requestLocation();
    }

    /**
     *拒绝并勾选不再提示
     */
    @PermissionNeverAsk(requestCode = requestCode)
    public void onPermissionDenied(){
        // When the user has chosen not to be asked again, the confirm button opens this app's
        // system settings page instead; a location request is still started.
        if (tipDialog == null) {
            tipDialog = new PermissionDialogHelper();
        }
        tipDialog.show(this, getString(R.string.per_location_not_open), new BaseCommonDialog.CommonDialogListener() {

            @Override
            public void sureDialogAction(Object event) {
                Intent intentSet = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intentSet);
            }

            @Override
            public void cancelDialogAction(Object event) {

            }
        });
        requestLocation();
    }

    /**
     * 更新定位的位置信息
     */
    private void requestLocation() {
        LocationTools locationTools = new LocationTools(this);

        locationTools.locate(new LocationTools.LocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                //根据定位到的城市名查找城市
                CityBean currentCity = CityDataManager.getInstance().getCityByName(CityType.HOTEL, aMapLocation.getCity());
                // The located position is always stored in UserSession. The current city changes
                // only when the city name matches a HOTEL-type entry in CityDataManager, and a
                // failed locate changes nothing.
                UserSession.setCurrentLocation(aMapLocation);
                if (currentCity != null) {
                    //更新当前城市
                    UserSession.setCurrentCity(currentCity);
                }
            }

            @Override
            public void onLocationFailed() {
            }
        });
    }
    //endregion
}
