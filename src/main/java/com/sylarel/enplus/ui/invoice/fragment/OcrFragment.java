/*
 * Shows a live preview from the first back-facing camera for scanning receipts, and hands each
 * captured or gallery-picked image to an editor screen. Camera and storage permissions are
 * requested in onCreate. setupPreview builds the preview when called from onResume, surfaceCreated
 * or the grant handler, and onPause tears it down; previewRunning stops these entry points from
 * building it twice. A shutter tap focuses and then captures, and pictureCallback rotates the
 * JPEG, saves it and opens the model editor if setModelIntent was called, otherwise the plain
 * editor. ocrMode toggles between "1" and "2" and is passed on to the plain editor.
 */
package com.sylarel.enplus.ui.invoice.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.SelectImageActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.invoice.activity.OcrPicEditeActivity;
import com.sylarel.enplus.ui.main.voice.CameraSizes;
import com.sylarel.enplus.ui.model.activity.ModelOcrPicEditeActivity;
import com.sylarel.enplus.ui.model.bean.ModelIntent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描    述： Ocr扫描人票据扫描界面
 */
public class OcrFragment extends BaseFragment implements SurfaceHolder.Callback {
    /**
     * Bundle key under which newInstance stores the type that initView reads back.
     */
    private static final String ARG_OCR_TYPE = "ocr_type";
    @BindView(R.id.ocr_type_im)
    ImageView ocr_type_im;
    @BindView(R.id.ocr_select_im)
    ImageView ocr_select_im;
    @BindView(R.id.surface_view)
    FrameLayout surfaceView;
    @BindView(R.id.stamp_tax)
    TextView mStampTax;
    @BindView(R.id.train_ticket)
    TextView mTrainTicket;
    @BindView(R.id.air_tickets)
    TextView mAirTickets;
    @BindView(R.id.layout_ocr)
    LinearLayout mLayoutOcr;
    /**
     * Host activity cached in onAttach; used to launch the editors and to show the permission
     * dialogs.
     */
    private Activity activity;

    /**
     * Flipped between "1" and "2" by each ocr_type_im tap and passed unchanged to
     * OcrPicEditeActivity; it starts at "1".
     */
    private String ocrMode = "1";
    private String ocrType = null;//查验类型

    /**
     * Applied to the camera in takePhoto on every capture; nothing in this class changes it from
     * auto.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_AUTO;
    /**
     * Set only by setModelIntent; it chooses ModelOcrPicEditeActivity over OcrPicEditeActivity for
     * both captured and gallery images.
     */
    private boolean fromModelIntent = false;
    private ModelIntent modelIntent;

    //相机相关
    private Camera camera;
    /**
     * True from setupPreview until releaseCamera, so surfaceCreated does not open the camera again
     * while a preview is already built.
     */
    private boolean previewRunning = false;
    private SurfaceHolder surfaceHolder;
    private SurfaceView previewSurface;
    private View rootView;

    /**
     * Runs after takePicture delivers the JPEG bytes: the image is decoded, turned by the EXIF
     * rule below, rewritten at full quality into a new file in the camera folder and then sent to
     * an editor.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            FileOutputStream outputStream = null;
            String storageState = Environment.getExternalStorageState();
            // Without mounted external storage nothing is written and no editor opens.
            if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
                showToast("SD不存在，图片保存失败");
                return;
            }
            try {
                File file = new File(FileUtils.getCameraDir(), FileUtils.createImageFileName());
                String fileName = file.getAbsolutePath();
                outputStream = new FileOutputStream(file);
                Bitmap map = BitmapFactory.decodeByteArray(data, 0, data.length);
                ExifInterface exif = null;
                // Orientation is read from the EXIF of the target file path, not from the captured
                // bytes; a missing orientation (null on older systems) counts as "0".
                exif = new ExifInterface(fileName);
                String orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
                if (orientation == null) {
                    orientation = "0";
                }

                if ("6".equalsIgnoreCase(orientation)) {
                    map = rotateBitmap(map, 90);
                } else if ("8".equalsIgnoreCase(orientation)) {
                    map = rotateBitmap(map, 270);
                } else if ("3".equalsIgnoreCase(orientation)) {
                    map = rotateBitmap(map, 180);
                } else if ("0".equalsIgnoreCase(orientation)) {
                    map = rotateBitmap(map, 90);
                }

                // The editor opens only if compression succeeds. The preview is restarted
                // afterwards because the camera stops it once a picture has been taken.
                if (map.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                    if (fromModelIntent) {
                        openModelOcrEditor(fileName);
                    } else {
                        openOcrEditor(fileName);
                    }
                    startPreview(OcrFragment.this.camera, surfaceHolder);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("图片保存失败");
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    /**
     * An empty or null type makes initView hide ocr_type_im.
     */
    public static OcrFragment newInstance(String type) {

        Bundle args = new Bundle();
        args.putString(ARG_OCR_TYPE, type);
        OcrFragment fragment = new OcrFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Permission is requested as early as onCreate. On grant, onResume builds the preview
        // through setupPreview, or the handler does when the grant comes while resumed.
        requestCameraPermissions();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ocr_scan, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance or be given arguments some other way.
        ocrType = getArguments().getString(ARG_OCR_TYPE);
        if (TextUtils.isEmpty(ocrType)) {
            //隐藏修图界面底部三个TextView
            mLayoutOcr.setVisibility(View.GONE);
            ocr_type_im.setVisibility(View.GONE);
        } else {
            mLayoutOcr.setVisibility(View.GONE);
            ocr_type_im.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Without camera permission the preview is not built here. A grant that comes while
        // resumed builds it in onPermissionGranted instead.
        if (hasCameraPermission()) {
            setupPreview();
        }
    }

    /**
     * Opens the camera, replaces whatever is in the surface_view container with a new full-size
     * SurfaceView and attaches the camera to its holder. previewRunning is set first so the
     * surfaceCreated callback this triggers does not repeat the work.
     */
    private void setupPreview() {
        previewRunning = true;
        camera = openCamera();
        previewSurface = new SurfaceView(getActivity());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.removeAllViews();
        surfaceView.addView(previewSurface, lp);
        surfaceHolder = previewSurface.getHolder();
        surfaceHolder.addCallback(this);
        if (surfaceHolder != null) {
            startPreview(camera, surfaceHolder);
        }
    }

    /**
     * 开始进行相机预览
     */
    private void startPreview(Camera c, SurfaceHolder surfaceHolder) {
        if (c == null) {
            return;
        }
        // setDisplayOrientation(90) rotates the shown preview 90 degrees clockwise. If
        // setPreviewDisplay throws, the error is logged and startPreview is skipped.
        try {
            c.setPreviewDisplay(surfaceHolder);
            c.setDisplayOrientation(90);
            c.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开图片编辑
     */
    public void openModelOcrEditor(String imgPath) {
        // The host's simple class name is passed along as the caller tag; modelIntent comes from
        // setModelIntent.
        ModelOcrPicEditeActivity.start(activity, modelIntent, imgPath, activity.getClass().getSimpleName(), null);
    }

    /**
     * 打开图片编辑
     */
    public void openOcrEditor(String imgPath) {
        // Passes the current ocrMode, so the editor receives whichever of the two modes was active
        // when the image was taken or picked.
        OcrPicEditeActivity.startForResultWithOcrType(activity, imgPath, activity.getClass().getSimpleName(), ocrMode);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Acts only when no preview is running and the camera permission is held; the surface that
        // setupPreview adds also triggers this, but it is skipped because previewRunning is
        // already true.
        if (!previewRunning && hasCameraPermission()) {
            setupPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        stopPreview();
        startPreview(camera, surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @OnClick({R.id.ocr_type_im, R.id.surface_view, R.id.ocr_scan_take, R.id.ocr_select_im})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Without camera permission this shows the permission tip instead of opening the
            // picker.
            case R.id.ocr_select_im:
                if (!hasCameraPermission()) {
                    dialogHelper.showPermissionTip(getActivity());
                } else {
                    selectImage();
                }
                break;
            case R.id.ocr_type_im:
                // Each tap flips ocrMode and swaps the icon and the toast to match.
                if (ocrMode != null && ocrMode.equals("1")) {
                    ocrMode = "2";
                    ocr_type_im.setImageResource(R.drawable.ic_danpiaojia);
                    ToastUtils.show(getString(R.string.ocr_to_more));
                } else {
                    ocrMode = "1";
                    ocr_type_im.setImageResource(R.drawable.ic_duopiaoju);
                    ToastUtils.show(getString(R.string.ocr_to_one));
                }
                // 无 break：切换后继续执行对焦
            case R.id.surface_view:
                if (camera != null) {
                    // A null callback requests focus without waiting for the result.
                    camera.autoFocus(null);
                }
                break;
            case R.id.ocr_scan_take:
                takePhoto();
                break;
        }
    }

    /**
     * 选择图片
     */
    private void selectImage() {
        // Opens the app's own picker in single mode; request code 1000 matches the branch in
        // onActivityResult that reads the chosen path.
        Intent intent = new Intent();
        intent.setClass(getActivity(), SelectImageActivity.class);
        intent.putExtra("type", SelectImageActivity.SelectMode.SINGLE);
        startActivityForResult(intent, 1000);
    }

    /**
     * @return true:已获得权限，false:未获得权限
     */
    private boolean hasCameraPermission() {
        // Only the CAMERA permission is checked here; the storage permissions requested with it
        // are not consulted.
        PackageManager pm = getActivity().getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.CAMERA", getActivity().getPackageName()));
        return permission;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1000:
                if (data != null) {
                    // A missing path leaves the screen as it is.
                    String path = data.getStringExtra("path");
                    if (path != null) {
                        if (fromModelIntent) {
                            openModelOcrEditor(path);
                        } else {
                            openOcrEditor(path);
                        }
                    }
                }
                break;
            case 1008:
                if (data != null) {
                    // The returned data becomes the host activity's result unchanged, and the
                    // activity then closes.
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }


    private Camera openCamera() {
        // Camera.open() with no id opens the first back-facing camera and throws if it cannot be
        // opened; the camera is stored in the field as well as returned.
        camera = Camera.open();
        return camera;
    }


    private void takePhoto() {
        if (camera == null)
            return;
        try {
            Camera.Parameters params = camera.getParameters();
            params.setPictureFormat(ImageFormat.JPEG);
            // Preview and picture sizes are chosen by CameraSizes from the preview surface's
            // current width and height; a null result leaves that size as the camera has it.
            Camera.Size previewSize = CameraSizes.findPreviewSize(camera, previewSurface.getWidth(), previewSurface.getHeight());
            if (previewSize != null) {
                params.setPreviewSize(previewSize.width, previewSize.height);
            }
            Camera.Size pictureSize = CameraSizes.findPictureSize(camera, previewSurface.getWidth(), previewSurface.getHeight());
            if (pictureSize != null) {
                params.setPictureSize(pictureSize.width, pictureSize.height);
            }
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            params.setFlashMode(flashMode);
            try {
                camera.setParameters(params);
            } catch (Exception e) {
                Camera.Parameters params2 = camera.getParameters();
                params2.setPictureFormat(ImageFormat.JPEG);
                params2.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                params2.setFlashMode(flashMode);
                camera.setParameters(params2);
            } finally {
                // Focus runs whether or not the first set succeeded. The picture is taken only
                // when focus reports success, so a failed focus means the tap gives no image.
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (success)
                            camera.takePicture(null, null, pictureCallback);
                    }
                });
            }

        } catch (Exception e) {
            // Errors here, including a second rejected setParameters, are discarded and no picture
            // is taken.
            e.toString();
        }
    }


    private void releaseCamera() {
        // Cleared first so a later onResume or surfaceCreated can build a fresh preview.
        previewRunning = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            stopPreview();
            camera.release();
            // Nulled after release so takePhoto and the focus tap see that there is no camera.
            camera = null;
        }
    }

    private void stopPreview() {
        camera.stopPreview();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on every pause; onResume opens it again.
        releaseCamera();
    }

    /**
     * 旋转bitmap
     *
     * @param bitmap  bitmap
     * @param degrees 旋转角度
     * @return new bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // createBitmap places the rotated image inside its new bounds; for 90 or 270 degrees the
        // sides swap, so 4000x3000 becomes 3000x4000. The true flag filters the resampling.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix m = new Matrix();
        m.setRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
        return bitmap;
    }

    public void setModelIntent(ModelIntent intent) {
        this.modelIntent = intent;
        // Nothing in this class clears this flag, so every later image goes to the model editor.
        fromModelIntent = true;
    }


    /**
     * Used for the request; the three handler annotations below repeat the same number, 10003.
     */
    private final int requestCode = 10003;

    private void requestCameraPermissions() {
        // Asks for the camera and both storage permissions together; the outcome arrives through
        // onRequestPermissionsResult.
        PermissionHelper.with(this).requestCode(requestCode).permissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionGranted(requestCode = 10003)
    public void onPermissionGranted() {
        if (isResumed()) {
            setupPreview();
        }
    }

    @PermissionDenied(requestCode = 10003)
    public void onPermissionDenied() {
        // On confirm the permissions are requested again; on cancel the host activity closes.
        if (dialogHelper != null) {
            dialogHelper.showDialog(activity, getString(R.string.per_camer_storeg_not_open_t), new BaseCommonDialog.CommonDialogListener() {
                @Override
                public void sureDialogAction(Object bean) {
                    requestCameraPermissions();
                }

                @Override
                public void cancelDialogAction(Object bean) {
                    getActivity().finish();
                }
            });
        }
    }

    @PermissionNeverAsk(requestCode = 10003)
    public void onPermissionNeverAskAgain() {
        if (dialogHelper != null) {
            dialogHelper.showDialog(activity, getString(R.string.per_camer_storeg_not_open), new BaseCommonDialog.CommonDialogListener() {
                @Override
                public void sureDialogAction(Object bean) {
                    // Opens this app's page in the system settings, then closes the host activity.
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


    /**
     * Final and set when the fragment is constructed, so it already exists when onCreate's
     * permission request can lead to a dialog.
     */
    private final PermissionDialogHelper dialogHelper = new PermissionDialogHelper();

}
