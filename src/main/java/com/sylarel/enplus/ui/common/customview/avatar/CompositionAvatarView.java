/*
 * Draws a list of up to nine drawables as one round picture: setDrawables stores them and asks for
 * a redraw, and onDraw fits a centered square into the padded area, clips it to a circle and lays
 * the drawables out inside it. A single drawable fills the square; more are placed in a grid whose
 * last row, and the whole block of rows, are centered. loadToken is written and compared by the
 * loading code to tell which load is current.
 */
package com.sylarel.enplus.ui.common.customview.avatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A round avatar made of up to nine pictures, like a group avatar: one picture fills the
 * circle, two to four share a 2x2 grid, five to nine a 3x3 grid.
 */
public class CompositionAvatarView extends View {

    private static final int MAX_DRAWABLES = 9;

    private final List<Drawable> drawables = new ArrayList<>();
    /**
     * Reused and reset on every draw rather than allocated per frame.
     */
    private final Path clipPath = new Path();
    /** Marks the latest avatar load, so an older one finishing late is not shown. */
    Object loadToken;

    public CompositionAvatarView(Context context) {
        this(context, null);
    }

    public CompositionAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows these pictures (the first nine). */
    public void setDrawables(List<Drawable> list) {
        // Null entries are skipped and the cap of nine applies to non-null ones, so a list with
        // nulls can still show nine pictures.
        drawables.clear();
        if (list != null) {
            for (Drawable drawable : list) {
                if (drawable != null && drawables.size() < MAX_DRAWABLES) {
                    drawables.add(drawable);
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The side of the largest square that fits inside the padding; e.g. a 100x60 view without
        // padding gives 60.
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0 || drawables.isEmpty()) {
            return;
        }
        // Centers the square on the longer side: for 100x60 the square starts at left 20, top 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        canvas.save();
        clipPath.reset();
        clipPath.addCircle(left + size / 2f, top + size / 2f, size / 2f, Path.Direction.CW);
        canvas.clipPath(clipPath);
        int count = drawables.size();
        if (count == 1) {
            drawables.get(0).setBounds((int) left, (int) top, (int) left + size, (int) top + size);
            drawables.get(0).draw(canvas);
        } else {
            // Example for three: 2 columns, 2 rows, cell half the side, offsetY 0; the last row
            // holds one picture, so offsetX is a quarter of the side and it sits centered. For
            // five: 3 columns, 2 rows, offsetY one sixth of the side.
            int columns = count <= 4 ? 2 : 3;
            int rows = (count + columns - 1) / columns;
            float cell = size / (float) columns;
            float offsetY = (size - rows * cell) / 2f;
            for (int i = 0; i < count; i++) {
                int row = i / columns;
                int inRow = row == rows - 1 ? count - row * columns : columns;
                float offsetX = (size - inRow * cell) / 2f;
                float x = left + offsetX + (i % columns) * cell;
                float y = top + offsetY + row * cell;
                drawables.get(i).setBounds((int) x, (int) y, (int) (x + cell), (int) (y + cell));
                drawables.get(i).draw(canvas);
            }
        }
        canvas.restore();
    }
}
