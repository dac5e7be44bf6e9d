/*
 * Binds one followed-user post into a recycled list row: a date column, the text, up to three
 * photo thumbnails and an attachment icon. bind reads the current post and the one before it, so
 * the date column appears only when the day changes and the year appears only when the year
 * changes. Photo taps go to the PhotoClickListener stored in the holder, which can be replaced
 * after binding. Attachment taps open FileListActivity, and tapping the row opens ThemeActivity.
 */
package com.sylarel.enplus.ui.company_circle.theme_holder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.pub.glide.GlideRoundTransform;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.common.activity.PreviewImageUI;
import com.sylarel.enplus.ui.company_circle.activity.FileListActivity;
import com.sylarel.enplus.ui.company_circle.activity.ThemeActivity;
import com.sylarel.enplus.ui.company_circle.bean.ThemeBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 特别关注用户 动态
 */
public class SpecialUserThemeHolder extends RecyclerView.ViewHolder {
    /**
     * Read by the three photo click handlers when a tap happens, not when they are created, so a
     * listener set through setListener after bind still receives the taps.
     */
    PhotoClickListener listener;

    private LinearLayout timeLayout;
    private TextView timeTopTv;
    private TextView timeCenterTv; // 当前 几号
    private TextView timeBottomTv; // 月
    private LinearLayout photoLayout;
    private FrameLayout photoRightLayout;
    ImageView photoLeftIv, photoCenterIv, photoRightIv;
    private TextView photoNumTv;
    private ImageView attachmentIv; // 附件图标
    private TextView contentTv;


    /**
     * Looks up every child view once so that bind can reuse them each time the row is recycled.
     */
    public SpecialUserThemeHolder(View itemView, final PhotoClickListener listener) {
        super(itemView);
        this.listener = listener;

        timeLayout = itemView.findViewById(R.id.special_users_theme_time_layout);
        photoLayout = itemView.findViewById(R.id.special_users_theme_photo_layout);
        photoRightLayout = itemView.findViewById(R.id.special_users_theme_photo_right_fl);

        timeTopTv = itemView.findViewById(R.id.special_users_theme_time_top_tv);
        timeCenterTv = itemView.findViewById(R.id.special_users_theme_time_center_tv);
        timeBottomTv = itemView.findViewById(R.id.special_users_theme_time_bottom_tv);
        contentTv = itemView.findViewById(R.id.special_users_theme_content_tv);
        photoNumTv = itemView.findViewById(R.id.special_users_theme_photo_num_tv);

        photoLeftIv = itemView.findViewById(R.id.special_users_theme_photo_left_iv);
        photoCenterIv = itemView.findViewById(R.id.special_users_theme_photo_center_iv);
        photoRightIv = itemView.findViewById(R.id.special_users_theme_photo_right_iv);
        attachmentIv = itemView.findViewById(R.id.special_users_theme_attachment_iv);

    }

    /**
     * themeBeanPre is the post used for the date comparison and may be null, which counts as a new
     * day and a new year. Every visible view is set again on each call, because a recycled row
     * still holds the state of its previous post.
     */
    public void bind(ThemeBean themeBean, ThemeBean themeBeanPre) {
        // 时间：与上一个item不是同一天才显示
        boolean isShow = themeBeanPre == null || !DateUtils.isSameDay(themeBeanPre.getCreateTime(), themeBean.getCreateTime());
        // With a new day there are three layouts. Today shows only "今天" at 15sp. A day this year
        // shows the day at 20sp over the month; for 5 March that is "5" and the formatted "03"
        // passed through stripLeadingZero plus "月". An earlier year also shows a year line above
        // these.
        if (isShow) {
            Date date = new Date(themeBean.getCreateTime());
            if (DateUtils.isToday(date)) {
                timeTopTv.setVisibility(View.GONE);
                timeCenterTv.setVisibility(View.VISIBLE);
                timeCenterTv.setText("今天");
                timeCenterTv.setTextSize(15);
                timeBottomTv.setVisibility(View.GONE);
            } else if (DateUtils.isThisYear(date)) {
                // 今年
                timeTopTv.setVisibility(View.GONE);
                timeCenterTv.setVisibility(View.VISIBLE);
                timeCenterTv.setText(DateUtils.getDayOfMonth(date) + "");
                timeCenterTv.setTextSize(20);
                timeBottomTv.setVisibility(View.VISIBLE);
                timeBottomTv.setText(NumberUtils.stripLeadingZero(DateUtils.formatDate(date, "MM")) + "月");
            } else {
                // 其他年
                timeTopTv.setVisibility(View.VISIBLE);
                timeTopTv.setText(DateUtils.getYear(date) + "年");
                timeCenterTv.setVisibility(View.VISIBLE);
                timeCenterTv.setText(DateUtils.getDayOfMonth(date) + "");
                timeCenterTv.setTextSize(20);
                timeBottomTv.setVisibility(View.VISIBLE);
                timeBottomTv.setText(NumberUtils.stripLeadingZero(DateUtils.formatDate(date, "MM")) + "月");
            }
            // 与上一个item同一年则不显示年份
            if (themeBeanPre != null && DateUtils.isSameYear(themeBeanPre.getCreateTime(), themeBean.getCreateTime())) {

                timeTopTv.setVisibility(View.GONE);
            }
        } else {
            // Same day as the previous post, so the whole date column collapses and the post reads
            // as part of that day's group.
            timeTopTv.setVisibility(View.GONE);
            timeCenterTv.setVisibility(View.GONE);
            timeBottomTv.setVisibility(View.GONE);
        }

        // 内容
        String content = themeBean.getContent();
        // A null or empty content string hides the text view, so no blank line is left behind.
        if (TextUtils.isEmpty(content)) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        }

        // 加载图片和附件
        List<String> photos = new ArrayList<>();
        List<String> files = new ArrayList<>();
        // One list is filled with the photo views actually shown and is shared by all photo
        // listeners of this bind. Because the listeners keep a reference and not a copy, by tap
        // time it holds every visible thumbnail, including those added after the listener was
        // built.
        List<ImageView> views = new ArrayList<>();
        // getThemeFileList must return a non-null list. Entries whose type equals "000" count as
        // photos; every other type counts as an attachment.
        for(ThemeBean.ThemeFileListBean fileListBean : themeBean.getThemeFileList()) {
            if("000".equals(fileListBean.getType())) {
                photos.add(fileListBean.getFilePath());
            } else {
                files.add(fileListBean.getFilePath());
            }
        }

        // 照片
        if (photos.isEmpty()) {
            photoLayout.setVisibility(View.GONE);
        } else {
            photoLayout.setVisibility(View.VISIBLE);
            int photoSize = photos.size();
            if (photoSize > 0) {
                photoLeftIv.setVisibility(View.VISIBLE);
                loadImage(photos.get(0), photoLeftIv);
                views.add(photoLeftIv);
                // Each handler reports its own ImageView together with the full views and photos
                // lists, so the receiver can tell which thumbnail of the set was tapped.
                photoLeftIv.setOnClickListener(new LeftPhotoClickListener(views, photos));
            }
            if (photoSize > 1) {
                photoCenterIv.setVisibility(View.VISIBLE);
                loadImage(photos.get(1), photoCenterIv);
                views.add(photoCenterIv);
                photoCenterIv.setOnClickListener(new CenterPhotoClickListener(views, photos));
            } else {
                photoCenterIv.setVisibility(View.GONE);
            }
            // Only three thumbnails exist. From a third photo on, the right slot shows photos[2]
            // and the total count, for example "共5张" for five photos, so the count shows any
            // photos that are not displayed.
            if (photoSize > 2) {
                photoRightLayout.setVisibility(View.VISIBLE);
                loadImage(photos.get(2), photoRightIv);
                views.add(photoRightIv);
                photoRightIv.setOnClickListener(new RightPhotoClickListener(views, photos));
                photoNumTv.setVisibility(View.VISIBLE);
                photoNumTv.setText("共" + photos.size() + "张");
            } else {
                // Fewer than three photos hide the whole right frame, which contains both the
                // third image and the count label.
                photoRightLayout.setVisibility(View.GONE);
                photoNumTv.setVisibility(View.GONE);
            }
        }
        // 附件
        if (files.isEmpty()) {
            // With no attachments the icon is hidden. With any attachment it opens the file list.
            attachmentIv.setVisibility(View.GONE);
        } else {
            attachmentIv.setVisibility(View.VISIBLE);
            attachmentIv.setOnClickListener(new FileListClickListener(themeBean));
        }

        // 动态详情
        itemView.setOnClickListener(new ThemeClickListener(themeBean));
    }

    /**
     *  图片预览
     * @param position 图片位置
     */
    private void openPreview(List<String> photos, int position) {
        Intent intent = new Intent(itemView.getContext(), PreviewImageUI.class);
        intent.putStringArrayListExtra("data", new ArrayList<String>(photos));
        intent.putExtra("look", true);
        intent.putExtra("selectInt", position);
        itemView.getContext().startActivity(intent);
    }

    /**
     * Loads the URL into the view with centre cropping, shows default_no_picture while loading and
     * on failure, and applies GlideRoundTransform with 5 as its argument. The request is tied to
     * the item view's context.
     */
    private void loadImage(String photoUrl, ImageView imageView) {
        RequestBuilder<Drawable> builder = Glide.with(itemView.getContext()).load(photoUrl);
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.default_no_picture)
                .error(R.mipmap.default_no_picture);
        builder.apply(options).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(itemView.getContext(), 5))).into(imageView);
    }

    /**
     * Implemented by the row's owner. It receives the tapped view, the visible thumbnail views and
     * every photo path of the post.
     */
    public interface PhotoClickListener{
        void onPhotoClick(ImageView imageView, List<ImageView> images, List<String> photos);
    }

    /**
     * Replaces the callback. Existing click handlers pick up the new one on their next tap,
     * because they read the outer field.
     */
    public void setListener(PhotoClickListener listener) {
        this.listener = listener;
    }


    /**
     * Reports photoLeftIv; the centre and right handlers below differ only in the view they
     * report.
     */
    private class LeftPhotoClickListener implements View.OnClickListener {
        private List<ImageView> views;
        private List<String> photos;

        LeftPhotoClickListener(List<ImageView> views, List<String> photos) {
            this.views = views;
            this.photos = photos;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // Calls the listener with no null check, so a holder whose listener is null must not
            // receive photo taps.
            listener.onPhotoClick(photoLeftIv, views, photos);
        }
    }

    private class CenterPhotoClickListener implements View.OnClickListener {
        private List<ImageView> views;
        private List<String> photos;

        CenterPhotoClickListener(List<ImageView> views, List<String> photos) {
            this.views = views;
            this.photos = photos;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            listener.onPhotoClick(photoCenterIv, views, photos);
        }
    }

    private class RightPhotoClickListener implements View.OnClickListener {
        private List<ImageView> views;
        private List<String> photos;

        RightPhotoClickListener(List<ImageView> views, List<String> photos) {
            this.views = views;
            this.photos = photos;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            listener.onPhotoClick(photoRightIv, views, photos);
        }
    }


    /**
     * Captures the post at bind time, so a later rebind of the row installs a new handler and does
     * not change this one.
     */
    private class FileListClickListener implements View.OnClickListener {
        private ThemeBean themeBean;

        FileListClickListener(ThemeBean themeBean) {
            this.themeBean = themeBean;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // Passes the post's full file list, photos included, as a new ArrayList to the file
            // list screen.
            FileListActivity.launch(itemView.getContext(), new ArrayList<>(themeBean.getThemeFileList()));
        }
    }


    private class ThemeClickListener implements View.OnClickListener {
        private ThemeBean themeBean;

        ThemeClickListener(ThemeBean themeBean) {
            this.themeBean = themeBean;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // Opens the detail screen by the post's id, with false as the third argument.
            ThemeActivity.start(itemView.getContext(), themeBean.getId(), false);
        }
    }
}
