/*
 * Holds one process-wide camera and runs its lifecycle for the scanner: init creates the instance,
 * openDriver opens and configures the camera on a preview surface, startPreview and stopPreview
 * toggle the preview, and closeDriver releases it. Preview frames and focus results are delivered
 * one-shot to Handlers through the two callback objects, and those requests take effect only while
 * previewing. The previewing flag guards each transition, so repeated start or stop calls are
 * ignored.
 */
package com.sylarel.enplus.frame.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/** 相机的管理类.该类使用单例模式. */
public final class CameraManager {

    /**
     * Null until init is called, so get before init returns null.
     */
    private static CameraManager instance;

    private final CameraConfigurationManager configManager;
    private boolean initialized;
    private boolean previewing;
    private final PreviewCallbackHandler previewCallback;
    private final AutoFocusHandler autoFocusCallback;

    private Camera camera;

    /** 初始化上下文.
     * 应用在调用{@code CameraManager}时应首先调用该方法来初始化{@code CameraManager},该方法只需要调用一次 */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return instance;
    }

    private CameraManager(Context context) {

        this.configManager = new CameraConfigurationManager(context);

        previewCallback = new PreviewCallbackHandler(configManager);
        autoFocusCallback = new AutoFocusHandler();
    }

    /** 打开相机驱动.
     * 如果是首次打开相机,则调用CameraConfigurationManager的initFromCameraParameters方法来获取相机参数并初始化 */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // With a camera already open, the call does nothing, including not rebinding the holder.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                // Camera.open returns null when the device has no back-facing camera; this is
                // reported as an IOException.
                throw new IOException();
            }
            camera.setPreviewDisplay(holder);

            // closeDriver resets initialized, so the parameter read runs on every fresh open, not
            // only the first.
            if (!initialized) {
                initialized = true;
                configManager.initFromCameraParameters(camera);
            }
            configManager.setDesiredCameraParameters(camera);
            
            FlashlightManager.enableFlashlight();
        }
    }

    /**
     * Returns true when the flash ends up in the requested mode, whether it was newly set or
     * already there. Returns false with no camera, no parameters, no flash modes, or an
     * unsupported mode. Example: flag true, current mode off and torch supported sets torch and
     * returns true.
     */
    public boolean setTorch(boolean flag){
        boolean bool = false;
        if(camera != null){
            Camera.Parameters parameters = camera.getParameters();
            if(parameters != null){
                List<String> flashModes = parameters.getSupportedFlashModes();
                if(flashModes != null && flashModes.size() != 0){
                    String flashMode = parameters.getFlashMode();
                    if(flag){
                        if ("torch".equals(flashMode)){
                            return true;
                        }
                        if (!flashModes.contains("torch")){
                            return false;
                        }
                        parameters.setFlashMode("torch");
                        camera.setParameters(parameters);
                        bool = true;
                    }else{
                        if ("off".equals(flashMode)){
                            return true;
                        }
                        if (!flashModes.contains("off")){
                            return  false;
                        }
                        parameters.setFlashMode("off");
                        camera.setParameters(parameters);
                        bool = true;
                    }
                }
            }
        }
        return bool;
    }

    /** 关闭相机驱动. */
    public void closeDriver() {
        if (camera != null) {
            FlashlightManager.disableFlashlight();
            camera.release();
            initialized = false;
            previewing = false;
            camera = null;
        }
    }

    /** 开启相机预览. */
    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /** 停止相机预览.
     * 请先调用{@link #startPreview()}, 相机才能停止预览 */
    public void stopPreview() {
        if (camera != null && previewing) {

            camera.stopPreview();
            // Detaches both Handlers; a late auto-focus callback then only logs.
            previewCallback.setHandler(null, 0);
            autoFocusCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /** 获取预览数据.
     * @param handler 处理请求预览消息的Handler.
     * @param message 用于在回调时Handler的哪条消息来处理它. */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            // The callback is one-shot, so each frame needs a new request.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /** 请求相机自动对焦.
     * @param handler 对焦完成后接收消息的Handler.
     * @param message 对焦完成后发送的消息. */
    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusCallback.setHandler(handler, message);
            camera.autoFocus(autoFocusCallback);
        }
    }

}
