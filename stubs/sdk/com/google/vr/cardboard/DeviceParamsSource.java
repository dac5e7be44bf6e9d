/*
 * Stand-in for the VR SDK's source of viewer and phone parameters (not served): what
 * DefaultDeviceParams implements. Device params are the viewer's (SdkProtos.Capture), screen
 * params the phone's (Vector3Proto: x and y pixels per inch, z bottom bezel in metres), core
 * params the SDK configuration (FeatureFlagsProto) and viewer params the user's preferences
 * (WrapperProto).
 */
package com.google.vr.cardboard;

import com.google.vr.sdk.proto.SdkProtos.Capture;
import com.google.vr.sdk.proto.messages.DeviceParamsProtos.FeatureFlagsProto;
import com.google.vr.sdk.proto.messages.DeviceParamsProtos.Vector3Proto;
import com.google.vr.sdk.proto.messages.DeviceParamsProtos.WrapperProto;
import com.google.vr.vrcore.b.a_2;

public interface DeviceParamsSource {

    /** The stored viewer parameters, or null. */
    Capture getDeviceParams();

    /** Stores the viewer parameters (null removes them); false when they could not be written. */
    boolean setDeviceParams(Capture deviceParams);

    Vector3Proto getScreenParams();

    FeatureFlagsProto getCoreParams(a_2.a_3 request);

    boolean setWrapper(WrapperProto userPrefs);

    WrapperProto getViewerParams();

    /** Releases what the source holds. */
    void reset();
}
