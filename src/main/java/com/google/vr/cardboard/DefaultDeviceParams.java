package com.google.vr.cardboard;

import com.google.cache.proto.be;

public final class DefaultDeviceParams implements DeviceParamsSource
{
    private static final String TAG = "j";
    
    @Override
    public final com.google.vr.sdk.a.a.b_2.c_2 getDeviceParams() {
        return DeviceParamsStore.readDeviceParams();
    }
    
    @Override
    public final boolean setDeviceParams(final com.google.vr.sdk.a.a.b_2.c_2 capture) {
        // A null argument clears the stored parameters instead of writing them.
        if (capture == null) {
            return DeviceParamsStore.removeDeviceParams();
        }
        return DeviceParamsStore.writeDeviceParams(capture);
    }
    
    @Override
    public final com.google.vr.sdk.a.a.c_2.a_2 getScreenParams() {
        // Stored screen params take priority; without them, defaults are returned, so this never
        // returns null from this branch.
        final com.google.vr.sdk.a.a.c_2.a_2 screenParams = DeviceParamsStore.readScreenParams();
        return (screenParams != null) ? screenParams : ScreenParamsUtils.getDefaultScreenParams();
    }
    
    @Override
    public final be getCoreParams(final com.google.vr.vrcore.b.a_2.a_3 vrCoreParams) {
        // This source supplies no core or viewer params and accepts no wrapper.
        return null;
    }
    
    @Override
    public final boolean setWrapper(final com.google.vr.sdk.a.a.d_2.c_2 wrapperProto) {
        return false;
    }
    
    @Override
    public final com.google.vr.sdk.a.a.d_2.c_2 getViewerParams() {
        return null;
    }
    
    @Override
    public final void reset() {
    }
}
