/*
 * Loads a native library by its plain name first, then with a suffix for each ABI the device
 * reports, and finally with an armeabi-v7a suffix. Each failed attempt prints its stack trace and
 * moves on, and an UnsatisfiedLinkError is thrown only when the last attempt fails too.
 */
package com.netease.share.media.internal.nativeloader;

import android.os.Build;

public final class NativeLibraryLoader {

    public static void loadNativeLibrary(String libName) throws UnsatisfiedLinkError {
        try {
            System.loadLibrary(libName);
            return;
        } catch (UnsatisfiedLinkError ex) {
            ex.printStackTrace();
        }

        String[] abis = null;
        // On API 21 and above, SUPPORTED_ABIS lists ABIs in preference order, so the best match is
        // tried first; older devices fall back to the single CPU_ABI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Build.SUPPORTED_ABIS;
        }

        if (abis == null) {
            abis = new String[] {Build.CPU_ABI};
        }

        boolean loaded = false;

        // Try ABI-suffixed variants of the library, falling back to armeabi-v7a
        for (String abi : abis) {
            try {
                // For example, libName "foo" on an arm64-v8a device tries "foo_arm64-v8a", which
                // maps to libfoo_arm64-v8a.so.
                System.loadLibrary(libName + "_" + abi);
                loaded = true;
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
            }

            if (loaded) {
                break;
            }
        }

        if (!loaded) {
            try {
                System.loadLibrary(libName + "_" + "armeabi-v7a");
            } catch (UnsatisfiedLinkError ex) {
                throw new UnsatisfiedLinkError("Can not load " + libName + " library. \n");
            }
        }
    }
}
