package com.sylarel.enplus.frame.fastble.callback;

import android.bluetooth.BluetoothGatt;

import com.sylarel.enplus.frame.fastble.data.BleDevice;
import com.sylarel.enplus.frame.fastble.exception.BleException;

/**
 * Connection events of one device, on the main thread. Success comes once its services are known.
 */
public abstract class BleGattCallback {

    public abstract void onStartConnect();

    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    public abstract void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    /**
     * @param isActiveDisConnected true when the app itself disconnected
     */
    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);
}
