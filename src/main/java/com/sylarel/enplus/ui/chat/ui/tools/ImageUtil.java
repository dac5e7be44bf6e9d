package com.sylarel.enplus.ui.chat.ui.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.sylarel.enplus.base.BaseApplication;

import java.io.IOException;

/**
 * Bitmap helpers of the chat module.
 */
public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * The app's drawable (or mipmap) resource as a bitmap; null when it is not a bitmap.
     */
    public static Bitmap getBitmapFromDrawableRes(int res) {
        try {
            return BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), res);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Turns a bitmap decoded from path upright, as the picture's EXIF orientation says. The bitmap
     * itself when there is nothing to turn.
     */
    public static Bitmap rotateBitmapInNeeded(String path, Bitmap srcBitmap) {
        if (path == null || srcBitmap == null) {
            return srcBitmap;
        }
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            return srcBitmap;
        }
        if (degree == 0) {
            return srcBitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            return Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return srcBitmap;
        }
    }
}
