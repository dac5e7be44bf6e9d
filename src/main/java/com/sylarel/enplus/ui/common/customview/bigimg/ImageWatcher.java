package com.sylarel.enplus.ui.common.customview.bigimg;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen picture viewer laid over a screen: {@link #show} opens it on the tapped thumbnail,
 * the pictures are paged sideways and can be zoomed, a tap closes it, a long press is passed to
 * the long-press listener (or, in only-save mode, offers to save the picture to the gallery).
 * Pictures can be removed one by one; {@link #getDeleImgList()} gives the indexes removed.
 */
public class ImageWatcher extends FrameLayout {

    private ViewPager viewPager;
    private final List<String> urls = new ArrayList<>();
    /** Index in the list first shown for each page still on display. */
    private final List<Integer> originIndexes = new ArrayList<>();
    private final List<Integer> deleImgList = new ArrayList<>();
    private final List<ImageView> pageViews = new ArrayList<>();
    /** The position of each page on display (not kept in the view's tag, which Glide uses). */
    private final Map<ImageView, Integer> pagePositions = new HashMap<>();

    private int errorImageRes;
    private boolean chat;
    private boolean onlySave;
    private Context hostContext;

    private OnPictureLongPressListener longPressListener;
    private OnPictureExitListener exitListener;
    private OnPageScrollListener pageScrollListener;
    private CurrentIdxListener currentIdxListener;
    private WatcherAdapter adapter;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyPosition(position);
                if (pageScrollListener != null) {
                    pageScrollListener.onPageScrollAction(position, findPageView(position));
                }
            }
        });
    }

    /**
     * Sets the host context (used for dialogs) and whether the host draws under a translucent
     * status bar, in which case the pictures are kept below it.
     */
    public void setData(Context context, boolean translucentStatus) {
        this.hostContext = context;
        int top = 0;
        if (translucentStatus) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        }
        setPadding(0, top, 0, 0);
    }

    public void setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
    }

    /** In chat mode a long press is passed to the long-press listener. */
    public void setChat(boolean chat) {
        this.chat = chat;
    }

    /** In only-save mode a long press offers just to save the picture. */
    public void setOnlySave(boolean onlySave) {
        this.onlySave = onlySave;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        this.longPressListener = listener;
    }

    public void setOnPictureExitListener(OnPictureExitListener listener) {
        this.exitListener = listener;
    }

    public void setOnPageScrollListener(OnPageScrollListener listener) {
        this.pageScrollListener = listener;
    }

    public void setCurrentIdxListener(CurrentIdxListener listener) {
        this.currentIdxListener = listener;
    }

    /**
     * Opens the viewer on the picture of {@code target}.
     *
     * @param target the tapped thumbnail
     * @param images all thumbnails, in the order of {@code urls}
     * @param urls   the picture addresses or local paths
     */
    public void show(ImageView target, List<ImageView> images, List<String> urls) {
        this.urls.clear();
        originIndexes.clear();
        deleImgList.clear();
        pageViews.clear();
        if (urls != null) {
            this.urls.addAll(urls);
        }
        for (int i = 0; i < this.urls.size(); i++) {
            originIndexes.add(i);
        }
        int index = images != null ? images.indexOf(target) : -1;
        if (index < 0 || index >= this.urls.size()) {
            index = 0;
        }
        adapter = new WatcherAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index, false);
        setVisibility(VISIBLE);
        if (currentIdxListener != null) {
            currentIdxListener.currentIdxShow(this.urls.size() > 1);
        }
        notifyPosition(index);
        if (pageScrollListener != null) {
            final int first = index;
            post(new Runnable() {
                @Override
                public void run() {
                    pageScrollListener.onPageScrollAction(first, findPageView(first));
                }
            });
        }
    }

    /** Closes the viewer and tells the exit listener. */
    public void exitImageWatcher() {
        setVisibility(GONE);
        if (exitListener != null) {
            exitListener.onExitPictureAction();
        }
    }

    /**
     * Closes the viewer if it is open.
     *
     * @return true if the back press was used to close the viewer
     */
    public boolean handleBackPressed() {
        if (getVisibility() == VISIBLE) {
            exitImageWatcher();
            return true;
        }
        return false;
    }

    /** Removes the picture on display; the viewer closes when none is left. */
    public void delectCurrentImg() {
        if (urls.isEmpty()) {
            return;
        }
        int position = viewPager.getCurrentItem();
        deleImgList.add(originIndexes.remove(position));
        urls.remove(position);
        pageViews.clear();
        pagePositions.clear();
        if (urls.isEmpty()) {
            exitImageWatcher();
            return;
        }
        adapter = new WatcherAdapter();
        viewPager.setAdapter(adapter);
        int next = Math.min(position, urls.size() - 1);
        viewPager.setCurrentItem(next, false);
        if (currentIdxListener != null) {
            currentIdxListener.currentIdxShow(urls.size() > 1);
        }
        notifyPosition(next);
    }

    /** Indexes (in the list given to {@link #show}) of the pictures removed. */
    public List<Integer> getDeleImgList() {
        return deleImgList;
    }

    private void notifyPosition(int position) {
        if (currentIdxListener != null) {
            currentIdxListener.currentIdxAction((position + 1) + "/" + urls.size());
        }
    }

    private ImageView findPageView(int position) {
        for (ImageView view : pageViews) {
            if (Integer.valueOf(position).equals(pagePositions.get(view))) {
                return view;
            }
        }
        return null;
    }

    private void onLongPress(ImageView view, int position) {
        String url = urls.get(position);
        if (onlySave) {
            showSaveDialog(view);
        } else if (longPressListener != null) {
            longPressListener.onPictureLongPress(view, url, position);
        }
    }

    private void showSaveDialog(final ImageView view) {
        new AlertDialog.Builder(hostContext)
                .setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveToGallery(view);
                    }
                }).show();
    }

    /** Writes the picture shown in {@code view} into the gallery. */
    private void saveToGallery(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        boolean saved = false;
        try {
            Uri uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream out = getContext().getContentResolver().openOutputStream(uri);
                if (out != null) {
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                }
            }
        } catch (Exception e) {
            saved = false;
        }
        Toast.makeText(getContext(), saved ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
    }

    private class WatcherAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            pagePositions.put(photoView, position);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    exitImageWatcher();
                }
            });
            photoView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onLongPress(photoView, position);
                    return true;
                }
            });
            RequestOptions options = new RequestOptions();
            if (errorImageRes != 0) {
                options = options.error(errorImageRes);
            }
            Glide.with(container.getContext()).load(urls.get(position)).apply(options).into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pageViews.add(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            pageViews.remove(object);
            pagePositions.remove(object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /** Tells the position text of the picture on display. */
    public interface CurrentIdxListener {

        /** @param previewImageText "current/total" */
        void currentIdxAction(String previewImageText);

        /** @param isShow whether the position text is worth showing (more than one picture) */
        void currentIdxShow(boolean isShow);
    }

    public interface OnPageScrollListener {

        void onPageScrollAction(int position, ImageView imageView);
    }

    public interface OnPictureExitListener {

        void onExitPictureAction();
    }

    public interface OnPictureLongPressListener {

        void onPictureLongPress(ImageView v, String url, int pos);
    }
}
