/*
 * Edits one scanned image, given by a path extra: the user can rotate it in 90-degree steps, apply
 * an image optimization, undo that optimization, crop an area, or delete it. The image shown is
 * held in currentBitmap, and originalBitmap is the base that undo rebuilds from. Each bitmap
 * operation runs on the io scheduler and replaces currentBitmap on the main thread while the
 * loading dialog is shown. Tapping the image or pressing back writes a changed image to a PNG
 * file, posts its path as a ScanImageLoadEvent on RxBus and closes the screen a second later.
 * Delete returns a result without saving.
 */
package com.sylarel.enplus.ui.company_circle.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ScanImageLoadEvent;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.company_circle.widget.ChooseArea;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 功能: 扫描图片滤镜
 */
public class ImgFilterActivity extends BaseActivity {


    @BindView(R.id.source_iv)
    ImageView mSourceIv;
    @BindView(R.id.filter_return_layout)
    LinearLayout returnLayout;
    @BindView(R.id.filter_rotation_layout)
    LinearLayout rotationLayout;
    @BindView(R.id.filter_optimiz_layout)
    LinearLayout optimizLayout;
    @BindView(R.id.filter_delete_layout)
    LinearLayout deleteLayout;
    @BindView(R.id.filter_title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.filter_bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.filter_crop_layout)
    LinearLayout cropLayout;
    @BindView(R.id.filter_crop_cancel_layout)
    LinearLayout cropCancelLayout;
    @BindView(R.id.filter_crop_sure_layout)
    LinearLayout cropSureLayout;
    @BindView(R.id.choose_area_view)
    ChooseArea mChooseArea;

    /**
     * Counts -90 degree taps since the image was loaded or last cropped. Undo uses it to rebuild
     * the rotation from originalBitmap.
     */
    private int rotationCount = 0;
    private Bitmap currentBitmap;
    private String imgPath;
    private boolean rotated;// 是否发生过旋转
    private boolean optimized;//是否执行过画质优化
    private boolean cropped;// 是否执行过裁剪
    private Bitmap originalBitmap;// 原始图片
    private boolean cropMode = false;// 当前是否是裁剪模式
    private int lastAnimValue;// 上一次动画值

    /**
     * Closes the screen with the shared-element exit transition on API 21 and later, otherwise
     * with a plain finish. onImageSaved triggers it by message, and the message contents are not
     * read.
     */
    Handler closeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Build.VERSION.SDK_INT>=21) {
                finishAfterTransition();
            }else {
                finish();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_img_filter);
        titlebar.hideTitleBar();
        imgPath = getIntent().getStringExtra("extra_img_path");
        ImageLoader.loadImage(this, imgPath, mSourceIv);
        // Runs once the view has handled its pending layout. It takes a bitmap of what mSourceIv
        // then draws and keeps it, through Bitmap.createBitmap, as the base for undo.
        mSourceIv.post(new Runnable() {
            @Override
            public void run() {
                currentBitmap = ResourceUtils.getViewBitmap(mSourceIv);
                originalBitmap = Bitmap.createBitmap(currentBitmap);
            }
        });
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.filter_return_layout, R.id.filter_crop_layout, R.id.filter_crop_cancel_layout, R.id.filter_crop_sure_layout,
            R.id.filter_rotation_layout, R.id.filter_optimiz_layout, R.id.source_iv, R.id.filter_delete_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the image saves and leaves, but only outside crop mode, so taps while
            // choosing an area do nothing here.
            case R.id.source_iv:
                if (!cropMode) {
                    saveAndExit();
                }
                break;
            case R.id.filter_delete_layout://删除
                // Delete skips saving and reports RESULT_OK with the string extra "deleteItem" set
                // to "true".
                Intent intent = new Intent();
                intent.putExtra("deleteItem", "true");
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.filter_rotation_layout://旋转90度
                rotationCount++;
                // Rotation works on currentBitmap, so a filtered or cropped image stays filtered
                // or cropped. After 4 taps the count is a multiple of 4, the image is back at its
                // start angle and rotated turns false.
                rotateBitmap(currentBitmap, -90);
                if (rotationCount % 4 != 0) {
                    rotated = true;
                } else {
                    rotated = false;
                }
                break;
            case R.id.filter_optimiz_layout:// 执行滤镜
                applyFilter();
                // Marks the image as filtered; the bitmap itself is replaced only when the filter
                // finishes.
                optimized = true;
                break;
            case R.id.filter_return_layout:// 撤销
                // Undo drops the filter but keeps any rotation. It rebuilds from the original:
                // with a count of 3 it rotates the original by -270 degrees. That is the same turn
                // as three taps of -90.
                if (rotationCount == 0 || rotationCount % 4 == 0) {
                    currentBitmap = originalBitmap;
                    mSourceIv.setImageBitmap(originalBitmap);
                } else {
                    rotateBitmap(originalBitmap, -(rotationCount % 4) * 90);
                }
                // The optimize button comes back and the undo button hides. showBitmap in
                // applyFilter does the reverse.
                optimizLayout.setVisibility(View.VISIBLE);
                returnLayout.setVisibility(View.GONE);
                break;
            case R.id.filter_crop_layout:// 裁剪
                // cropMode is set before the animation so that image taps stop saving at once.
                cropMode = true;
                animateCropMode(true);
                break;
            case R.id.filter_crop_cancel_layout:// 裁剪取消
                // Leaving crop mode: the bars animate back and the choose area hides when the
                // animation ends.
                animateCropMode(false);
                cropMode = false;
                break;
            case R.id.filter_crop_sure_layout:// 裁剪确定
                // valid comes from the crop view; when it is false the selected area is refused
                // and crop mode stays on.
                if (mChooseArea.valid) {
                    cropImage();
                    animateCropMode(false);
                    cropped = true;
                    // After a crop the rotation count is reset in showBitmap, but rotated keeps
                    // its value, and cropped alone is enough to force a save.
                    cropMode = false;
                } else {
                    showToast("无法对当前选择区域进行拉伸裁剪");
                }
                break;
        }
    }

    /**
     * 应用滤镜
     */
    private void applyFilter() {
        // The dialog is shown on the calling thread and closed by whichever of onCompleted or
        // onError ends the stream.
        loadDialog.show();
        // The bitmap is processed on the io scheduler and shown on the main thread. The loading
        // dialog is closed in onCompleted or onError.
        Observable.just(currentBitmap)
                .map(new Func1<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(Bitmap bitmap) {
                        return optimize(bitmap);
                    }

                    public Bitmap optimize(Bitmap bitmap) {
                        return ResourceUtils.optimizeBitmap(bitmap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeLoadDialog();
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        showBitmap(bitmap);
                    }

                    public void showBitmap(Bitmap bitmap) {
                        // The filtered bitmap replaces currentBitmap but not originalBitmap, which
                        // lets undo go back to the unfiltered image.
                        currentBitmap = bitmap;
                        mSourceIv.setImageBitmap(currentBitmap);
                        optimizLayout.setVisibility(View.GONE);
                        returnLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 旋转图片
     *
     * @param degrees 旋转角度
     */
    private void rotateBitmap(Bitmap bitmap, int degrees) {
        // The result always replaces currentBitmap, even when the source is originalBitmap during
        // undo. degrees is negative, so a count of 3 gives -270.
        loadDialog.show();
        Observable.just(bitmap)
                .map(new Func1<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(@NonNull Bitmap bitmap) {
                        return rotate(bitmap);
                    }

                    public Bitmap rotate(@NonNull Bitmap bitmap) {
                        return ResourceUtils.rotateBitmap(bitmap, degrees);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeLoadDialog();
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        showBitmap(bitmap);
                    }


                    public void showBitmap(Bitmap bitmap) {
                        currentBitmap = bitmap;
                        mSourceIv.setImageBitmap(currentBitmap);
                    }
                });
    }

    /**
     * 裁剪动画效果
     */
    private void animateCropMode(final boolean cropping) {

        // Both heights are cached in the fields near the end of the class on the first animation.
        // The bottom height is read from the laid-out bar, and the title height is fixed at 70dp.
        if (bottomHeight == 0) {
            bottomHeight = bottomLayout.getHeight();
        }
        if (titleHeight == 0) {
            titleHeight = ScreenUtils.dip2px(70.0F);
        }

        // These are the pixels per animation step from 0 to 100. For example, with a bottom bar
        // 300px high, value 50 sets it to 150px.
        double subBottomAlpha = bottomHeight / 100.0;
        double subTitleAlpha = titleHeight / 100.0;

        int startValue = 0;
        int endValue = 0;
        // Entering crop mode runs from 100 to 0: the bottom bar shrinks to zero height while the
        // title bar grows to full height and fades in. Leaving runs the other way.
        if (cropping) {
            startValue = 100;
            endValue = 0;
        } else {
            startValue = 0;
            endValue = 100;
        }
        ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                // Frames that repeat the last integer value are skipped, so layout params are
                // rebuilt only when the value changes.
                if (lastAnimValue != value) {
                    titleLayout.setAlpha((100 - value) * 0.01f);
                    LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (value * subBottomAlpha));
                    bottomLayout.setLayoutParams(bottomParams);

                    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((100 - value) * subTitleAlpha));
                    titleLayout.setLayoutParams(titleParams);

                    lastAnimValue = value;
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The title bar is made visible but transparent before it grows, so it fades in
                // instead of appearing at once.
                if (cropping) {
                    titleLayout.setVisibility(View.VISIBLE);
                    titleLayout.setAlpha(0.0f);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (cropping) {
                    // The choose area is attached to the image only after the bars have settled,
                    // so it sees the image view's final size.
                    mChooseArea.attachTo(mSourceIv);
                    mChooseArea.setVisibility(View.VISIBLE);
                } else {
                    mChooseArea.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // One second each way. A tap on crop-sure or cancel during the animation starts a second
        // animator alongside the first.
        animator.setDuration(1000).start();
    }

    /**
     * 裁剪图片
     */
    private void cropImage() {
        loadDialog.show();
        Observable.just(currentBitmap)
                .map(new Func1<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(@NonNull final Bitmap bitmap) {
                        return crop(bitmap);
                    }

                    public Bitmap crop(@NonNull final Bitmap bitmap) {
                        // The cropped bitmap comes from mChooseArea.extractBitmap() on the io
                        // thread.
                        return mChooseArea.extractBitmap();
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeLoadDialog();
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        showBitmap(bitmap);
                    }


                    public void showBitmap(Bitmap bitmap) {
                        currentBitmap = bitmap;
                        // The cropped image becomes the new base: undo now returns to it, and
                        // later rotations count from zero.
                        originalBitmap = Bitmap.createBitmap(currentBitmap);
                        rotationCount = 0;
                        mSourceIv.setImageBitmap(currentBitmap);
                    }
                });
    }

    /**
     * 返回时对图片进行保存
     */
    private void saveAndExit() {
        // Writes a file only when the image changed. A full turn of 4 rotations with no filter or
        // crop just closes the screen.
        if (rotated || optimized || cropped) {
            loadDialog.show();
            Observable.just(currentBitmap)
                    .map(new Func1<Bitmap, File>() {
                        @Override
                        public File call(Bitmap bitmap) {
                            return save(bitmap);
                        }

                        public File save(Bitmap bitmap) {
                            FileOutputStream fos = null;
                            File saveFile = null;
                            try {
                                // An exception while creating or writing the file is passed on
                                // as an error, so no file path is posted.
                                saveFile = new File(FileUtils.getCropDir(), FileUtils.createImageFileName());
                                fos = new FileOutputStream(saveFile);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            } catch (IOException e) {
                                e.printStackTrace();
                                throw new RuntimeException(e);
                            } finally {
                                // The stream is flushed and closed even when compressing fails. A
                                // failure while closing is only logged.
                                if (fos != null) {
                                    try {
                                        fos.flush();
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            return saveFile;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<File>() {
                        @Override
                        public void onCompleted() {
                            closeLoadDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            closeLoadDialog();
                        }

                        @Override
                        public void onNext(File file) {
                            onImageSaved(file);
                        }

                        public void onImageSaved(File file) {
                            // The saved path is broadcast first, then the screen closes after a
                            // 1000ms delay through closeHandler.
                            RxBus.getInstance().post(new ScanImageLoadEvent(file.getAbsolutePath()));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    closeHandler.sendEmptyMessage(1);
                                }
                            },1000);
                        }
                    });
        } else {
            if (Build.VERSION.SDK_INT>=21) {
                finishAfterTransition();
            } else {
                finish();
            }
        }
    }

    /**
     * Heights used by animateCropMode. 0 means not measured yet.
     */
    private int titleHeight = 0;
    private int bottomHeight = 0;

    @Override
    public void onBackPressed() {
        // Back goes through the same save path as tapping the image, so unsaved changes are
        // written before leaving.
        saveAndExit();
    }
}
