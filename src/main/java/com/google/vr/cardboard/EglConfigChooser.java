package com.google.vr.cardboard;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser
{
    private static final int MAX_BUFFER_SIZE = 4096;
    private boolean strictDepth;
    private static final int GLES2_RENDERABLE_BIT = 64;
    
    public EglConfigChooser() {
        this.strictDepth = true;
    }
    
    public EglConfigChooser(final boolean strictDepth) {
        // The field starts true and is then replaced by the argument.
        this.strictDepth = true;
        this.strictDepth = strictDepth;
    }
    
    @Override
    public EGLConfig chooseConfig(final EGL10 egl10, final EGLDisplay eglDisplay) {
        // EGL attribute/value pairs: RGB888, no alpha, depth or stencil; index 15 holds the surface type.
        final int[] array = { 12324, 8, 12323, 8, 12322, 8, 12321, 0, 12325, 0, 12326, 0, 12352, 64, 12339, 4100, 12344 };
        final int[] array2 = new int[1];
        // The first query only fails hard when strictDepth is set; otherwise it is retried with
        // the relaxed surface type.
        if (!egl10.eglChooseConfig(eglDisplay, array, null, 0, array2) && this.strictDepth) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }
        // Index 15 is the surface type value; it is set to 4 for the second query whatever the
        // first one returned.
        array[15] = 4;
        if (!egl10.eglChooseConfig(eglDisplay, array, null, 0, array2)) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }
        // The first two queries pass no output array and only count matching configs in array2[0].
        final int n = array2[0];
        if (n <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        final EGLConfig[] array3 = new EGLConfig[n];
        // The third query fills an array sized to that count.
        if (egl10.eglChooseConfig(eglDisplay, array, array3, n, array2)) {
            final EGLConfig bestConfig = selectBestConfig(egl10, eglDisplay, array3, this.strictDepth);
            if (bestConfig != null) {
                return bestConfig;
            }
            throw new IllegalArgumentException("No config chosen");
        }
        else {
            throw new IllegalArgumentException("eglChooseConfig#2 failed");
        }
    }
    
    private static EGLConfig selectBestConfig(final EGL10 egl10, final EGLDisplay eglDisplay, final EGLConfig[] array, final boolean b) {
        final int length = array.length;
        for (int i = 0; i < length; ++i) {
            final EGLConfig eglConfig = array[i];
            final int configAttrib = getConfigAttrib(egl10, eglDisplay, eglConfig, 12325, 0);
            final int configAttrib2 = getConfigAttrib(egl10, eglDisplay, eglConfig, 12326, 0);
            final int configAttrib3 = getConfigAttrib(egl10, eglDisplay, eglConfig, 12324, 0);
            final int configAttrib4 = getConfigAttrib(egl10, eglDisplay, eglConfig, 12323, 0);
            final int configAttrib5 = getConfigAttrib(egl10, eglDisplay, eglConfig, 12322, 0);
            final int configAttrib6 = getConfigAttrib(egl10, eglDisplay, eglConfig, 12339, 0);
            // Configs are filtered again because eglChooseConfig may return configs that exceed
            // the requested sizes.
            if (configAttrib3 == 8 && configAttrib4 == 8 && configAttrib5 == 8 && configAttrib == 0 && configAttrib2 == 0) {
                // Without strictDepth the first RGB888 config with no depth or stencil is taken;
                // with it, the surface type must also have bit 0x1000.
                if (!b) {
                    return eglConfig;
                }
                if ((configAttrib6 & 0x1000) != 0x0) {
                    return eglConfig;
                }
            }
        }
        return null;
    }
    
    private static int getConfigAttrib(final EGL10 egl10, final EGLDisplay eglDisplay, final EGLConfig eglConfig, final int n, final int n2) {
        final int[] array = new int[1];
        // Falls back to the given default when the attribute cannot be read.
        return egl10.eglGetConfigAttrib(eglDisplay, eglConfig, n, array) ? array[0] : n2;
    }
}
