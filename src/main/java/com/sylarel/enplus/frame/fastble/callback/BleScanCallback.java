package com.sylarel.enplus.frame.fastble.callback;

import com.sylarel.enplus.frame.fastble.data.BleDevice;

import java.util.List;

/**
 * Scan events, on the main thread: the start, every advertisement heard (onLeScan), each new device
 * (onScanning) and, when the scan time is over, all devices found.
 */
public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    /**
     * Every advertisement, also repeated ones of a device already reported.
     */
    public void onLeScan(BleDevice bleDevice) {
    }

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
