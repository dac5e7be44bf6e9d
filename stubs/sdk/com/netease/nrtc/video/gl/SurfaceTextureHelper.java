/* Stand-in for the NRTC SDK's SurfaceTexture helper (not served): the texture a camera draws its frames into. */
package com.netease.nrtc.video.gl;

import android.graphics.SurfaceTexture;

public class SurfaceTextureHelper {

    private final SurfaceTexture surfaceTexture;

    public SurfaceTextureHelper(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }
}
