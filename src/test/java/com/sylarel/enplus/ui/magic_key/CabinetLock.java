package com.sylarel.enplus.ui.magic_key;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.sylarel.enplus.AppDriver;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

/**
 * A cabinet's Bluetooth lock for the tests, on Robolectric's Bluetooth shadows: the phone's
 * Bluetooth is on, and the lock, in range, accepts a GATT connection, shows one service with one
 * characteristic the phone writes its commands to (and may be notified on), and takes each
 * write.
 */
final class CabinetLock {

    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID COMMAND = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    final BluetoothDevice device;
    private BluetoothGatt gatt;

    private CabinetLock(BluetoothDevice device) {
        this.device = device;
    }

    /** Turns the phone's Bluetooth on and puts the lock with this address and name in range. */
    static CabinetLock inRange(String mac, String name) {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothManager manager = (BluetoothManager) AppDriver.app().getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(manager.getAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        final CabinetLock lock = new CabinetLock(manager.getAdapter().getRemoteDevice(mac));
        shadowOf(lock.device).setName(name);
        shadowOf(lock.device).setGattConnectionInterceptor(g -> {
            lock.gatt = g;
            BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(COMMAND,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            service.addCharacteristic(command);
            ShadowBluetoothGatt shadow = Shadow.extract(g);
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(command);
            shadow.getGattCallback().onConnectionStateChange(g, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        });
        return lock;
    }

    /** The bytes the phone wrote last, or null. */
    byte[] lastWritten() {
        if (gatt == null) {
            return null;
        }
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        return shadow.getLatestWrittenBytes();
    }
}
