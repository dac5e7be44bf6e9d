/*
 * Chat-panel action that sends a location message. onClick opens LocationActivity with getCode()
 * as request code. On RESULT_OK, a non-empty "address" extra means a place was chosen on the map,
 * and its coordinates and address are sent directly. Otherwise the device is located through
 * LocationTools, and the fix's latitude, longitude and address are sent once the callback
 * succeeds.
 */
package com.sylarel.enplus.ui.chat.ui.pub.action;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.ui.chat.ui.activity.LocationActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 地理位置信息
 */
public class LocationAction extends BaseAction {

    private static final String TAG = "LocationAction";

    public LocationAction() {
        super(R.drawable.a07_lt_dingw, "位置共享");
    }

    @Override
    public void onClick() {
        LocationActivity.start(getActivity(), getCode());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String address = data.getStringExtra("address");
            if (!TextUtils.isEmpty(address)) {
                // 地图页面选择过，则直接使用地图界面中的地址信息
                double lat = data.getDoubleExtra("lat", 0.0);
                double lon = data.getDoubleExtra("lon", 0.0);
                sendMessage(MessageBuilder.createLocationMessage(getAccount(), getSessionType(), lat, lon, address));
            } else {
                // 获取当前位置，发送
                new LocationTools(getActivity()).startLocation(new LocationTools.LocationCallback() {
                    @Override
                    public void onLocationSuccess(AMapLocation location) {
                        IMMessage imMessage = MessageBuilder.createLocationMessage(getAccount(), getSessionType(), location.getLatitude(), location.getLongitude(),
                                location.getAddress());
                        sendMessage(imMessage);
                    }

                    // When locating fails, no message is sent and the user is not told.
                    @Override
                    public void onLocationFailed() {

                    }
                });
            }
        }
    }

}
