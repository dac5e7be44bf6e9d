package com.sylarel.enplus.ui.chat.ui.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decodes chat pictures at a size fit for the screen, and takes thumbnails from videos.
 */
public class BitmapDecoder {

    private BitmapDecoder() {
    }

    /**
     * Decodes the picture at path, scaled down by powers of two until it fits the screen. Null
     * when the file cannot be decoded.
     */
    public static Bitmap decodeSampledForDisplay(String path) {
        return decodeSampledForDisplay(path, true);
    }

    /**
     * As decodeSampledForDisplay(path); withTextureLimit false allows up to twice the screen size
     * (for zooming in a full-screen viewer).
     */
    public static Bitmap decodeSampledForDisplay(String path, boolean withTextureLimit) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int maxWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int maxHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        if (!withTextureLimit) {
            maxWidth *= 2;
            maxHeight *= 2;
        }
        int sample = 1;
        while (bounds.outWidth / sample > Math.max(maxWidth, 1) || bounds.outHeight / sample > Math.max(maxHeight, 1)) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Saves the first frame of the video at videoPath as a JPEG at thumbPath. False when there is
     * no target, no video or no frame.
     */
    public static boolean extractThumbnail(String videoPath, String thumbPath) {
        if (videoPath == null || thumbPath == null || !new File(videoPath).exists()) {
            return false;
        }
        if (new File(thumbPath).exists()) {
            return true;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame;
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing left to free
            }
        }
        if (frame == null) {
            return false;
        }
        File target = new File(thumbPath);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(target)) {
            return frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        }
    }
}
