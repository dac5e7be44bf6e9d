package com.sylarel.enplus.frame.zxingbar.decode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code (or a bar code of the common 1D kinds) out of a camera frame or a picture with
 * zxing.
 */
public final class QrDecoder {

    private final MultiFormatReader reader = new MultiFormatReader();

    public QrDecoder() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.UPC_A));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    /**
     * Decodes the luminance (Y) plane of a frame of width x height, inside the crop rectangle;
     * a rectangle that is empty or leaves the frame is clipped to it (an empty one means the whole
     * frame). Returns the text, or null when nothing is found.
     */
    public String decode(byte[] yuv, int width, int height, int left, int top, int cropWidth, int cropHeight) {
        if (cropWidth <= 0 || cropHeight <= 0) {
            left = 0;
            top = 0;
            cropWidth = width;
            cropHeight = height;
        }
        left = Math.max(0, Math.min(left, width - 1));
        top = Math.max(0, Math.min(top, height - 1));
        cropWidth = Math.min(cropWidth, width - left);
        cropHeight = Math.min(cropHeight, height - top);
        try {
            LuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, left, top,
                    cropWidth, cropHeight, false);
            return decode(source);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Decodes a whole picture; null when it holds no readable code.
     */
    public String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    private String decode(LuminanceSource source) {
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result != null ? result.getText() : null;
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * Turns the luminance plane of a landscape frame a quarter clockwise (the chroma bytes are
     * not needed for decoding and are left out).
     */
    static byte[] rotateClockwise(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        return rotated;
    }
}
