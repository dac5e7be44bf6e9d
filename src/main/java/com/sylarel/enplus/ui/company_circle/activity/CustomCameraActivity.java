/*
 * Full-screen camera that takes a series of JPEG photos, shows their paths in a strip at the
 * bottom and passes them to ShowImgActivity for review. Storage and camera permissions are
 * requested in onCreate. The camera opens in onResume when all three are granted, or from the
 * granted handler, and is released in onPause and when the surface is destroyed. A capture applies
 * sizes, focus and flash, autofocuses and takes the picture; pictureCallback rotates it, writes it
 * to a new file, adds the path to imgPaths and restarts the preview. The settings bar switches
 * flash mode and output type unless limitType fixes the type.
 */
package com.sylarel.enplus.ui.company_circle.activity;

import android.Manifest;
import android.content.Intent;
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
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.recyclerview.DragSwipeCallback;
import com.sylarel.enplus.ui.company_circle.adapter.CameraImgAdapter;
import com.sylarel.enplus.ui.main.activity.QrCodeActivity;
import com.sylarel.enplus.ui.main.voice.CameraSizes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：自定义的相机界面，可拍摄图片
 */

public class CustomCameraActivity extends BaseScreenActivity implements SurfaceHolder.Callback {



  @BindView(R.id.root_layout)
  RelativeLayout rootLayout;

  @BindView(R.id.surface_view)
  SurfaceView mSurfaceView;

  //底部拍摄结果列表
  @BindView(R.id.camera_img_rv)
  RecyclerView mCameraImgRv;

  @BindView(R.id.delete_all_iv)
  ImageView mDeleteAllIv;         //删除全部按钮

  @BindView(R.id.confirm_iv)
  ImageView mConfirmIv;           //确定按钮

  @BindView(R.id.setting_layout)
  LinearLayout mSettingLayout;    //底部设置栏



  @BindView(R.id.current_flash_model_tv)
  TextView mFlashModelTv;          //当前的闪光灯模式，只有自动和打开2种

  @BindView(R.id.current_file_type_tv)
  TextView mFileTypeTv;            //当前的能生成的文件类型：图片或pdf

  Animation showAnim;           //底部设置栏显示动画
  Animation hideAnim;           //底部设置栏隐藏动画

  /**
   * Null until openCamera runs and again after releaseCamera; the methods that use it check for
   * null first.
   */
  private Camera         camera;             //相机对象
  private SurfaceHolder  surfaceHolder;
  private CameraImgAdapter imgAdapter;       //底部片显示适配器

  /**
   * Read from "extra_limit_num" and only passed on to ShowImgActivity.
   */
  private int limitNum;

  /**
   * Read only in pictureCallback, where it decides when the limit toast is shown.
   */
  private int maxCount = 99;                    //最大拍摄数量

  /**
   * Given to the adapter's constructor; this class then adds to or clears it and calls
   * notifyDataSetChanged.
   */
  private ArrayList<String> imgPaths = new ArrayList<>();   //拍摄的图片路径列表
  /**
   * Holds a Camera.Parameters flash value, "auto" or "on", and is applied only when startCapture
   * sets the parameters.
   */
  private String flashMode = "auto";    //当前的闪光灯模式
  /**
   * false means PDF output; it is sent to ShowImgActivity with the paths.
   */
  private boolean isImageType = true;           //当前文件类型的标志
  /**
   * "2" fixes PDF output and "3" fixes image output; any other value, including a null extra, lets
   * the user switch.
   */
  private String limitType = "";
  public static final int REQUEST_CODE_SHOW_IMG = 10001;

  /**
   * Set in initView when the "resource_intent" extra equals QrCodeActivity's simple name, and
   * forwarded to ShowImgActivity.
   */
  private boolean fromQrCode = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The answer arrives later through onRequestPermissionsResult, so the camera is opened there
    // or in onResume, not here.
    requestStoragePermission();
    // Full-screen flag plus a hidden action bar let the camera surface cover the whole window.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }
    setContentViewId(R.layout.activity_custom_camera);
  }

  @Override
  public void initView() {
    limitType = getIntent().getStringExtra("extra_limit_type");

    // Defaults to 999 when the caller sends no limit.
    limitNum = getIntent().getIntExtra("extra_limit_num", 999);
    String intent = getIntent().getStringExtra("resource_intent");
    if (!TextUtils.isEmpty(intent) && intent.equals(QrCodeActivity.class.getSimpleName())) {
      fromQrCode = true;
    }



    //初始化底部显示区域
    LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    mCameraImgRv.setLayoutManager(manager);

    // Example: limitType "2" shows "PDF" and sets isImageType to false, and later taps on
    // file_type_layout return early.
    if ("2".equals(limitType)) {
      //只能拍照pdf,不能修改文件类型
      mFileTypeTv.setText("PDF");
      isImageType = false;
    } else if ("3".equals(limitType)) {
      //只能拍照图片,不能修改文件类型
      mFileTypeTv.setText("图片");
      isImageType = true;
    }

  }


  @OnClick({R.id.surface_view, R.id.start_capture_iv, R.id.title_back_iv, R.id.setting_iv, R.id.flash_model_layout, R.id.file_type_layout, R.id.confirm_iv, R.id.delete_all_iv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.title_back_iv: //退出
        finish();
        break;
      case R.id.setting_iv: //底部设置栏显示与隐藏
        toggleSettingLayout();
        break;
      case R.id.start_capture_iv: //拍摄
        // Exceptions from startCapture, such as a second failing setParameters, are printed and
        // the screen stays open.
        try {
          startCapture();
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.surface_view:
        //点击摄像头，自动聚焦
        if (camera != null) {
          // Passing a null callback focuses without taking a picture.
          camera.autoFocus(null);
        }
        break;
      case R.id.flash_model_layout:
        // The label text doubles as the state: "自动" becomes "打开" with flashMode "on", and any
        // other text returns to "自动" and "auto".
        if ("自动".equals(mFlashModelTv.getText())) {
          mFlashModelTv.setText("打开");
          flashMode = "on";
        } else {
          mFlashModelTv.setText("自动");
          flashMode = "auto";
        }
        break;
      case R.id.file_type_layout:
        // A fixed type returns before the toggle, so the label and isImageType keep the values set
        // in initView.
        if ("3".equals(limitType) || "2".equals(limitType)) {
          return;
        }
        if ("图片".equals(mFileTypeTv.getText())) {
          mFileTypeTv.setText("PDF");
          isImageType = false;
        } else {
          mFileTypeTv.setText("图片");
          isImageType = true;
        }
        break;
      case R.id.confirm_iv: //确定
        // The result comes back in onActivityResult under REQUEST_CODE_SHOW_IMG.
        ShowImgActivity.start(this, imgPaths, isImageType, limitType, limitNum,fromQrCode, REQUEST_CODE_SHOW_IMG);
        break;
      case R.id.delete_all_iv:
        confirmDeleteAll();
        break;
    }
  }

  private void confirmDeleteAll() {
    BaseCommonDialog dialog = new BaseCommonDialog(this);
    dialog.show();
    dialog.canceledOnTouchOutside(false);
    dialog.setText("确认删除全部扫描？","取消","确认");
    dialog.setCancelListener(null, false);
    dialog.setSureListener(null, false);
    // The dialog's left button is "取消" and the right is "确认"; deletion runs in cancelDialogAction,
    // which BaseCommonDialog ties to the right-hand button.
    dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
      @Override
      public void cancelDialogAction(Object tag) {
        // A null adapter means no photo was ever added, so there is nothing to clear.
        if (imgAdapter != null) {
          if (imgPaths.isEmpty()) {
            return;
          }
          // 清空图片列表
          imgPaths.clear();
          // The adapter was built around this same list, so clearing it and notifying empties the
          // strip.
          imgAdapter.notifyDataSetChanged();
          mDeleteAllIv.setVisibility(View.INVISIBLE);
          mConfirmIv.setVisibility(View.INVISIBLE);
          mCameraImgRv.setVisibility(View.GONE);
          // Both the strip and the settings bar are hidden, leaving only the preview and the
          // capture controls.
          mSettingLayout.setVisibility(View.GONE);


        }
      }

      @Override
      public void sureDialogAction(Object tag) {

      }
    });
  }

  /**
   * 显示或隐藏设置栏
   */
  private void toggleSettingLayout() {
    // Both animations are built on the first toggle and reused afterwards.
    if (showAnim == null) {
      showAnim = AnimationUtils.loadAnimation(this, R.anim.trip_bottom_in_anim);
      showAnim.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
          // Showing the bar hides the strip when it ends, and hiding the bar shows the strip when
          // it starts, so the two alternate.
          mSettingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          mCameraImgRv.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
      });
    }
    if (hideAnim == null) {
      hideAnim = AnimationUtils.loadAnimation(this, R.anim.trip_bottom_out_anim);
      hideAnim.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
          mCameraImgRv.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          mSettingLayout.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
      });
    }

    // clearAnimation stops any animation still running on the bar before the opposite one starts.
    if (!mSettingLayout.isShown()) {
      mSettingLayout.clearAnimation();
      mSettingLayout.startAnimation(showAnim);
    } else {
      mSettingLayout.clearAnimation();
      mSettingLayout.startAnimation(hideAnim);
    }
  }

  /**
   * 开启拍摄
   */
  public  void startCapture() {
    // Without an open camera, for example while permissions are missing, a tap does nothing.
    if (camera != null) {
      Camera.Parameters parameters = camera.getParameters();
      parameters.setPictureFormat(ImageFormat.JPEG);

      View view = getWindow().getDecorView();

      // 预览尺寸
      Camera.Size size = CameraSizes.findPreviewSize(camera, view.getWidth(), view.getHeight());
      // A null size leaves the camera's current preview size in place.
      if (size != null) {
        parameters.setPreviewSize(size.width, size.height);
      }

      // 拍摄尺寸
      size = CameraSizes.findPictureSize(camera, view.getWidth(), view.getHeight());
      if (size != null) {
        parameters.setPictureSize(size.width, size.height);
      }

      parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
      parameters.setFlashMode(flashMode);
      // If the camera rejects the new sizes, the parameters are read again and only format, focus
      // and flash are set; if that also throws, finally still runs autoFocus before the exception
      // reaches onViewClicked.
      try {
        camera.setParameters(parameters);
      } catch(Exception ignore){
        parameters = camera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        parameters.setFlashMode(flashMode);
        camera.setParameters(parameters);
      } finally {
        // The picture is taken only after focus succeeds; a failed focus takes no picture.
        camera.autoFocus(new Camera.AutoFocusCallback() {
          @Override
          public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
              // Only the JPEG callback is passed; the shutter and raw callbacks are null.
              camera.takePicture(null, null, pictureCallback);
            }
          }
        });
      }
    }
  }

  private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
      // 判断SD卡是否存在
      boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
      // With external storage not mounted, nothing is written and only a toast is shown.
      if (sdCardExist) {
        File file = null;
        FileOutputStream os = null;
        try {
          // The file is created before decoding; the ExifInterface below reads this new, still
          // empty file, not the JPEG bytes in data. Its orientation tag is missing: older systems
          // give null, newer ones "0", and both are turned as "0".
          file = new File(FileUtils.getCameraDir(), FileUtils.createImageFileName());
          String path = file.getAbsolutePath();


          os = new FileOutputStream(file);
          // Decodes the full JPEG bytes, so the bitmap holds the whole picture at capture size.
          Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
          ExifInterface exif = new ExifInterface(path);
          String orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
          // Values 6, 8 and 3 rotate by 90, 270 and 180; the substituted "0" also rotates by 90,
          // and any other value, such as "1", leaves the bitmap as it is.
          if (orientation == null) {
            orientation = "0";
          }

          //根据Exif方向信息判断图片是否需要旋转
          if ("6".equalsIgnoreCase(orientation)) {
            bitmap = rotateBitmap(bitmap, 90);
          } else if ("8".equalsIgnoreCase(orientation)) {
            bitmap = rotateBitmap(bitmap, 270);
          } else if ("3".equalsIgnoreCase(orientation)) {
            bitmap = rotateBitmap(bitmap, 180);
          } else if ("0".equalsIgnoreCase(orientation)){
            bitmap = rotateBitmap(bitmap, 90);
          }

          // Quality 100 writes the rotated bitmap at full JPEG quality; on false nothing is added.
          boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);

          // A failed compress adds no path and shows no error.
          if(success) {
            addCapturedImage(path);

            // The check runs after the add. With maxCount 99, the 98th photo gives 98 + 1 >= 99,
            // so the toast shows then and on every later photo; capturing is not blocked.
            if (imgPaths.size() + 1 >= maxCount) {
              showToast("已达到拍摄数量上限");
            }
          }

          // The preview stops once a picture is taken, so it is restarted with the current camera
          // and holder.
          startPreview(CustomCameraActivity.this.camera, surfaceHolder);


        } catch (Exception e) {
          e.printStackTrace();
          showToast("图片保存失败");
          // The preview is restarted on failure too, so the screen is not left frozen.
          startPreview(CustomCameraActivity.this.camera, surfaceHolder);
        } finally {
          // The stream is closed on both the success and the failure path.
          if (os != null) {
            try {
              os.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }

      } else {
        showToast("SD不存在，图片保存失败");
      }

    }
  };

  /**
   * 在给定宽高范围内选取面积最大的尺寸
   */
  private Camera.Size findLargestSize(int maxHeight, int maxWidth, List<Camera.Size> sizes) {
    Camera.Size result = null;
    for (Camera.Size size : sizes) {
      if (size.width <= maxWidth && size.height <= maxHeight) {
        if (result != null) {
          int resultArea = result.width * result.height;
          if (size.width * size.height <= resultArea) {
            continue;
          }
        }
        result = size;
      }
    }
    return result;
  }

  /**
   * 添加新增图片
   *
   * @param path
   */
  private void addCapturedImage(String path) {
    // The first photo brings up the strip in place of the settings bar.
    if(!mCameraImgRv.isShown()){
      mCameraImgRv.setVisibility(View.VISIBLE);
      mSettingLayout.setVisibility(View.GONE);
    }
    // The path is added before the adapter is created, so a new adapter already holds the first
    // photo.
    imgPaths.add(path);

    // The adapter, its listener and its touch helper are set up once, on the first capture; later
    // captures only notify.
    if (imgAdapter == null) {
      imgAdapter = new CameraImgAdapter(this, imgPaths);
      imgAdapter.setListener(new CameraImgAdapter.OnCameraImgListener() {
        // Opens the preview screen at the tapped position; its result returns through
        // onActivityResult.
        @Override
        public void onItemClicked(View imgView, int position) {
          // 跳转到预览图片界面

          ShowImgActivity.startWithTransition(CustomCameraActivity.this,imgView,imgPaths, position, isImageType, limitType, limitNum,fromQrCode, REQUEST_CODE_SHOW_IMG);
        }

        // Runs when the adapter reports its list empty, and hides the delete-all and confirm
        // buttons.
        @Override
        public void onEmptied() {
          // 删除全部影像后的处理逻辑
          mDeleteAllIv.setVisibility(View.INVISIBLE);
          mConfirmIv.setVisibility(View.INVISIBLE);
        }
      });

      mCameraImgRv.setAdapter(imgAdapter);

      // 添加拖拽处理
      ItemTouchHelper touchHelper = new ItemTouchHelper(new DragSwipeCallback(imgAdapter));
      // Drag and swipe on the strip are handled by DragSwipeCallback on the same adapter.
      touchHelper.attachToRecyclerView(mCameraImgRv);


      mCameraImgRv.setVisibility(View.VISIBLE);
      mSettingLayout.setVisibility(View.GONE);

    } else {
      imgAdapter.notifyDataSetChanged();
    }

    // 滚动到最后一行
    mCameraImgRv.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Runs 500 ms later and reads getItemCount at that moment, so it scrolls to whatever item
        // is last by then.
        mCameraImgRv.scrollToPosition(imgAdapter.getItemCount()-1);
      }
    }, 500);

    // 更新功能按钮显示
    if (!mDeleteAllIv.isShown()) {
      // Any capture makes sure the delete-all and confirm buttons are visible.
      mDeleteAllIv.setVisibility(View.VISIBLE);
    }

    if (!mConfirmIv.isShown()) {
      mConfirmIv.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Other results, including a cancel from ShowImgActivity, leave the list and the buttons
    // unchanged.
    if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SHOW_IMG) {
      // A "finish" extra passes the same Intent up as this screen's result and closes this screen
      // too.
      if (data.hasExtra("finish")) {
        setResult(RESULT_OK,data);
        finish();
      }else{
        // This local list hides the field of the same name, so the field is not reassigned here;
        // the returned list goes only to replaceImages.
        ArrayList<String> imgPaths = data.getStringArrayListExtra("extra_img_path");
        imgAdapter.replaceImages(imgPaths);

        if (imgPaths == null || imgPaths.isEmpty()) {
          // 更新功能按钮显示
          mDeleteAllIv.setVisibility(View.INVISIBLE);
          mConfirmIv.setVisibility(View.INVISIBLE);
        }
      }
    }
  }

  /**
   * 图片旋转工具
   * @param bmp 原bitmap
   * @param degree 旋转角度
   * @return 旋转后的图片
   */
  public static Bitmap rotateBitmap(Bitmap bmp , int degree){
    // With filtering on, a rotation of 90 or 270 swaps the sides: a 4000x3000 bitmap comes back as
    // 3000x4000.
    int width=bmp.getWidth();
    int height=bmp.getHeight();
    Matrix matrix=new Matrix();
    matrix.setRotate(degree);
    bmp=Bitmap.createBitmap(bmp,0,0,width,height,matrix,true);
    return bmp;
  }

  /**
   * 打开相机
   *
   * @return
   */
  private Camera openCamera() {
    // Camera.open() opens the first back-facing camera and returns null on a device without one.
    camera = Camera.open();
    return camera;
  }

  /**
   * 开始预览
   *
   * @param camera
   * @param surfaceHolder
   */
  private void startPreview(Camera camera, SurfaceHolder surfaceHolder) {
    try {
      // setDisplayOrientation rotates only the on-screen preview, not the JPEG bytes, which is why
      // pictureCallback rotates the saved bitmap itself.
      camera.setPreviewDisplay(surfaceHolder);
      camera.setDisplayOrientation(90);
      camera.startPreview();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * 关闭相机
   */
  private void releaseCamera() {
    // The camera is set to null after release, so initCamera and surfaceCreated open a fresh one.
    if (camera != null) {
      camera.setPreviewCallback(null);
      stopPreview();
      camera.release();
      camera = null;
    }
  }

  private void stopPreview() {
    camera.stopPreview();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The camera opens only when none of the three permissions is denied; otherwise the granted
    // handler opens it later.
    if (PermissionHelper.getDeniedPermissions(CustomCameraActivity.this, new String[]{Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}).isEmpty()) {
      initCamera();
    }
  }

  private void initCamera(){
    // The null check keeps onResume, the granted handler and surfaceCreated from opening a second
    // camera.
    if (camera == null && mSurfaceView != null) {
      openCamera();
      surfaceHolder = mSurfaceView.getHolder();
      surfaceHolder.addCallback(CustomCameraActivity.this);

      // If the surface does not exist yet, surfaceCreated and surfaceChanged start the preview
      // again once it does.
      if (surfaceHolder != null) {
        startPreview(camera, surfaceHolder);
      }

    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Releasing here frees the camera while the screen is hidden, and onResume opens it again.
    releaseCamera();
  }

  /**
   * This request code links the permission request to the annotated handlers below.
   */
  private final int permissionRequestCode = 10006;
  /**
   * 请求摄像头权限
   */
  private void requestStoragePermission(){
    PermissionHelper.from(CustomCameraActivity.this)
        .setRequestCode(permissionRequestCode)
        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        .requestPermissions();
  }


  /**
   * 摄像头
   * @param holder
   */
  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // Reopens a camera that was released while the surface was gone.
    if (camera == null) {
      openCamera();
    }

    startPreview(camera, surfaceHolder);
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    // Both calls use the camera field, which must be open here.
    stopPreview();
    startPreview(camera, surfaceHolder);
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // releaseCamera checks for null, so this also works after onPause has already released the
    // camera.
    releaseCamera();
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // PermissionHelper passes the result on; the handlers annotated with permissionRequestCode
    // below answer this request.
    PermissionHelper.onRequestPermissionsResult(CustomCameraActivity.this, requestCode, permissions, grantResults);
  }

  /***************
   * 权限需要注解
   *********************/
  private  final PermissionDialogHelper permissionHelper = new PermissionDialogHelper();
  /**
   * 授权了，重新加载摄像头
   */
  @PermissionGranted(requestCode = permissionRequestCode)
  public void onCameraPermissionGranted() {
    // initCamera does nothing if a camera is already open.
    initCamera();
  }

  /**
   * 拒绝授权了，提示
   */
  @PermissionDenied(requestCode = permissionRequestCode)
  public void onStoragePermissionDenied() {
    if(permissionHelper != null){
      // Confirming asks for the permissions again, and cancelling closes the camera screen.
      permissionHelper.showDialog(this, getString(R.string.per_camer_storeg_not_open_t), new BaseCommonDialog.CommonDialogListener() {
        @Override
        public void sureDialogAction(Object tag) {
          requestStoragePermission();
        }

        @Override
        public void cancelDialogAction(Object tag) {
          CustomCameraActivity.this.finish();
        }
      });
    }
  }

  @PermissionNeverAsk(requestCode = permissionRequestCode)
  public void onPermissionNeverAsk() {
    if(permissionHelper != null){
      // Used when the system no longer shows the permission prompt, so confirming sends the user
      // to settings instead of asking again.
      permissionHelper.showDialog(this, getString(R.string.per_camer_storeg_not_open), new BaseCommonDialog.CommonDialogListener() {
        @Override
        public void sureDialogAction(Object tag) {
          // Opens this app's details page in settings, and then finishes.
          Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                  Uri.fromParts("package", getPackageName(), null));
          startActivity(intent);
          CustomCameraActivity.this.finish();
        }

        @Override
        public void cancelDialogAction(Object tag) {
          CustomCameraActivity.this.finish();
        }
      });
    }
  }
  /*************** 权限需要注解结束*********************/
}
