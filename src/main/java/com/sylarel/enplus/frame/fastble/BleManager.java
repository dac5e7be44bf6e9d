/*
 * Puts Android's Bluetooth LE API behind one shared instance. A scan wraps each ScanResult in a
 * BleDevice keyed by MAC and ends on a timer. connect builds one Connection per MAC; the
 * Connection is itself the GATT callback, retries failed attempts and counts as connected only
 * once services are discovered. notify and write look that Connection up by MAC and run one
 * descriptor set-up or one packet chain at a time. Scan and GATT callbacks are posted to a
 * main-looper Handler before they touch state, and the same Handler runs every timeout and retry.
 * init must come first: without it there is no adapter, so scans report failure and connects fail.
 */
package com.sylarel.enplus.frame.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sylarel.enplus.frame.fastble.callback.BleGattCallback;
import com.sylarel.enplus.frame.fastble.callback.BleNotifyCallback;
import com.sylarel.enplus.frame.fastble.callback.BleScanCallback;
import com.sylarel.enplus.frame.fastble.callback.BleWriteCallback;
import com.sylarel.enplus.frame.fastble.data.BleDevice;
import com.sylarel.enplus.frame.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app's Bluetooth LE layer over Android's Bluetooth API: scans for devices, connects to them
 * (with retries and a time limit), turns on notifications of a characteristic and writes data to
 * one, in packets of 20 bytes. Every callback runs on the main thread.
 */
public class BleManager {

    private static final String TAG = "BleManager";
    /** How long a scan runs. */
    private static final long SCAN_TIME = 10000;
    /** The largest packet one write sends (the default ATT payload). */
    private static final int PACKET_SIZE = 20;
    /** Client Characteristic Configuration descriptor, which turns notifications on. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BleManager instance;

    /**
     * Every timer (scan end, connect, notify and write timeouts, retries) and every posted scan or
     * GATT event runs on this Handler. That serialises all changes to the fields below.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by MAC. connect removes and closes any earlier entry first, so there is at most one
     * Connection per device. Insertion order fixes the order disconnectAllDevice walks.
     */
    private final Map<String, Connection> connections = new LinkedHashMap<>();

    private Application context;
    private BluetoothAdapter bluetoothAdapter;
    private boolean logEnabled;
    private int reConnectCount;
    private long reConnectInterval;
    /**
     * Defaults in milliseconds: 10 s to connect and find services, 5 s for a notify set-up or for
     * one packet write.
     */
    private long connectOverTime = 10000;
    private long operateTimeout = 5000;

    private ScanCallback scanCallback;
    private Runnable scanStopper;

    public static BleManager getInstance() {
        if (instance == null) {
            synchronized (BleManager.class) {
                if (instance == null) {
                    instance = new BleManager();
                }
            }
        }
        return instance;
    }

    private BleManager() {
    }

    public void init(Application app) {
        // Only the first call with a non-null app takes effect; later calls keep the first context
        // and adapter. If the BluetoothManager service is missing, the default adapter is used
        // instead.
        if (context == null && app != null) {
            context = app;
            BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        }
    }

    public BleManager enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    /**
     * How often a failed connect is tried again, and after how many milliseconds.
     */
    public BleManager setReConnectCount(int count, long interval) {
        // Negative values become 0. A count of 0 means one attempt and no retry; a count of 2
        // allows three attempts.
        reConnectCount = Math.max(0, count);
        reConnectInterval = Math.max(0, interval);
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        // Zero or negative values are ignored and the previous limit stays.
        if (time > 0) {
            connectOverTime = time;
        }
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        if (timeout > 0) {
            operateTimeout = timeout;
        }
        return this;
    }

    private boolean isBlueEnable() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    // region scan

    /**
     * Scans for LE devices for ten seconds. Each device is reported once to onScanning; all of them
     * come to onScanFinished at the end.
     */
    public void scan(final BleScanCallback callback) {
        if (callback == null) {
            return;
        }
        // Cancels any earlier scan together with its stopper, so that scan's callback never gets
        // onScanFinished.
        stopScan();
        final BluetoothLeScanner scanner = isBlueEnable() ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            log("scan: Bluetooth is off");
            callback.onScanStarted(false);
            return;
        }
        // Local to this scan. It is keyed by MAC, so the list passed to onScanFinished is in the
        // order the devices were first seen.
        final Map<String, BleDevice> found = new LinkedHashMap<>();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                // Results arrive on a Bluetooth thread and are handed to the main thread. There,
                // onFound drops them once stopScan has cleared scanCallback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFound(result, found, callback);
                    }
                });
            }

            @Override
            public void onBatchScanResults(final List<ScanResult> results) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ScanResult result : results) {
                            onFound(result, found, callback);
                        }
                    }
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
                log("scan failed: " + errorCode);
                // The identity check means a failure reported by a scan that has since been
                // replaced does not stop the newer scan.
                final ScanCallback failed = this;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (scanCallback == failed) {
                            stopScan();
                            callback.onScanStarted(false);
                        }
                    }
                });
            }
        };
        // startScan throws SecurityException when the scan permission is missing. scanCallback is
        // then cleared so nothing is treated as running.
        try {
            scanner.startScan(scanCallback);
        } catch (SecurityException e) {
            log("scan: " + e.getMessage());
            scanCallback = null;
            callback.onScanStarted(false);
            return;
        }
        callback.onScanStarted(true);
        scanStopper = new Runnable() {
            @Override
            public void run() {
                stopScan();
                // A copy is passed, so the caller's list is its own.
                callback.onScanFinished(new ArrayList<>(found.values()));
            }
        };
        handler.postDelayed(scanStopper, SCAN_TIME);
    }

    private void onFound(ScanResult result, Map<String, BleDevice> found, BleScanCallback callback) {
        if (result == null || result.getDevice() == null || scanCallback == null) {
            return;
        }
        // The raw advertising bytes, or null when the result has no scan record.
        byte[] record = result.getScanRecord() != null ? result.getScanRecord().getBytes() : null;
        BleDevice device = new BleDevice(result.getDevice(), result.getRssi(), record);
        // onLeScan fires for every result, repeats included; onScanning fires only for a MAC's
        // first sighting. A device heard three times gives three onLeScan calls and one onScanning
        // call.
        callback.onLeScan(device);
        if (!found.containsKey(device.getMac())) {
            found.put(device.getMac(), device);
            callback.onScanning(device);
        }
    }

    /**
     * Can be called at any time: each part is undone only if present, and both fields end null.
     */
    private void stopScan() {
        if (scanStopper != null) {
            handler.removeCallbacks(scanStopper);
            scanStopper = null;
        }
        if (scanCallback != null) {
            BluetoothLeScanner scanner = bluetoothAdapter != null ? bluetoothAdapter.getBluetoothLeScanner() : null;
            if (scanner != null) {
                try {
                    // Stopping can throw when the permission is gone or the adapter was switched
                    // off meanwhile; this is only logged, and the callback is still dropped.
                    scanner.stopScan(scanCallback);
                } catch (SecurityException | IllegalStateException e) {
                    log("stopScan: " + e.getMessage());
                }
            }
            scanCallback = null;
        }
    }

    // endregion

    // region connect

    public boolean isConnected(BleDevice bleDevice) {
        if (bleDevice == null) {
            return false;
        }
        // connection.connected becomes true only after services are discovered, so a device that
        // is mid-connect reads as not connected.
        Connection connection = connections.get(bleDevice.getMac());
        return connection != null && connection.connected;
    }

    /**
     * Connects to the device and finds its services. A failed attempt is repeated as
     * setReConnectCount says; a connect that takes longer than setConnectOverTime fails.
     */
    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        if (bleDevice == null || bleDevice.getDevice() == null) {
            if (callback != null) {
                callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Not Found Device Exception Occurred!"));
            }
            return null;
        }
        if (!isBlueEnable()) {
            if (callback != null) {
                callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!"));
            }
            return null;
        }
        // The old Connection is closed without an onDisConnected call; its pending notify set-up
        // or write fails. closed also makes its late GATT events and pending retries do nothing.
        Connection old = connections.remove(bleDevice.getMac());
        if (old != null) {
            old.close();
        }
        Connection connection = new Connection(bleDevice, callback);
        connections.put(bleDevice.getMac(), connection);
        if (callback != null) {
            callback.onStartConnect();
        }
        connection.open();
        // Null when the first connectGatt attempt failed at once, even if a retry is already
        // scheduled.
        return connection.gatt;
    }

    public void disconnectAllDevice() {
        // The map is emptied before the disconnects, so isConnected and the map already read false
        // while onDisConnected callbacks run.
        List<Connection> all = new ArrayList<>(connections.values());
        connections.clear();
        for (Connection connection : all) {
            connection.disconnectActively();
        }
    }

    public void destroy() {
        stopScan();
        disconnectAllDevice();
        // Removes every pending runnable on the handler, including scheduled retries, timeouts and
        // GATT events that were posted but not yet run.
        handler.removeCallbacksAndMessages(null);
    }

    // endregion

    // region notify and write

    /**
     * Turns on notifications of the characteristic; each value the device then sends comes to
     * onCharacteristicChanged.
     */
    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, final BleNotifyCallback callback) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getMac());
        if (connection == null || !connection.connected) {
            if (callback != null) {
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
            }
            return;
        }
        connection.enableNotify(uuidService, uuidNotify, callback);
    }

    /**
     * Writes the data to the characteristic, in packets of 20 bytes, each after the previous one
     * was written.
     */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        // Empty or null data is rejected before the connection is looked up.
        if (data == null || data.length == 0) {
            if (callback != null) {
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "the data to be written is empty"));
            }
            return;
        }
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getMac());
        if (connection == null || !connection.connected) {
            if (callback != null) {
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
            }
            return;
        }
        connection.write(uuidService, uuidWrite, data, callback);
    }

    // endregion

    private void log(String msg) {
        if (logEnabled) {
            Log.i(TAG, msg);
        }
    }

    /**
     * One device's GATT connection and the operations running on it.
     */
    private class Connection extends BluetoothGattCallback {

        final BleDevice bleDevice;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        /**
         * True from a successful service discovery until a disconnect or close.
         */
        boolean connected;
        /**
         * Once set it stays set. Posted GATT events, retries and onAttemptFailed then return
         * early.
         */
        boolean closed;
        /**
         * Copied from reConnectCount when the Connection is built, so a later setReConnectCount
         * does not affect it.
         */
        int attemptsLeft;

        /**
         * Keyed by the characteristic's UUID string, as onCharacteristicChanged looks it up. A
         * later enableNotify on the same characteristic replaces its callback.
         */
        final Map<String, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        /** Notify callback waiting for its descriptor write. */
        BleNotifyCallback pendingNotify;
        /** The write in progress: characteristic, packets, next packet and callback. */
        BluetoothGattCharacteristic writeCharacteristic;
        List<byte[]> packets;
        int packetIndex;
        BleWriteCallback writeCallback;

        /**
         * Posted once per attempt by open. Firing counts as a failed attempt, so it can lead to a
         * retry.
         */
        final Runnable connectTimeout = new Runnable() {
            @Override
            public void run() {
                log("connect timeout: " + bleDevice.getMac());
                onAttemptFailed(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
            }
        };
        final Runnable notifyTimeout = new Runnable() {
            @Override
            public void run() {
                BleNotifyCallback cb = pendingNotify;
                pendingNotify = null;
                if (cb != null) {
                    cb.onNotifyFailure(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
                }
            }
        };
        final Runnable writeTimeout = new Runnable() {
            @Override
            public void run() {
                failWrite(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
            }
        };

        Connection(BleDevice bleDevice, BleGattCallback callback) {
            this.bleDevice = bleDevice;
            this.callback = callback;
            this.attemptsLeft = reConnectCount;
        }

        /**
         * autoConnect is false, so the attempt connects directly and does not wait in the
         * background. On Android 6.0 and up the LE transport is requested explicitly.
         */
        void open() {
            BluetoothDevice device = bleDevice.getDevice();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    gatt = device.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
                } else {
                    gatt = device.connectGatt(context, false, this);
                }
            } catch (SecurityException e) {
                log("connect: " + e.getMessage());
                gatt = null;
            }
            if (gatt == null) {
                onAttemptFailed(new BleException(BleException.ERROR_CODE_OTHER, "GATT connect Exception Occurred!"));
                return;
            }
            // Covers both the link and service discovery: it is removed only in
            // onServicesDiscovered or onAttemptFailed.
            handler.postDelayed(connectTimeout, connectOverTime);
        }

        /** A connect attempt failed: try again while attempts are left, else report it. */
        void onAttemptFailed(BleException exception) {
            // closeGatt sets gatt to null, so events still queued for this attempt's gatt fail the
            // g != gatt check in the callbacks.
            handler.removeCallbacks(connectTimeout);
            closeGatt();
            if (closed) {
                return;
            }
            if (attemptsLeft > 0) {
                attemptsLeft--;
                log("reconnect " + bleDevice.getMac());
                // The retry runs after reConnectInterval and checks closed again, since close or
                // disconnectActively may have run during the wait.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!closed) {
                            open();
                        }
                    }
                }, reConnectInterval);
                return;
            }
            closed = true;
            // Only the final failure removes the entry and reports onConnectFail; intermediate
            // failures stay silent apart from the log.
            connections.remove(bleDevice.getMac());
            if (callback != null) {
                callback.onConnectFail(bleDevice, exception);
            }
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Drops events from an earlier attempt's gatt and events that arrive after
                    // close.
                    if (closed || g != gatt) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        try {
                            if (!g.discoverServices()) {
                                onAttemptFailed(new BleException(BleException.ERROR_CODE_OTHER, "GATT discover services exception occurred!"));
                            }
                        } catch (SecurityException e) {
                            onAttemptFailed(new BleException(BleException.ERROR_CODE_OTHER, e.getMessage()));
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // A drop after success is a passive disconnect and ends the Connection. A
                        // drop before success is one more failed attempt and may be retried.
                        if (connected) {
                            connected = false;
                            closed = true;
                            connections.remove(bleDevice.getMac());
                            endOperations(new BleException(BleException.ERROR_CODE_OTHER, "device disconnected"));
                            closeGatt();
                            if (callback != null) {
                                callback.onDisConnected(false, bleDevice, g, status);
                            }
                        } else {
                            onAttemptFailed(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // connected being true ignores a repeated discovery result, so
                    // onConnectSuccess fires at most once.
                    if (closed || g != gatt || connected) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        onAttemptFailed(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                        return;
                    }
                    handler.removeCallbacks(connectTimeout);
                    connected = true;
                    if (callback != null) {
                        callback.onConnectSuccess(bleDevice, g, status);
                    }
                }
            });
        }

        BluetoothGattCharacteristic findCharacteristic(String uuidService, String uuidCharacteristic) {
            // gatt is null after close. UUID.fromString throws on a malformed string, which is
            // turned into null, so callers report "not support".
            if (gatt == null || uuidService == null || uuidCharacteristic == null) {
                return null;
            }
            try {
                BluetoothGattService service = gatt.getService(UUID.fromString(uuidService));
                return service == null ? null : service.getCharacteristic(UUID.fromString(uuidCharacteristic));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        void enableNotify(String uuidService, String uuidNotify, BleNotifyCallback cb) {
            BluetoothGattCharacteristic characteristic = findCharacteristic(uuidService, uuidNotify);
            if (characteristic == null || (characteristic.getProperties()
                    & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) == 0) {
                if (cb != null) {
                    cb.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
                }
                return;
            }
            boolean ok;
            try {
                ok = gatt.setCharacteristicNotification(characteristic, true);
            } catch (SecurityException e) {
                ok = false;
            }
            if (!ok) {
                if (cb != null) {
                    cb.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt setCharacteristicNotification fail"));
                }
                return;
            }
            // The callback is registered before the descriptor write, so values that arrive right
            // after enabling are delivered.
            notifyCallbacks.put(characteristic.getUuid().toString(), cb);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
            if (descriptor == null) {
                // Nothing to configure: the device notifies once asked through the stack.
                if (cb != null) {
                    cb.onNotifySuccess();
                }
                return;
            }
            // Indication is chosen only when NOTIFY is absent; a characteristic with both gets
            // notifications.
            boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0;
            descriptor.setValue(indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            boolean written;
            try {
                written = gatt.writeDescriptor(descriptor);
            } catch (SecurityException e) {
                written = false;
            }
            if (!written) {
                if (cb != null) {
                    cb.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail"));
                }
                return;
            }
            // The outcome comes from onDescriptorWrite, or from notifyTimeout after operateTimeout
            // ms, whichever runs first; each clears pendingNotify.
            pendingNotify = cb;
            handler.postDelayed(notifyTimeout, operateTimeout);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The timeout is removed before the result is handed over, so the callback
                    // does not also receive a timeout failure.
                    handler.removeCallbacks(notifyTimeout);
                    BleNotifyCallback cb = pendingNotify;
                    pendingNotify = null;
                    if (cb == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        cb.onNotifySuccess();
                    } else {
                        cb.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // The bytes are copied on the Bluetooth thread before posting, so the runnable
            // delivers this notification's value even if the characteristic's value is set again
            // meanwhile.
            final byte[] value = characteristic.getValue() == null ? new byte[0]
                    : Arrays.copyOf(characteristic.getValue(), characteristic.getValue().length);
            final String key = characteristic.getUuid().toString();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BleNotifyCallback cb = notifyCallbacks.get(key);
                    if (cb != null) {
                        cb.onCharacteristicChanged(value);
                    }
                }
            });
        }

        void write(String uuidService, String uuidWrite, byte[] data, BleWriteCallback cb) {
            BluetoothGattCharacteristic characteristic = findCharacteristic(uuidService, uuidWrite);
            if (characteristic == null || (characteristic.getProperties()
                    & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
                if (cb != null) {
                    cb.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
                }
                return;
            }
            // Only one write runs per Connection. One still in progress fails with its own
            // callback before the new one starts.
            if (writeCallback != null) {
                failWrite(new BleException(BleException.ERROR_CODE_OTHER, "a new write replaced this one"));
            }
            List<byte[]> list = new ArrayList<>();
            // Splits the data into slices of PACKET_SIZE bytes, the last one possibly shorter. 45
            // bytes become packets of 20, 20 and 5 (from offsets 0, 20 and 40).
            for (int i = 0; i < data.length; i += PACKET_SIZE) {
                list.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + PACKET_SIZE)));
            }
            writeCharacteristic = characteristic;
            packets = list;
            packetIndex = 0;
            writeCallback = cb;
            writeNextPacket();
        }

        private void writeNextPacket() {
            // packets is never empty here, because write rejects empty data before this chain
            // starts.
            byte[] packet = packets.get(packetIndex);
            writeCharacteristic.setValue(packet);
            boolean ok;
            try {
                ok = gatt.writeCharacteristic(writeCharacteristic);
            } catch (SecurityException e) {
                ok = false;
            }
            if (!ok) {
                failWrite(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail"));
                return;
            }
            // Each packet gets its own operateTimeout; the timeout is removed in
            // onCharacteristicWrite or failWrite.
            handler.postDelayed(writeTimeout, operateTimeout);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A null writeCallback means no write is running (finished, failed or
                    // replaced), so a late confirmation is ignored.
                    if (writeCallback == null) {
                        return;
                    }
                    handler.removeCallbacks(writeTimeout);
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        failWrite(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                        return;
                    }
                    BleWriteCallback cb = writeCallback;
                    // The packet is read before the index advances, so onWriteSuccess gets a
                    // 1-based count. After the first of three packets it receives (1, 3, packet).
                    byte[] packet = packets.get(packetIndex);
                    int total = packets.size();
                    packetIndex++;
                    boolean done = packetIndex >= total;
                    // State is cleared before the last onWriteSuccess, so that callback may start
                    // a new write right away.
                    if (done) {
                        writeCallback = null;
                        packets = null;
                        writeCharacteristic = null;
                    }
                    cb.onWriteSuccess(packetIndex, total, packet);
                    // If the callback started another write, or the write was failed meanwhile,
                    // writeCallback no longer matches and the old chain stops.
                    if (!done && writeCallback == cb) {
                        writeNextPacket();
                    }
                }
            });
        }

        private void failWrite(BleException exception) {
            // With no write running, cb is null: this only clears the fields and removes the
            // timeout.
            handler.removeCallbacks(writeTimeout);
            BleWriteCallback cb = writeCallback;
            writeCallback = null;
            packets = null;
            writeCharacteristic = null;
            if (cb != null) {
                cb.onWriteFailure(exception);
            }
        }

        /** Fails what is still running (a notify set-up, a write) when the link is gone. */
        private void endOperations(BleException exception) {
            // Also removes the connect timeout, so a Connection ended mid-connect cannot later
            // fire onAttemptFailed through it.
            handler.removeCallbacks(connectTimeout);
            handler.removeCallbacks(notifyTimeout);
            BleNotifyCallback cb = pendingNotify;
            pendingNotify = null;
            if (cb != null) {
                cb.onNotifyFailure(exception);
            }
            failWrite(exception);
        }

        void disconnectActively() {
            // Read before the fields are reset, so onDisConnected with true is sent only for a
            // link that had finished connecting.
            boolean wasConnected = connected;
            BluetoothGatt g = gatt;
            connected = false;
            closed = true;
            endOperations(new BleException(BleException.ERROR_CODE_OTHER, "device disconnected"));
            if (g != null) {
                try {
                    g.disconnect();
                } catch (SecurityException e) {
                    log("disconnect: " + e.getMessage());
                }
            }
            // Setting gatt to null, along with closed, drops the disconnect event that follows, so
            // there is no second, passive onDisConnected.
            closeGatt();
            if (wasConnected && callback != null) {
                callback.onDisConnected(true, bleDevice, g, BluetoothGatt.GATT_SUCCESS);
            }
        }

        /**
         * Used when connect replaces this Connection: it fails pending operations but sends no
         * connection callback.
         */
        void close() {
            closed = true;
            connected = false;
            endOperations(new BleException(BleException.ERROR_CODE_OTHER, "device disconnected"));
            closeGatt();
        }

        private void closeGatt() {
            if (gatt != null) {
                try {
                    gatt.close();
                } catch (SecurityException e) {
                    log("close: " + e.getMessage());
                }
                // Nulling gatt is what makes events from this gatt fail the g != gatt checks, and
                // it makes findCharacteristic return null.
                gatt = null;
            }
        }
    }
}
