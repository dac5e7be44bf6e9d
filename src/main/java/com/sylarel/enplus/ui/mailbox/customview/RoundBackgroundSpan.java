/*
 * A ReplacementSpan that draws its text over a rounded rectangle. getSize reserves the text width
 * plus horizontal room, and draw paints the rectangle and then the text offset inside it.
 */
package com.sylarel.enplus.ui.mailbox.customview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 自定义span
 * 能够随着文字的长度，对圆角大小，圆角背景颜色，文字颜色进行定制。
 */
public class RoundBackgroundSpan extends ReplacementSpan {

    private int backgroundColor; // 背景颜色
    private int textColor;       // 文字颜色

    private int paddingH = 2, paddingV = 2;
    private int textWidth;
    private int radius; // 圆角半径



    public RoundBackgroundSpan(int backgroundColor, int textColor, int radius) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.radius = radius;
    }

    /**
     * The width is stored in textWidth because draw reuses it for the rectangle's right edge. For
     * example, 40px of text with paddingH 2 and radius 6 gives 52px. fm is left unchanged, so the
     * line height does not grow.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // 返回文字宽度加上左右留白
        textWidth = (int) (paint.measureText(text, start, end) + paddingH * radius );

        return textWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // 设置背景矩形
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true); // 抗锯齿
        canvas.drawRoundRect(new RectF(x, y + paint.ascent(), x + textWidth, y + paint.descent() + paddingV),
                radius, radius, paint);

        paint.setColor(textColor);
        // Half the extra width goes on each side: with paddingH 2 and radius 6 the text starts 6px
        // in. Integer division rounds down here, as it does for paddingV / 2.
        canvas.drawText(text, start, end, x + (radius * paddingH) / 2, y + paddingV / 2, paint);
    }

    public int getPaddingH() {
        return paddingH;
    }

    public void setPaddingH(int paddingH) {
        this.paddingH = paddingH;
    }

    public int getPaddingV() {
        return paddingV;
    }

    public void setPaddingV(int paddingV) {
        this.paddingV = paddingV;
    }
}
