/*
 * Shows a list of image paths, local files, web URLs or attachment names, full screen in a
 * swipeable pager of zoomable photos. The list, the starting page, read-only mode and the
 * theme-source flag come from the launching intent. The user can delete the current image unless
 * the screen is read-only, save it to external storage and the gallery, or long-press it for a
 * dialog that sends it to contacts or to the send-theme screen. currentIndex is shared by the page
 * listener, delete and save, so all of them act on the visible page. Deleted positions are counted
 * against the original list and returned as the activity result when the screen closes.
 */
package com.sylarel.enplus.ui.common.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileCodeUtils;
import com.sylarel.enplus.ui.chat.ui.activity.ContactsActivity;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.PreviewImagePager;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.company_circle.activity.SendThemeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 功能：预览大图
 */
public class PreviewImageUI extends BaseActivity implements PhotoViewAttacher.OnPhotoTapListener {

    /**
     * Result key for the ArrayList of deleted positions, counted against the list originally
     * passed in.
     */
    public static final String EXTRA_DELETE_LIST = "extra_delete_list";
    public static final String TEST_DIR = Environment.getExternalStorageDirectory() + "/test";
    @BindView(R.id.preview_image_delete_iv)
    ImageView imageDeleteIv;
    @BindView(R.id.preview_image_viewpager)
    PreviewImagePager imageViewpager;
    @BindView(R.id.preview_image_num_tv)
    TextView imageNumTv;
    @BindView(R.id.preview_image_save_tv)
    TextView saveTv ;

    private List<String> imagePaths;  //需要显示的图片集合
    private int currentIndex; //当前页
    /**
     * Untouched copy of the starting list, so deleted positions still refer to the caller's order
     * after imagePaths shrinks.
     */
    private List<String> allImages = new ArrayList<>(); //所有图片的集合
    private boolean readOnly = false;
    private boolean themeSource = false;
    /**
     * A position can be added once for every image whose path matches the deleted one, so it is
     * not one entry per delete.
     */
    private ArrayList<Integer> deletedIndices = new ArrayList<>();    //保存删除图片的下标
    private ImagePagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this precedes both
        // super.onCreate and setContentViewId.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // Fills imagePaths, currentIndex, readOnly and themeSource, which initView and the pager
        // setup read.
        loadIntentData();

        setContentViewId(R.layout.activity_preview_image);

    }

    private void loadIntentData() {
        // May be null when the intent has no "data" extra; the counter and the adapter both handle
        // that case.
        imagePaths = getIntent().getStringArrayListExtra("data");
        if (imagePaths != null && !imagePaths.isEmpty()){
            allImages.addAll(imagePaths);
        }
        currentIndex = getIntent().getIntExtra("selectInt", 0);
        readOnly = getIntent().getBooleanExtra("look", false);
        themeSource = getIntent().getBooleanExtra("isThemeSource", false);
    }

    @Override
    public void initView() {
        getSupportActionBar().hide();

        if(imagePaths!=null && imagePaths.size() > 0) {
            // currentIndex is zero-based, so starting at index 0 of 3 images shows "1/3"; with no
            // list only the number is shown.
            imageNumTv.setText((currentIndex + 1) + "/" + imagePaths.size());
        } else {
            imageNumTv.setText(String.valueOf(currentIndex+1));
        }

        if (readOnly){
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            imageDeleteIv.setVisibility(View.INVISIBLE);
        }

        setupViewPager();
    }
    /**
     * 设置ImageViewpager的adapter、当前页等
     */
    private void setupViewPager() {

        // The adapter keeps the same list object as imagePaths, so removals there change what the
        // adapter reports.
        pagerAdapter = new ImagePagerAdapter(imagePaths);
        imageViewpager.setAdapter(pagerAdapter);
        // false jumps straight to the starting page without a scroll animation.
        imageViewpager.setCurrentItem(currentIndex,false);
        imageViewpager.addOnPageChangeListener(new PageChangeListener());

        imageViewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {

        // A result is set only when something was deleted; otherwise the default back behaviour
        // runs and no result intent is built.
        if (deletedIndices.size() > 0) {
            Intent intent = new Intent();

            intent.putExtra(EXTRA_DELETE_LIST, deletedIndices);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(
            {R.id.preview_image_delete_iv, R.id.preview_image_save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.preview_image_save_tv :
                //保存图片
                saveImage(true);

                break;
            case R.id.preview_image_delete_iv:  //删除功能
                // Deletion matches by path, so every equal entry in allImages is recorded; for
                // allImages [a, b, a], deleting a adds 0 and 2.
                String deletedImg = imagePaths.get(currentIndex);
                for(int i = 0 ; i < allImages.size(); ++i) {
                    if (allImages.get(i).equals(deletedImg)) {
                        deletedIndices.add(i);
                    }
                }

                imagePaths.remove(currentIndex);

                // Removing the last image closes the screen at once and returns the positions
                // collected so far.
                if (imagePaths.size() == 0) {
                    Intent intent = new Intent();

                    intent.putExtra(EXTRA_DELETE_LIST, deletedIndices);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                // Keeps the index in range after removal: with 3 images at index 2, deleting
                // leaves 2 images, 2 >= 2 gives index 1 and the label "2/2".
                currentIndex = currentIndex >= imagePaths.size() ? currentIndex - 1 : currentIndex;
                imageNumTv.setText((currentIndex + 1) + "/" + imagePaths.size());

                // A fresh adapter makes the pager rebuild its pages from the shortened list rather
                // than keep views for the old one.
                pagerAdapter = new ImagePagerAdapter(imagePaths);
                imageViewpager.setAdapter(pagerAdapter);
                imageViewpager.setCurrentItem(currentIndex,false);

                break;
        }

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        //点击关闭 该预览界面
        onBackPressed();
    }

    /**
     * 保存显示的图片
     * @param toastHint 是否显示提示
     */
    public String saveImage(final boolean toastHint) {
        // Saved copies go in a fixed folder on external storage; mkdir creates only that last
        // folder, not missing parents.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "SylarelSignImg";
        File picDir = new File(path);

        if(!picDir.exists()) {
            picDir.mkdir();
        }

        // The name comes from FileCodeUtils.md5Short of the current path, so saving the same path
        // again finds the existing file below.
        final String fileName = FileCodeUtils.md5Short(imagePaths.get(currentIndex)) + ".jpg";
        final File file = new File(picDir, fileName);  //保存到指定目录下的新文件

        if (file.exists()) {   //已保存过的话直接返回路径
            if (toastHint) {
                promptDialog.alert("\u56fe\u7247\u5df2\u5b58\u5728");
            }

            return file.getAbsolutePath();
        }
        // Paths without "http" are treated as attachment names and prefixed with the user's
        // attachment download URL.
        String url = imagePaths.get(currentIndex);
        if(url != null && !url.contains("http")) {
            url = UserSession.getUserInfoOrDefault().getAttachmentDownUrl() + url;
        }

        loadDialog.showDialog("\u6b63\u5728\u4fdd\u5b58...");
        // Glide loads asynchronously; the JPEG is written only inside this callback, after the
        // method has returned.
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                closeLoadDialog();
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file); //获取文件输出流
                    // Quality 100 is the top of the JPEG range; a false result counts as a failed
                    // save.
                    boolean result = resource.compress(Bitmap.CompressFormat.JPEG, 100, fos); //以最高质量压缩为JPEG并写入输出流
                    fos.flush();  //刷新流
                    fos.close();  //关闭流
                    if (result) {
                        // Adds the image to the system media store in addition to the file written
                        // above.
                        MediaStore.Images.Media.insertImage(getContentResolver(), file.
                                getAbsolutePath(), fileName, null);

                        Uri uri = Uri.fromFile(file);

                        // Asks the media scanner to index the new file so gallery apps see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        if(toastHint) {
                            promptDialog.success("\u4fdd\u5b58\u6210\u529f");
                        }

                    } else {
                        if(toastHint) {
                            promptDialog.fail("\u4fdd\u5b58\u5931\u8d25");
                        }
                    }
                } catch (IOException e) {
                    if(toastHint) {
                        promptDialog.fail("\u4fdd\u5b58\u5931\u8d25");
                    }
                    e.printStackTrace();
                }
            }
        });

        // Returns the target path at once, before the asynchronous write; callers that pass it on
        // may get a path whose file does not exist yet.
        return file.getAbsolutePath();
    }

    /**
     * 页码监听事件
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentIndex on the visible page so delete and save act on the image the user
            // sees.
            currentIndex = position;

            imageNumTv.setText((currentIndex + 1) + "/" + imagePaths.size());

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * viewpager适配器
     */
    class ImagePagerAdapter extends PagerAdapter {
        private List<String> paths;

        public ImagePagerAdapter(List<String> paths) {
            this.paths = paths;
        }

        @Override
        public int getCount() {
            if (paths != null) {
                // Gives 0 for an empty or null list; otherwise the list size.
                return paths.size() > 0 ? paths.size() : 0;
            }
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed from the pager's view group when the pager destroys them.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match the pager
            // needs.
            return view == object;
        }

        /**
         * 创建 page item view
         */
        public View createPageView(ViewGroup container, int position) {
            PhotoView imageView = new PhotoView(container.getContext());
            String url = paths.get(position);  //获取图片路径
            if (null != url) {
                // Paths under external storage or containing an http prefix load as given; any
                // other path is prefixed with the attachment image URL, which differs from the
                // download URL used when saving.
                if (url.startsWith("" + Environment.getExternalStorageDirectory()) || url.startsWith("http")) {   //本地图片||网络图片(自动判断)
                    Glide.with(PreviewImageUI.this).load(url).into(imageView);
                } else {    //附件
                    url = UserSession.getUserInfoOrDefault().getAttachmentImgUrl() + url;
                    Glide.with(PreviewImageUI.this).load(url).into(imageView);
                }
            }

            container.addView(imageView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            // Taps on the photo and taps outside it both go to onBackPressed, closing the screen
            // with any deletions as the result.
            imageView.setOnPhotoTapListener(PreviewImageUI.this);

            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The page counter is hidden while the share dialog is open and shown again by
                    // its dismiss listener.
                    imageNumTv.setVisibility(View.GONE);

                    showShareDialog();

                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });

            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    onBackPressed();
                }
            });

            return imageView;
        }
    }

    /**
     * 保存、分享的弹窗
     */
    private void showShareDialog() {
        SingleSelectDialog shareDialog ;
        // With themeSource the dialog has two options, so position 1 is the save option; without
        // it position 1 is the share option and position 2 is save.
        if (themeSource) {
            shareDialog = new SingleSelectDialog(this,"\u53d1\u9001\u7ed9\u670b\u53cb","\u4fdd\u5b58\u56fe\u7247");
        } else {
            shareDialog = new SingleSelectDialog(this,"\u53d1\u9001\u7ed9\u670b\u53cb","\u5171\u4eab\u81f3\u516c\u53f8\u5708","\u4fdd\u5b58\u56fe\u7247");
        }

        shareDialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String config) {
                switch (position) {
                    case 0://发送给朋友

                        // Saves silently and hands the target path to the contact picker, which
                        // filters out the current user.
                        String path = saveImage(false);
                        SelectPersonOptions contactsOptions = new SelectPersonOptions.Builder().setTitle("\u9009\u62e9\u8054\u7cfb\u4eba")
                                                                                                .isDisplayMobile(true)
                                                                                                .setParams(path)
                                                                                                .setSelectType(SelectPersonType.SELECT_SHARE_BIG_IMG)
                                                                                                .isShowPost(true)
                                                                                                .isShowExitContacts(true)
                                                                                                .setFilterSelect(UserSession.getUserInfoOrDefault().getUserId())
                                                                                                .build();
                        ContactsActivity.start(PreviewImageUI.this, contactsOptions);
                        break;
                    case 1://共享至公司圈
                        // Here position 1 is the save option of the two-option dialog.
                        if (themeSource) {
                            saveImage(true);
                        } else {
                            // Saves silently and opens SendThemeActivity with the saved path as a
                            // one-item "data" list.
                            String path1 = saveImage(false);
                            ArrayList<String> data = new ArrayList<>();
                            data.add(path1);
                            Intent intent = new Intent();
                            intent.putStringArrayListExtra("data", data);

                            goActivity(SendThemeActivity.class, intent);
                        }
                        break;
                    case 2://保存图片
                        saveImage(true);
                        break;
                }
            }
        });

        shareDialog.show();
        // Restores the counter hidden on long press whenever the dialog closes.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                imageNumTv.setVisibility(View.VISIBLE);
            }
        });
    }

}
