/*
 * Turns a tap at screen coordinates into focus and metering areas in the camera's -1000..1000
 * space, applies them in auto focus mode, and starts an auto-focus pass whose result
 * AutoFocusListener handles. setCamera must be called before focusAt does anything. release clears
 * the context, camera, listener and callback, so later focusAt calls return at once. Each
 * computeFocusRect call also stores a screen-space rectangle in focusRect, which the listener
 * later reports through the callback.
 */
package com.netease.vcloud.video.capture.focus;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.netease.vcloud.video.AbstractLog;
import com.netease.vcloud.video.capture.CameraVideoCapturer;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域聚焦控制器
 */

public class AreaFocusController {

    String TAG = "AreaFocus";
    private Camera.AutoFocusCallback autoFocusCallback;
    Camera camera;
    /**
     * Screen-space square of side autoFocusAreaSize centred on the last tap, written in
     * computeFocusRect and read by AutoFocusListener.
     */
    Rect focusRect;
    private Context context;
    CameraVideoCapturer.AreaFocusCallback callback;

    AreaFocusController(Context context) {
        this.context = context;
        // The listener holds this controller so it can read camera, callback, focusRect and TAG
        // when focus completes.
        autoFocusCallback = new AutoFocusListener(this);
    }

    void setCamera(Camera camera) {
        this.camera = camera;
    }

    void setAreaFocusCallback(CameraVideoCapturer.AreaFocusCallback callback) {
        this.callback = callback;
    }

    void release() {
        context = null;
        camera = null;
        autoFocusCallback = null;
        callback = null;
    }

    void focusAt(float x, float y, int autoFocusAreaSize) {
        if (camera == null || autoFocusCallback == null) {
            return;
        }
        // Stops any auto-focus pass still running before the parameters are changed and a new pass
        // is started.
        camera.cancelAutoFocus();
        //构造聚焦区域和测光区域
        Rect focusRect = computeFocusRect(x, y, 1.f, autoFocusAreaSize);
        // The metering area is 1.5 times the focus area size, e.g. a size of 200 gives a metering
        // side of 300.
        Rect meteringRect = computeFocusRect(x, y, 1.5f, autoFocusAreaSize);

        //设置相机参数
        Camera.Parameters cameraParameters = camera.getParameters();
        cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        //仅在相机支持聚焦区域时设置聚焦区域，支持测光区域时再设置测光区域
        if (cameraParameters.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<>();
            // 1000 is the highest weight Camera.Area accepts.
            focusAreas.add(new Camera.Area(focusRect, 1000));
            cameraParameters.setFocusAreas(focusAreas);
            if (cameraParameters.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                meteringAreas.add(new Camera.Area(meteringRect, 1000));
                cameraParameters.setMeteringAreas(meteringAreas);
            }
            try {
                camera.setParameters(cameraParameters);
            } catch (Exception e) {
                AbstractLog.e(TAG, "focusArea failed", e);
            }
            // Runs even when setParameters failed above, so focus may then use the camera's
            // previous areas.
            camera.autoFocus(autoFocusCallback);
        }
    }

    private int getDisplayRotation() {
        // Without a context, ROTATION_0 is assumed.
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getRotation();
    }

    /**
     * 计算聚焦区域
     *
     * @param x                 点击位置的屏幕横坐标
     * @param y                 点击位置的屏幕纵坐标
     * @param coefficient       区域大小的缩放系数
     * @param autoFocusAreaSize 聚焦area的大小
     * @return 相机坐标系（-1000到1000）下的区域；context 为空时返回 null
     */
    private Rect computeFocusRect(float x, float y, float coefficient, int autoFocusAreaSize) {
        if (context == null) {
            return null;
        }
        // Side length of the camera-space area, e.g. 200 * 1.5 = 300.
        int mCoefficient = Float.valueOf(autoFocusAreaSize * coefficient).intValue();
        int displayRotation = getDisplayRotation();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // autoFocusAreaSize / 2 uses integer division; for a tap at (540, 960) with size 200, this
        // gives (440, 860, 640, 1060).
        focusRect = new Rect(Math.round(x - autoFocusAreaSize / 2), Math.round(y - autoFocusAreaSize / 2),
                Math.round(x + autoFocusAreaSize / 2), Math.round(y + autoFocusAreaSize / 2));
        int rotationX = 0, rotationY = 0;
        //按屏幕方向将屏幕坐标映射到相机坐标系
        switch (displayRotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                // Maps the screen linearly onto -1000..1000, e.g. x = 540 on a 1080-wide screen
                // gives 540 / 1080 * 2000 - 1000 = 0.
                rotationX = (int) (x / width * 2000 - 1000);
                rotationY = (int) (y / height * 2000 - 1000);
                break;
            case Surface.ROTATION_90:
                rotationX = (int) (-x / width * 2000 + 1000);
                rotationY = (int) (-y / height * 2000 + 1000);
                break;
            case Surface.ROTATION_270:
                rotationX = (int) (-x / width * 2000 + 1000);
                rotationY = (int) (y / height * 2000 - 1000);
                break;
        }
        //确保矩形在(-1000，-1000)和(1000，1000)之间
        int left = clamp(rotationY - mCoefficient / 2, -1000, 1000);
        int top = clamp(rotationX - mCoefficient / 2, -1000, 1000);
        // Right is capped after left has been clamped, so areas near an edge shrink. For example,
        // rotationY = 950 with side 200 gives left 850 and right 1000, a width of 150.
        float right = left + mCoefficient;
        if (right > 1000) {
            right = 1000;
        } else if (right < -1000) {
            right = -1000;
        }
        float bottom = top + mCoefficient;
        if (bottom > 1000) {
            bottom = 1000;
        } else if (bottom < -1000) {
            bottom = -1000;
        }
        RectF rectF = new RectF(left, top, right, bottom);
        return new Rect(
                Math.round(rectF.left),
                Math.round(rectF.top),
                Math.round(rectF.right),
                Math.round(rectF.bottom));
    }

    /**
     * Returns x limited to the range [min, max].
     */
    private int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }


}
