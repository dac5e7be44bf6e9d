package com.sylarel.enplus.ui.common.customview.lockview.painter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws the points and lines of a gesture lock in the usual style: a thin ring for a free
 * point, a ring with a filled centre for a touched one, red for a wrong pattern.
 */
public class AliPayPainter {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PRESSED = 1;
    public static final int STATE_ERROR = 2;

    private int normalColor = Color.parseColor("#CCCCCC");
    private int pressedColor = Color.parseColor("#12B7F5");
    private int errorColor = Color.parseColor("#F5455F");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setPressedColor(int pressedColor) {
        this.pressedColor = pressedColor;
    }

    public void setErrorColor(int errorColor) {
        this.errorColor = errorColor;
    }

    private int colorOf(int state) {
        return state == STATE_ERROR ? errorColor : state == STATE_PRESSED ? pressedColor : normalColor;
    }

    /** Draws one point of the given state at (x, y) with the given radius. */
    public void drawPoint(Canvas canvas, float x, float y, float radius, int state) {
        paint.setColor(colorOf(state));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2f, radius / 15f));
        canvas.drawCircle(x, y, radius, paint);
        if (state != STATE_NORMAL) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, radius / 3f, paint);
        }
    }

    /** Draws the line between two points (or to the finger) in the given state. */
    public void drawLine(Canvas canvas, float startX, float startY, float endX, float endY, float radius, int state) {
        paint.setColor(colorOf(state));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(3f, radius / 8f));
        canvas.drawLine(startX, startY, endX, endY, paint);
    }
}
