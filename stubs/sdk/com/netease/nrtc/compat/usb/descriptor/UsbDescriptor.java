/* Stand-in for the NRTC SDK's parsed USB interface descriptor (not served): one interface as the kernel lists it. */
package com.netease.nrtc.compat.usb.descriptor;

public class UsbDescriptor {

    private final String deviceName;
    private final String devicePath;
    private final String classCode;
    private final String subclassCode;

    public UsbDescriptor(String deviceName, String devicePath, String classCode, String subclassCode) {
        this.deviceName = deviceName;
        this.devicePath = devicePath;
        this.classCode = classCode;
        this.subclassCode = subclassCode;
    }

    /** The interface's name in sysfs, e.g. "1-1:1.0". */
    public String getDeviceName() {
        return deviceName;
    }

    /** The device node, e.g. "/dev/bus/usb/001/002", or null when unknown. */
    public String getDevicePath() {
        return devicePath;
    }

    /** bInterfaceClass as two hex digits, e.g. "0e" for video. */
    public String getClassCode() {
        return classCode;
    }

    /** bInterfaceSubClass as two hex digits. */
    public String getSubclassCode() {
        return subclassCode;
    }
}
