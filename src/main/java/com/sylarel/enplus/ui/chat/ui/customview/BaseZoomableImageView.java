/*
 * Shows one bitmap through an image matrix. fitToView scales and centres it whenever the bitmap or
 * the view size changes; zoom and pan then change that same matrix, and keepInside pulls the
 * picture back after each change. The field scale is the zoom relative to the fitted size, kept
 * between 1 and 4. The picture pans only when zoomed past 1.01, and a downward fling is reported
 * only when it is not. Every touch goes to both detectors.
 */
package com.sylarel.enplus.ui.chat.ui.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.sylarel.enplus.ui.chat.ui.listener.ImageGestureListener;

/**
 * A full-screen picture that can be zoomed (pinch, double tap) and moved; a tap, a long press and
 * a downward fling go to the ImageGestureListener.
 */
public class BaseZoomableImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    /**
     * Holds fit, zoom and pan together; scale mirrors only the zoom part, relative to the fitted
     * size.
     */
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private Bitmap bitmap;
    private ImageGestureListener gestureListener;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public BaseZoomableImageView(Context context) {
        super(context);
        init(context);
    }

    public BaseZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // MATRIX makes the view draw with setImageMatrix; other scale types would not use the
        // matrix.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onImageGestureSingleTapConfirmed();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onImageGestureLongPress();
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between fitted size and 2x, centred on the tap point.
                zoomTo(scale > 1.01f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At fitted size the picture is already centred, so dragging does nothing there.
                if (scale > 1.01f) {
                    matrix.postTranslate(-dx, -dy);
                    keepInside();
                    setImageMatrix(matrix);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Velocities are in pixels per second, with positive y pointing down. The fling
                // must be faster than 1500 downward and more vertical than horizontal.
                if (scale <= 1.01f && vy > 1500 && Math.abs(vy) > Math.abs(vx) && gestureListener != null) {
                    gestureListener.onImageGestureFlingDown();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The pinch factor multiplies the current zoom; zoomTo clamps the result.
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setImageGestureListener(ImageGestureListener listener) {
        this.gestureListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        // A new bitmap drops any zoom. Before layout the width is 0, so this only resets, and
        // onSizeChanged fits the picture later.
        fitToView();
    }

    /** Drops the picture. */
    public void clear() {
        bitmap = null;
        super.setImageBitmap(null);
        matrix.reset();
        scale = 1f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToView();
    }

    private void fitToView() {
        matrix.reset();
        scale = 1f;
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            // For example, a 1080x1920 view and a 2000x1000 bitmap give min(0.54, 1.92) = 0.54, so
            // the picture is drawn 1080x540 and moved down (1920 - 540) / 2 = 690.
            float fit = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            matrix.postScale(fit, fit);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * fit) / 2f, (getHeight() - bitmap.getHeight() * fit) / 2f);
        }
        setImageMatrix(matrix);
    }

    private void zoomTo(float target, float x, float y) {
        // The factor is relative to the current zoom. For example, at scale 2 a target of 8 is
        // clamped to 4, so the factor is 2.
        float newScale = Math.max(1f, Math.min(MAX_SCALE, target));
        float factor = newScale / scale;
        scale = newScale;
        // Back at fitted size the matrix is rebuilt from scratch, which also drops any pan offset.
        if (scale <= 1.01f) {
            fitToView();
            return;
        }
        matrix.postScale(factor, factor, x, y);
        keepInside();
        setImageMatrix(matrix);
    }

    private void keepInside() {
        if (bitmap == null) {
            return;
        }
        // Maps the bitmap bounds through the matrix. An axis smaller than the view is centred; a
        // larger axis has its edges pushed out to the view edges. For example, with a width of
        // 2000 in a 1080 view and left at 50, dx becomes -50.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returns true so the view keeps getting the rest of each gesture, including ACTION_UP,
        // which the detectors need for taps and flings.
        return true;
    }
}
