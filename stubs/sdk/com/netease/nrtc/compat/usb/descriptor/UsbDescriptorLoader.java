/*
 * Stand-in for the NRTC SDK's USB descriptor loader (not served): lists the USB interfaces the
 * kernel exposes under /sys/bus/usb/devices, with their class and subclass codes.
 */
package com.netease.nrtc.compat.usb.descriptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class UsbDescriptorLoader {

    private final File root;

    public UsbDescriptorLoader() {
        this(new File("/sys/bus/usb/devices"));
    }

    public UsbDescriptorLoader(File root) {
        this.root = root;
    }

    /**
     * The interfaces by name; empty when there is no USB bus.
     *
     * @throws IOException when the list exists but cannot be read
     */
    public Map<String, UsbDescriptor> load() throws IOException {
        Map<String, UsbDescriptor> result = new LinkedHashMap<>();
        if (!root.isDirectory()) return result;
        File[] entries = root.listFiles();
        if (entries == null) throw new IOException("cannot list " + root);
        for (File entry : entries) {
            File classFile = new File(entry, "bInterfaceClass");
            if (!classFile.isFile()) continue;
            String classCode = readLine(classFile);
            String subclassCode = readLine(new File(entry, "bInterfaceSubClass"));
            String devicePath = devicePath(entry);
            result.put(entry.getName(), new UsbDescriptor(entry.getName(), devicePath, classCode, subclassCode));
        }
        return result;
    }

    /** The device node of the interface's device, from DEVNAME in its uevent file. */
    private static String devicePath(File interfaceDir) {
        File device = interfaceDir.getAbsoluteFile().getParentFile();
        String name = interfaceDir.getName();
        int colon = name.indexOf(':');
        if (colon > 0 && device != null) device = new File(device, name.substring(0, colon));
        File uevent = device != null ? new File(device, "uevent") : null;
        if (uevent == null || !uevent.isFile()) return null;
        try (BufferedReader in = new BufferedReader(new FileReader(uevent))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("DEVNAME=")) return "/dev/" + line.substring(8).trim();
            }
        } catch (IOException ignored) {
            // No node known.
        }
        return null;
    }

    private static String readLine(File f) throws IOException {
        if (!f.isFile()) return null;
        try (BufferedReader in = new BufferedReader(new FileReader(f))) {
            String line = in.readLine();
            return line != null ? line.trim() : null;
        }
    }
}
