/*
 * Draws a read-only 3x3 grid of circles with no touch handling: hollow rings for points absent
 * from the stored pattern, filled circles in the chosen colour for points present. Each setter
 * stores the pattern and colour and requests a redraw; onDraw recomputes the layout from the
 * current size every time.
 */
package com.sylarel.enplus.ui.common.customview.lockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small 3x3 copy of the gesture lock that marks the points of the pattern being drawn.
 */
public class GestureLockThumbnailView extends View {

    private static final int SIZE = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor = Color.parseColor("#CCCCCC");
    private final int defaultSelectedColor = Color.parseColor("#12B7F5");
    private String pattern = "";
    private int selectedColor = defaultSelectedColor;

    public GestureLockThumbnailView(Context context) {
        this(context, null);
    }

    public GestureLockThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks the points of the pattern ("1" to "9").
     *
     * @param color the colour of the marked points; -1 for the default
     */
    public void setThumbnailView(String patternStr, int color) {
        this.pattern = patternStr == null ? "" : patternStr;
        // A color of -1 falls back to the default selected colour.
        this.selectedColor = color == -1 ? defaultSelectedColor : color;
        invalidate();
    }

    public void clearView() {
        pattern = "";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cells come from the shorter side, so the grid stays square. A 60-pixel view gives cells
        // of 20, a radius of 5, and centres at 10, 30 and 50.
        float cell = Math.min(getWidth(), getHeight()) / (float) SIZE;
        float radius = cell / 4f;
        for (int i = 0; i < SIZE * SIZE; i++) {
            // Point i is marked when the digit i + 1 appears anywhere in the pattern; order and
            // repeats don't matter, and any other characters are ignored.
            boolean marked = pattern.indexOf(Character.forDigit(i + 1, 10)) >= 0;
            paint.setColor(marked ? selectedColor : normalColor);
            paint.setStyle(marked ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            canvas.drawCircle(cell * (i % SIZE) + cell / 2f, cell * (i / SIZE) + cell / 2f, radius, paint);
        }
    }
}
