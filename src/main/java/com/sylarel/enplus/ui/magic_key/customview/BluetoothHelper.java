/*
 * Single shared instance that connects to one BLE device through BleManager and then talks to it
 * over one service and characteristic pair. init must run first to set up BleManager.
 * connectBleDevice then stores the device, records the UUIDs found on connection and turns on
 * notifications. sendMessage builds a framed command packet and writes it to the same device and
 * UUIDs, so it needs a successful connection first. Incoming packets whose type byte is 0x56 are
 * parsed for a stamp count, which goes to the SelectionCallback; write results go to the
 * BleWriteListener.
 */
package com.sylarel.enplus.ui.magic_key.customview;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.frame.fastble.BleManager;
import com.sylarel.enplus.frame.fastble.callback.BleGattCallback;
import com.sylarel.enplus.frame.fastble.callback.BleNotifyCallback;
import com.sylarel.enplus.frame.fastble.callback.BleWriteCallback;
import com.sylarel.enplus.frame.fastble.data.BleDevice;
import com.sylarel.enplus.frame.fastble.exception.BleException;
import com.sylarel.enplus.ui.magic_key.callback.SelectionCallback;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙印章对外部通信的接口类
 * <p>
 */
public class BluetoothHelper {


    private static final String TAG = BluetoothHelper.class.getSimpleName();
    /**
     * Reset to true on every getInstance call, so the next connection success reports
     * successConnected once.
     */
    private static boolean isFirstConnected;

    private BluetoothHelper() {
    }

    private volatile static BluetoothHelper bluetoothHelper;

    /**
     * The instance is created on the first call, but the flag is reset on every call.
     */
    public static BluetoothHelper getInstance() {
        isFirstConnected = true;
        if (bluetoothHelper == null) {
            bluetoothHelper = new BluetoothHelper();
        }
        return bluetoothHelper;
    }

    /**
     * Sets up BleManager with the application context, logging, one reconnect attempt with a 5000
     * interval, a connect timeout of 20000 and an operation timeout of 5000.
     */
    public void init() {
        //初始化bleManeager
        BleManager.getInstance().init(BaseApplication.getApplication());
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(20000)
                .setOperateTimeout(5000);
    }

    /**
     * Device and UUIDs shared by the notification set up in connectBleDevice and the writes in
     * sendMessage.
     */
    private BleDevice bleDevice;
    private UUID uuid_service;
    private UUID uuid_chara;

    /**
     * False when no device has been given to connectBleDevice yet.
     */
    public boolean hasConected() {
        if (bleDevice != null) {
            boolean isConnected = BleManager.getInstance().isConnected(bleDevice);
            return isConnected;
        }
        return false;
    }

    /**
     * 连接印章蓝牙设备
     * @param bleDevice
     * @param connectListener
     */
    public void connectBleDevice(BleDevice bleDevice, BluetoothConnectListener connectListener) {
        // Stored before connecting, so hasConected checks this device even if the connection then
        // fails.
        this.bleDevice = bleDevice;
        //开始连接
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                connectListener.onStartConnect();
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.e(TAG, "onConnectFail");
                connectListener.onFailConnect();
            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // Each service and characteristic overwrites the UUID fields, so the last
                // characteristic of the last service is the one used for notify and write.
                // successConnected fires at the first characteristic found, and only while
                // isFirstConnected is still true.
                List<BluetoothGattService> services = gatt.getServices();
                for (BluetoothGattService service : services) {
                    uuid_service = service.getUuid();
                    List<BluetoothGattCharacteristic> gattCharacteristics = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : gattCharacteristics) {
                        uuid_chara = characteristic.getUuid();
                        if (isFirstConnected) {
                            isFirstConnected = false;
                            connectListener.successConnected();
                        }
                    }
                }

                // Subscribes to the recorded pair; every packet the device sends on it arrives in
                // onCharacteristicChanged.
                BleManager.getInstance().notify(
                        bleDevice,
                        uuid_service.toString(),
                        uuid_chara.toString(),
                        new BleNotifyCallback() {

                            @Override
                            public void onNotifySuccess() {
                                // 打开通知操作成功
                            }

                            @Override
                            public void onNotifyFailure(final BleException exception) {
                                // 打开通知操作失败
                            }

                            @Override
                            public void onCharacteristicChanged(byte[] data) {
                                // 打开通知后，设备发过来的数据将在这里出现
                                int i = data.length;
                                Log.e(TAG, "onCharacteristicChanged:---------1 " + data);
                                // Byte 0 is the packet type; for packets of at least 7 bytes, byte
                                // 4 is the count and bytes 5 and 6 are the status.
                                byte[] typebytes = {data[0]};
                                byte[] responsedata = new byte[2];
                                byte[] countBytes = new byte[1];
                                if (data.length >= 7) {
                                    countBytes[0] = data[4];
                                    System.arraycopy(data, 5, responsedata, 0, 2);
                                    // The type is printed as unsigned hex with no leading zero, so
                                    // "56" matches a first byte of 0x56, the same value as the
                                    // head byte sendMessage writes.
                                    String type = new BigInteger(1, typebytes).toString(16);
                                    Log.e(TAG, "onCharacteristicChanged: " + type);
                                    //回调为印章计数器的数据回执
                                    if ("56".equals(type)) {
                                        // Radix 64 is above Character.MAX_RADIX, so BigInteger
                                        // prints this value in decimal; it is only logged.
                                        String ztStatus = new BigInteger(1, responsedata).toString(64);
                                        // The count byte is read as unsigned and passed on as a
                                        // hex string; for example, a byte of 0x1A gives "1a".
                                        String stampCount = new BigInteger(1, countBytes).toString(16);
                                        Log.e(TAG, "BigInteger: " + ztStatus);
                                        Log.e(TAG, "BigInteger: " + stampCount);
                                        if (mStampCountListener != null) {
                                            mStampCountListener.onSelected(stampCount);
                                        }
                                    }
                                }
                            }
                        });
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.e(TAG, "onDisConnected: " + isActiveDisConnected);
                connectListener.onDisConnect();
            }
        });
    }

    /**
     * Set through setStampCountListener and called from the notification callback; when null,
     * counts are dropped.
     */
    SelectionCallback mStampCountListener;


    /**
     * 用于从控制界面获取印章的计数器
     *
     * @param mStampCountListener
     */
    public void setStampCountListener(SelectionCallback mStampCountListener) {
        this.mStampCountListener = mStampCountListener;
    }


    /**
     * 拼接字节数组
     *
     * @param first  开头字节
     * @param rest   其余字节
     * @return
     */
    public static byte[] concatAll(byte[] first, byte[]... rest) {
        // Example: first [1] with rest [2, 3] and [4] gives a total of 4; copyOf makes [1, 0, 0,
        // 0], and the copies fill it to [1, 2, 3, 4].
        int totalLength = first.length;
        for (byte[] array : rest) {
            totalLength += array.length;
        }
        byte[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (byte[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }
    public void sendMessage(byte[] cmd, byte[] data) {
        // The packet is head, len, type, cmd, flag, then data if present, then the CRC and the
        // foot byte.
        final byte[] head = {(byte) 86};
        byte[] len = {(byte) 6};
        byte[] type = {(byte) 1};
        byte[] flag = {(byte) -16};
        // The CRC input is head, len, type, the whole cmd array and flag; data is not included.
        // With a one-byte cmd these are the same five bytes that start the packet.
        byte[] preCrcPackets = concatAll(head, len, type, cmd, flag);
        // The 16-bit CRC is written high byte first.
        byte[] crc16 = CRC16.short2Bytes(CRC16.crc16_ccitt_xmodem_short(preCrcPackets), ByteOrder.BIG_ENDIAN);
        byte[] foot = {(byte) 88};

        // With no data the packet is 8 bytes: five header bytes, two CRC bytes and the foot. The
        // stream grows if data is added.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(8);
        byteArrayOutputStream.write(head, 0, 1);
        byteArrayOutputStream.write(len, 0, 1);
        byteArrayOutputStream.write(type, 0, 1);
        // Only the first byte of cmd goes into the packet.
        byteArrayOutputStream.write(cmd, 0, 1);
        byteArrayOutputStream.write(flag, 0, 1);
        if (data != null) {
            byteArrayOutputStream.write(data, 0, data.length);
        }
        byteArrayOutputStream.write(crc16, 0, 2);
        byteArrayOutputStream.write(foot, 0, 1);

        // Uses the device and UUIDs recorded by connectBleDevice.
        BleManager.getInstance().write(
                bleDevice,
                uuid_service.toString(),
                uuid_chara.toString(),
                byteArrayOutputStream.toByteArray(),
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(final int current, final int total, final byte[] justWrite) {
                        // 发送数据到设备成功
                        Log.e(TAG, "onWriteSuccess: " + current+"   total:  "+total);
                        // One listener receives the results of every write; it may be null.
                        if (listener != null) {
                            listener.writeSuccess(current, total, justWrite);
                        }
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        // 发送数据到设备失败
                        if (exception != null) {
                            Log.e(TAG, exception.toString());
                        }

                        if (listener != null) {
                            listener.writeFailure(exception);
                        }
                    }
                });
    }

    /**
     * 写入结果监听器，通知向蓝牙设备写数据的结果
     */
    public interface BleWriteListener {

        void writeSuccess(int current, int total, byte[] data);

        void writeFailure(BleException exception);

    }

    /**
     * 监听器对象
     */
    public BleWriteListener listener;

    /**
     * 设置监听器，一般在要获得数据对象实例化后设置即可。
     *
     * @param listener
     */
    public void setBleWriteListener(BleWriteListener listener) {
        // Replaces any earlier listener, which then stops getting write results.
        this.listener = listener;
    }
}
