/*
 * Wraps Glide so a screen loads a picture into an ImageView or a view background in one call. Each
 * method picks scaling, placeholder, error image, rounded corners or cache options. Several
 * methods fall back to text avatars from AvatarGenerator when there is no address or the load
 * fails. loadLetterAvatar keeps its drawables in a static map, one per text, and the screen
 * density is read once to turn corner radii into pixels.
 */
package com.sylarel.enplus.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片加载封装
 */

public class ImageLoader {

    private static final String logTag = "n";
    /**
     * Zero until the first rounded load reads the system display density.
     */
    private static float screenDensity;

    /**
     * 加载图片
     * @param context
     * @param loadObject
     * @param imageView
     */
    public static void loadImage(Context context, Object loadObject, ImageView imageView) {
        // fitCenter scales the whole picture to fit inside the view without cropping.
        Glide.with(context)
                .load(loadObject)
                .apply(new RequestOptions().fitCenter())
                .into(imageView);
    }

    public static void load(Context context, Object url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void displayImage(Context context, Object url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void loadImage(Context context, Object url, int placeholder, ImageView imageView) {
        loadImageWithPlaceholder(context, url, placeholder, imageView);
    }

    /**
     * 设置固定的长宽
     * @param context
     * @param url
     * @param width
     * @param height
     * @param imageView
     */
    public static void loadImageWithSize(Context context, Object url, int width, int height, ImageView imageView) {
        // override asks Glide to decode at width by height pixels before fitCenter scales the
        // result into the view.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().override(width, height).fitCenter())
                .into(imageView);
    }

    /**
     * 加载图片
     * @param context
     * @param url
     * @param placeholder 占位符
     * @param imageView
     */
    public static void loadImageWithPlaceholder(Context context, Object url, int placeholder, ImageView imageView) {
        // Logs every address at error level under logTag before loading.
        Log.e(logTag, "show: " + url);
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().fitCenter().placeholder(placeholder))
                .into(imageView);
    }

    public static void loadImageWithError(Context context, Object url, int placeholder, ImageView imageView) {
        // The same resource shows while loading and after a failure. dontAnimate drops the
        // fade-in, and centerCrop fills the view, cutting off the overflow.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .centerCrop()
                .placeholder(placeholder)
                .error(placeholder);

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadImageCenterCrop(Context context, Object url, ImageView imageView) {
        // centerCrop comes after fitCenter and replaces its bitmap transformation, so the picture
        // ends up center-cropped. The same holds wherever both are chained below.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .fitCenter()
                .centerCrop();
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadImageClearTag(Context context, Object url, int placeholder, ImageView imageView) {
        // Removes any plain tag the ImageView holds before Glide starts the load.
        imageView.setTag(null);
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .fitCenter()
                .placeholder(placeholder)
                .error(placeholder)
                .centerCrop();

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadImageWithFallback(Context context, Object url, int resId, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .fitCenter()
                .placeholder(resId)
                .error(resId)
                .centerCrop();
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadRoundedImage(Context context, Object url, int resId, ImageView imageView, int radius) {
        loadRoundedImageOptional(context, url, resId, imageView, radius, false);
    }

    public static void loadRoundedImageOptional(Context context, Object url, int resId, ImageView imageView, int radius, boolean skipDiskCache) {
        // The radius is in dp and is multiplied by density, e.g. 8 at density 3.0 gives 24 pixels.
        // The int cast drops fractions, so 5 at 1.5 gives 7.
        if(screenDensity == 0.0f) {
            screenDensity = Resources.getSystem().getDisplayMetrics().density;
        }
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .centerCrop()
                .error(resId)
                .placeholder(resId)
                .transform(new RoundedCorners((int) (radius * screenDensity)));

        // When true, the request neither reads nor writes the memory or disk cache, so a changed
        // picture at the same address is fetched again.
        if(skipDiskCache) {
            options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }


    /**
     * Text-avatar drawables keyed by their text. Each distinct text is drawn once and reused
     * afterwards, and this class never removes entries.
     */
    private static Map<String, BitmapDrawable> drawableCache = new HashMap<>();

    public static void loadTextAvatar(Context context, String url, String text, ImageView imageView) {
        // Keeps only the first character, e.g. "Alice" gives "A". Null, empty or one-character
        // text passes through, and loadLetterAvatar handles the empty case.
        if(text != null && text.length() > 1) {
            text = text.substring(0, 1);
            loadLetterAvatar(context, url, text, imageView);
        } else {
            loadLetterAvatar(context, url, text, imageView);
        }
    }

    /**
     * The person's picture, or a round avatar with the name's text when there is none.
     */
    public static void loadAvatar(Context context, String url, String name, ImageView imageView) {
        loadTextAvatar(context, url, name, imageView);
    }

    /**
     * The person's picture, or the default picture while loading and when it fails; without a
     * picture address the name's first character is shown.
     */
    public static void loadUserAvatar(Context context, String url, int defaultRes, String name, ImageView imageView) {
        // Without an address, the name's first character is drawn. With one, defaultRes serves as
        // both placeholder and error image.
        if (TextUtils.isEmpty(url)) {
            loadTextAvatar(context, url, name, imageView);
        } else {
            loadImageWithError(context, url, defaultRes, imageView);
        }
    }

    public static void loadLetterAvatar(Context context, String url, String letter, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .fitCenter()
                .centerCrop();

        // Empty or null text is drawn as "未知", and that string is also its cache key.
        if(TextUtils.isEmpty(letter)) {
            letter = "未知";
        }

        BitmapDrawable defaultDrawable;
        if(drawableCache.containsKey(letter)) {
            defaultDrawable = drawableCache.get(letter);
        } else {
            defaultDrawable = new BitmapDrawable(AvatarGenerator.getInstance().createCircleAvatar(letter));
            drawableCache.put(letter, defaultDrawable);
        }

        // The letter drawable serves as both placeholder and error image, so it stays visible when
        // the address is null, empty or fails to load.
        Glide.with(context)
                .load(url)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .apply(options)
                .into(imageView);
    }

    public static void loadPlaceholderImage(Context context, String url, int placeholder, ImageView imageView) {
        // No error image is set, so after a failed load Glide shows the placeholder again.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(placeholder)
                .fitCenter();

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadImageWithLocalFallback(Context context, String url, String fileName, ImageView imageView) {
        // An empty or null address skips Glide and draws a square avatar from fileName directly; a
        // null imageView is then left untouched.
        if(url == null || "".equals(url)) {
            if(imageView != null) {
                imageView.setImageBitmap(AvatarGenerator.getInstance().createSquareAvatar(fileName));
            }
        } else {
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .fitCenter();

            Glide.with(context)
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning true marks the failure as handled, so Glide does not draw
                            // over the square avatar set here. onResourceReady returns false, so
                            // Glide shows a loaded picture as usual.
                            if(imageView != null) {
                                imageView.setImageBitmap(AvatarGenerator.getInstance().createSquareAvatar(fileName));
                            }
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .apply(options)
                    .into(imageView);
        }
    }

    public static void loadImageWithResourceFallback(Context context, String url, int resourceId, String fileName, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .fitCenter()
                .centerCrop();

        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure, draws a circle avatar of fileName, or resourceId when
                        // fileName is empty. Unlike loadLetterAvatar, these bitmaps are not
                        // cached, and no placeholder is set.
                        if(imageView != null) {
                            if(!TextUtils.isEmpty(fileName)) {
                                imageView.setImageBitmap(AvatarGenerator.getInstance().createCircleAvatar(fileName));
                            } else {
                                imageView.setImageResource(resourceId);
                            }
                        }
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .apply(options)
                .into(imageView);

    }

    public static void setBackgroundImage(Context context, String url, final ViewGroup container) {
        // Loads the picture as a Bitmap and sets it as the container's background once it is
        // ready. There is no placeholder or error image, so after a failure the background stays
        // as it was.
        Glide
                .with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        BitmapDrawable bd = new BitmapDrawable(resource);
                        container.setBackground(bd);
                    }
                });
    }
}
