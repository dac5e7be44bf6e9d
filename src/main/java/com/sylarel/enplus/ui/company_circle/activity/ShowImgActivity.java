/*
 * Shows a list of local image paths in a swipeable pager and lets the user return them to the
 * caller, either as the image list or as one PDF built from them, or save them to the gallery or
 * to a PDF file. The caller passes the paths and options through start or startWithTransition, and
 * readIntent copies them into fields. initView builds the pager and title from those fields.
 * imgPaths is the shared list: the pager adapter, the rename, delete and sort results and RxBus
 * image events all read or change it, and every exit path returns it through setResult.
 * currentPosition picks which entry a delete or an image event replaces.
 */
package com.sylarel.enplus.ui.company_circle.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ScanImageLoadEvent;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.GestureViewPager;
import com.sylarel.enplus.ui.common.customview.TwoButtonBottonView;
import com.sylarel.enplus.ui.rules.myfolder.MyFolderMenuChecker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 显示图片界面，需传递image的本地路径集合及图片初始显示位置
 */
public class ShowImgActivity extends BaseActivity implements TwoButtonBottonView.TwoButtonOnClickListener {

    @BindView(R.id.show_img_vp)
    GestureViewPager mShowImgVp;

    @BindView(R.id.displayImg)
    ImageView displayImg;

    @BindView(R.id.attachment_type_layout)
    FrameLayout mAttachmentTypeLayout;

    @BindView(R.id.attachment_type_iv)
    ImageView mAttachmentTypeIv;

    @BindView(R.id.attachment_name_tv)
    TextView mAttachmentNameTv;
    @BindView(R.id.layout_img_operation_btn)
    TwoButtonBottonView buttonBottonView;

    /**
     * Kept so onDestroy can stop listening for image events; otherwise the RxBus subscription
     * would outlive the activity and keep calling into it.
     */
    private Subscription loadSubscription;

    /**
     * Takes the same extras as start plus the clicked index. On Lollipop and later the clicked
     * view is shared under "displayName", the same transition name each pager page gets, so the
     * image animates into the viewer.
     */
    public static void startWithTransition(Activity activity, View imgView, ArrayList<String> imgPaths,
                                           int clickPosition,
                                           boolean isFileTypeImg,
                                           String limitType,
                                           int limitNum,
                                           boolean uploading,
                                           int reqCode){
        Intent intent = new Intent(activity, ShowImgActivity.class);
        intent.putStringArrayListExtra("extra_img_paths", imgPaths);
        intent.putExtra("extra_click_position", clickPosition);
        intent.putExtra("extra_file_type", isFileTypeImg);
        intent.putExtra("extra_limit_type", limitType);
        intent.putExtra("extra_limit_num", limitNum);
        intent.putExtra("extra_img_uploading", uploading);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, imgView, "displayName");
            activity.startActivityForResult(intent, reqCode, options.toBundle());
        } else {
            activity.startActivityForResult(intent, reqCode);
        }
    }

    /**
     * 启动图片预览界面，不带转场动画
     * @param activity 启动界面
     * @param imgPaths  路径集合
     * @param isFileType 文件类型：true-图片，false-pdf
     * @param limitType 操作限制类型
     * @param limitNum 图片数量限制
     * @param uploading 图片上传，非查看模式
     * @param reqCode 请求码
     */
    public static void start(Activity activity, ArrayList<String> imgPaths,
                                           boolean isFileType,
                                           String limitType,
                                           int limitNum,
                                           boolean uploading,
                                           int reqCode){
        // No click position is sent here, so readIntent falls back to index 0.
        Intent intent = new Intent(activity, ShowImgActivity.class);
        intent.putStringArrayListExtra("extra_img_paths", imgPaths);
        intent.putExtra("extra_file_type", isFileType);
        intent.putExtra("extra_limit_type", limitType);
        intent.putExtra("extra_limit_num", limitNum);
        intent.putExtra("extra_img_uploading", uploading);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Index that a delete or image-load event applies to. It starts at the passed click position
     * and is updated only when the pager is tapped, not on each swipe.
     */
    private int currentPosition;
    ArrayList<String> imgPaths;
    private final int requestRename=1001;//修改名称requestcode
    private final int requestDelete=1002;//删除requestcode
    private final int requestSort=1003;//排序requestcode
    /**
     * Maximum number of images allowed when sending as images; readIntent sets it to 999 when the
     * caller passes none.
     */
    private int limitNum;
    ImagePagerAdapter imgAdapter;
    //文件格式：true-图片，false-pdf
    private boolean isFileTypeImg=true;
    //操作限制：2、3-不能切换文件格式，3-不能修改名称
    private String limitType="";
    /**
     * Default attachment name, also used as the PDF file name; the rename screen replaces it.
     */
    private String attachmentName="en+扫描文档";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are copied into fields first, so they are in place before the layout is set.
        readIntent();
        setContentViewId(R.layout.activity_show_img);
    }

    private void readIntent(){
        Intent intent = getIntent();
        imgPaths = intent.getStringArrayListExtra("extra_img_paths");
        currentPosition = intent.getIntExtra("extra_click_position", 0);
        isFileTypeImg=intent.getBooleanExtra("extra_file_type", true);
        // May be null when the caller passes none. The checks compare with "2".equals and
        // "3".equals, so a null value blocks no action.
        limitType=intent.getStringExtra("extra_limit_type");
        limitNum=getIntent().getIntExtra("extra_limit_num", 999);
    }

    @Override
    public void initView() {
        // The title is one-based: at currentPosition 2 with five paths it reads "3/5".
        titlebar.setMainTitle((currentPosition+1)+"/"+imgPaths.size());
        titlebar.setBackClickListener(new BackClickListener());
        //排序
        titlebar.setAction1("a00_01_yc_px", new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                SortImgActivity.start(ShowImgActivity.this, imgPaths, requestSort);
            }
        });
        buttonBottonView.setButtonTextColor(R.drawable.btn_left_white,R.drawable.shape_blue_two_button_botton_right_radius,R.color.A1_2);
        // The uploading flag is read straight from the intent rather than stored. It changes only
        // the left button's label and what the bottom view receives through setHasOnLoad.
        if (getIntent().getBooleanExtra("extra_img_uploading", false)) {
            buttonBottonView.setHasOnLoad(MyFolderMenuChecker.getInstance().hasMyFolder());
            buttonBottonView.setButtonText("上传", "保存");
        } else {
            buttonBottonView.setButtonText("发送", "保存");
        }
        buttonBottonView.setListener(this);
        // displayImg is loaded with the starting image and hidden by delayHideDisplay about one
        // second later.
        ImageLoader.loadImage(this, imgPaths.get(currentPosition),displayImg);
        // The adapter holds the same list object as imgPaths, so in-place removes and inserts show
        // up after notifyDataSetChanged.
        imgAdapter=new ImagePagerAdapter(imgPaths);
        mShowImgVp.setAdapter(imgAdapter);
        mShowImgVp.setCurrentItem(currentPosition);
        mShowImgVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                titlebar.setMainTitle((position+1)+"/"+imgPaths.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        delayHideDisplay();
        mAttachmentTypeIv.setImageResource(isFileTypeImg?R.mipmap.a06_sm_qhtp:R.mipmap.a06_sm_qhpdf);
        subscribeImageLoad();
    }

    private void subscribeImageLoad() {
        // Each ScanImageLoadEvent replaces the path at currentPosition with the event's path and
        // keeps the list size the same. The cast relies on the observable being filtered to that
        // event type.
        loadSubscription = RxBus.getInstance().toObservable(ScanImageLoadEvent.class).subscribe(new Action1() {
            @Override
            public void call(final Object o) {
                onImageLoaded((ScanImageLoadEvent) o);
            }

            public void onImageLoaded(ScanImageLoadEvent event) {
                final String path = event.getPath();
                // Removing and then adding at the same index acts as a set: with paths [a,b,c] and
                // currentPosition 1, an event with path x gives [a,x,c].
                imgPaths.remove(currentPosition);
                imgPaths.add(currentPosition, path);
                imgAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        // Back always reports RESULT_OK with the current list, which may be reordered or
        // shortened, so the caller sees the user's edits even without sending.
        intent.putExtra("extra_img_path", imgPaths);
        setResult(RESULT_OK, intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public void leftOnClickAction() {
        //判断图片数量是否超限制
        if(isFileTypeImg&&imgPaths.size()>limitNum){
            showToast("图片数量不能超过"+limitNum+"张");
        }else {
            if(isFileTypeImg){
                Intent intent=new Intent();
                intent.putExtra("finish","true");
                intent.putExtra("type","img");
                intent.putExtra("data",imgPaths);
                setResult(RESULT_OK,intent);
                finish();
            }else {
                generatePdf(false);
            }
        }
    }


    @Override
    public void rightOnClickAction() {
        if(isFileTypeImg){
            saveImagesToGallery();
        }else {
            generatePdf(true);
        }
    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs there and may touch
     * views. Any message hides displayImg.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            displayImg.setVisibility(View.GONE);
        }
    };

    private void delayHideDisplay() {
        // The delay runs on a plain thread so the one-second sleep does not block the UI thread.
        // An interrupt only ends the wait early, and the image is still hidden.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            //修改名称返回
            if(requestCode==requestRename){
                attachmentName = data.getStringExtra("extra_attachment_name");
                mAttachmentNameTv.setText(attachmentName);
            }else if(requestCode==requestDelete){//删除
                if(!data.hasExtra("deleteItem")){//未删除任何图片时，直接返回
                    return;
                }
                // The filter screen was opened for currentPosition, so that entry is the one
                // dropped.
                imgPaths.remove(currentPosition);
                imgAdapter.notifyDataSetChanged();
                // With currentPosition 4 and five paths, a delete leaves four; 4 < 4 fails, so the
                // title becomes "1/4".
                if(currentPosition<imgPaths.size()){
                    titlebar.setMainTitle((currentPosition+1)+"/"+imgPaths.size());
                }else {
                    titlebar.setMainTitle("1/"+imgPaths.size());
                }
            }else if(requestCode==requestSort){//排序,更新界面数据
                // Sort returns a new list, so imgPaths is reassigned and a new adapter is built
                // around it. An empty or missing list leaves the screen through onBackPressed,
                // which returns that list to the caller.
                imgPaths=data.getStringArrayListExtra("extra_img_paths");
                if(imgPaths==null||imgPaths.isEmpty()){
                    onBackPressed();
                    return;
                }
                imgAdapter=new ImagePagerAdapter(imgPaths);
                mShowImgVp.setAdapter(imgAdapter);
                if(imgPaths.isEmpty()){
                    titlebar.setMainTitle("0/0");
                }else{
                    titlebar.setMainTitle("1/"+imgPaths.size());
                }
            }
        }
    }

    @SingleClick
    @OnClick({R.id.show_img_vp,R.id.attachment_name_tv,R.id.attachment_type_layout,
    R.id.send_btn,R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.show_img_vp:
                // Synced here because swipes do not update currentPosition. The filter screen's
                // result is handled under requestDelete.
                currentPosition = mShowImgVp.getCurrentItem();
                Intent intent1 = new Intent(this, ImgFilterActivity.class);
                intent1.putExtra("extra_img_path",imgPaths.get(currentPosition));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, mShowImgVp, "scanImg");
                    startActivityForResult(intent1, requestDelete, options.toBundle());
                } else {
                    startActivityForResult(intent1,requestDelete);
                }
                break;
            case R.id.attachment_name_tv:
                // Limit type "3" blocks renaming; "2" and "3" both block switching the format
                // below.
                if("3".equals(limitType))
                    return;
                ModifyAttachmentNameActivity.start(this, attachmentName, requestRename);
                break;
                //文件格式：true-图片，false-pdf
            case R.id.attachment_type_layout:
                if("2".equals(limitType)||"3".equals(limitType))//不能切换文件格式
                    return;
                // Toggling only flips the flag and the icon; the choice takes effect when send or
                // save runs.
                if(isFileTypeImg){
                    mAttachmentTypeIv.setImageResource(R.mipmap.a06_sm_qhpdf);
                    isFileTypeImg=false;
                    showToast("文件格式已设为PDF");
                }else {
                    mAttachmentTypeIv.setImageResource(R.mipmap.a06_sm_qhtp);
                    isFileTypeImg=true;
                    showToast("文件格式已设为图片");
                }
                break;
            case R.id.send_btn:
                //判断图片数量是否超限制
                if(isFileTypeImg&&imgPaths.size()>limitNum){
                    showToast("图片数量不能超过"+limitNum+"张");
                }else {
                    if(isFileTypeImg){
                        Intent intent=new Intent();
                        intent.putExtra("finish","true");
                        intent.putExtra("type","img");
                        intent.putExtra("data",imgPaths);
                        setResult(RESULT_OK,intent);
                        finish();
                    }else {
                        generatePdf(false);
                    }
                }
                break;
            case R.id.save_btn:
                if(isFileTypeImg){
                    saveImagesToGallery();
                }else {
                    generatePdf(true);
                }
                break;
            default:break;
        }
    }

    /**
     * 根据图片地址生成pdf文件，发送时生成后直接返回，并将文件路径传回上一界面
     */
    private void generatePdf(final boolean stayOpen) {
        // The loading dialog is closed in both onNext and onError.
        loadDialog.showDialog("正在生成PDF...");
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                // Every page uses the screen size in pixels, and page numbers start at 1.
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                PdfDocument document = new PdfDocument();
                Paint paint = new Paint();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                // RGB_565 uses two bytes per pixel instead of four, which halves the memory each
                // decoded image needs.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inDither = true;
                for (int i = 0; i < imgPaths.size(); i++) {
                    PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(displayMetrics.widthPixels, displayMetrics.heightPixels, i + 1).create();
                    PdfDocument.Page page = document.startPage(pageInfo);
                    Bitmap bitmap = BitmapFactory.decodeFile(imgPaths.get(i), options);
                    // Images are centred at their decoded size using integer division. On a
                    // 1080-wide page, a 720-wide bitmap is drawn at x = 180; a wider bitmap gets a
                    // negative offset and is cropped equally on both sides.
                    page.getCanvas().drawBitmap(bitmap, (displayMetrics.widthPixels - bitmap.getWidth()) / 2, (displayMetrics.heightPixels - bitmap.getHeight()) / 2, paint);
                    document.finishPage(page);
                    // Each bitmap is recycled once its page is finished, so only one decoded image
                    // is held at a time.
                    bitmap.recycle();
                }

                File output = null;
                // The file name comes from attachmentName, so renaming changes the output file,
                // and writing replaces any existing file of that name.
                String targetPdf = FileUtils.getPdfDir() + attachmentName + ".pdf";
                try {
                    output = new File(targetPdf);
                    FileOutputStream fos = new FileOutputStream(output);
                    try {
                        document.writeTo(fos);
                    } finally {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    output = null;
                } finally {
                    document.close();
                    // onNext runs in finally, so the caller always gets an event; output is null
                    // when writing fails, so a null file means failure.
                    subscriber.onNext(output);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        closeLoadDialog();
                        showToast("PDF生成失败");
                    }

                    @Override
                    public void onNext(File file) {
                        // With stayOpen, success shows the saved path and the screen stays open.
                        // Without it, success returns type "pdf" and the path, rebuilt from the
                        // same directory and name.
                        if(file!=null&&stayOpen){
                            promptDialog.alert("PDF文件保存成功，路径为："+file.getAbsolutePath());
                        }
                        closeLoadDialog();
                        if(file==null){
                            showToast("PDF生成失败");
                        }else if(!stayOpen){
                            Intent intent=new Intent();
                            intent.putExtra("finish","true");
                            intent.putExtra("type","pdf");
                            intent.putExtra("path",FileUtils.getPdfDir() + attachmentName + ".pdf");
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * 将图片保存至手机图库
     */
    private void saveImagesToGallery() {
        // Each path is inserted into MediaStore under its file name. A missing file marks the
        // batch as partly failed, but the loop goes on with the rest.
        boolean allSaved = true;
        for (String path : imgPaths) {
            try {
                MediaStore.Images.Media.insertImage(getContentResolver(), path, new File(path).getName(), null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                allSaved = false;
            }
            // 更新系统相册数据
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + path)));
        }
        // The success prompt is shown once, only when every insert succeeded.
        if (allSaved) {
            promptDialog.success();
        } else {
            showToast("部分图片保存失败");
        }
    }

    class ImagePagerAdapter extends PagerAdapter {

        private List<String> paths;

        public ImagePagerAdapter(List<String> paths) {
            this.paths = paths;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return paths == null ? 0 : paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the ImageViews returned from instantiateItem, so an identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int i) {
            return createPageView(container, i);
        }

        /**
         * 创建图片显示的View
         */
        public View createPageView(ViewGroup container, int position) {
            // Each page is a new ImageView that fills the container, since -1 is MATCH_PARENT for
            // both sizes. It gets the "displayName" transition name so the launch transition can
            // target it.
            ImageView photoView = new ImageView(container.getContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                photoView.setTransitionName("displayName");
            }
            ImageLoader.loadImage(ShowImgActivity.this, paths.get(position),photoView);
            container.addView(photoView,-1,-1);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((View) object));
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and recreate every page on
            // notifyDataSetChanged, which is how replaced or removed paths become visible.
            return POSITION_NONE;
        }
    }

    class BackClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // The title-bar back button goes through onBackPressed, so it returns the same result
            // as the system back key.
            onBackPressed();
        }
    }
}
