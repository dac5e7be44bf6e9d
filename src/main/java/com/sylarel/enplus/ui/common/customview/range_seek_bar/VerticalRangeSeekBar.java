/*
 * Range seek bar drawn vertically. It swaps the sizes, rotates the canvas and remaps touches, so
 * the base class keeps working in a horizontal frame. The direction attribute picks a left or
 * right turn.
 */
package com.sylarel.enplus.ui.common.customview.range_seek_bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sylarel.enplus.R;

public class VerticalRangeSeekBar extends RangeSeekBar {
    public static final int DICTION_RIGHT = 1;
    public static final int DICTION_LEFT = -1;
    private int orientation;
    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context,attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        // Defaults to DICTION_LEFT. Any value other than DICTION_LEFT takes the right-turn
        // branches below.
        orientation = typedArray.getInt(17, DICTION_LEFT);
        typedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Width and height are swapped so the base class lays out as if horizontal.
        super.onSizeChanged(h, w, oldh, oldw);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(orientation == DICTION_LEFT) {
            canvas.rotate(-90);
            canvas.translate(-getHeight(),0);
        } else {
            canvas.rotate(90);
            canvas.translate(0,-getWidth());
        }
        super.onDraw(canvas);
    }

    @Override
    protected float getEventX(MotionEvent ev) {
        if(orientation == DICTION_LEFT) {
            // For a left turn, the base's x grows upward from the bottom edge. On a 500 px tall
            // view, a touch at y = 0 maps to x = 500.
            return (getHeight() - ev.getY());
        }
        else
            return ev.getY();
    }

    @Override
    protected float getEventY(MotionEvent ev) {
        if(orientation == DICTION_LEFT) {
            return ev.getX();
        }
        else
            return -ev.getX()+getWidth();
    }

}
