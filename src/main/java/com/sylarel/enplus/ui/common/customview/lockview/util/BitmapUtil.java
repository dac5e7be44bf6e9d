/*
 * Decodes a drawable resource, scales it to a square twice the given radius and masks it to a
 * circle. Both methods return null when there is no bitmap to work on.
 */
package com.sylarel.enplus.ui.common.customview.lockview.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;

public class BitmapUtil {

    /**
     * 根据 指定的资源Id生成 指定缩放的圆形图片
     */
    @Nullable
    public static Bitmap createScaledCircleBitmap(Context context,int radius,int source) {
        Bitmap bitmap= BitmapFactory.decodeResource(context.getResources(), source);
        if(bitmap == null){
            return null;
        }
        // Scaling is done without filtering to a square of side 2r, so radius 30 gives 60x60 and
        // the circle below fills the whole bitmap.
        Bitmap scaledBitmap=Bitmap.createScaledBitmap(bitmap, radius*2, radius*2, false);
        return BitmapUtil.createCircleImage(scaledBitmap);

    }


    /**
     * 把一个图片生成圆形图片
     */
    @Nullable
    public static Bitmap createCircleImage(Bitmap bitmap) {
        if(bitmap == null){
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        int minEdge = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(minEdge, minEdge, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        // An opaque circle is drawn first as a mask; under SRC_IN the bitmap drawn next keeps only
        // the pixels over that circle. For a 300x200 bitmap the edge is 200 and the offset (-50,
        // 0) crops the centre square.
        canvas.drawCircle(minEdge/2 , minEdge/2, minEdge/2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, - (bitmap.getWidth()-minEdge) / 2f, -(bitmap.getHeight()-minEdge)/2f, paint);

        return output;
    }
}
