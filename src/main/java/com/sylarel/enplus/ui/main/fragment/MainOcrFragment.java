/*
 * Shows a live back-camera preview and gathers invoice images from camera shots, album picks and
 * crops into a horizontal strip, then passes the selected ones to a single-invoice or
 * multi-invoice screen. onCreate stores a temporary invoice id and requests camera and storage
 * permission; the granted callback and onResume open the camera and attach a new SurfaceView, and
 * onPause releases it. A shot runs takePhoto, then autofocus, then pictureCallback, then
 * saveAndAddImage, then addImage. Every image ends up in ocrInvoiceList, the list the adapter also
 * holds. Each change to that list ends in refreshAdapter and updateListVisibility, which re-show
 * the strip and announce its visibility on RxBus. billType ("1" or "2") is set from the
 * InvoicePermiss flags or by the type toggle, and it decides the compression limit and which
 * screen a confirm opens.
 */
package com.sylarel.enplus.ui.main.fragment;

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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.OcrVisibleEvent;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.pub.session.LocalStorage;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.PreviewBigImageUI;
import com.sylarel.enplus.ui.common.activity.SelectImageActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.invoice.activity.OcrInvoiceListActivty;
import com.sylarel.enplus.ui.invoice.bean.InvoicePermiss;
import com.sylarel.enplus.ui.invoice.bean.OcrInvoiceBean;
import com.sylarel.enplus.ui.invoice.pub.ReimburseHelper;
import com.sylarel.enplus.ui.main.activity.OcrInvoiceDetailActivity;
import com.sylarel.enplus.ui.main.adapter.OcrInvoiceAdapter;
import com.sylarel.enplus.ui.main.holder.MainOcrListViewHolder;
import com.sylarel.enplus.ui.main.pub.OcrListListener;
import com.sylarel.enplus.ui.main.voice.CameraSizes;
import com.sylarel.enplus.ui.task.swipe.SwipeLongPressHook;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

import rx.Subscription;

/**
 * description:OCR发票扫描界面
 * 使用老版Camera
 */

public class MainOcrFragment extends BaseFragment implements SurfaceHolder.Callback, OcrListListener {


    @BindView(R.id.ocr_scan_take)
    View ocr_scan_take;
    @BindView(R.id.ocr_select_im)
    ImageView ocr_select_im;
    @BindView(R.id.photo_img)
    ImageView mPhotoIv;
    @BindView(R.id.photo_tv)
    TextView mPhotoTv;
    @BindView(R.id.surface_view)
    FrameLayout surfaceView;
    @BindView(R.id.ocr_rv)
    RecyclerView ocrRv;
    @BindView(R.id.confirm_iv)
    ImageView confirm_iv;
    @BindView(R.id.delete_all_iv)
    ImageView delete_all_iv;
    @BindView(R.id.ocr_type_im)
    ImageView ocr_type_im;

    private View rootView;
    //照相机前置缓存，连续点击多张
    private ArrayList<OcrInvoiceBean> ocrInvoiceList = new ArrayList<>();
    /**
     * Built once around the same ocrInvoiceList instance, so the list must be changed in place
     * (add, remove, clear, addAll) and never reassigned, or the adapter would keep showing the old
     * list.
     */
    private OcrInvoiceAdapter ocrAdapter;
    private LinearLayoutManager layoutManager;
    private ItemTouchHelper itemTouchHelper;
    //大图预览
    private PreviewBigImageUI bigImagePreview;
    private ReimburseHelper reimburseHelper;

    private Subscription subscription;

    private SurfaceView surfaceViewPreview;
    //相机捕获类
    private Camera camera;
    //闪光灯模式
    private String flashMode = Camera.Parameters.FLASH_MODE_AUTO;
    private SurfaceHolder surfaceHolder;
    //正在预览标识
    private boolean isPreviewing = false;
    private Activity activity;
    /**
     * Only "1" and "2" are ever assigned; "2" raises the compression limit to 1 MB and sends even
     * a single selected image to the list screen.
     */
    private String billType = "1";

    /**
     * Read by updateButtonVisibility, which runs only in onCreateView, so it must be set before
     * the view is created for the buttons to be hidden; the type toggle also checks it on every
     * click.
     */
    public void setInvoicePermiss(InvoicePermiss invoicePermiss) {
        this.invoicePermiss = invoicePermiss;
    }

    InvoicePermiss invoicePermiss;

    /**
     * Hides the album and camera buttons whose feature is closed. If only one bill mode is open,
     * it also hides the type toggle and fixes billType. Example: single closed, multi open gives
     * billType "2". When both modes are closed the toggle is hidden and billType keeps its current
     * value.
     */
    private void updateButtonVisibility() {
        if (this.invoicePermiss != null) {
            if (invoicePermiss.getOcrEnableUploadImg() == InvoicePermiss.STATUS_CLOSE) {
                ocr_select_im.setVisibility(View.GONE);
            }
            if (invoicePermiss.getOcrEnableSdpz() == InvoicePermiss.STATUS_CLOSE) {
                ocr_scan_take.setVisibility(View.GONE);
            }
            if (invoicePermiss.getOcrSingleBillEnable() == InvoicePermiss.STATUS_CLOSE
                    || invoicePermiss.getOcrMultiBillEnable() == InvoicePermiss.STATUS_CLOSE) {
                ocr_type_im.setVisibility(View.GONE);

                if (invoicePermiss.getOcrSingleBillEnable() == InvoicePermiss.STATUS_CLOSE && invoicePermiss.getOcrMultiBillEnable() == InvoicePermiss.STATUS_OPEN
                ) {
                    billType = "2";
                } else if (invoicePermiss.getOcrSingleBillEnable() == InvoicePermiss.STATUS_OPEN && invoicePermiss.getOcrMultiBillEnable() == InvoicePermiss.STATUS_CLOSE
                ) {
                    billType = "1";
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached here because hasCameraPermission, the adapter and the dialogs all use it; it is
        // null before onAttach.
        this.activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //ocr发票id
        LocalStorage.saveOcrInvoiceTempId("and_" + System.currentTimeMillis() + FileOpenUtils.getDeviceId(getContext()));
        // The result comes back through onRequestPermissionsResult to the methods annotated with
        // request code 10003.
        requestCameraPermissions();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mian_ocr_scan, container, false);
        ButterKnife.bind(this, rootView);
        // Must run after ButterKnife.bind, since it changes the visibility of the bound views.
        updateButtonVisibility();
        return rootView;
    }

    @Override
    public void initView() {
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        reimburseHelper = new ReimburseHelper((BaseActivity) activity);
        refreshAdapter();
        //滑动删除
        itemTouchHelper = new ItemTouchHelper(new SwipeCallback());
        itemTouchHelper.attachToRecyclerView(ocrRv);
        new SwipeLongPressHook(itemTouchHelper);
        updateListVisibility();

    }

    /**
     * Creates the adapter and the horizontal layout manager only once. It re-sets the adapter on
     * every call so all rows bind again, then scrolls to the last item so the newest image is in
     * view.
     */
    private void refreshAdapter() {
        if (ocrAdapter == null) {
            ocrAdapter = new OcrInvoiceAdapter(activity, ocrInvoiceList);
            ocrAdapter.setCallback(this);
        }
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ocrRv.setLayoutManager(layoutManager);
        }
        ocrRv.setAdapter(ocrAdapter);
        ocrRv.scrollToPosition(ocrAdapter.getItemCount() - 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        //有相机权限时开启预览
        if (hasCameraPermission()) {
            startCameraPreview();
        }
    }

    //1.创建预览界面
    private void startCameraPreview() {
        //2.初始化相机（实例化摄像头）
        this.isPreviewing = true;
        // Camera.open() opens the first back-facing camera and throws if another client holds it.
        // It returns null when the device has no back camera, and startPreview then does nothing.
        // A camera already opened by an earlier call (the granted callback, then onResume) is kept.
        if (camera == null) {
            camera = openCamera();
        }
        //3.设置相机的预览画面
        surfaceViewPreview = new SurfaceView(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        surfaceView.removeAllViews();
        surfaceView.addView(surfaceViewPreview, params);
        //获取holder
        surfaceHolder = surfaceViewPreview.getHolder();
        //设置Surface生命周期回调
        surfaceHolder.addCallback(this);
        if (surfaceHolder != null) {
            //4.开起预览模式
            startPreview(camera, surfaceHolder);
        }
    }

    /**
     * Returns at once when no camera is open. Display orientation is fixed at 90 degrees, so the
     * preview assumes a portrait screen. Only an IOException from setPreviewDisplay is caught, and
     * it is just printed.
     */
    private void startPreview(Camera camera, SurfaceHolder surfaceHolder) {
        if (camera == null) {
            return;
        }
        try {
            //设置相机的预览画面
            camera.setPreviewDisplay(surfaceHolder);
            //调整预览画面的角度
            camera.setDisplayOrientation(90);
            //开启预览
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the image into the compress directory under a new name, within a byte limit chosen by
     * billType: "2" allows 1048576 bytes (1 MB), anything else 204800 (200 KB). If the copy
     * reports failure, the original path is added instead. An exception adds nothing. Index 0
     * makes addImage append.
     */
    public void saveAndAddImage(String imagePath, boolean isPortrait) {
        try {
            String copyImagePath = FileUtils.getCompressImageDir() + FileUtils.createImageName();
            long maxFileSize = billType != null && billType.equals("2")
                    ? MAX_PICTURE_SIZE_MULTI
                    : MAX_PICTURE_SIZE_NORMAL;
            //压缩图片
            boolean result = ResourceUtils.copyFileWithSizeLimit(getContext(), imagePath, copyImagePath, maxFileSize, isPortrait);
            if (result) {
                addImage(copyImagePath, 0);
            } else {
                addImage(imagePath, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //surface创建的时候开始预览
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Runs only when no preview is marked active; the isPreviewing flag stops the surface that
        // startCameraPreview itself created from starting another preview.
        if (!isPreviewing) {
            if (hasCameraPermission()) {//用于拍摄
                startCameraPreview();
            }
        }
    }

    //Surface变化的时候重启预览
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // stopPreview and startPreview do nothing when no camera is open.
        stopPreview();
        startPreview(camera, surfaceHolder);
    }

    /**
     * Left empty; the camera is released in onPause instead.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @OnClick({R.id.ocr_scan_take, R.id.ocr_select_im, R.id.surface_view, R.id.confirm_iv, R.id.delete_all_iv, R.id.ocr_type_im})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ocr_scan_take: {//打开摄像头拍摄
                takePhoto();
            }
            break;
            case R.id.surface_view: {//对焦
                // A tap while the camera is released, or before permission is granted, is ignored.
                if (camera != null) {
                    // Focuses without a callback, so a tap on the preview only refocuses and never
                    // takes a picture.
                    camera.autoFocus(null);
                }
            }
            break;
            case R.id.ocr_select_im: {//上传本地相册选择
                // Album upload also needs camera permission; without it a tip is shown and no
                // picker opens.
                if (!hasCameraPermission()) {
                    permissionDialogHelper.showPermissionTip(getContext());
                    return;
                }
                selectImages();
            }
            break;
            //确认ocr识别发票
            case R.id.confirm_iv: {
                // Collects the selected items in strip order. More than 9 shows a warning. Exactly
                // 1 with billType "1" opens the detail screen. 1 with billType "2", or 2 to 9,
                // opens the list screen. 0 does nothing.
                final ArrayList<OcrInvoiceBean> selected = new ArrayList<>();
                for (OcrInvoiceBean ocrInvoiceBean : ocrInvoiceList) {
                    if (ocrInvoiceBean.isSelected()) {
                        selected.add(ocrInvoiceBean);
                    }
                }
                if (selected.size() > 9) {
                    ToastUtils.showWarningToast(getString(R.string.ocr_doing_more_tips));
                    return;
                }
                //创建单发票
                if (selected.size() == 1 && billType != null && billType.equals("1")) {
                    OcrInvoiceDetailActivity.startWithInvoiceType(activity, selected, 0, LocalStorage.getOcrInvoiceTempId());
                    // 200 ms after the next screen is launched, the same objects that were passed
                    // to it are removed from the strip through removeAll.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //移除已提交的图片
                            removeItems(selected);
                        }
                    }, 200);
                } else if (selected.size() > 0) {//创建多发票
                    OcrInvoiceListActivty.launch(activity, selected, billType, LocalStorage.getOcrInvoiceTempId());
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //移除已提交的图片
                            removeItems(selected);
                        }
                    }, 200);
                }

            }
            break;
            case R.id.ocr_type_im: {
                // The toggle does nothing while either bill mode is closed; with no InvoicePermiss
                // set it always works.
                if (this.invoicePermiss != null) {
                    if (invoicePermiss.getOcrSingleBillEnable() == InvoicePermiss.STATUS_CLOSE) {
                        return;
                    }
                    if (invoicePermiss.getOcrMultiBillEnable() == InvoicePermiss.STATUS_CLOSE) {
                        return;
                    }
                }

                int textId = 0;
                // "1" becomes "2" and shows the "to more" toast; any other value, null included,
                // becomes "1".
                if (billType != null && billType.equals("1")) {
                    billType = "2";
                    ocr_type_im.setImageResource(R.drawable.ic_danpiaojia);
                    textId = R.string.ocr_to_more;
                } else {
                    billType = "1";
                    ocr_type_im.setImageResource(R.drawable.ic_duopiaoju);
                    textId = R.string.ocr_to_one;
                }
                ToastUtils.showToast(getString(textId));
            }
            break;
            //清空图片列表
            case R.id.delete_all_iv: {
                clearAll();
            }
            break;
        }
    }

    /**
     * The strip, the confirm button and the clear-all button appear only while the list has items.
     * The posted OcrVisibleEvent carries the opposite flag: false when images exist, true when the
     * list is empty.
     */
    private void updateListVisibility() {
        if (ocrInvoiceList.size() > 0) {
            ocrRv.setVisibility(View.VISIBLE);
            confirm_iv.setVisibility(View.VISIBLE);
            delete_all_iv.setVisibility(View.VISIBLE);
            RxBus.getInstance().post(new OcrVisibleEvent(false));
        } else {
            ocrRv.setVisibility(View.GONE);
            confirm_iv.setVisibility(View.GONE);
            delete_all_iv.setVisibility(View.GONE);
            RxBus.getInstance().post(new OcrVisibleEvent(true));
        }
    }

    /**
     * 2.初始化赋予权限成功之后，打开摄像头
     */
    private Camera openCamera() {
        camera = Camera.open();
        return camera;
    }

    /**
     * 3.拍照
     */
    private void takePhoto() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            params.setPictureFormat(ImageFormat.JPEG);
            //预览尺寸
            Camera.Size sizeRawPreview = CameraSizes.findPreviewSize(camera,
                    surfaceViewPreview.getWidth(),
                    surfaceViewPreview.getHeight());
            if (sizeRawPreview != null) {
                params.setPreviewSize(sizeRawPreview.width, sizeRawPreview.height);
            }
            //图片尺寸
            Camera.Size sizePicture = CameraSizes.findPictureSize(camera,
                    surfaceViewPreview.getWidth(),
                    surfaceViewPreview.getHeight());
            if (sizePicture != null) {
                params.setPictureSize(sizePicture.width, sizePicture.height);
            }
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            params.setFlashMode(flashMode);
            // If the camera rejects the full parameter set, a second set without preview and
            // picture sizes is tried. If that also throws, the finally block still starts
            // autofocus before the outer catch swallows the exception.
            try {
                camera.setParameters(params);
            } catch (Exception ex) {
                //配置参数不支持的特殊处理
                Camera.Parameters tempParams = camera.getParameters();
                tempParams.setPictureFormat(ImageFormat.JPEG);
                tempParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                tempParams.setFlashMode(flashMode);
                camera.setParameters(tempParams);
            } finally {
                // A picture is taken only after a successful focus, and only the JPEG callback is
                // given; a failed focus takes nothing, and the user must press again.
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (success) {
                            //rawCallback : 返回的未经过压缩的图片数据
                            //jpegCallback : 返回的经过JPEG压缩的图片数据
                            camera.takePicture(null, null, pictureCallback);
                        }
                    }
                });
            }

        } catch (Exception ex) {
            ex.toString();
        }

    }

    /**
     * 3.1拍照对应方法
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        // Runs only when external storage is mounted; otherwise it shows a toast and saves
        // nothing.
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            //4.保存拍到的图片
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                FileOutputStream outputStream = null;
                try {
                    File file = new File(FileUtils.getImageDir(), FileUtils.createImageName());
                    String absPath = file.getAbsolutePath();
                    // Opening the stream creates an empty file at absPath first, so the EXIF data
                    // below is read from that file, not from the captured bytes; a missing
                    // orientation (null on older systems) counts as 0 (undefined).
                    outputStream = new FileOutputStream(file);
                    //压缩图片
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    //校正拍照角度
                    ExifInterface exi = new ExifInterface(absPath);
                    // 读取图片中相机方向信息
                    int orientation = exi.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    // EXIF orientation 6 rotates by 90, 8 by 270 and 3 by 180. Orientation 0 (none
                    // found) also rotates by 90, so a 4000x3000 sensor frame becomes a 3000x4000
                    // portrait image. Any other value, such as 1, leaves the bitmap as decoded.
                    if (orientation == 6) {
                        bitmap = rotateBitmap(bitmap, 90);
                    } else if (orientation == 8) {
                        bitmap = rotateBitmap(bitmap, 270);
                    } else if (orientation == 3) {
                        bitmap = rotateBitmap(bitmap, 180);
                    } else if (orientation == 0) {
                        bitmap = rotateBitmap(bitmap, 90);
                    }
                    // Writes the rotated bitmap at JPEG quality 100 into the file opened above,
                    // then makes a size-limited copy for the strip. The preview, which stops once
                    // a picture is taken, restarts only when this write succeeds.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                        saveAndAddImage(absPath, true);
                        //拍照结束，重启预览
                        startPreview(MainOcrFragment.this.camera, surfaceHolder);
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
            } else {
                showToast("SD不存在，图片保存失败");
            }
        }
    };

    /**
     * The order matters: clear the preview callback, stop the preview, release, then drop the
     * reference and clear isPreviewing, so the next onResume or surfaceCreated opens a new camera.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            //预览结束
            stopPreview();
            camera.release();
            camera = null;
            isPreviewing = false;
        }
    }

    private void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    /**
     * Rotates about the origin with filtering on. createBitmap places the result in new bounds, so
     * 90 or 270 degrees swaps width and height, for example 4000x3000 to 3000x4000. The source
     * bitmap is left as it is.
     */
    public static Bitmap rotateBitmap(Bitmap origin, int alpha) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(alpha);
        // 围绕原地进行旋转
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    /**
     * Allows only an upward swipe, which deletes the item. Its drag flags are 0, so no row can be
     * dragged and onMove is never used.
     */
    class SwipeCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(0, ItemTouchHelper.UP);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            // Rejects NO_POSITION (-1) and any position past the list end, which can occur when
            // the holder no longer matches the list.
            int position = viewHolder.getAdapterPosition();
            if (position < 0) {
                return;
            } else {
                if (position >= ocrInvoiceList.size()) {
                    return;
                }
            }
            if (ocrInvoiceList.get(position) != null) {
                removeItem(ocrInvoiceList.get(position));
            }

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
            super.onSelectedChanged(viewHolder, i);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
        }
    }

    /**
     * 切换指定图片的选中状态
     *
     * @param position
     */
    @Override
    public void onItemRemoved(int position) {
        //选择图片的选择
        if (this.ocrInvoiceList == null || this.ocrInvoiceList.size() <= position) {
            return;
        }
        if (this.ocrInvoiceList.get(position).isSelected()) {
            this.ocrInvoiceList.get(position).setSelected(false);
        } else {
            this.ocrInvoiceList.get(position).setSelected(true);
        }
        ocrAdapter.notifyDataSetChanged();
    }

    @SingleClick
    @Override
    public void onItemClicked(int position, MainOcrListViewHolder holder) {
        if (this.ocrInvoiceList == null || this.ocrInvoiceList.size() <= position) {
            return;
        }
        // Opens a crop preview of the tapped image.
        previewImage(this.ocrInvoiceList.get(position).getImageUrl(), position);
    }

    /**
     * Reuses one preview dialog. The cropped bitmap is saved to a new file, the item found at
     * position when the crop ends is removed, and the compressed crop is appended, so an edited
     * image moves to the end of the strip.
     */
    private void previewImage(String path, final int position) {
        if (bigImagePreview == null) {
            bigImagePreview = new PreviewBigImageUI(activity);
        }
        bigImagePreview.show();
        bigImagePreview.showCropper(activity, path, new PreviewBigImageUI.CropCallback() {
            @Override
            public void onCropped(Bitmap bitmap) {
                //保存预览图片
                FileOutputStream outputStream = null;
                try {
                    File file = new File(FileUtils.getImageDir(), FileUtils.createImageName());
                    String absPath = file.getAbsolutePath();
                    outputStream = new FileOutputStream(file);
                    //压缩图片
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                        //删除原有图片
                        removeItem(ocrInvoiceList.get(position));
                        //保存图片
                        saveAndAddImage(absPath, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
        });
    }

    //增加图片数据，index大于0时插入指定位置，否则加到最后一位
    public void addImage(String imageUrl, int index) {
        if (imageUrl == null || this.ocrInvoiceList == null || ocrAdapter == null) {
            return;
        }
        OcrInvoiceBean ocrInvoiceBean = new OcrInvoiceBean();
        ocrInvoiceBean.setImageUrl(imageUrl);
        ocrInvoiceBean.setSelected(true);
        ocrInvoiceBean.setId("" + System.currentTimeMillis() + new Random().nextInt(100));
        ocrInvoiceBean.setImageId("" + System.currentTimeMillis() + new Random().nextInt(100));
        if (index > 0) {
            this.ocrInvoiceList.add(index, ocrInvoiceBean);
        } else {
            this.ocrInvoiceList.add(ocrInvoiceBean);
        }
        ocrAdapter.notifyDataSetChanged();
        ocrRv.scrollToPosition(ocrAdapter.getItemCount() - 1);
        updateListVisibility();
    }

    /**
     * Copies into the existing list rather than replacing it, because the adapter holds that
     * instance.
     */
    private void replaceList(ArrayList<OcrInvoiceBean> ocrInvoiceList) {
        if (ocrAdapter == null) {
            return;
        }
        this.ocrInvoiceList.clear();
        this.ocrInvoiceList.addAll(ocrInvoiceList);
        refreshAdapter();
        updateListVisibility();
    }

    /**
     * removeAll matches by equals against the given objects, then the strip is refreshed and its
     * visibility updated.
     */
    private void removeItems(ArrayList<OcrInvoiceBean> itemList) {
        if (ocrAdapter == null) {
            return;
        }
        this.ocrInvoiceList.removeAll(itemList);
        refreshAdapter();
        updateListVisibility();
    }

    private void removeItem(OcrInvoiceBean ocrInvoiceBean) {
        if (ocrAdapter == null) {
            return;
        }
        this.ocrInvoiceList.remove(ocrInvoiceBean);
        refreshAdapter();
        updateListVisibility();
    }

    /**
     * Unlike the other list changes this has no adapter check, so it must run only after initView
     * has created the adapter.
     */
    private void clearAll() {
        this.ocrInvoiceList.clear();
        refreshAdapter();
        updateListVisibility();
    }

    /**
     * 本地上传
     */
    private void selectImages() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SelectImageActivity.class);
        intent.putExtra("type", SelectImageActivity.SelectMode.MULTI);
        intent.putExtra("selectData", new LinkedList<String>());
        intent.putExtra("max", 9);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // Each returned path is compressed with isPortrait false and appended in the order
        // returned; null paths are skipped.
        if (requestCode == 1000) {//上传图片
            ArrayList<String> imgPathList = data.getStringArrayListExtra("data");
            if (imgPathList == null || imgPathList.isEmpty()) {
                return;
            }
            for (String path : imgPathList) {
                if (path != null) {
                    saveAndAddImage(path, false);
                }
            }
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    /**
     * 1048576 is 1024 x 1024 bytes and 204800 is 200 x 1024 bytes.
     */
    private static final long MAX_PICTURE_SIZE_MULTI = 1048576;//多票模式图片最大值为1M
    private static final long MAX_PICTURE_SIZE_NORMAL = 204800;//图片最大值为200K


    /**
     * Checks only CAMERA, through the package manager for this app's own package; the storage
     * permissions requested with it are not checked here.
     */
    private boolean hasCameraPermission() {
        int perCamera = activity.getPackageManager().checkPermission(Manifest.permission.CAMERA, activity.getPackageName());
        if (perCamera == PackageManager.PERMISSION_GRANTED) {//已开启权限
            return true;
        } else {//未开启权限
            return false;
        }
    }

    /**
     * Must equal the requestCode in the three permission annotations below, or their callbacks
     * would not match this request.
     */
    private final int requestCode = 10003;

    /**
     * The three permissions are asked for together, so the granted, denied and never-ask callbacks
     * answer for the whole group.
     */
    private void requestCameraPermissions() {
        PermissionHelper.with(this)
                .requestCode(requestCode)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }

    //权限申请回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to PermissionHelper, which routes it by request code to the
        // annotated methods.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private final PermissionDialogHelper permissionDialogHelper = new PermissionDialogHelper();

    @PermissionGranted(requestCode = 10003)
    public void onCameraPermissionGranted() {
        // The camera may already be open when onResume runs after this; startCameraPreview keeps
        // an open camera.
        startCameraPreview();
    }

    @PermissionDenied(requestCode = 10003)
    public void onCameraPermissionDenied() {
        // Confirm asks again for all three permissions; cancel finishes the host activity.
        if (permissionDialogHelper != null) {
            permissionDialogHelper.showPermissionDialog(activity,
                    getString(R.string.per_camer_storeg_not_open_t),
                    new BaseCommonDialog.CommonDialogListener() {
                        @Override
                        public void sureDialogAction(Object o) {
                            //需要再次申请权限
                            requestCameraPermissions();
                        }

                        @Override
                        public void cancelDialogAction(Object o) {
                            //中断操作 notPermit
                            getActivity().finish();
                        }
                    });
        }

    }

    @PermissionNeverAsk(requestCode = 10003)
    public void onCameraPermissionNeverAsk() {
        // Confirm opens this app's system settings page and finishes the host activity; cancel
        // only finishes it.
        if (permissionDialogHelper != null) {
            permissionDialogHelper.showPermissionDialog(activity,
                    getString(R.string.per_camer_storeg_not_open),
                    new BaseCommonDialog.CommonDialogListener() {
                        @Override
                        public void sureDialogAction(Object o) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null));
                            startActivity(intent);
                            //中断操作 notPermit
                            getActivity().finish();
                        }

                        @Override
                        public void cancelDialogAction(Object o) {
                            //中断操作 notPermit
                            getActivity().finish();

                        }
                    });
        }
    }
}
