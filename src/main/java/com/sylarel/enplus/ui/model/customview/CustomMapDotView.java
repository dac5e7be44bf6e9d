/*
 * Fills a circle centred in the view with one paint. The colour starts as a fixed blue and changes
 * through setReportColor, which triggers a redraw.
 */
package com.sylarel.enplus.ui.model.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round spot in a report colour, drawn behind an index card's icon.
 */
public class CustomMapDotView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomMapDotView(Context context) {
        this(context, null);
    }

    public CustomMapDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF3F86F7);
    }

    /**
     * The colour of the spot.
     */
    public void setReportColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the shorter side. A 40×24 view draws a 12-pixel circle centred at
        // (20, 12) that touches the top and bottom edges.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
