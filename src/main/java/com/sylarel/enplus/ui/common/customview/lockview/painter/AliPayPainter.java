package com.sylarel.enplus.ui.common.customview.lockview.painter;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Alipay look: grey rings, a touched point is a blue ring with a filled centre joined by blue
 * lines; a wrong pattern is drawn red.
 */
public class AliPayPainter extends Painter {

    private static final int NORMAL_COLOR = 0xFFCCCCCC;
    private static final int PRESS_COLOR = 0xFF108EE9;
    private static final int ERROR_COLOR = 0xFFF5222D;

    @Override
    public void drawNormal(Canvas canvas, float x, float y, float radius) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 15f);
        paint.setColor(NORMAL_COLOR);
        canvas.drawCircle(x, y, radius, paint);
    }

    @Override
    public void drawPress(Canvas canvas, float x, float y, float radius, boolean error) {
        int color = error ? ERROR_COLOR : PRESS_COLOR;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 15f);
        paint.setColor(color);
        canvas.drawCircle(x, y, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, radius / 3f, paint);
    }

    @Override
    public void drawLine(Canvas canvas, float fromX, float fromY, float toX, float toY, boolean error) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(error ? ERROR_COLOR : PRESS_COLOR);
        canvas.drawLine(fromX, fromY, toX, toY, paint);
    }
}
