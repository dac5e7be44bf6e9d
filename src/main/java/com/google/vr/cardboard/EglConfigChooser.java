/*
 * Chooses an EGL configuration for an OpenGL ES 2 GLSurfaceView with exactly 8-bit red, green and
 * blue and zero depth and stencil. chooseConfig first asks EGL for a count of matches, then
 * fetches that many and passes them to selectBestConfig, which returns the first exact match. The
 * strictDepth flag also governs failure handling and a surface-type check.
 */
package com.google.vr.cardboard;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser
{
    private static final int MAX_BUFFER_SIZE = 4096;
    /**
     * When false, the first query may fail without throwing, and selectBestConfig skips the
     * surface-type check.
     */
    private boolean strictDepth;
    private static final int GLES2_RENDERABLE_BIT = 64;
    
    public EglConfigChooser() {
        this.strictDepth = true;
    }
    
    public EglConfigChooser(final boolean strictDepth) {
        this.strictDepth = true;
        this.strictDepth = strictDepth;
    }
    
    @Override
    public EGLConfig chooseConfig(final EGL10 egl10, final EGLDisplay eglDisplay) {
        // EGL attribute/value pairs: RGB888, no alpha, depth or stencil; index 15 holds the surface type.
        final int[] configSpec = { EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 0, EGL10.EGL_DEPTH_SIZE, 0, EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_RENDERABLE_TYPE, GLES2_RENDERABLE_BIT, EGL10.EGL_SURFACE_TYPE, 4100, EGL10.EGL_NONE };
        final int[] configCount = new int[1];
        // This first query, with the initial surface type, only guards strict mode; the next query
        // replaces its count.
        if (!egl10.eglChooseConfig(eglDisplay, configSpec, null, 0, configCount) && this.strictDepth) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }
        // From here on, only window-capable configs are requested, both for the count and for the
        // fetch.
        configSpec[15] = EGL10.EGL_WINDOW_BIT;
        if (!egl10.eglChooseConfig(eglDisplay, configSpec, null, 0, configCount)) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }
        // The first two queries pass no output array and only count matching configs in configCount[0].
        final int count = configCount[0];
        if (count <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        final EGLConfig[] configs = new EGLConfig[count];
        if (egl10.eglChooseConfig(eglDisplay, configSpec, configs, count, configCount)) {
            final EGLConfig bestConfig = selectBestConfig(egl10, eglDisplay, configs, this.strictDepth);
            if (bestConfig != null) {
                return bestConfig;
            }
            throw new IllegalArgumentException("No config chosen");
        }
        else {
            throw new IllegalArgumentException("eglChooseConfig#2 failed");
        }
    }
    
    private static EGLConfig selectBestConfig(final EGL10 egl10, final EGLDisplay eglDisplay, final EGLConfig[] configs, final boolean strictDepth) {
        final int length = configs.length;
        for (int i = 0; i < length; ++i) {
            final EGLConfig eglConfig = configs[i];
            // Sizes are re-read because EGL matches them as minimums, so a config with a 24-bit
            // depth buffer can come back and is skipped here.
            final int depthSize = getConfigAttrib(egl10, eglDisplay, eglConfig, EGL10.EGL_DEPTH_SIZE, 0);
            final int stencilSize = getConfigAttrib(egl10, eglDisplay, eglConfig, EGL10.EGL_STENCIL_SIZE, 0);
            final int redSize = getConfigAttrib(egl10, eglDisplay, eglConfig, EGL10.EGL_RED_SIZE, 0);
            final int greenSize = getConfigAttrib(egl10, eglDisplay, eglConfig, EGL10.EGL_GREEN_SIZE, 0);
            final int blueSize = getConfigAttrib(egl10, eglDisplay, eglConfig, EGL10.EGL_BLUE_SIZE, 0);
            final int surfaceType = getConfigAttrib(egl10, eglDisplay, eglConfig, EGL10.EGL_SURFACE_TYPE, 0);
            // Only configs with exactly 8 bits per color and no depth or stencil qualify; the
            // first one wins, so EGL's ordering decides ties.
            if (redSize == 8 && greenSize == 8 && blueSize == 8 && depthSize == 0 && stencilSize == 0) {
                if (!strictDepth) {
                    return eglConfig;
                }
                // Strict mode also needs the 0x1000 surface-type bit; otherwise the loop continues
                // and may end with null.
                if ((surfaceType & 0x1000) != 0x0) {
                    return eglConfig;
                }
            }
        }
        return null;
    }
    
    private static int getConfigAttrib(final EGL10 egl10, final EGLDisplay eglDisplay, final EGLConfig eglConfig, final int attribute, final int defaultValue) {
        final int[] value = new int[1];
        // A failed query returns the default 0, so it reads as no depth or stencil but also fails
        // the 8-bit color checks.
        return egl10.eglGetConfigAttrib(eglDisplay, eglConfig, attribute, value) ? value[0] : defaultValue;
    }
}
