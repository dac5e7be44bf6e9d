/*
 * Implements DeviceParamsSource over DeviceParamsStore: device and screen parameters are read from
 * and written to that store, with a default screen fallback from ScreenParamsUtils. The core-flag,
 * wrapper and viewer methods return fixed null or false values, and reset does nothing.
 */
package com.google.vr.cardboard;

import com.google.vr.sdk.proto.SdkProtos.Capture;
import com.google.vr.sdk.proto.messages.DeviceParamsProtos.FeatureFlagsProto;
import com.google.vr.sdk.proto.messages.DeviceParamsProtos.Vector3Proto;
import com.google.vr.sdk.proto.messages.DeviceParamsProtos.WrapperProto;
import com.google.vr.vrcore.b.a_2;

public final class DefaultDeviceParams implements DeviceParamsSource
{
    private static final String TAG = "j";
    
    @Override
    public final Capture getDeviceParams() {
        return DeviceParamsStore.readDeviceParams();
    }
    
    @Override
    public final boolean setDeviceParams(final Capture capture) {
        // A null capture deletes the stored parameters instead of writing; the result reports the
        // store's success.
        if (capture == null) {
            return DeviceParamsStore.removeDeviceParams();
        }
        return DeviceParamsStore.writeDeviceParams(capture);
    }
    
    @Override
    public final Vector3Proto getScreenParams() {
        final Vector3Proto screenParams = DeviceParamsStore.readScreenParams();
        // When no screen parameters are stored, the defaults are returned instead.
        return (screenParams != null) ? screenParams : ScreenParamsUtils.getDefaultScreenParams();
    }
    
    @Override
    public final FeatureFlagsProto getCoreParams(final a_2.a_3 vrCoreParams) {
        return null;
    }
    
    @Override
    public final boolean setWrapper(final WrapperProto wrapperProto) {
        return false;
    }
    
    @Override
    public final WrapperProto getViewerParams() {
        return null;
    }
    
    @Override
    public final void reset() {
    }
}
