/* Stand-in for the NRTC SDK's USB camera reference (not served): the name and device node a USB video interface was found under. */
package com.netease.nrtc.usb;

import android.hardware.usb.UsbDevice;

public class UsbInterfaceInfo {

    private final String name;
    private final String path;

    public UsbInterfaceInfo(String name, String path) {
        this.name = name;
        this.path = path;
    }

    /** From a device the system's UsbManager reported: its name is its device node. */
    public UsbInterfaceInfo(UsbDevice device) {
        this(device.getDeviceName(), device.getDeviceName());
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return name + " (" + path + ")";
    }
}
