package com.sylarel.enplus.ui.common.customview.lockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small 3x3 picture of a gesture pattern (as given by {@link GestureLockView}): the points in
 * the pattern are filled, the others drawn as rings.
 */
public class GestureLockThumbnailView extends View {

    private static final int DEFAULT_COLOR = 0xFF108EE9;
    private static final int NORMAL_COLOR = 0xFFCCCCCC;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String pattern = "";
    private int color = DEFAULT_COLOR;

    public GestureLockThumbnailView(Context context) {
        this(context, null);
    }

    public GestureLockThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows this pattern.
     *
     * @param pattern the touched points' numbers ("0" to "8")
     * @param color   color of the touched points; -1 for the default blue
     */
    public void setThumbnailView(String pattern, int color) {
        this.pattern = pattern == null ? "" : pattern;
        this.color = color == -1 ? DEFAULT_COLOR : color;
        invalidate();
    }

    /** Shows no pattern. */
    public void clearView() {
        pattern = "";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        float radius = cell / 4f;
        paint.setStrokeWidth(Math.max(1f, radius / 4f));
        for (int i = 0; i < 9; i++) {
            float x = cell * (i % 3) + cell / 2f;
            float y = cell * (i / 3) + cell / 2f;
            if (pattern.indexOf((char) ('0' + i)) >= 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(NORMAL_COLOR);
            }
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
