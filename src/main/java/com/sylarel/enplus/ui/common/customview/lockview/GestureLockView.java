package com.sylarel.enplus.ui.common.customview.lockview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sylarel.enplus.ui.common.customview.lockview.listener.OnGestureLockListener;
import com.sylarel.enplus.ui.common.customview.lockview.painter.AliPayPainter;
import com.sylarel.enplus.ui.common.customview.lockview.painter.Painter;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 gesture lock: the finger joins points; the pattern is the string of the touched points'
 * numbers ("0" to "8", row by row), given to the {@link OnGestureLockListener} as it grows and
 * when the finger is lifted. The points stay shown until {@link #clearView()} or the next touch.
 */
public class GestureLockView extends View {

    private static final int COUNT = 3;

    private Painter painter = new AliPayPainter();
    private OnGestureLockListener listener;
    private final List<Integer> selected = new ArrayList<>();
    private final float[] centerX = new float[COUNT * COUNT];
    private final float[] centerY = new float[COUNT * COUNT];
    private float radius;
    private float touchX;
    private float touchY;
    private boolean touching;
    private boolean error;

    private final Runnable clearRunnable = new Runnable() {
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

    public void setPainter(Painter painter) {
        this.painter = painter;
        invalidate();
    }

    public void setGestureLockListener(OnGestureLockListener listener) {
        this.listener = listener;
    }

    /** Removes the drawn pattern. */
    public void clearView() {
        removeCallbacks(clearRunnable);
        selected.clear();
        error = false;
        touching = false;
        invalidate();
    }

    /** Shows the drawn pattern as wrong for {@code millis} milliseconds, then clears it. */
    public void showErrorStatus(long millis) {
        error = true;
        touching = false;
        invalidate();
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, millis);
    }

    /** The pattern drawn so far. */
    public String getPattern() {
        StringBuilder builder = new StringBuilder();
        for (Integer index : selected) {
            builder.append(index);
        }
        return builder.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cell = Math.min(w, h) / (float) COUNT;
        radius = cell / 4f;
        for (int i = 0; i < COUNT * COUNT; i++) {
            centerX[i] = cell * (i % COUNT) + cell / 2f;
            centerY[i] = cell * (i / COUNT) + cell / 2f;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearView();
                touching = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (hit() && listener != null) {
                    listener.onStarted();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                boolean first = selected.isEmpty();
                if (hit() && first && listener != null) {
                    listener.onStarted();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (!selected.isEmpty() && listener != null) {
                    listener.onComplete(getPattern());
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /** Adds the point under the finger, if any and new; true if one was added. */
    private boolean hit() {
        for (int i = 0; i < COUNT * COUNT; i++) {
            float dx = touchX - centerX[i];
            float dy = touchY - centerY[i];
            if (dx * dx + dy * dy <= radius * radius && !selected.contains(i)) {
                selected.add(i);
                if (listener != null) {
                    listener.onProgress(getPattern());
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 1; i < selected.size(); i++) {
            int from = selected.get(i - 1);
            int to = selected.get(i);
            painter.drawLine(canvas, centerX[from], centerY[from], centerX[to], centerY[to], error);
        }
        if (touching && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            painter.drawLine(canvas, centerX[last], centerY[last], touchX, touchY, error);
        }
        for (int i = 0; i < COUNT * COUNT; i++) {
            if (selected.contains(i)) {
                painter.drawPress(canvas, centerX[i], centerY[i], radius, error);
            } else {
                painter.drawNormal(canvas, centerX[i], centerY[i], radius);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(clearRunnable);
        super.onDetachedFromWindow();
    }
}
