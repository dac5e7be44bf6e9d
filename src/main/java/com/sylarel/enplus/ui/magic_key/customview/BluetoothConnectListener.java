/*
 * Callbacks through which BluetoothHelper.connectBleDevice reports the connection lifecycle to its
 * caller.
 */
package com.sylarel.enplus.ui.magic_key.customview;

public interface BluetoothConnectListener {

    void onStartConnect();//开始连接

    void onFailConnect();//连接失败

    void successConnected();//连接成功

    void onDisConnect();//断开连接

}
