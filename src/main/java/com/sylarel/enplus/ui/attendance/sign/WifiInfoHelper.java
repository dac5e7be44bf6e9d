/*
 * Returns the current Wi-Fi connection info. It returns null when the system WifiManager is
 * unavailable or when its scan result list is null.
 */
package com.sylarel.enplus.ui.attendance.sign;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiInfoHelper {

    public static WifiInfo getWifiInfo(Context context){
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if(wifiManager != null){
            List<ScanResult> scanResultList = wifiManager.getScanResults();
            // The scan results are checked only for null; their contents do not affect what is
            // returned.
            if(scanResultList == null){
                return null;
            }else{
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                return wifiInfo;
            }
        }else{
            return null;
        }
    }

}
