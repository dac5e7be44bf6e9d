package com.sylarel.enplus.frame.fastble.callback;

import com.sylarel.enplus.frame.fastble.exception.BleException;

/**
 * Notification events of one characteristic, on the main thread: whether notifications could be
 * turned on, then each value the device sends.
 */
public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
