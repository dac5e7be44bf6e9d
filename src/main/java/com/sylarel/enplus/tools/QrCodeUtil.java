/*
 * Renders a QR code to a bitmap. ZXing encodes the content into a module matrix at the requested
 * pixel size. Each set module takes fgColor, or the matching pixel of the scaled background image
 * when one is given, and each unset module takes bgColor. An optional logo is then drawn scaled
 * over the centre. A null result means the input was rejected or encoding failed.
 */
package com.sylarel.enplus.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtil {

    /**
     * @Title 生成二维码
     * */
    public static Bitmap createQrCode(String content, int widthPix, int heightPix, String char_set
            , ErrorCorrectionLevel errorCorrectionLevel, int margin, int fgColor, int bgColor
            , @Nullable Bitmap logo, float logoPercent, @Nullable Bitmap background){

        //参数验证
        if (TextUtils.isEmpty(content)||widthPix <= 0 ||heightPix<= 0) {
            // A null return means the input was rejected. A width or height of zero is rejected
            // here as well.
            return null;
        }

        // Stays null if encode throws WriterException, so an encoding failure also returns null.
        Bitmap bitmap = null;
        try {
            // The charset hint is added only when one is given; otherwise ZXing falls back to its
            // own default.
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            // 设置字符集编码类型
            if (!TextUtils.isEmpty(char_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, char_set);
            }
            //设置二维码纠错水平(容错率)
            hst.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
            //设置二维码边距
            hst.put(EncodeHintType.MARGIN,margin);

            // 开始编码
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

            // Scaled to exactly widthPix×heightPix so getPixel(x, y) below stays inside the image;
            // the aspect ratio is not kept.
            if (background != null) {
                background = Bitmap.createScaledBitmap(background, widthPix, heightPix, false);
            }

            // Row-major layout: pixel (x, y) lives at y*widthPix + x, so with width 200, (3, 2) is
            // index 403.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        if (background != null) {
                            //对应坐标在背景图中设置有颜色则，二维码该点设置背景颜色
                            pixels[y*widthPix+x] = background.getPixel(x,y);
                        } else {
                            // 获取有效点颜色
                            pixels[y*widthPix+x] = fgColor;
                        }
                    } else {
                        // 获取无效点颜色
                        pixels[y*widthPix+x] = bgColor;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            if (logo != null) {
                bitmap = overlayLogo(bitmap, logo, logoPercent);
            }


        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * @MethodName: overlayLogo
     * @Description: 在二维码上面覆盖logo
     * */
    @Nullable
    private static Bitmap overlayLogo(@Nullable Bitmap qrScode_bm, @Nullable Bitmap logo, float logoPercent) {
        //qrScode_bm 和 logo都不能为null
        if (qrScode_bm == null) {
            return null;
        }
        if (logo == null) {
            return qrScode_bm;
        }
        //logo缩放比例
        if (logoPercent < 0 || logoPercent > 1) {
            logoPercent = 0.2f;
        }

        // logo大小为二维码的logoPercent倍
        int width = qrScode_bm.getWidth();
        int height = qrScode_bm.getHeight();
        int logo_width = logo.getWidth();
        int logo_height = logo.getHeight();

        // Draws onto a new bitmap, leaving the passed QR bitmap unchanged.
        Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBmp);

        // 画二维码
        canvas.drawBitmap(qrScode_bm, 0, 0, null);

        // Scales about the centre, so the logo drawn centred in unscaled coordinates ends up at
        // logoPercent of the QR size. For a 400px QR, a 100px logo and 0.2, the factor is 0.8: the
        // span 150..250 maps to 160..240, which is 80px or 20%. Separate x and y factors stretch a
        // logo whose aspect differs from the QR.
        canvas.scale(logoPercent*width/logo_width, logoPercent*height/logo_height, width/2, height/2);
        canvas.drawBitmap(logo, width / 2 - logo_width / 2, height / 2 - logo_height / 2, null);

        return newBmp;
    }

}
