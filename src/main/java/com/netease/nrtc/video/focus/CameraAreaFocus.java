/*
 * Turns a screen touch point into a camera focus or metering area and applies it through the
 * android.hardware.Camera API. setCamera must supply the camera before focusAt has any effect, and
 * release clears the fields so later focusAt calls return at once. focusAt maps the touch into the
 * camera's -1000..1000 space with calculateFocusRect, which also stores the touched square in
 * screen pixels in focusRect. For a focus touch it starts autofocus, and the callback built in the
 * constructor reports focusRect to the listener and then tries to return the camera to continuous
 * video focus.
 */
package com.netease.nrtc.video.focus;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.video.capture.VideoCaptureController;

import java.util.ArrayList;
import java.util.List;

public class CameraAreaFocus {

    private String               TAG                  = "AreaFocus";
    private Context              context;
    private Camera               camera;
    private Camera.AutoFocusCallback autoFocusCallback;
    /**
     * Touched square in screen pixels, rewritten by each calculateFocusRect call and read later by
     * the autofocus callback.
     */
    private Rect                 focusRect;
    private VideoCaptureController.FocusListener listener;


    CameraAreaFocus(Context context) {
        this.context = context;
        // Runs once autofocus finishes: the listener gets focusRect on success or null on failure,
        // then the area focus is cancelled.
        autoFocusCallback = (success, camera1) -> {
            Trace.info(TAG, "Camera AreaFocus success:" + success + " Rect: " + focusRect );
            if(listener != null){
                listener.onRegionChanged(success ? focusRect : null);
            }
            try {
                // 关闭对焦，之后系统会按照默认处理
                camera1.cancelAutoFocus();
                camera1.autoFocus(null);
                Camera.Parameters parameters = camera1.getParameters();
                List<String> focusModes = parameters.getSupportedFocusModes();
                // Continuous video focus is chosen only when the camera lists it; otherwise the
                // parameters are written back with their focus mode unchanged.
                if(focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)){
                    // 设置视频连续自动对焦
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    Trace.info(TAG, "set focus mode continuous-video");
                }
                camera.setParameters(parameters);
            } catch (Exception e) {
                Trace.warn(TAG, "Camera AreaFocus reset FOCUS_MODE_CONTINUOUS_VIDEO failed:" + e.getMessage());
            }
        };
    }

    void setCamera(Camera camera){
        this.camera = camera;
    }

    /**
     * Nulling camera and autoFocusCallback makes focusAt return early, and a null context makes
     * calculateFocusRect return null.
     */
    void release(){
        this.context = null;
        this.camera = null;
        this.autoFocusCallback = null;
        this.listener = null;
    }

    /**
     * isOnMeteringAreaTouch picks one of two paths: true sets only a metering area and starts no
     * autofocus; false sets only a focus area and starts autofocus.
     */
    void focusAt(float x, float y, int focusSize, boolean isOnMeteringAreaTouch){
        if(camera == null || autoFocusCallback == null){
            return ;
        }

        try {
            Rect meteringRect = calculateFocusRect(x, y, 1.f, focusSize);
            Camera.Parameters mParameters = camera.getParameters();
            if(!isOnMeteringAreaTouch){
                // 关闭autoFufo，防止指定对焦区域无效
                camera.cancelAutoFocus();
                Rect rect = calculateFocusRect(x, y, 1.f, focusSize);
                mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                // 小于等于0 表示不支持指定区域对焦
                if (mParameters.getMaxNumFocusAreas() <= 0) {
                    return ;
                }
                List<Camera.Area> focusAreas = new ArrayList<>();
                // 1000 is the highest weight a Camera.Area accepts, and it is the only area in the
                // list.
                focusAreas.add(new Camera.Area(rect, 1000));
                mParameters.setFocusAreas(focusAreas);
            }
            // 指定测光区域
            if (mParameters.getMaxNumMeteringAreas() > 0 && isOnMeteringAreaTouch) {
                List<Camera.Area> meteringAreas = new ArrayList<>();
                meteringAreas.add(new Camera.Area(meteringRect, 1000));
                mParameters.setMeteringAreas(meteringAreas);
            }
            // 设置camera parameter
            try {
                // A rejected setParameters is only logged, so autofocus below still starts with
                // the camera's previous settings.
                camera.setParameters(mParameters);
            } catch (Exception e) {
                Trace.warn(TAG, "focusArea failed: " + e.getMessage());
            }

            if (!isOnMeteringAreaTouch) {
                camera.autoFocus(autoFocusCallback);
            }
        } catch (Exception e) {
            Trace.error(TAG, "Camera AreaFocus failed:" + e.getMessage());
        }
    }

    /**
     * Without a context this reports 0, which equals Surface.ROTATION_0.
     */
    private int getDisplayRotation() {
        if (context == null) return 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getRotation();
    }


    // 将屏幕触摸点转换为相机 -1000~1000 坐标系下的区域
    private Rect calculateFocusRect(float x, float y,float m, int focusSize) {
        if(context == null) return null;
        // With m of 1 the camera-space side equals focusSize, so a size of 200 covers a tenth of
        // the 2000-unit range.
        int areaSize = Float.valueOf(m * focusSize).intValue();

        int displayRotation = getDisplayRotation();

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int screenWidth = manager.getDefaultDisplay().getWidth();
        int screenHeight = manager.getDefaultDisplay().getHeight();

        int centerX = 0;
        int centerY = 0;

        // focusSize / 2 is integer division, so an odd size gives a square one pixel smaller than
        // focusSize.
        focusRect = new Rect(
            Math.round(x - focusSize / 2),
            Math.round(y - focusSize / 2),
            Math.round(x + focusSize / 2),
            Math.round(y + focusSize / 2));

        // Example at ROTATION_0 on a 1080x1920 screen, touch (540, 480), size 200: centerX =
        // 540/1080*2000-1000 = 0, centerY = 480/1920*2000-1000 = -500.
        switch (displayRotation) {
        case Surface.ROTATION_0:
        case Surface.ROTATION_180:
            centerX = (int) (x / screenWidth * 2000 - 1000);
            centerY = (int) (y / screenHeight * 2000 - 1000);
            break;
        case Surface.ROTATION_90:
            centerX = (int) ( -x / screenWidth * 2000 + 1000);
            centerY = (int) ( -y / screenHeight * 2000 + 1000);
            break;
        case Surface.ROTATION_270:
            centerX = (int) (-x / screenWidth * 2000 + 1000);
            centerY = (int) (y / screenHeight * 2000 - 1000);
            break;
        }

        // The camera-space left edge is taken from the screen's vertical position and the top edge
        // from the horizontal one; in the example left = -600 and top = -100.
        int left = clamp(centerY - areaSize / 2, -1000, 1000);
        int top = clamp(centerX - areaSize / 2, -1000, 1000);

        // Right and bottom are clamped after adding the size, so near an edge the area shrinks;
        // the example gives (-600, -100, -400, 100).
        float right = left + areaSize;
        if (right > 1000f) {
            right = 1000f;
        } else if (right < -1000f) {
            right = -1000f;
        }

        float bottom = top + areaSize;
        if (bottom > 1000f) {
            bottom = 1000f;
        } else if (bottom < -1000f) {
            bottom = -1000f;
        }
        RectF rect = new RectF(left, top, right, bottom);
        return new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }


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
