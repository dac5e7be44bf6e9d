/*
 * Lets the user rename a Bluetooth device: the screen opens with a device id and current name, and
 * submitting writes the edited name's bytes over the shared BluetoothHelper connection. Submitting
 * needs a stored location with at least two comma-separated parts and an available network;
 * otherwise it asks for location permission or shows a message. The write listener registered in
 * sendData calls submitBluetoothName once the write count reaches the total, and a successful
 * server reply returns the name to the caller with RESULT_OK. All three permission handlers share
 * one request code.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.sylarel.enplus.R;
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
import com.sylarel.enplus.ui.main.pub.LoadDialogType.LoadingTip;

import java.util.Map;

public class BluetoothActivity extends BaseActivity {

    @BindView(R.id.bluetooth_et) EditText bluetoothEt;

    /**
     * Device id taken from the launching intent and sent to the server with the new name.
     */
    private String bluetoothId;
    /**
     * Captured at submit time and read again by the write listener after the last write, so it
     * must be set before sendData runs.
     */
    private String bluetoothName;
    /**
     * Shared by the permission request and the three annotated handlers; it has to stay a final
     * constant so the annotations can refer to it.
     */
    private final int requestCode = 10008;
    PermissionDialogHelper permissionDialog;

    /**
     * The extra keys here match those read in initView, and the caller gets the saved name back
     * under "bluetoothName" with the given request code.
     */
    public static final void start(BaseActivity activity, String id, String name, int requestCode) {
        Intent intent = new Intent(activity, BluetoothActivity.class);
        intent.putExtra("bluetoothName", name);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_bluetooh);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("蓝牙名称");
        Intent intent = getIntent();
        String name = intent.getStringExtra("bluetoothName");
        bluetoothId = intent.getStringExtra("id");
        // The limit counts characters, not bytes: the payload is the default-charset encoding, so
        // 16 Chinese characters become 48 bytes in UTF-8.
        bluetoothEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        if(!TextUtils.isEmpty(name)) {
            bluetoothEt.setText(name);
            bluetoothEt.setSelection(name.length());
        }
        titlebar.setAction1("a00_01_yc_tijiao", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(bluetoothEt.getText())) {
                    showToast("请填写蓝牙名称");
                    return;
                }
                String location = UserSession.getLocationString();
                // For example "120.1,30.2" passes, while "120.1," splits into a single part and
                // fails.
                if(TextUtils.isEmpty(location) || !location.contains(",") || location.split(",").length <= 1) {
                    showToast("连接蓝牙前，需开启定位功能");
                    requestLocationPermission();
                    return;
                }
                // Checked before writing, since the name reaches the server only after the write
                // completes.
                if(NetworkUtils.isNetworkAvailable(BluetoothActivity.this)) {
                    bluetoothName = bluetoothEt.getText().toString();
                    // the hex text is space separated, the parser expects plain digit pairs
                    byte[] data = hexToBytes(bytesToHex(bluetoothName).replace(" ", ""));
                    sendData(data);
                } else {
                    showToast("当前网络不佳  请检查网络连接");
                }
            }
        });
    }

    /**
     * Writes only when BluetoothHelper reports a connection; when there is none and the adapter is
     * off it offers to enable Bluetooth, and when there is none with the adapter on nothing
     * happens.
     */
    private void sendData(byte[] data) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if(BluetoothHelper.getInstance().hasConected()) {
            showLoadDialog(LoadingTip.PROCESS);
            // Set on the shared singleton before sending, so it replaces any earlier listener
            // until onDestroy clears it.
            BluetoothHelper.getInstance().setBleWriteListener(new BluetoothHelper.BleWriteListener() {
                @Override
                public void writeSuccess(int current, int total, byte[] justWrite) {
                    // Only the report where current reaches total triggers the server save;
                    // earlier progress reports are ignored.
                    if(current >= total) {
                        submitBluetoothName(bluetoothName);
                    }
                }

                @Override
                public void writeFailure(BleException exception) {
                    promptDialog.fail("发送失败");
                }
            });
            // Passes the single byte -5 as the first argument and the name bytes as the second.
            BluetoothHelper.getInstance().sendMessage(new byte[]{-5}, data);
        } else if (!adapter.isEnabled()) {
            ComAlertDialog dialog = new ComAlertDialog(this);
            dialog.show();
            dialog.setText(getString(R.string.bluetooth_open_tips));
            dialog.showOneBtn(getString(R.string.go_to));
            dialog.setSureListener(new EnableBluetoothClickListener(BluetoothActivity.this, dialog));
        }
    }

    @Override
    protected void onDestroy() {
        // The singleton's listener refers to this activity, so clearing it keeps a late write
        // result from reaching a finished screen.
        BluetoothHelper.getInstance().setBleWriteListener(null);
        super.onDestroy();
    }

    /**
     * Saves the name under bluetoothId; on success the name returns to the caller and the screen
     * closes, and on failure the server message is shown.
     */
    private void submitBluetoothName(final String name) {
        loadDialog.show();
        ApiManager.getPushService().setBluetoothName(bluetoothId, name)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> o) {
                        onSubmitted(o);
                    }

                    private void onSubmitted(Map<String, Object> o) {
                        promptDialog.success("设置成功");
                        Intent intent = new Intent();
                        intent.putExtra("bluetoothName", name);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        promptDialog.fail(msg);
                    }
                }));
    }


    /**
     * Asks for fine and coarse location; the methods annotated with this request code handle the
     * outcome.
     */
    private void requestLocationPermission() {
        PermissionHelper.from(BluetoothActivity.this)
                .setRequestCode(requestCode)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 定位权限获取成功
     */
    @PermissionGranted(requestCode = requestCode)
    public void onLocationPermissionGranted() {
        updateLocation();
    }

    /**
     * Explains why location is needed and lets the user ask again; updateLocation runs either way.
     */
    @PermissionDenied(requestCode = requestCode)
    public void onLocationPermissionDenied() {
        if(null == permissionDialog) {
            permissionDialog = new PermissionDialogHelper();
        }
        permissionDialog.show(BluetoothActivity.this, BluetoothActivity.this.getString(R.string.per_location_not_open_t), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void cancelDialogAction(Object o) {

            }

            @Override
            public void sureDialogAction(Object o) {
                requestLocationPermission();
            }
        });
        updateLocation();
    }

    /**
     * Because the system will not prompt again, confirming opens this app's details page in system
     * settings instead of asking again.
     */
    @PermissionNeverAsk(requestCode = requestCode)
    public void onLocationPermissionNeverAsk() {
        if(null == permissionDialog) {
            permissionDialog = new PermissionDialogHelper();
        }
        permissionDialog.show(BluetoothActivity.this, BluetoothActivity.this.getString(R.string.per_location_not_open), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void cancelDialogAction(Object o) {

            }

            @Override
            public void sureDialogAction(Object o) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
        updateLocation();
    }

    /**
     * Stores the located position in UserSession, and makes it the current city only when its name
     * matches a hotel-type city; a failed lookup leaves the session unchanged.
     */
    private void updateLocation() {
        LocationTools locationTools = new LocationTools(this);
        locationTools.locate(new LocationTools.LocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation location) {
                CityBean currentCity = CityDataManager.getInstance().getCityByName(CityType.HOTEL , location.getCity());
                UserSession.setCurrentLocation(location);
                if(null != currentCity) {
                    UserSession.setCurrentCity(currentCity);
                }
            }

            @Override
            public void onLocationFailed() {

            }
        });
    }

    /**
     * Writes each default-charset byte as two uppercase hex digits plus a space and trims the last
     * space; for -28, (-28 & 0xf0) >> 4 is 14 ('E') and -28 & 0xf is 4, giving "E4".
     */
    public static String bytesToHex(String string) {
        char[] hexDigits = "0123456789ABCDEF".toCharArray();
        StringBuilder buffer = new StringBuilder("");
        byte[] bt = string.getBytes();
        for (int i = 0; i < bt.length; i++) {
            buffer.append(hexDigits[(bt[i] & 0xf0) >> 4]);
            buffer.append(hexDigits[bt[i] & 0xf]);
            buffer.append(' ');
        }
        return buffer.toString().trim();
    }

    /**
     * Returns null for null, empty or odd-length input, and upper-cases first so lowercase works:
     * "4a" gives 4 << 4 | 10 = 74.
     */
    public static byte[] hexToBytes(String hexString) {
        if (hexString != null) {
            if (hexString.equals("")) {
                return null;
            }
            if (hexString.length() % 2 != 0) {
                return null;
            }
            hexString = hexString.toUpperCase();
            int n = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] bytes = new byte[n];
            for (int i = 0; i < n; i++) {
                int pos = i * 2;
                bytes[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
            }
            return bytes;
        }
        return null;
    }

    /**
     * Gives the digit's index in the uppercase digit string, or -1 for any other character, so
     * input must already be uppercase hex.
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

}
