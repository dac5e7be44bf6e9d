/*
 * Shows a list of picture addresses as square thumbnails in rows of three, separated by a 4dp gap.
 * set rebuilds the child image views and starts a Glide load for each, onMeasure sizes each cell
 * from the available width, and onLayout places children by that measured size. A tap on any
 * thumbnail passes it, together with the view and address lists this layout holds, to the
 * callback.
 */
package com.sylarel.enplus.ui.common.customview.bigimg;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine picture thumbnails in a grid (three to a row); a tap on one hands it, all the
 * thumbnails and all the addresses to the {@link Callback} (typically to open an
 * {@link ImageWatcher}).
 */
public class MessagePicturesLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    private final List<ImageView> imageViews = new ArrayList<>();
    private final List<String> urls = new ArrayList<>();
    private final int spacing;
    private Callback callback;

    public MessagePicturesLayout(Context context) {
        this(context, null);
    }

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap between cells, both across and down, converted from 4dp to whole pixels.
        spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics()));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Shows these pictures (the first nine). */
    public void set(List<String> pictureUrls) {
        // Every call starts from scratch: old children and both lists are cleared before the new
        // pictures are added.
        removeAllViews();
        imageViews.clear();
        urls.clear();
        if (pictureUrls != null) {
            // Only the first nine addresses are copied; null input leaves the layout empty.
            urls.addAll(pictureUrls.subList(0, Math.min(MAX_COUNT, pictureUrls.size())));
        }
        for (String url : urls) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // The callback receives the layout's own list objects, which a later call
                        // to set clears and refills.
                        callback.onThumbPictureClick(imageView, imageViews, urls);
                    }
                }
            });
            Glide.with(getContext()).load(url).into(imageView);
            imageViews.add(imageView);
            addView(imageView);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division drops any remainder: 320px wide, no padding, an 8px gap gives (320 -
        // 16) / 3 = 101px cells.
        int cell = (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS;
        // Rounds up, so four thumbnails take two rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // No children means no rows and a height of just the padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Relies on onMeasure having given every child the same exact cell size.
            int cell = child.getMeasuredWidth();
            // Column is the index mod three, row the index divided by three; each step adds one
            // cell plus one gap.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }

    /** Told which thumbnail was tapped. */
    public interface Callback {

        void onThumbPictureClick(ImageView imageView, List<ImageView> imageList, List<String> urlList);
    }
}
