/*
 * Runs a QR scanner with a camera preview inside a fragment. onCreate asks for the camera
 * permission and initializes CameraManager. Each onResume, or a granted permission, builds a fresh
 * SurfaceView, and once its surface exists initCamera opens the driver. initCamera also maps the
 * finder frame's screen rectangle into camera-resolution coordinates and stores it in fields
 * exposed through the CaptureCallback getters. A decoded text triggers a beep and vibration and is
 * posted on RxBus as a QrCodeResultEvent. onPause quits the handler and closes the driver, and
 * onDestroy shuts down the inactivity timer and releases the beep player.
 */
package com.sylarel.enplus.ui.invoice.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.QrCodeResultEvent;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.frame.zxing.view.QrCodeFinderView;
import com.sylarel.enplus.frame.zxingbar.CaptureCallback;
import com.sylarel.enplus.frame.zxingbar.camera.CameraManager;
import com.sylarel.enplus.frame.zxingbar.decode.CaptureActivityHandler;
import com.sylarel.enplus.frame.zxingbar.decode.InactivityTimer;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;

import java.io.IOException;

public class QrCodeFragment extends BaseFragment implements SurfaceHolder.Callback, CaptureCallback {
    @BindView(R.id.qrcode_finder_view)
    QrCodeFinderView qrCodeFinderView;
    @BindView(R.id.capture_containter)
    RelativeLayout mContainer;
    @BindView(R.id.capture_preview)
    FrameLayout surfaceView;
    @BindView(R.id.qr_code_iv_flash_light)
    ImageView mIvFlashLight;
    @BindView(R.id.qr_code_tv_flash_light)
    TextView mTvFlashLightText;
    @BindView(R.id.qr_code_view_background) //权限审核未通过显示效果
            View mViewBackground;
    private Activity activity;
    private View rootView;
    private CaptureActivityHandler captureHandler;
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    private boolean vibrate;
    private boolean playBeep;
    /**
     * Set in onResume and cleared in onPause; startPreview checks it, so a permission grant that
     * arrives while paused builds no preview.
     */
    boolean isResumed;
    private static final float BEEP_VOLUME = 0.50f;
    private static final long VIBRATE_DURATION_MS = 200L;
    private boolean cameraPermitted;
    /**
     * Kept in step with the flash icon and label by turnFlashOn and turnFlashOff, and read by
     * onClick to choose which one to call.
     */
    private boolean flashOff = true; //闪光灯是否关闭

    /**
     * The crop rectangle below is in camera-resolution pixels, not screen pixels; it stays zero
     * until initCamera succeeds.
     */
    private boolean decoding = false;
    private int frameLeft = 0;
    private int frameTop = 0;
    private int frameWidth = 0;
    private int frameHeight = 0;
    FrameLayout finderFrame;

    private final PermissionDialogHelper cameraErrorDialog = new PermissionDialogHelper();

    /**
     * Ties the permission request to the three annotated callbacks at the end of the class; the
     * annotations reference it, so it must stay a compile-time constant.
     */
    private final int cameraRequestCode = 10003;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no host activity, the permission request, camera init and inactivity timer are all
        // skipped.
        if (activity == null) return;
        // The granted callback calls startPreview, which does nothing unless the fragment has
        // reached onResume.
        requestCameraPermission(); //先动态申请权限
        CameraManager.init(activity);

        // Starting false makes the first startPreview register for surfaceCreated instead of
        // opening the camera directly.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_qrcode_scan, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Without permission nothing starts here; onCameraPermissionGranted starts the preview
        // later.
        if (hasCameraPermission()) {
            startPreview();
        }
    }

    private void startPreview() {
        if (!isResumed) {
            return;
        }
        SurfaceView sv = new SurfaceView(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // A new SurfaceView is made on every start, and clearing the container first keeps exactly
        // one preview surface in it.
        surfaceView.removeAllViews();

        surfaceView.addView(sv, params);
        SurfaceHolder surfaceHolder = sv.getHolder();
        // Every start resets the flash to off, so the label and icon match the hardware after a
        // pause.
        turnFlashOff(); //默认先关闭闪光灯
        // hasSurface is true only between surfaceCreated and surfaceDestroyed; otherwise opening
        // the camera waits for the surface callback.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // 重置callback，等待surfaceCreated()来初始化camera
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces are what camera preview needs on older Android releases; newer
            // ones set the type automatically.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        playBeep = true;
        AudioManager audioService = (AudioManager) activity.getSystemService(activity.AUDIO_SERVICE);
        // The beep plays only in normal ringer mode; silent or vibrate mode turns it off, while
        // vibration stays on regardless.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeep();
        vibrate = true;
    }

    //关闭闪光灯
    private void turnFlashOff() {
        flashOff = true;
        // The label and icon name the action the next tap performs, so with the flash off they
        // offer to turn it on.
        mTvFlashLightText.setText(getString(R.string.qr_code_open_flash_light));
        mIvFlashLight.setBackgroundResource(R.drawable.flashlight_turn_on);
        CameraManager.get().closeFlashLight();
    }

    //打开闪光灯
    private void turnFlashOn() {
        flashOff = false;
        mTvFlashLightText.setText(getString(R.string.qr_code_close_flash_light));
        mIvFlashLight.setBackgroundResource(R.drawable.flashlight_turn_off);
        CameraManager.get().openFlashLight();
    }

    @Override
    public void initView() {
        // initCamera reads this frame's bounds, so it must be set before the surface is created.
        finderFrame = qrCodeFinderView.getFrameLayout();
    }

    private void checkCamera() {
        // A device with no camera finishes the host activity. A device with a camera but no
        // permission shows the placeholder background instead of the finder.
        if (hasCameraFeature(activity)) {
            if (hasCameraPermission()) {
                cameraPermitted = true;
            } else {
                mViewBackground.setVisibility(View.VISIBLE);
                qrCodeFinderView.setVisibility(View.GONE);
                cameraPermitted = false;
            }
        } else {
            cameraPermitted = false;
            activity.finish();
        }
    }

    private void requestCameraPermission() {
        PermissionHelper.with(this)
                .requestCode(cameraRequestCode)
                .permissions(new String[]{Manifest.permission.CAMERA})
                .request();
    }

    private boolean hasCameraFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

    private boolean hasCameraPermission() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        return activity.getPackageManager().checkPermission(
                Manifest.permission.CAMERA,
                activity.getPackageName()) == 0;
    }

    /**
     * Opens the driver and converts the finder rectangle to camera pixels. An IOException shows a
     * toast and finishes the activity. Any RuntimeException shows the camera error dialog and
     * leaves the views hidden.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
            Point point = CameraManager.get().getCameraResolution();
            // The camera reports its resolution in landscape while the screen is portrait, so the
            // axes are swapped: for 1920x1080, width is 1080 and height is 1920.
            int width = point.y; //相机高度
            int height = point.x; //相机宽度

            // Multiplying before dividing keeps integer precision. For example, finder left 110 on
            // a 720-wide container with width 1080 gives 110*1080/720 = 165.
            int x = finderFrame.getLeft() * width / mContainer.getWidth();
            // The height base excludes the status and navigation bars. For a 1280-high container,
            // a 50 px status bar and no navigation bar, finder top 300 gives 300*1920/1230 = 468.
            int y = finderFrame.getTop() * height / (mContainer.getHeight() -
                    ScreenUtils.getStatusBarHeight(getContext()) - ScreenUtils.getNavigationBarHeight(getContext()));

            int cropWidth = finderFrame.getWidth() * width / mContainer.getWidth();
            int cropHeight = finderFrame.getHeight() * height / (mContainer.getHeight() -
                    ScreenUtils.getStatusBarHeight(getContext()) - ScreenUtils.getNavigationBarHeight(getContext()));
            setFrameLeft(x);
            setFrameTop(y);
            setFrameWidth(cropWidth);
            setFrameHeight(cropHeight);
            // A fresh crop rectangle starts in the not-decoding state.
            setDecoding(false);
        } catch (IOException ioe) {
            showToast(getString(R.string.qr_code_camera_not_found));
            activity.finish();
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            cameraErrorDialog.showCameraErrorDialog(activity);
            return;
        }
        // The finder and preview are shown, and the placeholder hidden, only after the camera
        // opens without error.
        finderFrame.setVisibility(View.VISIBLE);
        surfaceView.setVisibility(View.VISIBLE);
        mViewBackground.setVisibility(View.GONE);

        // onPause nulls the handler, so each resume that opens the camera creates exactly one new
        // handler.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this);
        }
    }

    private void initBeep() {
        // The player is built once and reused across resumes; it is skipped when beeping is off.
        if (!playBeep || beepPlayer != null) {
            return;
        }
        // Makes the volume keys control the music stream, which is the stream the beep plays on.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        beepPlayer = new MediaPlayer();
        beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        beepPlayer.setOnCompletionListener(beepCompletionListener);
        AssetFileDescriptor file = getResources().openRawResourceFd(
                R.raw.beep);
        try {
            beepPlayer.setDataSource(file.getFileDescriptor(),
                    file.getStartOffset(), file.getLength());
            file.close();
            beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            beepPlayer.prepare();
        } catch (IOException e) {
            // If preparing fails, the player is released and nulled, so playBeepAndVibrate stays
            // silent and a later initBeep tries again.
            beepPlayer.release();
            beepPlayer = null;
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }

        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }
    }

    // CaptureCallback
    @Override
    public boolean isDecoding() {
        return decoding;
    }

    @Override
    public void setDecoding(boolean decoding) {
        this.decoding = decoding;
    }

    @Override
    public int getFrameLeft() {
        return frameLeft;
    }

    @Override
    public void setFrameLeft(int frameLeft) {
        this.frameLeft = frameLeft;
    }

    @Override
    public int getFrameTop() {
        return frameTop;
    }

    @Override
    public void setFrameTop(int frameTop) {
        this.frameTop = frameTop;
    }

    @Override
    public int getFrameWidth() {
        return frameWidth;
    }

    @Override
    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    @Override
    public int getFrameHeight() {
        return frameHeight;
    }

    @Override
    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    @Override
    public Handler getHandler2() {
        return captureHandler;
    }

    @Override
    public void handleDecodeResult(String text) {
        // Each result resets the inactivity timer, gives feedback, and is delivered to subscribers
        // through RxBus.
        inactivityTimer.onActivity();
        playBeepAndVibrate();

        RxBus.getInstance().post(new QrCodeResultEvent(text));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a second surfaceCreated opening the driver twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next startPreview wait for a new surface.
        hasSurface = false;
    }

    private final MediaPlayer.OnCompletionListener beepCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Rewinding lets the next start() replay the beep from the beginning.
                    mediaPlayer.seekTo(0);
                }
            };

    public void restartPreview() {
        if (null != captureHandler) {
            // Does nothing while paused, because the handler is then null; otherwise the restart
            // message reaches the handler after 500 ms.
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, 500);
        }
    }

    @OnClick(R.id.qr_code_iv_flash_light)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qr_code_iv_flash_light:
                if (flashOff) {
                    turnFlashOn();
                } else {
                    turnFlashOff();
                }
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        // The handler is quit before the driver closes, and nulling it makes restartPreview a
        // no-op until the camera reopens.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionHelper sends the outcome to the method annotated for this request code:
        // granted, denied or never-ask.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionGranted(requestCode = cameraRequestCode)
    public void onCameraPermissionGranted() {
        startPreview();
    }

    /**
     * On a plain denial the dialog offers to ask again; cancelling finishes the host activity.
     */
    @PermissionDenied(requestCode = cameraRequestCode)
    public void onCameraPermissionRationale() {
        if (cameraErrorDialog != null) {
            cameraErrorDialog.showDialog(activity, getString(R.string.avcamer_open_tips), new BaseCommonDialog.CommonDialogListener() {
                @Override
                public void sureDialogAction(Object bean) {
                    requestCameraPermission();
                }

                @Override
                public void cancelDialogAction(Object bean) {
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * When the system will no longer prompt, the only route is the app's settings page, and the
     * activity finishes either way.
     */
    @PermissionNeverAsk(requestCode = cameraRequestCode)
    public void onCameraPermissionDenied() {
        if (cameraErrorDialog != null) {
            cameraErrorDialog.showDialog(activity, getString(R.string.per_camer_not_open), new BaseCommonDialog.CommonDialogListener() {
                @Override
                public void sureDialogAction(Object bean) {
                    // This app's details page in settings opens, because the system will no longer
                    // prompt for this permission.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    startActivity(intent);
                    getActivity().finish();
                }

                @Override
                public void cancelDialogAction(Object bean) {
                    getActivity().finish();
                }
            });
        }
    }
}
