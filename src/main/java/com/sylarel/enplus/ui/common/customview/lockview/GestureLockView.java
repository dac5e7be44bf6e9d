/*
 * Keeps the touched points as indices 0 to 8 in touch order, and turns them into the digit string
 * only when asked. onSizeChanged computes each point's centre and radius; onTouchEvent hit-tests
 * the finger against those centres, adding points and notifying the listener; onDraw paints lines
 * and points from the same list through the painter. An error state recolours the drawing until
 * clearView runs, either posted by showErrorStatus or at the next finger-down.
 */
package com.sylarel.enplus.ui.common.customview.lockview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sylarel.enplus.ui.common.customview.lockview.listener.OnGestureLockListener;
import com.sylarel.enplus.ui.common.customview.lockview.painter.AliPayPainter;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 gesture lock: the user draws a pattern through the points with one finger; the view
 * reports it as the string of the points' numbers ("1" top left to "9" bottom right). A wrong
 * pattern can be shown in the error colour for a while.
 */
public class GestureLockView extends View {

    private static final int SIZE = 3;

    private AliPayPainter painter = new AliPayPainter();
    private OnGestureLockListener listener;
    /**
     * Point indices 0 to 8 in touch order; touch checks contains before adding, so no index
     * appears twice.
     */
    private final List<Integer> selected = new ArrayList<>();
    private final float[] centerX = new float[SIZE * SIZE];
    private final float[] centerY = new float[SIZE * SIZE];
    private float radius;
    private float fingerX;
    private float fingerY;
    private boolean drawing;
    private boolean error;
    /**
     * Posted by showErrorStatus and removed in clearView, so at most one delayed clear is pending
     * at a time.
     */
    private final Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            clearView();
        }
    };

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPainter(AliPayPainter painter) {
        this.painter = painter;
        invalidate();
    }

    public void setGestureLockListener(OnGestureLockListener listener) {
        this.listener = listener;
    }

    /** Forgets the drawn pattern. */
    public void clearView() {
        removeCallbacks(clearTask);
        selected.clear();
        drawing = false;
        error = false;
        invalidate();
    }

    /** Shows the drawn pattern as wrong, then clears it after the given milliseconds. */
    public void showErrorStatus(long millis) {
        error = true;
        drawing = false;
        invalidate();
        // Dropping an earlier pending clear keeps a new error from being cut short by the old
        // delay.
        removeCallbacks(clearTask);
        postDelayed(clearTask, millis);
    }

    /** The pattern drawn so far. */
    public String getPattern() {
        StringBuilder pattern = new StringBuilder();
        for (int index : selected) {
            // Appends the int index + 1, so indices 0..8 become the digits "1" to "9".
            pattern.append(index + 1);
        }
        return pattern.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The view is always square. When the height is unspecified, as in a scrolling parent, the
        // width alone sets the side.
        int side = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 300-pixel side gives cells of 100, a radius of 25, and centres at 50, 150 and 250;
        // pointAt relies on these values.
        float cell = Math.min(w, h) / (float) SIZE;
        radius = cell / 4f;
        for (int i = 0; i < SIZE * SIZE; i++) {
            centerX[i] = cell * (i % SIZE) + cell / 2f;
            centerY[i] = cell * (i / SIZE) + cell / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lines are drawn before points, so the points are painted over the line ends.
        int lineState = error ? AliPayPainter.STATE_ERROR : AliPayPainter.STATE_PRESSED;
        for (int i = 1; i < selected.size(); i++) {
            int from = selected.get(i - 1);
            int to = selected.get(i);
            painter.drawLine(canvas, centerX[from], centerY[from], centerX[to], centerY[to], radius, lineState);
        }
        // The trailing line to the finger appears only while drawing is true; it disappears on
        // finger-up.
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            painter.drawLine(canvas, centerX[last], centerY[last], fingerX, fingerY, radius, lineState);
        }
        for (int i = 0; i < SIZE * SIZE; i++) {
            int state = !selected.contains(i) ? AliPayPainter.STATE_NORMAL
                    : error ? AliPayPainter.STATE_ERROR : AliPayPainter.STATE_PRESSED;
            painter.drawPoint(canvas, centerX[i], centerY[i], radius, state);
        }
    }

    private int pointAt(float x, float y) {
        for (int i = 0; i < SIZE * SIZE; i++) {
            float dx = x - centerX[i];
            float dy = y - centerY[i];
            // The hit zone reaches radius times the square root of 1.5, about 1.22 radii, which is
            // still well inside the cell spacing of four radii.
            if (dx * dx + dy * dy <= radius * radius * 1.5f) {
                return i;
            }
        }
        return -1;
    }

    private void touch(float x, float y) {
        int point = pointAt(x, y);
        if (point >= 0 && !selected.contains(point)) {
            if (!selected.isEmpty()) {
                // A point lying halfway on the line between the last point and this one is taken
                // on the way, as a finger can't skip over it.
                int last = selected.get(selected.size() - 1);
                // Both the column sum and the row sum must be even for a point to lie exactly
                // between the two. From 0 to 8 the middle is (0+2)/2*3 + (0+2)/2 = 4; from 0 to 2
                // it is 1. Neighbours such as 0 and 1 have an odd column sum and are skipped.
                if ((last % SIZE + point % SIZE) % 2 == 0 && (last / SIZE + point / SIZE) % 2 == 0) {
                    int middle = (last / SIZE + point / SIZE) / 2 * SIZE + (last % SIZE + point % SIZE) / 2;
                    if (!selected.contains(middle)) {
                        selected.add(middle);
                    }
                }
            }
            selected.add(point);
            if (listener != null) {
                // onStarted fires only for the very first point; a skipped-over middle point can
                // never be first, because selected is empty then. onProgress fires once per touch,
                // even when a middle point was added too.
                if (selected.size() == 1) {
                    listener.onStarted();
                }
                listener.onProgress(getPattern());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // clearView sets drawing to false and cancels any pending error clear, so drawing
                // must be set true after it.
                clearView();
                drawing = true;
                touch(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_MOVE:
                touch(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                // onComplete fires only if at least one point was hit. The pattern stays visible
                // until the next finger-down or clearView.
                if (!selected.isEmpty() && listener != null) {
                    listener.onComplete(getPattern());
                }
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps the move and up events coming to this view after the down.
        return true;
    }
}
