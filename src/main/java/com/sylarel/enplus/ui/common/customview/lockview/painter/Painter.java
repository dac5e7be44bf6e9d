package com.sylarel.enplus.ui.common.customview.lockview.painter;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws the points and lines of a gesture lock in its three states: normal, touched (press) and
 * wrong (error).
 */
public abstract class Painter {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Draws an untouched point. */
    public abstract void drawNormal(Canvas canvas, float x, float y, float radius);

    /** Draws a touched point; {@code error} when the pattern was shown wrong. */
    public abstract void drawPress(Canvas canvas, float x, float y, float radius, boolean error);

    /** Draws the line between touched points. */
    public abstract void drawLine(Canvas canvas, float fromX, float fromY, float toX, float toY, boolean error);
}
