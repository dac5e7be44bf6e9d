/*
 * Stand-in for the VR SDK's parameter store (not served): keeps the viewer parameters and the
 * phone's screen parameters as files in the "Cardboard" folder of external storage, each as a
 * 4-byte marker, a 4-byte length and the message's bytes.
 */
package com.google.vr.cardboard;

import android.os.Environment;
import android.util.Log;

import com.google.protobuf.nano.MessageNano;
import com.google.vr.sdk.proto.SdkProtos.Capture;
import com.google.vr.sdk.proto.messages.DeviceParamsProtos.Vector3Proto;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DeviceParamsStore {

    private static final String TAG = "DeviceParamsStore";
    static final String FOLDER = "Cardboard";
    static final String DEVICE_PARAMS_FILE = "current_device_params";
    static final String SCREEN_PARAMS_FILE = "phone_params";
    /** Marks a file that holds viewer parameters. */
    static final int DEVICE_PARAMS_MARKER = 894990891;
    /** Marks a file that holds screen parameters. */
    static final int SCREEN_PARAMS_MARKER = 779508118;
    /** Larger files are not read. */
    private static final int MAX_LENGTH = 64 * 1024;

    private DeviceParamsStore() {
    }

    static File file(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), FOLDER), name);
    }

    /** The stored viewer parameters, or null when there are none or they cannot be read. */
    public static Capture readDeviceParams() {
        byte[] bytes = read(DEVICE_PARAMS_FILE, DEVICE_PARAMS_MARKER);
        if (bytes == null) return null;
        try {
            return MessageNano.mergeFrom(new Capture(), bytes);
        } catch (IOException e) {
            Log.w(TAG, "bad viewer parameters: " + e);
            return null;
        }
    }

    public static boolean writeDeviceParams(Capture params) {
        return write(DEVICE_PARAMS_FILE, DEVICE_PARAMS_MARKER, MessageNano.toByteArray(params));
    }

    /** Deletes the stored viewer parameters; true when none are left. */
    public static boolean removeDeviceParams() {
        File f = file(DEVICE_PARAMS_FILE);
        return !f.exists() || f.delete();
    }

    /** The stored screen parameters, or null when there are none or they cannot be read. */
    public static Vector3Proto readScreenParams() {
        byte[] bytes = read(SCREEN_PARAMS_FILE, SCREEN_PARAMS_MARKER);
        if (bytes == null) return null;
        try {
            return MessageNano.mergeFrom(new Vector3Proto(), bytes);
        } catch (IOException e) {
            Log.w(TAG, "bad screen parameters: " + e);
            return null;
        }
    }

    public static boolean writeScreenParams(Vector3Proto params) {
        return write(SCREEN_PARAMS_FILE, SCREEN_PARAMS_MARKER, MessageNano.toByteArray(params));
    }

    private static byte[] read(String name, int marker) {
        File f = file(name);
        if (!f.isFile()) return null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            if (in.readInt() != marker) {
                Log.w(TAG, name + " has no parameter marker");
                return null;
            }
            int length = in.readInt();
            if (length < 0 || length > MAX_LENGTH) return null;
            byte[] bytes = new byte[length];
            in.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + f + ": " + e);
            return null;
        }
    }

    private static boolean write(String name, int marker, byte[] bytes) {
        File f = file(name);
        File dir = f.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) return false;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
            out.writeInt(marker);
            out.writeInt(bytes.length);
            out.write(bytes);
            return true;
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + f + ": " + e);
            return false;
        }
    }
}
