/*
 * Shows a settings-prompt dialog for two sign-in error codes, with cancel-on-outside-touch turned
 * off. Code 3028 fills in location-failure text, and the dialog's cancel action opens the system
 * location source settings. Code 3029 fills in wifi text, and the cancel action opens the wifi
 * picker. The sure action only dismisses the dialog. A private helper checks whether the GPS
 * provider is enabled.
 */
package com.sylarel.enplus.ui.attendance.customview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;

public class LocationDialogUtils {

    /**
     * 定位弹出框
     * @param activity 当前显示activity
     */
    public static void showLocationErrorDialog(final Activity activity,int errorCode){
        // Any code other than 3028 or 3029 leaves title and text empty, so the dialog still
        // appears but with blank content.
        String title = "";
        String text = "";
        switch (errorCode){
            case 3028:
                title = "获取定位失败";
                text = "GPS信号弱或未给本应用开启GPS权限";
                break;
            case 3029:
                title = "获取wifi信息失败";
                text = "未连接指定wifi";
                break;
        }
        // The dialog is shown first and then configured, so every setter below acts on an already
        // visible dialog.
        final BaseCommonDialog dialog = new BaseCommonDialog(activity);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.showTitleWithoutLine(title);
        dialog.setText(text,"暂不","设置");
        dialog.setSureListener(null,false);
        dialog.setCancelListener(null,false);
        dialog.setBackKey(true);
        // A final copy lets the anonymous listener capture the code, since the parameter itself is
        // not declared final.
        final int finalErrorCode = errorCode;
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object object) {
                dialog.dismiss();
            }

            @Override
            public void cancelDialogAction(Object object) {
                //跳转到定位设置界面
                if (finalErrorCode == 3028){
                    // Request code 13002 lets the activity's onActivityResult recognise the return
                    // from location settings.
                    Intent intent=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    activity.startActivityForResult(intent, 13002);
                }else if (finalErrorCode == 3029){ // wifi跳转
                    // The wifi picker is started without a request code, so no result comes back
                    // to the activity.
                    Intent intent = new Intent();
                    intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
                    activity.startActivity(intent);
                }
            }
        });
    }

    //检查gps
    private static void checkGpsPermission(Activity activity){
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // isProviderEnabled reports only the system GPS setting, not whether this app holds the
        // location permission.
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {//开了定位服务
            ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        }else{
            Intent intent=new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        }
    }
}
