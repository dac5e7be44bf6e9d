package com.sylarel.enplus.ui.company_circle.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post in a grid of up to three a row (a single picture is shown larger).
 * A tap goes to the item listener and, with a callback set, opens the big-picture viewer on the
 * tapped picture.
 */
public class MultiImageView extends LinearLayout {

    /** Loads one picture into its view. */
    public interface ImageLoader {
        void loadImage(String path, ImageView imageView);
    }

    /** Tapped picture at a position of the data. */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /** Shows the pictures big: the tapped view, all views and all paths. */
    public interface ImageClickListener {
        void showImages(ImageView imageView, List<ImageView> imageList, List<String> dates);
    }

    private static final int COLUMNS = 3;

    private final List<String> data = new ArrayList<>();
    private final List<ImageView> imageViews = new ArrayList<>();
    private ImageLoader imageLoader;
    private ItemClickListener itemClickListener;
    private ImageClickListener callback;
    private final int spacing;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCallback(ImageClickListener callback) {
        this.callback = callback;
    }

    public List<String> getData() {
        return data;
    }

    /** Shows the pictures at these paths, replacing the ones shown. */
    public void setData(List<String> paths) {
        data.clear();
        if (paths != null) {
            data.addAll(paths);
        }
        build();
    }

    private void build() {
        removeAllViews();
        imageViews.clear();
        if (data.isEmpty()) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels * 2 / 3;
        int cell = data.size() == 1 ? width * 2 / 3 : (width - spacing * (COLUMNS - 1)) / COLUMNS;
        LinearLayout row = null;
        for (int i = 0; i < data.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    rowParams.topMargin = spacing;
                }
                addView(row, rowParams);
            }
            ImageView imageView = new ForegroundImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(cell, cell);
            if (i % COLUMNS > 0) {
                params.leftMargin = spacing;
            }
            row.addView(imageView, params);
            imageViews.add(imageView);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                    if (callback != null) {
                        callback.showImages((ImageView) v, new ArrayList<>(imageViews), new ArrayList<>(data));
                    }
                }
            });
            if (imageLoader != null) {
                imageLoader.loadImage(data.get(i), imageView);
            }
        }
    }
}
