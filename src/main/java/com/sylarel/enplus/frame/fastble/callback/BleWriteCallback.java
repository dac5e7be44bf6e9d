package com.sylarel.enplus.frame.fastble.callback;

import com.sylarel.enplus.frame.fastble.exception.BleException;

/**
 * Write events, on the main thread. Data longer than one packet goes out in packets; each written
 * packet is reported with its number (from 1) and the packet count.
 */
public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
