package com.sylarel.enplus;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device camera for the tests, on top of Robolectric's: it focuses at once, its picture is
 * a real JPEG of a white page, where Robolectric's hands over no bytes, and it has a flash light
 * (the torch mode a phone's back camera offers, which Robolectric's lacks). It counts the
 * cameras opened and not yet released, as a phone holds them.
 */
@Implements(Camera.class)
public class FocusingCamera extends ShadowCamera {

    @RealObject
    private Camera camera;

    /** The flash mode last set on the camera. */
    private static String flashMode;

    /** The cameras opened and not yet released. */
    private static int held;

    @Implementation
    protected static Camera open() {
        return open(0);
    }

    @Implementation
    protected static Camera open(int cameraId) {
        held++;
        return ShadowCamera.open(cameraId);
    }

    @Implementation
    @Override
    protected void release() {
        if (!isReleased()) {
            held--;
        }
        super.release();
    }

    /** The cameras opened and not yet released. */
    public static int held() {
        return held;
    }

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        if (!parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            Shadows.shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF,
                    Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_TORCH);
        }
        return parameters;
    }

    @Implementation
    @Override
    protected void setParameters(Camera.Parameters parameters) {
        super.setParameters(parameters);
        flashMode = parameters.getFlashMode();
    }

    /** The flash mode last set on the camera ("torch": the light is on). */
    public static String flashMode() {
        return flashMode;
    }

    @Implementation
    @Override
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        super.autoFocus(callback);
        if (callback != null) {
            callback.onAutoFocus(true, camera);
        }
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap page = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
            page.eraseColor(Color.WHITE);
            page.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }
}
