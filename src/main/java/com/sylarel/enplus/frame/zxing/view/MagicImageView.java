package com.sylarel.enplus.frame.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * The tips picture over the seal camera: it writes, over its image, how many stamps are left
 * ("不限次数" when the count is unlimited).
 */
public class MagicImageView extends android.support.v7.widget.AppCompatImageView {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String stateText = "";

    public MagicImageView(Context context) {
        this(context, null);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /**
     * @param unlimited whether the stamps are not counted
     * @param count     stamps left (used when counted)
     */
    public void setStampState(boolean unlimited, int count) {
        stateText = unlimited ? "不限次数" : "剩余可盖章" + Math.max(count, 0) + "次";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stateText.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(stateText, getWidth() / 2f, y, textPaint);
    }
}
