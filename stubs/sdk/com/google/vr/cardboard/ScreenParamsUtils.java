/* Stand-in for the VR SDK's phone-parameter defaults (not served): the screen parameters of this device. */
package com.google.vr.cardboard;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.google.vr.sdk.proto.messages.DeviceParamsProtos.Vector3Proto;

public final class ScreenParamsUtils {

    /** The bottom bezel assumed when nothing better is known, in metres. */
    static final float DEFAULT_BEZEL_METERS = 0.003f;

    private ScreenParamsUtils() {
    }

    /** This display's pixels per inch (x and y) and the default bottom bezel (z). */
    public static Vector3Proto getDefaultScreenParams() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return new Vector3Proto().setX(dm.xdpi).setY(dm.ydpi).setZ(DEFAULT_BEZEL_METERS);
    }
}
