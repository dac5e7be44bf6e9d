/*
 * Draws one straight line across the middle of the view, from the left padding to the width minus
 * the right padding. It keeps no state beyond its paint.
 */
package com.sylarel.enplus.ui.common.customview.voice.voiceline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The line under the voice input button: a thin horizontal line across the middle of the view.
 */
public class VoiceLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF677EA3"));
        // One dp is turned into pixels for the screen's density, so the line keeps the same
        // physical thickness on any display.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line runs through the vertical centre, whatever height the layout gives the view.
        float y = getHeight() / 2f;
        canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, paint);
    }
}
