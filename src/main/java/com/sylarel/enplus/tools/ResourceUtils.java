package com.sylarel.enplus.tools;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.ui.common.media.FileIconMapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Resources looked up by id or by name (skin-aware colours and drawables come from
 * {@link com.sylarel.enplus.frame.skin.ResourceUtils}), the skin set-up of custom views, and the
 * bitmap jobs of the app (watermarks, QR codes, saving and compressing pictures).
 */
public class ResourceUtils extends com.sylarel.enplus.frame.skin.ResourceUtils {

    private static final int MAX_OPTIMIZED_EDGE = 1280;

    // ------------------------------------------------------------------ colours

    /**
     * A colour of the current skin by its resource name, e.g. "Z24".
     */
    public static int getColor(String colorName) {
        return getColorByName(colorName);
    }

    /**
     * A colour of the current skin by its resource name.
     */
    public static int getColor(Context context, String colorName) {
        return resolveColorByName(context, colorName);
    }

    /**
     * A drawable (or mipmap) of the current skin by its resource name.
     */
    public static Drawable getDrawable(Context context, String name) {
        return getDrawableByName(context, name);
    }

    public static int getColorRes(Context context, int resourceId) {
        return getColor(context, resourceId);
    }

    /**
     * A colour of the current skin by its resource name, e.g. "Z17".
     */
    public static int getResourceValue(String colorName) {
        return getColorByName(colorName);
    }

    public static int getColorByKey(String colorName) {
        return getColorByName(colorName);
    }

    // ------------------------------------------------------------------ drawables

    public static Drawable getBoundsDrawable(Context context, int resourceId) {
        return getDrawable(context, resourceId);
    }

    public static Drawable loadDrawable(Context context, int resourceId) {
        return getDrawable(context, resourceId);
    }

    public static Drawable getBackgroundDrawable(Context context, int resourceId) {
        return getDrawable(context, resourceId);
    }

    public static String getString(int resourceId) {
        return BaseApplication.getContext().getString(resourceId);
    }

    // ------------------------------------------------------------------ ids by name

    /**
     * The id of the drawable (else the mipmap) of this name; 0 when there is none.
     */
    public static int getResIdByName(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        String pkg = context.getPackageName();
        int id = context.getResources().getIdentifier(name, "drawable", pkg);
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", pkg);
        }
        return id;
    }

    public static int getResIdByName(String name) {
        return getResIdByName(BaseApplication.getContext(), name);
    }

    public static int getResourceId(String name) {
        return getResIdByName(name);
    }

    public static int getResourceId(Context context, String name) {
        return getResIdByName(context, name);
    }

    public static int getMipmapId(String name) {
        return getResIdByName(name);
    }

    public static int getDrawableId(String name) {
        return getResIdByName(name);
    }

    public static int getDrawableId(Context context, String name) {
        return getResIdByName(context, name);
    }

    public static int getDrawableResId(Context context, String name) {
        return getResIdByName(context, name);
    }

    public static int getImageResId(Context context, String name) {
        return getResIdByName(context, name);
    }

    public static int getResId(Context context, String name) {
        return getResIdByName(context, name);
    }

    public static int getIconResource(Context context, String name) {
        return getResIdByName(context, name);
    }

    public static int getIconResId(Context context, String name) {
        return getResIdByName(context, name);
    }

    public static int getIconRes(Context context, String name) {
        return getResIdByName(context, name);
    }

    public static int getLogoResId(String name) {
        return getResIdByName(name);
    }

    /**
     * The icon of this name; when no resource has the name, it is taken as a file extension and
     * the file-type icon is returned.
     */
    public static int getIconResId(String nameOrExtension) {
        int id = getResIdByName(nameOrExtension);
        return id != 0 ? id : getFileIconRes(nameOrExtension);
    }

    /**
     * The file-type icon of an extension ("pdf", "docx", ...), the unknown-type icon otherwise.
     */
    public static int getFileIconRes(String extension) {
        return FileIconMapper.getDetailIcon("file." + (extension == null ? "" : extension));
    }

    public static int getFileTypeIcon(String extension) {
        return getFileIconRes(extension);
    }

    public static int getIconRes(String extension) {
        return getFileIconRes(extension);
    }

    // ------------------------------------------------------------------ skin of custom views

    /**
     * Lets a custom view take its background and text colours from the current skin.
     */
    public static void applyAttrs(View view, AttributeSet attrs, int defStyleAttr) {
        applySkin(view, attrs, defStyleAttr);
    }

    public static void applyAttributes(View view, AttributeSet attrs, int defStyleAttr) {
        applySkin(view, attrs, defStyleAttr);
    }

    public static void apply(View view, AttributeSet attrs, int defStyleAttr) {
        applySkin(view, attrs, defStyleAttr);
    }

    public static void init(View view, AttributeSet attrs, int defStyleAttr) {
        applySkin(view, attrs, defStyleAttr);
    }

    public static void initAttrs(View view, AttributeSet attrs, int defStyleAttr) {
        applySkin(view, attrs, defStyleAttr);
    }

    public static void inject(View view, AttributeSet attrs, int defStyleAttr) {
        applySkin(view, attrs, defStyleAttr);
    }

    public static void applyStyle(View view, AttributeSet attrs, int defStyleAttr) {
        applySkin(view, attrs, defStyleAttr);
    }

    /**
     * Forgets the colours cached for the old skin.
     */
    public static void refresh() {
        clearTitleBarColor();
    }

    // ------------------------------------------------------------------ bitmaps

    /**
     * A copy of the photo with the watermark icon, the address and the time in its lower left
     * corner.
     */
    public static Bitmap addWatermark(Context context, Bitmap source, String address, String time, int iconResId) {
        if (source == null) {
            return null;
        }
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        int width = result.getWidth();
        int height = result.getHeight();
        float textSize = Math.max(12f, width / 28f);
        float margin = textSize;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);

        float y = height - margin;
        if (!TextUtils.isEmpty(address)) {
            canvas.drawText(address, margin, y, paint);
            y -= textSize * 1.4f;
        }
        if (!TextUtils.isEmpty(time)) {
            canvas.drawText(time, margin, y, paint);
            y -= textSize * 1.4f;
        }
        if (context != null && iconResId != 0) {
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), iconResId);
            if (icon != null) {
                int size = (int) (textSize * 2);
                Rect dst = new Rect((int) margin, (int) (y - size), (int) margin + size, (int) y);
                canvas.drawBitmap(icon, null, dst, null);
                icon.recycle();
            }
        }
        return result;
    }

    public static Bitmap drawWatermark(Context context, Bitmap source, String address, String time, int iconResId) {
        return addWatermark(context, source, address, time, iconResId);
    }

    /**
     * A QR code of the text; {@code charset} null means UTF-8.
     */
    public static Bitmap createQrCode(String content, int width, int height, String charset) {
        return QrCodeUtil.createQrCode(content, width, height, charset == null ? "UTF-8" : charset,
                ErrorCorrectionLevel.H, 1, Color.BLACK, Color.WHITE, null, 0f, null);
    }

    /**
     * The QR code with the logo drawn in its centre, at a fifth of its width.
     */
    public static Bitmap mergeBitmap(Bitmap qrCode, Bitmap logo) {
        if (qrCode == null) {
            return null;
        }
        Bitmap result = qrCode.copy(Bitmap.Config.ARGB_8888, true);
        if (logo == null) {
            return result;
        }
        Canvas canvas = new Canvas(result);
        int size = result.getWidth() / 5;
        int left = (result.getWidth() - size) / 2;
        int top = (result.getHeight() - size) / 2;
        canvas.drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
        return result;
    }

    /**
     * What the view shows now, as a bitmap.
     */
    public static Bitmap getViewBitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A bitmap of the view, laid out first when it is not on screen.
     */
    public static Bitmap createBitmapFromView(View view) {
        return KeyboardUtil.viewToBitmap(view);
    }

    /**
     * The bitmap scaled down so its longer edge is at most 1280 pixels.
     */
    public static Bitmap optimizeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= MAX_OPTIMIZED_EDGE) {
            return bitmap;
        }
        float scale = MAX_OPTIMIZED_EDGE / (float) longer;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as a JPEG of this quality; true when written.
     */
    public static boolean saveBitmapWithQuality(String path, Bitmap bitmap, int quality) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            LogUtils.error("saveBitmapWithQuality: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Saves the bitmap as name.jpg in the app's picture folder; the path, or "" when it failed.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String name) {
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        String path = new File(dir, name + ".jpg").getAbsolutePath();
        return saveBitmapWithQuality(path, bitmap, 100) ? path : "";
    }

    /**
     * Saves the bitmap in the app's picture folder and adds it to the gallery; true when saved.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String name) {
        String path = saveBitmap(context, bitmap, name);
        if (path.isEmpty()) {
            return false;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream out = context.getContentResolver().openOutputStream(uri);
                try {
                    if (out != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                } finally {
                    closeQuietly(out);
                }
            }
        } catch (Exception e) {
            // The copy in the app's folder is kept even when the gallery refuses the picture.
            LogUtils.error("saveImageToGallery: " + e.getMessage());
        }
        return true;
    }

    public static boolean saveImage(Context context, Bitmap bitmap, String name) {
        return saveImageToGallery(context, bitmap, name);
    }

    /**
     * Deletes a file saved by the app; true when it is gone.
     */
    public static boolean deleteFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    public static boolean deleteImage(Context context, String path) {
        return deleteFile(context, path);
    }

    /**
     * Copies a photo to {@code destPath} as a JPEG of at most {@code maxSize} bytes, turned
     * upright (a quarter turn) when it was taken in portrait; true when the copy was written.
     */
    public static boolean copyFileWithSizeLimit(Context context, String sourcePath, String destPath,
                                                long maxSize, boolean isPortrait) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        options.inSampleSize = 1;
        while (longer / options.inSampleSize > 2 * MAX_OPTIMIZED_EDGE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
        if (bitmap == null) {
            return false;
        }
        if (isPortrait && bitmap.getWidth() > bitmap.getHeight()) {
            Bitmap rotated = rotateBitmap(bitmap, 90);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        try {
            byte[] data = null;
            for (int quality = 90; quality >= 10; quality -= 10) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                data = out.toByteArray();
                if (data.length <= maxSize) {
                    break;
                }
            }
            while (data != null && data.length > maxSize && bitmap.getWidth() > 200) {
                Bitmap smaller = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 3 / 4,
                        bitmap.getHeight() * 3 / 4, true);
                bitmap.recycle();
                bitmap = smaller;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 10, out);
                data = out.toByteArray();
            }
            if (data == null || data.length > maxSize) {
                return false;
            }
            File dest = new File(destPath);
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(dest);
            try {
                fos.write(data);
            } finally {
                closeQuietly(fos);
            }
            return true;
        } catch (IOException e) {
            LogUtils.error("copyFileWithSizeLimit: " + e.getMessage());
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    private static void closeQuietly(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
