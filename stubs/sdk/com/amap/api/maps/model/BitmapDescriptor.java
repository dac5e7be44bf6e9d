/*
 * Stand-in for the AMap map SDK's BitmapDescriptor: the image of a marker or location dot. An
 * image given as a resource id is decoded the first time a map draws it.
 */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class BitmapDescriptor {

    private Bitmap bitmap;
    private final int resourceId;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }

    /** The image, or null while a resource image has not been decoded yet. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    /** The image, decoding a resource or drawing the default pin on first use. */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null) {
            if (resourceId != 0 && context != null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            }
            if (bitmap == null) bitmap = drawPin(context, hue);
        }
        return bitmap;
    }

    /** A map pin in the given hue, sized for the screen density. */
    private static Bitmap drawPin(Context context, float hue) {
        float density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
        int w = Math.max(1, Math.round(22 * density));
        int h = Math.max(1, Math.round(32 * density));
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.HSVToColor(new float[]{hue, 0.85f, 0.95f}));
        float r = w / 2f;
        Path path = new Path();
        path.moveTo(r, h);
        path.lineTo(r * 0.25f, r * 1.4f);
        path.lineTo(r * 1.75f, r * 1.4f);
        path.close();
        c.drawPath(path, p);
        c.drawCircle(r, r, r, p);
        p.setColor(Color.WHITE);
        c.drawCircle(r, r, r / 3f, p);
        return b;
    }
}
