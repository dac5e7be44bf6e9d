package com.sylarel.enplus.frame.fastble.exception;

import java.io.Serializable;

/**
 * Why a Bluetooth LE operation (connect, notify, write) failed: a code and a description.
 */
public class BleException implements Serializable {

    /** The device did not answer in time. */
    public static final int ERROR_CODE_TIMEOUT = 100;
    /** The GATT layer reported a failure status. */
    public static final int ERROR_CODE_GATT = 101;
    /** Anything else: Bluetooth off, device not connected, no such characteristic, ... */
    public static final int ERROR_CODE_OTHER = 102;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "' }";
    }
}
