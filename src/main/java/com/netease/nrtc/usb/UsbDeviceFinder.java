/*
 * Two ways to find a USB video device, each returning a UsbInterfaceInfo for the first match or
 * null. In each finder, getInfo returns the number of known entries, and findInterface returns
 * null at once when that number is 0. ParsedUsbDeviceFinder scans descriptors from
 * UsbDescriptorLoader and matches hexadecimal class and subclass codes. SystemUsbDeviceFinder
 * scans UsbManager's device list and matches the device class and then its interfaces. The first
 * match in map iteration order wins.
 */
package com.netease.nrtc.usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.netease.nrtc.compat.usb.descriptor.UsbDescriptor;
import com.netease.nrtc.compat.usb.descriptor.UsbDescriptorLoader;

import java.util.HashMap;
import java.util.Map;

public abstract class UsbDeviceFinder {

    abstract int getInfo();

    abstract UsbInterfaceInfo findInterface();

    /**
     * 通过解析得到的USB描述符查找视频设备
     */
    public static class ParsedUsbDeviceFinder extends UsbDeviceFinder {

        /**
         * Stays null if loading threw. getInfo then reports 0, so findInterface returns before
         * dereferencing the map.
         */
        private final Map<String, UsbDescriptor> descriptors;

        public ParsedUsbDeviceFinder() {
            UsbDescriptorLoader loader = new UsbDescriptorLoader();
            Map<String, UsbDescriptor> descriptors = null;
            try {
                descriptors = loader.load();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.descriptors = descriptors;
        }

        @Override
        UsbInterfaceInfo findInterface() {
            if (getInfo() == 0) {
                return null;
            }
            UsbDescriptor matched = null;
            // The first descriptor passing the class test is taken, in the map's iteration order.
            for (UsbDescriptor descriptor : descriptors.values()) {
                if (isVideoDescriptor(descriptor)) {
                    matched = descriptor;
                    break;
                }
            }
            return matched != null ? new UsbInterfaceInfo(matched.getDeviceName(), matched.getDevicePath()) : null;
        }

        @Override
        int getInfo() {
            return descriptors == null ? 0 : descriptors.size();
        }

        private boolean isVideoDescriptor(UsbDescriptor descriptor) {
            String classCode = descriptor.getClassCode();
            String subclassCode = descriptor.getSubclassCode();
            try {
                // The codes are hex strings: "0e" parses to 14, which equals USB_CLASS_VIDEO, and
                // "ef" to 239, which equals USB_CLASS_MISC. The subclass must additionally equal
                // 0x02.
                int base = Integer.parseInt(classCode, 16);
                int subclass = Integer.parseInt(subclassCode, 16);
                return (base == UsbConstants.USB_CLASS_MISC || base == UsbConstants.USB_CLASS_VIDEO) && subclass == 0x02;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public static class SystemUsbDeviceFinder extends UsbDeviceFinder {

        private final HashMap<String, UsbDevice> devices;

        public SystemUsbDeviceFinder(Context context) {
            UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            // A missing UsbManager leaves devices null, so getInfo reports 0 and nothing is
            // searched.
            devices = manager == null ? null : manager.getDeviceList();
        }

        @Override
        UsbInterfaceInfo findInterface() {
            if (getInfo() == 0) {
                return null;
            }
            UsbDevice matched = null;
            for (UsbDevice device : devices.values()) {
                if (isVideoDevice(device)) {
                    matched = device;
                    break;
                }
            }
            return matched == null ? null : new UsbInterfaceInfo(matched);
        }

        @Override
        int getInfo() {
            return devices == null ? 0 : devices.size();
        }

        private boolean isVideoDevice(UsbDevice device) {
            int deviceClass = device.getDeviceClass();
            // Both a device class of misc or video and at least one interface of video class are
            // required. A device whose class is 0 is rejected before its interfaces are checked.
            if (deviceClass == UsbConstants.USB_CLASS_MISC || deviceClass == UsbConstants.USB_CLASS_VIDEO) {
                int count = device.getInterfaceCount();
                for (int i = 0; i < count; i++) {
                    UsbInterface intf = device.getInterface(i);
                    if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_VIDEO) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
