package com.sylarel.enplus.ui.model.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;

/**
 * A ring that fills clockwise from the top with a percentage, the percentage written in its
 * middle ("45%"). The value may be given as percent text ("45", "45%") or as a fraction ("0.45").
 */
public class CircularProgressView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();

    /** The percentage filled, 0 to 100 (values outside are drawn clipped). */
    private float percent;
    private String textContent = "0%";

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(3 * density);
        backPaint.setColor(0xFFE0E4EF);
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setStrokeWidth(3 * density);
        progPaint.setColor(0xFF3F86F7);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * density);
        textPaint.setColor(0xFF3F86F7);
    }

    /** Width of the background ring, in pixels. */
    public void setBackWidth(int width) {
        backPaint.setStrokeWidth(width);
        invalidate();
    }

    /** Width of the progress ring, in pixels. */
    public void setProgWidth(int width) {
        progPaint.setStrokeWidth(width);
        invalidate();
    }

    /** Size of the middle text, in pixels. */
    public void setProgTextSize(int size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    /** Colour of the background ring, as a colour resource. */
    public void setBackColor(int colorRes) {
        backPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    /** Colour of the progress ring and of the text, as a colour value. */
    public void setProgColor(int color) {
        progPaint.setColor(color);
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * Sets the value from percent text such as "45" or "45%"; empty or unreadable text shows 0%.
     */
    public void setPercentStr(String percentText) {
        BigDecimal value = parse(percentText == null ? null : percentText.replace("%", ""));
        show(value == null ? BigDecimal.ZERO : value);
    }

    /**
     * Sets the value from a fraction such as "0.45" (shown as 45%).
     */
    public void setProgress(String fraction) {
        BigDecimal value = parse(fraction);
        show(value == null ? BigDecimal.ZERO : value.multiply(new BigDecimal(100)));
    }

    /** The text written in the middle of the ring. */
    public String getTextContent() {
        return textContent;
    }

    private static BigDecimal parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void show(BigDecimal percentValue) {
        percent = percentValue.floatValue();
        textContent = percentValue.stripTrailingZeros().toPlainString() + "%";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(backPaint.getStrokeWidth(), progPaint.getStrokeWidth());
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        ringRect.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(ringRect, 0, 360, false, backPaint);
        float sweep = Math.max(0, Math.min(100, percent)) * 360 / 100;
        canvas.drawArc(ringRect, -90, sweep, false, progPaint);
        if (!textContent.isEmpty()) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float baseline = ringRect.centerY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(textContent, ringRect.centerX(), baseline, textPaint);
        }
    }
}
